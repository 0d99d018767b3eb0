/*
 * Wraps the whiteboard in a frame whose scroll offset selects the visible page, so the board can
 * be taller than the window. initListener must be called after construction because it needs
 * iRouter. It turns each toolbar event into a whiteboard mode, a paint change or a shape
 * operation, and it feeds the board's shape selection back to the router. All of these
 * subscriptions live in compositeDisposable and end with onDestroy.
 */
package com.baijiayun.groupclassui.window.blackboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawLineMode;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.WhiteboardView;

import java.util.List;

/**
 * The whiteboard window: one screen high, holding the SDK's whiteboard of the height the layer
 * sets, scrolled by page. It applies the toolbar's drawing events to the whiteboard and publishes
 * the image shape selected on it as BitmapShapeSelected.
 */
public class BlackImageWindow extends BaseWindow {

    /**
     * Assigned inside onCreateView, which runs in the super constructor; the field has no
     * initializer, so that assignment survives the subclass's field initialisation.
     */
    private WhiteboardView whiteboardView;

    public BlackImageWindow(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        whiteboardView = new WhiteboardView(context);
        // Fills the frame until initWhiteBoardHeight gives the board its full height.
        layout.addView(whiteboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    // -1 (MATCH_PARENT) gives one screen
    public void initWhiteBoardHeight(int height) {
        // Replaces the layout params and keeps the width at MATCH_PARENT; e.g. height 3000 in a
        // 1000 px window leaves three pages to scroll through.
        whiteboardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    // page 0 is the top screen; the scroll stops at the whiteboard's end
    public void scrollTo(float page) {
        // The frame scrolls its content, not the board itself. E.g. with a 1000 px window and a
        // 3000 px board, page 1.5 gives 1500, which is within the 2000 limit, and page 3 is
        // clamped to 2000. A board no taller than the window gives a negative limit, and max keeps
        // the offset at 0. Both heights are 0 before the first layout, so an early call scrolls to
        // 0.
        view.scrollTo(0, Math.max(0, Math.min(Math.round(page * view.getHeight()), whiteboardView.getHeight() - view.getHeight())));
    }

    // the whiteboard draws with this paint, and the toolbar's colour and text size go into it
    public void setShapePaint(ShapePaint shapePaint) {
        whiteboardView.setPaint(shapePaint);
    }

    /**
     * Needs a non-null iRouter, meaning the host is a RouterListener; each call adds another full
     * set of subscriptions, so call it once.
     */
    public void initListener() {
        // ofType drops payloads of any other type instead of failing on a cast.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.SelectModeEnable).ofType(Boolean.class)
                .subscribe(enable -> setMode(WhiteboardView.Mode.Select, enable)));
        // [DrawLineMode, button view]
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawLineModeEnable).ofType(List.class)
                .subscribe(params -> whiteboardView.setMode(params.get(0) == DrawLineMode.MARKER_MODE ? WhiteboardView.Mode.Marker : WhiteboardView.Mode.Pen)));
        // Like DrawLineModeEnable, this event only switches a mode on: any line mode other than
        // MARKER_MODE gives Pen, and leaving Shape, Pen or Marker is left to ResetToolbarStatus or
        // another tool's event. The shape type is set first, so Shape mode starts with the
        // requested type.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.GraphDrawEnable).ofType(LPConstants.ShapeType.class)
                .subscribe(shapeType -> {
                    whiteboardView.setShapeType(shapeType);
                    whiteboardView.setMode(WhiteboardView.Mode.Shape);
                }));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.GraphEraseMode).ofType(Boolean.class)
                .subscribe(enable -> setMode(WhiteboardView.Mode.Eraser, enable)));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.LaserDrawEnable).ofType(Boolean.class)
                .subscribe(enable -> setMode(WhiteboardView.Mode.Laser, enable)));
        // the text setting window's show() (the toolbar's own event carries the button view)
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawTextEnable).ofType(Boolean.class)
                .subscribe(enable -> setMode(WhiteboardView.Mode.Text, enable)));
        // the toolbar unchecks its active tool
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ResetToolbarStatus)
                .subscribe(o -> whiteboardView.setMode(WhiteboardView.Mode.Normal)));
        // Changes the paint the board currently holds, in place, rather than giving it a new one.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawColorChange).ofType(ToolbarWindow.ColorSelectData.class)
                .subscribe(data -> whiteboardView.getPaint().setColor(data.getSelectColor())));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawTextSizeChange).ofType(Integer.class)
                .subscribe(size -> whiteboardView.getPaint().setTextSize(size)));
        // This event and the two after it act on whatever shape the board has selected; the
        // Integer is passed on to the SDK unchanged.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.BitmapShapeScale).ofType(Integer.class)
                .subscribe(whiteboardView::scaleSelectedShape));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).ofType(Integer.class)
                .subscribe(whiteboardView::switchSelectedShapeLayer));
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.BitmapShapeErase)
                .subscribe(o -> whiteboardView.eraseSelectedShape()));
        // the selected image shapes: one, or none when the selection is dropped
        compositeDisposable.add(whiteboardView.getObservableOfShapeSelected()
                .subscribe(shapes -> iRouter.getSubjectByKey(EventKey.BitmapShapeSelected).onNext(shapes)));
    }

    // switching a tool off leaves the whiteboard without one
    private void setMode(WhiteboardView.Mode mode, boolean enable) {
        // E.g. turning Eraser on and then Laser off leaves the mode at Eraser, because only the
        // mode that is being switched off is reset.
        if (enable) {
            whiteboardView.setMode(mode);
        } else if (whiteboardView.getMode() == mode) {
            whiteboardView.setMode(WhiteboardView.Mode.Normal);
        }
    }
}
