/*
 * Builds the draggable whiteboard toolbar and connects its buttons to router subjects keyed by
 * EventKey or to the presenter. Clicking a tool reads its checked state before changing it: an
 * already-checked tool publishes ResetToolbarStatus, otherwise the tool's mode is started, and
 * then updateChecked moves the highlight and records the tool in lastImageId. subscribe runs when
 * onRoomStatusChange reports a connection, and it listens for color, shape, reset and
 * laser-permission events to repaint swatches and icons. Disconnecting and onDestroy clear those
 * subscriptions, and which buttons show depends on the user type, the full-screen flag and the
 * class template.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.ShadowUtil;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.widget.CheckImageView;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.livecore.context.LPConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ToolbarWindow extends ToolbarBaseWindow implements ToolbarContract.ToolbarView {

    /**
     * Top margins in dp, converted with dip2px in onCreateView: a teacher or assistant on a
     * non-pad device gets 4dp, and everyone else gets 40dp.
     */
    static final int TOOL_WINDOW_TOP_MARGIN_BIG = 40;
    static final int TOOL_WINDOW_TOP_MARGIN_SMALL = 4;

    private ToolbarContract.ToolbarPresenter presenter;
    /**
     * When true, the courseware, split line and toolbox are hidden, the laser is hidden for
     * teachers and assistants, and LaserShowState events are ignored.
     */
    private boolean isFullScreen;

    public ToolbarWindow(Context context, boolean isFullScreen) {
        super(context);

        this.isFullScreen = isFullScreen;

        // The presenter is created here and given the same iRouter, so the mode calls it receives
        // go through the same router as the subjects this window publishes to.
        this.presenter = new ToolbarPresenter(this);
        this.presenter.setRouter(iRouter);

        // initDrawable looks up the root container in view, so it must run only after the view has
        // been inflated.
        initDrawable();

        /**
         * 设置阴影
         */
        View rootContainer = view.findViewById(R.id.bjysc_toolbar_root_container);
        ShadowUtil.setViewBoundShadow(rootContainer, ShadowUtil.Create(
                DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 20)));

        // Students and full-screen windows lose the split line, courseware and toolbox, while
        // assistants lose only the toolbox; teachers keep all three unless onCreateView hid them
        // for the template.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student
                || isFullScreen) {
            $.id(R.id.activity_toolbar_split_line).view().setVisibility(View.GONE);//大班分割线
            $.id(R.id.activity_toolbar_courseware_image).view().setVisibility(View.GONE);//大班课件库
            $.id(R.id.activity_toolbar_box_image).view().setVisibility(View.GONE);
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            $.id(R.id.activity_toolbar_box_image).view().setVisibility(View.GONE);//大班工具箱
        }

        // The laser starts hidden for students and visitors, but a later LaserShowState event with
        // true can show it again, unless the window is full-screen.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student
                || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }

        //老师和助教在大屏上，激光笔不显示
        if (isFullScreen && (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant)) {
            $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
        }

        // Each color swatch starts as plain blue, and DrawColorChange events later replace it with
        // a rounded drawable in the chosen color.
        $.id(R.id.activity_toolbar_word_color).view().setBackgroundColor(ContextCompat.getColor(context, R.color.bjysc_toolbar_blue));
        $.id(R.id.activity_toolbar_brush_color).view().setBackgroundColor(ContextCompat.getColor(context, R.color.bjysc_toolbar_blue));
        $.id(R.id.activity_toolbar_graph_color).view().setBackgroundColor(ContextCompat.getColor(context, R.color.bjysc_toolbar_blue));
        $.id(R.id.activity_toolbar_marker_color).view().setBackgroundColor(ContextCompat.getColor(context, R.color.bjysc_toolbar_blue));
        // The PPT-auth button tracks its state with View.isSelected rather than CheckImageView,
        // and it always publishes a reset before toggling itself.
        $.id(R.id.toolbar_ppt_auth_img).clicked(view -> {
            boolean isSelect = $.id(R.id.toolbar_ppt_auth_img).view().isSelected();
            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            updateChecked(R.id.toolbar_ppt_auth_img, isSelect);
        });

        // The checked state is read before updateChecked flips it. If the tool was checked, the
        // click turns it off through ResetToolbarStatus; otherwise select mode starts.
        $.id(R.id.activity_toolbar_selector_image).clicked(view -> {
            boolean isSelect = ((CheckImageView) $.id(R.id.activity_toolbar_selector_image).view()).isChecked();
            if (isSelect) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                presenter.selectMode(true);
            }
            updateChecked(R.id.activity_toolbar_selector_image, isSelect);
        });

        $.id(R.id.activity_toolbar_brush_image).clicked(view -> {
            boolean isSelect = ((CheckImageView) $.id(R.id.activity_toolbar_brush_image).view()).isChecked();
            if (isSelect) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // lineDrawMode receives an untyped list whose order matters: element 0 is the
                // DrawLineMode and element 1 is the button view.
                List params = new ArrayList();
                params.add(DrawLineMode.LINE_MODE);
                params.add($.id(R.id.activity_toolbar_brush_image).view());
                presenter.lineDrawMode(params);
            }
            updateChecked(R.id.activity_toolbar_brush_image, isSelect);
        });

        $.id(R.id.activity_toolbar_marker_image).clicked(view -> {
            boolean isSelect = ((CheckImageView) $.id(R.id.activity_toolbar_marker_image).view()).isChecked();
            if (isSelect) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                List params = new ArrayList();
                params.add(DrawLineMode.MARKER_MODE);
                params.add($.id(R.id.activity_toolbar_marker_image).view());
                presenter.lineDrawMode(params);
            }

            updateChecked(R.id.activity_toolbar_marker_image, isSelect);
        });

        $.id(R.id.activity_toolbar_graph_image).clicked(view -> {
            boolean isSelect = ((CheckImageView) $.id(R.id.activity_toolbar_graph_image).view()).isChecked();
            if (isSelect) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // The clicked view is handed to the graph menu, and the chosen shape comes back
                // through GraphDrawEnable in subscribe.
                iRouter.getSubjectByKey(EventKey.GraphMenuEnable).onNext(view);
            }
            updateChecked(R.id.activity_toolbar_graph_image, isSelect);
        });

        // A click here does not start the laser directly. Every setChecked on this button,
        // including those made by reset and updateChecked, fires the listener below, which
        // publishes LaserDrawEnable with the new state.
        $.id(R.id.activity_toolbar_laser_image).clicked(view -> {
            boolean isSelect = ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).isChecked();
            if (isSelect) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            }

            updateChecked(R.id.activity_toolbar_laser_image, isSelect);
        });

        ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).setOnCheckedChangeListener(isChecked -> {
            iRouter.getSubjectByKey(EventKey.LaserDrawEnable).onNext(isChecked);
        });

        $.id(R.id.activity_toolbar_word_image).clicked(view -> {
            boolean isSelect = ((CheckImageView) $.id(R.id.activity_toolbar_word_image).view()).isChecked();
            if (isSelect) {
                iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
            } else {
                // The text tool passes its own button view along with DrawTextEnable.
                iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext($.id(R.id.activity_toolbar_word_image).view());
            }
            updateChecked(R.id.activity_toolbar_word_image, isSelect);
        });

        // The eraser takes no part in checked state or lastImageId; each click only publishes
        // GraphEraseMode.
        $.id(R.id.activity_toolbar_eraser_image).clicked(view ->
                iRouter.getSubjectByKey(EventKey.GraphEraseMode).onNext(true));


        /** 点击弹出课件库 */
        $.id(R.id.activity_toolbar_courseware_image).clicked(view -> {
            iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        });
        /** 点击弹出工具箱 */
        $.id(R.id.activity_toolbar_box_image).clicked(view -> {
            iRouter.getSubjectByKey(EventKey.ToolBox).onNext(true);
        });
    }

    /**
     * Returns null until the view exists, and otherwise returns the FrameLayout params set in
     * onCreateView.
     */
    public FrameLayout.LayoutParams getParams() {
        if (view == null) return null;
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }


    @Override
    protected View onCreateView(Context context) {
        // The layout is inflated straight into a DragRelativeLayout, and setDragParam and
        // setOnUpdateLayoutParamsListener later cast view back to that type.
        view = new DragRelativeLayout(context);
        if (isFullScreen || iRouter.getLiveRoom().getSmallClassTemplateType() != LPConstants.SmallClassTemplateType.ONEONONE) {
            LayoutInflater.from(context).inflate(R.layout.bjy_group_activity_brush_toolbar, (DragRelativeLayout) view);
        } else {
            LayoutInflater.from(context).inflate(R.layout.bjy_group_activity_brush_toolbar, (DragRelativeLayout) view);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The DEFAULT template anchors the toolbar to the top-end corner. Any other template
        // centers it vertically with a 4dp right margin and hides the courseware, split line and
        // toolbox buttons.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            layoutParams.gravity = Gravity.END;
        } else {
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 4);
            view.findViewById(R.id.activity_toolbar_courseware_image).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_split_line).setVisibility(View.GONE);
            view.findViewById(R.id.activity_toolbar_box_image).setVisibility(View.GONE);

        }
        if (iRouter.getLiveRoom().isTeacherOrAssistant() && !Utils.isPad(context)) {
            layoutParams.topMargin = DisplayUtils.dip2px(context, TOOL_WINDOW_TOP_MARGIN_SMALL);
        } else {
            layoutParams.topMargin = DisplayUtils.dip2px(context, TOOL_WINDOW_TOP_MARGIN_BIG);
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of the event subscriptions added by subscribe so they stop touching views after
        // teardown.
        compositeDisposable.clear();
    }

    @Override
    public boolean onRoomStatusChange(boolean connected) {
        if (super.onRoomStatusChange(connected)) {
            if (connected) {
                subscribe();
            } else {
                //断开时取消所有订阅
                compositeDisposable.clear();
            }
        }
        return true;
    }

    public void setDragParam(int minx, int miny) {
        ((DragRelativeLayout) view).setDragParame(minx, miny);
    }

    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener listener) {
        ((DragRelativeLayout) view).setOnUpdateLayoutParamsListener(listener);
    }

    /**
     * Builds the background for a color swatch; setCornerRadius takes pixels, so the radius is 3px
     * whatever the screen density.
     */
    private GradientDrawable getDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(3);
        drawable.setColor(color);
        return drawable;
    }

    private void initDrawable(){
        View rootContainer = view.findViewById(R.id.bjysc_toolbar_root_container);
        rootContainer.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build());
    }

    private void subscribe() {
        /** 订阅画笔颜色改变事件 */
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DrawColorChange).ofType(ColorSelectData.class).subscribe(colorData -> {
            if (colorData == null) return;
            GradientDrawable drawable = getDrawable(colorData.selectColor);
            switch (colorData.selectSrc) {
                case Text:
                    $.id(R.id.activity_toolbar_word_color).view().setBackground(drawable);
                    break;
                case Brush:
                    $.id(R.id.activity_toolbar_brush_color).view().setBackground(drawable);
                    break;
                case Graph:
                    $.id(R.id.activity_toolbar_graph_color).view().setBackground(drawable);
                    break;
                case Marker:
                    $.id(R.id.activity_toolbar_marker_color).view().setBackground(drawable);
                    break;
            }
        }));

        /** 图形绘制改变事件 */
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.GraphDrawEnable)
                .ofType(LPConstants.ShapeType.class)
                .subscribe(shapeType -> {
                    // Swaps the graph button's checked and unchecked icons to match the chosen
                    // shape. A shape with no case here leaves both drawables null, so the current
                    // icons stay.
                    CheckImageView graphButton = (CheckImageView) $.id(R.id.activity_toolbar_graph_image).view();
                    Drawable drawableSelect = null;
                    Drawable drawableUnSelect = null;
                    switch (shapeType) {
                        case StraightLine:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_line_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_line_unpress);
                            break;
                        case Oval:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_oval_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_oval_unpress);
                            break;
                        case Rect:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_rect_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_rect_unpress);
                            break;
                        case Triangle:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_triangle_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_triangle_unpress);
                            break;
                        case TriangleSolid:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_solid_triangle_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_solid_triangle_unpress);
                            break;
                        case OvalSolid:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_solid_oval_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_solid_oval_unpress);
                            break;
                        case RectSolid:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_solid_rect_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_solid_rect_unpress);
                            break;
                        case Arrow:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_arrow_press);
                            drawableUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_arrow_unpress);
                            break;
                        case DoubleArrow:
                            drawableSelect = ContextCompat.getDrawable(context, R.drawable.ic_graph_doublearrow_press);
                            drawableUnSelect= ContextCompat.getDrawable(context,R.drawable.ic_graph_doublearrow_unpress);
                            break;
                    }
                    if (drawableSelect != null && drawableUnSelect != null) {
                        graphButton.setCheckedDrawable(drawableSelect);
                        graphButton.setUnCheckedDrawable(drawableUnSelect);
                    }
                    // Passing false marks the graph button as newly checked, which also clears
                    // whichever tool was checked before.
                    updateChecked(R.id.activity_toolbar_graph_image, false);
                    lastImageId = R.id.activity_toolbar_graph_image;
                }));

        //重置所有选中状态
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).subscribe(o -> {
            if (lastImageId != -1) {
                if ($.id(lastImageId).view() instanceof CheckImageView) {
                    ((CheckImageView) $.id(lastImageId).view()).setChecked(false);
                }
                $.id(lastImageId).view().setBackground(null);
            }
        }));

        // Handled on the main thread because it changes view visibility.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.LaserShowState)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPermit -> {
                    if (isFullScreen){
                        return;
                    }
                    // This must be captured before the visibility changes, so a revoked laser that
                    // was the active tool can be reset.
                    boolean currentLaserIsCheck = lastImageId == R.id.activity_toolbar_laser_image;
                    // Example: if the laser is active and isPermit arrives false, the button is
                    // hidden and ResetToolbarStatus unchecks it, which also sends LaserDrawEnable
                    // false through the checked listener.
                    if (isPermit) {
                        $.id(R.id.activity_toolbar_laser_image).visibility(View.VISIBLE);
                        ((CheckImageView) $.id(R.id.activity_toolbar_laser_image).view()).setChecked(false);
                    } else {
                        $.id(R.id.activity_toolbar_laser_image).visibility(View.GONE);
                        if (currentLaserIsCheck){
                            iRouter.getSubjectByKey(EventKey.ResetToolbarStatus).onNext(true);
                        }
                    }
                }));
    }

    /**
     * isSelect is the state before the click. Example: brush checked (lastImageId = brush) and
     * marker clicked with false: marker becomes checked and highlighted, brush is unchecked and
     * its background cleared, and lastImageId becomes marker. Clicking marker again with true
     * unchecks it and sets lastImageId to -1.
     */
    private void updateChecked(int selectLayoutId, boolean isSelect) {
        if ($.id(selectLayoutId).view() instanceof CheckImageView) {
            ((CheckImageView) $.id(selectLayoutId).view()).setChecked(!isSelect);
        } else {
            $.id(selectLayoutId).view().setSelected(!isSelect);
        }
        $.id(selectLayoutId).view().setBackground(isSelect ? null : ContextCompat.getDrawable(context, R.drawable.tool_bar_check_layer_bg));

        // Runs only when a view is found for lastImageId. A previous button that is not a
        // CheckImageView, such as PPT auth, has its selected flag inverted instead of cleared.
        if (lastImageId != selectLayoutId && $.id(lastImageId).view() != null) {
            if ($.id(lastImageId).view() instanceof CheckImageView && lastImageId != selectLayoutId) {
                ((CheckImageView) $.id(lastImageId).view()).setChecked(false);
            } else {
                $.id(lastImageId).view().setSelected(!$.id(lastImageId).view().isSelected());
            }
        }
        if (lastImageId != -1 && lastImageId != selectLayoutId) {
            $.id(lastImageId).view().setBackground(null);
        }
        lastImageId = isSelect ? -1 : selectLayoutId;

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Shows or hides the PPT-auth button and the brush container on their own, so either can be
     * visible without the other.
     */
    public void updateView(boolean isShowPPTAuth, boolean isShowContainer) {
        $.id(R.id.toolbar_ppt_auth).visibility(isShowPPTAuth ? View.VISIBLE : View.GONE);
        $.id(R.id.brush_container).visibility(isShowContainer ? View.VISIBLE : View.GONE);
    }

    /**
     * Carries the source tool and color for DrawColorChange. The subscriber reads the private
     * fields directly, which works because this is a nested class.
     */
    public static class ColorSelectData {
        private SelectSrc selectSrc;
        private int selectColor;

        public ColorSelectData(SelectSrc selectSrc, int selectColor) {
            this.selectSrc = selectSrc;
            this.selectColor = selectColor;
        }

        public int getSelectColor() {
            return selectColor;
        }

        public SelectSrc getSelectSrc() {
            return selectSrc;
        }

    }

    /**
     * Pairs a source tool with a stroke width as a float.
     */
    public static class WidthSelectData {
        private SelectSrc selectSrc;
        private float width;

        public WidthSelectData(SelectSrc selectSrc, float width) {
            this.selectSrc = selectSrc;
            this.width = width;
        }

        public SelectSrc getSelectSrc() {
            return selectSrc;
        }

        public float getWidth() {
            return width;
        }
    }

    /**
     * Names the tool a color or width change belongs to; the DrawColorChange switch maps each of
     * the four values to its own swatch.
     */
    public enum SelectSrc {
        Brush, Marker, Graph, Text
    }
}
