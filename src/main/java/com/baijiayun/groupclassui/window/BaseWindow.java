/*
 * Base for the UI's windows: a subclass builds its view in onCreateView, and this class ties the
 * view to the host's router, registers it and ends its subscriptions. Subscriptions a subclass
 * makes go into compositeDisposable, so onDestroy stops them all at once before the window leaves
 * the host. The $ helper finds child views of the built view and chains edits on them.
 * setBasePresenter hands the router to a presenter and then starts it.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.util.ShadowUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A window gets its router from the host context when that context is a RouterListener (router
 * stays null otherwise) and registers with the host through addWindow once its view is built, as a
 * layer does with addLayer; showing it on a layer is left to the host, and onDestroy unregisters it
 * through removeWindow.
 * onCreateView runs inside this constructor, before the subclass's field initializers and
 * constructor body.
 */
public abstract class BaseWindow implements IWindow {

    protected Context context;
    protected View view;
    protected IRouter iRouter;
    /**
     * Field initializers run before the constructor body, so this exists when onCreateView runs;
     * once onDestroy has disposed it, RxJava disposes anything added later at once.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * id() searches view, which stays null until onCreateView has returned, so $ works only after
     * that point.
     */
    protected final Query $ = new Query();
    private boolean needShowShadow;
    private boolean roomStatus;

    public BaseWindow(Context context) {
        this.context = context;
        if (context instanceof RouterListener) {
            // Read before onCreateView, so iRouter is already usable inside a subclass's
            // onCreateView even though the subclass's own fields are not yet set.
            iRouter = ((RouterListener) context).getRouter();
        }
        view = onCreateView(context);
        // Read once, right after onCreateView; calling setNeedShowShadow(true) at any later time
        // has no effect on this view.
        if (needShowShadow) {
            ShadowUtil.setViewBoundShadow(view);
        }
        // addWindow comes last, so the host receives a window whose view is built and, if asked,
        // shadowed; the subclass constructor body has still not run at this point.
        if (context instanceof RouterListener) {
            ((RouterListener) context).addWindow(this);
        }
    }

    protected abstract View onCreateView(Context context);

    @Override
    public View getView() {
        return view;
    }

    public void onDestroy() {
        // Subscriptions stop before the host drops the window, so no event reaches a window that
        // has been removed.
        compositeDisposable.dispose();
        if (context instanceof RouterListener) {
            ((RouterListener) context).removeWindow(this);
        }
    }

    // onCreateView里调用时，视图建好后加阴影
    public void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
    }

    /**
     * Stores the room status and returns whether it differs from the last one (the first status
     * is compared with false).
     */
    public boolean onRoomStatusChange(boolean status) {
        // E.g. calls with true, true, false return true, false, true.
        boolean changed = status != roomStatus;
        roomStatus = status;
        return changed;
    }

    public void setBasePresenter(BasePresenter presenter) {
        // setRouter comes before subscribe() so the presenter already has the router when it
        // starts; iRouter is null when the host is not a RouterListener.
        presenter.setRouter(iRouter);
        presenter.subscribe();
    }

    /**
     * Looks up a view under the window's view by id and works on it; each call returns this
     * helper, so calls chain. view() is null when the id is not found.
     */
    public class Query {
        /**
         * The view found by the last id() call; every other method acts on it and needs id() to
         * have found something first.
         */
        private View current;

        public Query id(int id) {
            // Searches the whole tree under the window's view and keeps the first match of a
            // repeated id.
            current = view.findViewById(id);
            return this;
        }

        public Query clicked(View.OnClickListener listener) {
            current.setOnClickListener(listener);
            return this;
        }

        public Query visible() {
            return visibility(View.VISIBLE);
        }

        public Query gone() {
            return visibility(View.GONE);
        }

        public Query visibility(int visibility) {
            current.setVisibility(visibility);
            return this;
        }

        /**
         * This and the two methods after it cast current to TextView, so the id must name a
         * TextView or a subclass of it.
         */
        public Query text(CharSequence text) {
            ((TextView) current).setText(text);
            return this;
        }

        public Query text(@StringRes int resId) {
            ((TextView) current).setText(resId);
            return this;
        }

        public Query textColor(@ColorRes int colorRes) {
            ((TextView) current).setTextColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public View view() {
            return current;
        }
    }
}
