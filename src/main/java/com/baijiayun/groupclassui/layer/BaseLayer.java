/*
 * A FrameLayout that hosts window views and binds itself to the router and lifecycle of its
 * Context when that Context is a RouterListener. Every constructor runs init(), which takes the
 * router, observes the lifecycle and registers the layer with the host. Detaching unregisters the
 * layer and runs onDestroy, which disposes subscriptions and drops the router. A room status that
 * arrives before attachment is remembered and replayed in onAttachedToWindow.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.IWindow;

import io.reactivex.disposables.CompositeDisposable;

public class BaseLayer extends FrameLayout implements ILayer, LifecycleObserver {

    /**
     * Null when the Context is not a RouterListener, and again after onDestroy, so subclasses must
     * check it before use.
     */
    protected IRouter router;
    /**
     * Cleared, not disposed, when the room becomes inactive, so it can take new subscriptions;
     * once disposed in onDestroy, anything added later is disposed at once.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Lifecycle lifecycle;
    /**
     * Latest status passed to onRoomStatusChange.
     */
    private boolean isRoomActive;
    /**
     * Set on first attach and never reset.
     */
    private boolean isLayerInit;
    /**
     * True while a status received before attach is still waiting to be replayed.
     */
    private boolean laterCallback;

    public BaseLayer(@NonNull Context context) {
        super(context);
        init();
    }


    @Override
    public void addWindow(IWindow window) {
        addView(window.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }


    /**
     * Runs from the superclass constructor, before any subclass field initializers, so overrides
     * must not rely on initialized subclass fields.
     */
    @CallSuper
    protected void init() {
        if (getContext() instanceof RouterListener) {
            RouterListener routerListener = (RouterListener) getContext();
            router = routerListener.getRouter();
            lifecycle = routerListener.getLifecycle();
            lifecycle.addObserver(this);
            ((RouterListener) getContext()).addLayer(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isLayerInit = true;
        // Replays the deferred status now that the layer is attached; example:
        // onRoomStatusChange(false) before attach only records it, and here it runs again and
        // clears the subscriptions.
        if (laterCallback) {
            onRoomStatusChange(isRoomActive);
            laterCallback = false;
        }
    }

    /**
     * Can run twice, once from the lifecycle and once from detachment; the second run skips
     * removing the observer because lifecycle is already null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    public void onDestroy() {
        compositeDisposable.dispose();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = null;
        router = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() != null && getContext() instanceof RouterListener) {
            ((RouterListener) getContext()).removeLayer(this);
        }
        onDestroy();
    }

    // 未attach时记下状态，attach后再回调
    public boolean onRoomStatusChange(boolean inClass) {
        // Returns whether the call was handled now; false means it was only recorded for replay.
        if (isLayerInit) {
            if (!inClass) {
                compositeDisposable.clear();
            }
        } else {
            laterCallback = true;
        }
        isRoomActive = inClass;
        return isLayerInit;
    }

    /**
     * If the child was attached, removeView also triggers its own detach handling, so its
     * onDestroy may run once more.
     */
    public void removeAndDestroy(BaseLayer layer) {
        if (layer != null) {
            removeView(layer);
            layer.onDestroy();
        }
    }

    @Override
    public void removeWindow(IWindow window) {
        removeView(window.getView());
    }

    @Override
    public void addWindow(IWindow window, LayoutParams layoutParams) {
        addView(window.getView(), layoutParams);
    }

    @Override
    public void addWindow(IWindow window, ViewGroup.LayoutParams layoutParams) {
        addView(window.getView(), layoutParams);
    }

    @Override
    public ViewGroup getViewGroup() {
        return this;
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
