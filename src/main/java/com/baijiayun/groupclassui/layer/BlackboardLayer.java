/*
 * Builds and hosts the blackboard as a background ImageView under a BlackImageWindow. initView
 * recreates both and sets a first whiteboard height, then posts initWhiteboardBackground so it
 * runs after layout, recomputes the height and fills the background with a theme color or a tiled
 * image loaded through Glide. Leaving class or destroying the layer tears down the window, the
 * pending runnable and the Glide request. A shape paint set from outside is kept and applied on
 * the next initView.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.blackboard.BlackImageWindow;
import com.baijiayun.groupclassui.window.blackboard.BlackboardListener;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.utils.LPLogger;

public class BlackboardLayer extends BaseLayer implements BlackboardListener {

    private BlackImageWindow blackImageWindow;
    private ImageView bgLayout;
    /**
     * Measured height times liveBlackboardPages, e.g. 600 px × 3 pages = 1800; for the ONEONONE
     * template it is -1 in initView and one measured height after the posted pass.
     */
    private int whiteboardHeight = 0;
    private Runnable runnable;

    private SimpleTarget<Bitmap> simpleTarget;
    private ShapePaint shapePaint;

    public BlackboardLayer(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs as a posted task, so it can arrive after onDestroy has nulled the router; it returns
     * early in that case.
     */
    private void initWhiteboardBackground() {
        if (router == null)
            return;
        String imageUrl = router.getLiveRoom().getWhiteboardBackgroundUrl();
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE)
            whiteboardHeight = getMeasuredHeight();
        else
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
        // The background view covers one screen height even when the board spans several pages.
        bgLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getMeasuredHeight()));
        blackImageWindow.initWhiteBoardHeight(whiteboardHeight);
        // Uses the theme's blackboard color when the room asks for the default board or gives no
        // image URL.
        if (router.getLiveRoom().getIsDefaultWhiteBoard() || TextUtils.isEmpty(imageUrl)) {
            ColorDrawable colorDrawable = new ColorDrawable(
                    Utils.getColorFromThemeConfigByAttrId(getContext(), R.attr.bjysc_blackboard_color));
            bgLayout.setImageDrawable(colorDrawable);
        } else {
            // Held in a field so unSubscribe can cancel this request; the bitmap is tiled in both
            // directions instead of scaled.
            simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bgLayout.setImageDrawable(drawable);
                }
            };
            Glide.with(getContext()).asBitmap().load(imageUrl).into(simpleTarget);
        }
    }

    /**
     * Called synchronously from initView, when the measured height may still be 0; the posted
     * initWhiteboardBackground computes it again after layout.
     */
    private void initWhiteboardViewHeight() {
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE)
            whiteboardHeight = -1;
        else
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
        blackImageWindow.initWhiteBoardHeight(whiteboardHeight);
        bgLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getMeasuredHeight()));
        runnable = this::initWhiteboardBackground;
        post(runnable);

    }

    /**
     * Destroys any earlier window before building a new one; the background is added first so it
     * is drawn beneath the window.
     */
    public void initView() {
        removeAllViews();
        if (blackImageWindow != null)
            blackImageWindow.onDestroy();
        blackImageWindow = new BlackImageWindow(getContext());
        blackImageWindow.initListener();
        bgLayout = new ImageView(getContext());
        bgLayout.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(blackImageWindow.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initWhiteboardViewHeight();
        // Reapplies a paint that was set before this view existed.
        if (shapePaint != null) {
            blackImageWindow.setShapePaint(shapePaint);
        }
    }

    private void unSubscribe() {
        LPLogger.d("wtf","blackboardLayer unSubscribe");
        // Drops a background pass that has been posted but has not run yet.
        removeCallbacks(runnable);
        if (blackImageWindow != null)
            blackImageWindow.onDestroy();

        blackImageWindow = null;
        Glide.with(getContext().getApplicationContext()).clear(simpleTarget);
    }

    @Override
    public BlackImageWindow getBlackImageWindow() {
        return blackImageWindow;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, disposing subscriptions and nulling the router, so a
        // background pass that is still posted returns early.
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public boolean onRoomStatusChange(boolean inClass) {
        // Tears down only when the call was handled now and the room is inactive; unlike the base
        // method, it always returns true.
        if (super.onRoomStatusChange(inClass)) {
            if (!inClass)
                unSubscribe();
        }
        return true;
    }

    @Override
    public void scrollTo(float page) {
        blackImageWindow.scrollTo(page);
    }

    @Override
    public void setShapePaint(ShapePaint shapePaint) {
        // Only stored; the current window does not get it until initView runs again.
        this.shapePaint = shapePaint;

    }
}
