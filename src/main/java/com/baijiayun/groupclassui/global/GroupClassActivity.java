package com.baijiayun.groupclassui.global;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.CoursewareLayer;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.groupclassui.window.help.HelpWindow;
import com.baijiayun.groupclassui.window.setting.SettingWindow;
import com.baijiayun.groupclassui.window.status.StatusBarWindow;
import com.baijiayun.groupclassui.window.toolbar.BitmapSettingWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawTextSettingWindow;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.window.toolbox.timer.StudentTimerWindow;
import com.baijiayun.groupclassui.window.video.VideoMenuMoreWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPUserModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 教室：opens the room (role from the Intent's "role" extra, default student), lays out the status
 * bar, a video tile per user and the blackboard with the toolbar, and shows or removes the windows
 * the router's events ask for. The room's status (true from entering and at class start, false at
 * class end and on leaving) goes to every layer and window.
 */
public class GroupClassActivity extends AppCompatActivity implements RouterListener {

    private RouterImpl router;
    private final List<BaseWindow> windows = new ArrayList<>();
    private final List<BaseLayer> layers = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FrameLayout content;
    private BaseLayer boardLayer;
    private BlackboardLayer blackboardLayer;
    private CoursewareLayer coursewareLayer;
    private SettingWindow settingWindow;
    private HelpWindow helpWindow;
    private PopupWindow graphMenu;
    private BitmapSettingWindow bitmapSettingWindow;
    private DrawTextSettingWindow drawTextSettingWindow;
    private StudentTimerWindow studentTimerWindow;
    private VideoMenuMoreWindow videoMenuMoreWindow;
    private VideoWindow menuVideoWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String role = getIntent().getStringExtra("role");
        router = new RouterImpl(LiveRoom.open(role == null ? "student" : role));
        LiveRoom room = router.getLiveRoom();
        router.setObjectByKey(EventKey.AllPlayerViewList, new ArrayList<>(room.getPlayerPositions()));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new StatusBarWindow(this).getView());
        LinearLayout videos = new LinearLayout(this);
        for (LPUserModel user : room.getUserList()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dip2px(this, 160), DisplayUtils.dip2px(this, 120));
            params.rightMargin = DisplayUtils.dip2px(this, 2);
            videos.addView(new VideoWindow(this, user).getView(), params);
        }
        column.addView(videos);
        boardLayer = new BaseLayer(this);
        blackboardLayer = new BlackboardLayer(this);
        boardLayer.addView(blackboardLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        boardLayer.addView(new ToolbarWindow(this, false).getView());
        column.addView(boardLayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(column);
        content = findViewById(android.R.id.content);

        disposables.add(room.getObservableOfClassStart().subscribe(i -> setRoomStatus(true)));
        disposables.add(room.getObservableOfClassEnd().subscribe(i -> setRoomStatus(false)));
        disposables.add(room.getToolBoxVM().getObservableOfTimerStart().subscribe(timer -> {
            if (studentTimerWindow == null && room.getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                studentTimerWindow = new StudentTimerWindow(this, timer);
                content.addView(studentTimerWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }));
        disposables.add(router.getPublishSubjectByKey(EventCode.AttachVideo).subscribe(o -> room.getRecorder().attachVideo()));
        on(EventKey.CloseDialog, Boolean.class, close -> finish());
        on(EventKey.SettingWindow, Boolean.class, show -> {
            if (show && settingWindow == null) {
                settingWindow = new SettingWindow(this, room.getMirrorMode() == 1);
                content.addView(settingWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else if (!show && settingWindow != null) {
                settingWindow.onDestroy();
                settingWindow = null;
            }
        });
        on(EventKey.HelpWindow, Boolean.class, show -> {
            if (show && helpWindow == null) {
                helpWindow = new HelpWindow(this);
                content.addView(helpWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else if (!show && helpWindow != null) {
                helpWindow.onDestroy();
                helpWindow = null;
            }
        });
        // the shape menu at the graph button: a picked shape is drawn next; any reset closes it
        on(EventKey.GraphMenuEnable, View.class, button -> {
            LinearLayout items = new LinearLayout(this);
            items.setOrientation(LinearLayout.VERTICAL);
            PopupWindow menu = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = DisplayUtils.dip2px(this, 8);
            for (LPConstants.ShapeType shape : LPConstants.ShapeType.values()) {
                TextView item = new TextView(this);
                item.setText(shape.name());
                item.setPadding(padding, padding / 2, padding, padding / 2);
                item.setOnClickListener(v -> {
                    menu.dismiss();
                    router.getSubjectByKey(EventKey.GraphDrawEnable).onNext(shape);
                });
                items.addView(item);
            }
            items.setBackgroundColor(Utils.getColorFromThemeConfigByAttrId(this, R.attr.bjysc_base_window_bg_color));
            menu.setOutsideTouchable(true);
            menu.showAsDropDown(button);
            graphMenu = menu;
        });
        on(EventKey.ResetToolbarStatus, Object.class, reset -> {
            if (graphMenu != null) {
                graphMenu.dismiss();
            }
        });
        on(EventKey.CoursewareManageEnable, Boolean.class, show -> {
            if (show && coursewareLayer == null) {
                coursewareLayer = new CoursewareLayer(this);
                boardLayer.addView(coursewareLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (!show && coursewareLayer != null) {
                boardLayer.removeAndDestroy(coursewareLayer);
                coursewareLayer = null;
            }
        });
        on(EventKey.DrawTextEnable, View.class, button -> {
            if (drawTextSettingWindow == null) {
                drawTextSettingWindow = new DrawTextSettingWindow(this, router);
            }
            drawTextSettingWindow.show(button);
        });
        on(EventKey.BitmapShapeSelected, List.class, shapes -> {
            if (!shapes.isEmpty() && bitmapSettingWindow == null) {
                bitmapSettingWindow = new BitmapSettingWindow(this);
                boardLayer.addWindow(bitmapSettingWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            } else if (shapes.isEmpty() && bitmapSettingWindow != null) {
                bitmapSettingWindow.onDestroy();
                bitmapSettingWindow = null;
            }
        });
        // an empty model closes the menu; another tile's menu replaces it
        on(EventKey.ShowVideoMenu, VideoMenuControlModel.class, model -> {
            if (menuVideoWindow != null && menuVideoWindow != model.getVideoWindow()) {
                menuVideoWindow.setMenuState(false);
            }
            if (videoMenuMoreWindow != null) {
                videoMenuMoreWindow.onDestroy();
            }
            menuVideoWindow = model.getVideoWindow();
            videoMenuMoreWindow = null;
            if (menuVideoWindow != null) {
                videoMenuMoreWindow = new VideoMenuMoreWindow(this, 140, model);
                content.addView(videoMenuMoreWindow.getView());
            }
        });
        // the user's video leaves the blackboard, back to its seat
        on(EventKey.CloseVideoWindow, String.class, userId -> {
            List<LPPlayerViewUpdateModel.PlayerPosition> all = new ArrayList<>(room.getPlayerPositions());
            all.removeIf(position -> userId.equals(position.id));
            LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
            model.action = LPConstants.LPPlayerAction.REMOVE;
            model.id = userId;
            model.all = all;
            room.requestPlayerViewUpdate(model);
            router.setObjectByKey(EventKey.AllPlayerViewList, all);
        });
        setRoomStatus(true);
    }

    private <T> void on(EventKey key, Class<T> type, Consumer<T> consumer) {
        disposables.add(router.getSubjectByKey(key).ofType(type).subscribe(consumer));
    }

    private void setRoomStatus(boolean active) {
        if (active && blackboardLayer.getBlackImageWindow() == null) {
            blackboardLayer.initView();
        }
        for (BaseLayer layer : layers) {
            layer.onRoomStatusChange(active);
        }
        for (BaseWindow window : new ArrayList<>(windows)) {
            window.onRoomStatusChange(active);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        setRoomStatus(false);
        for (BaseWindow window : new ArrayList<>(windows)) {
            window.onDestroy();
        }
        router.release();
        super.onDestroy();
    }

    public int getBlackboardWidth() {
        return blackboardLayer.getWidth();
    }

    public int getBlackboardHeight() {
        return blackboardLayer.getHeight();
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    // windows register themselves here; each is placed by whoever builds it
    @Override
    public void addWindow(BaseWindow window) {
        windows.add(window);
    }

    // a destroyed window: unregistered and taken off the screen, when it is shown
    @Override
    public void removeWindow(BaseWindow window) {
        windows.remove(window);
        if (window.getView().getParent() != null) {
            ((ViewGroup) window.getView().getParent()).removeView(window.getView());
        }
    }

    @Override
    public void addLayer(BaseLayer layer) {
        layers.add(layer);
    }

    @Override
    public void removeLayer(BaseLayer layer) {
        layers.remove(layer);
    }
}
