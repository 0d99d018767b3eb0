/*
 * Builds a popup "more" menu for one video window, placed so its right edge meets the menu anchor,
 * and shows only the actions that fit the video's owner, the viewer's role, the class template,
 * the room layout and whether class has started. Each action calls into the live room (recorder,
 * speak queue, doc list) or a router subject, then hides the menu through hideMenu. Granting
 * drawing rights also hands out a palette paint color, and revoking it parks the user's colors in
 * the CachePaintColorMap object shared through the router. The model is held weakly so
 * repositionMenu can re-anchor the menu; it must run before onDestroy, which nulls that reference.
 */
package com.baijiayun.groupclassui.window.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoMenuMoreWindow extends BaseWindow {
    private final String TAG = VideoMenuMoreWindow.class.getCanonicalName();
    /**
     * Menu width in dp; the constructor overwrites it so repositionMenu reuses the same width.
     */
    int menuWidthDp = 80;
    /**
     * Extra gap in dp between the menu's right edge and the anchor x; zero puts the edge exactly
     * on the anchor.
     */
    int rightMarginDp = 0;
    Drawable drawable;

    /**
     * Picks the visible items once, at construction; click handlers later re-read the video
     * window's live flags, but item texts stay as chosen here.
     */
    public VideoMenuMoreWindow(Context context, int menuWidth, VideoMenuControlModel model) {
        super(context);
        this.menuWidthDp = menuWidth;
        weakReference = new WeakReference<>(model);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dip2px(context, menuWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shifts the menu left by its own width plus the gap. For example, if 80dp converts to
        // 160px and currX is 500, leftMargin is 340, so the right edge sits at 500.
        lp.leftMargin = model.getCurrX() - DisplayUtils.dip2px(context, menuWidth) - DisplayUtils.dip2px(context, rightMarginDp);
        lp.topMargin = model.getCurrY();
        view.setLayoutParams(lp);
        VideoWindow videoWindow = model.getVideoWindow();
        String userId = videoWindow.getUserId();
        drawable = new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build();
        $.id(R.id.window_video_menu_more_bg_container).view().setBackground(drawable);
        // Own video: with the camera on, the camera switch and resolution choices appear; with it
        // off, only the camera entry appears, and its text then reads as "open".
        if (userId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
            if (videoWindow.isVideoOn()) {
                $.id(R.id.window_video_menu_more_switch_camera).visible();
                $.id(R.id.window_video_menu_more_resolution_low).visible();
                $.id(R.id.window_video_menu_more_resolution_360p).visible();
                $.id(R.id.window_video_menu_more_resolution_high).visible();
                $.id(R.id.window_video_menu_more_resolution_720).visible();
                $.id(R.id.window_video_menu_more_resolution_1080).visible();
                // showDefinition first hides resolutions above the recorder's maximum, then
                // switchDefinition marks the current capture resolution as selected.
                showDefinition(iRouter.getLiveRoom().getRecorder().getMaxVideoDefinition());
                switchDefinition(iRouter.getLiveRoom().getRecorder().getVideoDefinition());
            } else {
                $.id(R.id.window_video_menu_more_close_camera).visible();
            }
        } else {
            // Another user's video: the audio-only toggle is always offered; the rest depends on
            // roles below.
            $.id(R.id.window_video_menu_more_only_audio).visibility(View.VISIBLE);
            //一对一时老师/助教可对非移动端（Android、iOS以外）的学生开启辅助摄像头和屏幕共享
            if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE
                    && videoWindow.getUserModel().getType() == LPConstants.LPUserType.Student
                    && iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student
                    && (videoWindow.getUserModel().getEndType() != LPConstants.LPEndType.Android
                    && videoWindow.getUserModel().getEndType() != LPConstants.LPEndType.iOS)) {
                $.id(R.id.window_video_menu_more_assist_camera).visible();
                $.id(R.id.window_video_menu_more_screen_share).visible();
            }
            // Student viewers get nothing more. An assistant gets authorization, award and remote
            // camera/mic items only for student videos after class starts. Other non-student
            // viewers get them for any non-assistant video, plus the move item in BOARD layout.
            if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student) {
                if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                    if (videoWindow.getUserModel().getType() == LPConstants.LPUserType.Student) {
                        if (iRouter.getLiveRoom().isClassStarted()) {
                            $.id(R.id.window_video_menu_more_draw_auth).visible();
                            $.id(R.id.window_video_menu_more_ppt_auth).visible();
                            $.id(R.id.window_video_menu_more_award).visible();
                            $.id(R.id.window_video_menu_more_close_camera).visible();
                            $.id(R.id.window_video_menu_more_close_mic).visible();
                        }
                    }
                } else {
                    if (videoWindow.getUserModel().getType() != LPConstants.LPUserType.Assistant) {
                        if (iRouter.getLiveRoom().isClassStarted()) {
                            $.id(R.id.window_video_menu_more_draw_auth).visible();
                            $.id(R.id.window_video_menu_more_ppt_auth).visible();
                            $.id(R.id.window_video_menu_more_award).visible();
                        }
                    }
                    if (iRouter.getLiveRoom().getRoomLayoutSwitchSubscribe() == LPConstants.RoomLayoutMode.BOARD) {
                        $.id(R.id.window_video_menu_more_move).visible();
                    }

                    // Remote camera and mic control for these viewers does not depend on the video
                    // owner's type, only on class having started.
                    if (iRouter.getLiveRoom().isClassStarted()) {
                        $.id(R.id.window_video_menu_more_close_camera).visible()
                                .id(R.id.window_video_menu_more_close_mic).visible();
                    }
                }
            }
        }
        // Handlers are attached to every item, including hidden ones; only the visibility set
        // above decides what can be clicked.
        $.id(R.id.window_video_menu_more_switch_camera).clicked(v -> {
            iRouter.getLiveRoom().getRecorder().switchCamera();
            hideMenu(model);
        }).id(R.id.window_video_menu_more_resolution_low).clicked(v -> {
            iRouter.getLiveRoom().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.LOW);
            switchDefinition(LPConstants.LPResolutionType.LOW);
            hideMenu(model);
        }).id(R.id.window_video_menu_more_resolution_360p).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iRouter.getLiveRoom().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType._360);
                switchDefinition(LPConstants.LPResolutionType._360);
                hideMenu(model);
            }
        }).id(R.id.window_video_menu_more_resolution_high).clicked(v -> {
            iRouter.getLiveRoom().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType.HIGH);
            switchDefinition(LPConstants.LPResolutionType.HIGH);
            hideMenu(model);
        }).id(R.id.window_video_menu_more_resolution_720).clicked(v -> {
            iRouter.getLiveRoom().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType._720);
            switchDefinition(LPConstants.LPResolutionType._720);
            hideMenu(model);
        }).id(R.id.window_video_menu_more_resolution_1080).clicked(v -> {
            iRouter.getLiveRoom().getRecorder().setCaptureVideoDefinition(LPConstants.LPResolutionType._1080);
            switchDefinition(LPConstants.LPResolutionType._1080);
            hideMenu(model);
        }).id(R.id.window_video_menu_more_award).text(R.string.bjysc_user_award).clicked(v -> {
            // Sends the video owner's user number to the Action2Award subject; awarding itself is
            // handled by its subscribers.
            iRouter.getSubjectByKey(EventKey.Action2Award).onNext(videoWindow.getUserModel().getNumber());
            hideMenu(model);
        }).id(R.id.window_video_menu_more_close_camera).text(videoWindow.isVideoOn() ? R.string.bjysc_video_menu_more_close_camera : R.string.bjysc_video_menu_more_open_camera).clicked(v -> {
            // For one's own video with the camera off, attaching is requested through AttachVideo.
            // Otherwise the remote speak state is sent with video inverted and audio kept as it
            // is.
            if (userId.equals(iRouter.getLiveRoom().getCurrentUser().getUserId()) && !videoWindow.isVideoOn()) {
                iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(true);
            } else {
                iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(userId, !videoWindow.isVideoOn(), videoWindow.isAudioOn());
            }
            hideMenu(model);
            Log.d(TAG, "camera show: video=" + !videoWindow.isVideoOn() + "....audio=" + videoWindow.isAudioOn());
        }).id(R.id.window_video_menu_more_close_mic).text(videoWindow.isAudioOn() ? R.string.bjysc_video_menu_more_close_mic : R.string.bjysc_video_menu_more_open_mic).clicked(v -> {
            // Same remote call as the camera item, but with audio inverted and video kept.
            iRouter.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak(userId, videoWindow.isVideoOn(), !videoWindow.isAudioOn());
            hideMenu(model);
            Log.d(TAG, "mic show: video=" + videoWindow.isVideoOn() + "....audio=" + !videoWindow.isAudioOn());
        }).id(R.id.window_video_menu_more_ppt_auth).text(videoWindow.isPPTAuthOn() ? R.string.bjysc_video_menu_more_ppt_auth_back : R.string.bjysc_video_menu_more_ppt_auth).clicked(v -> {
            // Only a null result from the request flips the local PPT-auth flag; any other result
            // leaves the window's state unchanged.
            if (iRouter.getLiveRoom().getDocListVM().requestStudentPPTAuthChange(!videoWindow.isPPTAuthOn(), videoWindow.getUserModel().getNumber()) == null) {
                videoWindow.setPPTAuthOn(!videoWindow.isPPTAuthOn());
            }
            hideMenu(model);
        }).id(R.id.window_video_menu_more_screen_share).text(videoWindow.isScreenShareOn() ? R.string.bjysc_video_menu_more_srceen_share_back : R.string.bjysc_video_menu_more_srceen_share).clicked(v -> {
            // Same rule as PPT auth: the local screen-share flag changes only when the request
            // returns null.
            if (iRouter.getLiveRoom().getDocListVM().requestStudentScreenShareChange(!videoWindow.isScreenShareOn(), videoWindow.getUserModel().getNumber()) == null) {
                videoWindow.setScreenShareOn(!videoWindow.isScreenShareOn());
            }
            hideMenu(model);
        }).id(R.id.window_video_menu_more_assist_camera).text(videoWindow.isAssistCameraOn() ? R.string.bjysc_video_menu_more_assist_camera_back : R.string.bjysc_video_menu_more_assist_camera).clicked(v -> {
            // Same rule again for the assist-camera flag.
            if (iRouter.getLiveRoom().getDocListVM().requestStudentAssistCameraChange(!videoWindow.isAssistCameraOn(), videoWindow.getUserModel().getNumber()) == null) {
                videoWindow.setAssistCameraOn(!videoWindow.isAssistCameraOn());
            }
            hideMenu(model);
        }).id(R.id.window_video_menu_more_only_audio).text(videoWindow.isVideoRemoteClose() ? R.string.bjysc_video_menu_more_open_video : R.string.bjysc_video_menu_more_only_audio).clicked(v -> {
            // A destroyed video window is left alone, and the menu is not hidden in that case.
            if (videoWindow.isDestroyed()) {
                return;
            }
            // Passes 2 when the video is currently closed remotely and 3 otherwise, toggling
            // between the two states.
            if (videoWindow.isVideoRemoteClose()) {
                videoWindow.setRemoteVideoStatus(2);
            } else {
                videoWindow.setRemoteVideoStatus(3);
            }
            hideMenu(model);
        }).id(R.id.window_video_menu_more_draw_auth).text(videoWindow.isDrawAuthOn() ? R.string.bjysc_video_menu_more_auth_draw_back : R.string.bjysc_video_menu_more_draw_auth).clicked(v -> {
            // The menu is hidden before the request, so it closes even when the request is
            // rejected.
            hideMenu(model);
            // A non-null result means the change was not made: neither colors nor the local flag
            // are touched.
            if (iRouter.getLiveRoom().getSpeakQueueVM().requestStudentDrawingAuthChange(!videoWindow.isDrawAuthOn(), videoWindow.getUserModel().getNumber()) != null) {
                return;
            }
            // The room map is keyed by color, with the holder's user number as value, so one user
            // can appear under several colors.
            Map<String, String> paintColorMap = iRouter.getLiveRoom().getAuthPaintColor();
            Map<String, String> cacheMap = (Map<String, String>) iRouter.getObjectByKey(EventKey.CachePaintColorMap);
            if (paintColorMap == null) {
                paintColorMap = new HashMap<>();
            }
            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            // The flag still holds the state from before the click, so true here means the right
            // is being revoked.
            if (videoWindow.isDrawAuthOn()) {
                // Each color held by this user is copied into the cache as color to user number.
                // The room map itself is neither changed nor re-sent in this branch.
                for (String key : paintColorMap.keySet()) {
                    String value = paintColorMap.get(key);
                    if (value.equals(videoWindow.getUserModel().getNumber())) {
                        cacheMap.put(key, videoWindow.getUserModel().getNumber());
                        iRouter.setObjectByKey(EventKey.CachePaintColorMap, cacheMap);
                    }
                }
            } else {
                // The palette is copied into a mutable list because allocateColor removes taken
                // colors from it.
                String[] paintColors = context.getResources().getStringArray(R.array.toolbar_paint_color);
                List<String> palette = new ArrayList<>(Arrays.asList(paintColors));
                // A color is allocated only if the user holds none yet, so granting the right
                // twice never gives one user two colors. With every palette color held and none
                // cached, the user is granted the right without one.
                if (!paintColorMap.containsValue(videoWindow.getUserModel().getNumber())) {
                    String paintColor = allocateColor(palette, cacheMap);
                    if (paintColor != null) {
                        paintColorMap.put(paintColor, videoWindow.getUserModel().getNumber());
                    }
                }
                // The map is sent even when no new color was added, so the user still receives the
                // right.
                iRouter.getLiveRoom().requestAuthPaintColor(paintColorMap);
            }
            // The local flag is flipped only after the request succeeded and colors were handled.
            videoWindow.setDrawAuthOn(!videoWindow.isDrawAuthOn());
        }).id(R.id.window_video_menu_more_move).text(videoWindow.isJoinBlackboard() ? R.string.bjysc_video_menu_more_move_to_seat : R.string.bjysc_video_menu_more_move_to_blackboard).clicked(v -> {
            // Guard for non-teacher, non-assistant viewers, even though the item is only shown to
            // such roles.
            if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
                return;
            }
            if (videoWindow.isJoinBlackboard()) {
                // A video already on the blackboard is sent back by closing its window through the
                // CloseVideoWindow subject.
                iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getUserId());
            } else {
                moveToBlackboard((GroupClassActivity) context, videoWindow);
            }
            hideMenu(model);
        });
    }

    //分配颜色
    private String allocateColor(List<String> origin, Map<String, String> cacheMap) {
        // Re-reads the room's color map instead of taking the caller's map; only the caller's copy
        // receives the new entry afterwards.
        Random random = new Random();
        String paintColor;
        Map<String, String> paintColorMap = iRouter.getLiveRoom().getAuthPaintColor();
        // With no color held yet, any palette entry may be picked, cached colors included. The
        // palette must be non-empty, since Random.nextInt(0) throws.
        if (paintColorMap == null || paintColorMap.size() == 0) {
            paintColor = origin.get(random.nextInt(origin.size()));
        } else {
            // Example: with a palette of 4, 2 held and 1 cached, one color remains and is
            // returned.
            for (String color : paintColorMap.keySet()) {
                origin.remove(color);
            }
            for (String color : cacheMap.keySet()) {
                origin.remove(color);
            }
            // If every palette color is taken or cached, one cached color is reused and removed
            // from the cache, and the shrunk cache is stored back under CachePaintColorMap; with
            // nothing cached either, there is no color to give.
            if (origin.size() == 0) {
                if (cacheMap.isEmpty()) {
                    return null;
                }
                List<String> cacheList = new ArrayList<>(cacheMap.keySet());
                paintColor = cacheList.get(random.nextInt(cacheList.size()));
                cacheMap.remove(paintColor);
                iRouter.setObjectByKey(EventKey.CachePaintColorMap, cacheMap);
            } else {
                paintColor = origin.get(random.nextInt(origin.size()));
            }
        }
        return paintColor;
    }

    /**
     * Clears the window's menu flag and emits an empty VideoMenuControlModel on ShowVideoMenu,
     * which is how every action closes the menu.
     */
    private void hideMenu(VideoMenuControlModel model) {
        model.getVideoWindow().setMenuState(false);
        iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
    }

    /**
     * Builds an ADD player-view update for this user. Size and position are written as fractions
     * of the blackboard in string form, and the new position is appended to the list stored under
     * AllPlayerViewList.
     */
    private void moveToBlackboard(GroupClassActivity blackboardActivity, VideoWindow videoWindow) {
        // Enlargement of the video on the blackboard: 1.21 in one-on-one on a phone, about 1.96 on
        // a pad, 2.0 in other templates.
        float reduceScale;
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            reduceScale = 1.21f;
            if (Utils.isPad(blackboardActivity)) {
                reduceScale = 1.9599999f;
            }
        } else {
            reduceScale = 2.0f;
        }
        //move LpPlayer data to blackboard
        //1. 获取现有的视频数据
        List<LPPlayerViewUpdateModel.PlayerPosition> playerModels = (List<LPPlayerViewUpdateModel.PlayerPosition>) iRouter.getObjectByKey(EventKey.AllPlayerViewList);
        LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
        model.action = LPConstants.LPPlayerAction.ADD;
        model.id = videoWindow.getUserModel().getUserId();
        model.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(videoWindow.getMediaId());

        LPPlayerViewUpdateModel.PlayerPosition playerPosition = new LPPlayerViewUpdateModel.PlayerPosition();
        playerPosition.id = videoWindow.getUserModel().getUserId();
        // The check comes after the casts and model set-up; with no activity there are no
        // blackboard dimensions, so nothing is sent.
        if (blackboardActivity == null) {
            Log.e(TAG, "drag video to blackboard: can't get blackboard width and height");
            return;
        }
        // Example: a 200px-wide view at scale 2 on a 1000px blackboard gives width "0.4".
        playerPosition.width = String.valueOf(videoWindow.getView().getWidth() * reduceScale / blackboardActivity.getBlackboardWidth());
        playerPosition.height = String.valueOf(videoWindow.getView().getHeight() * reduceScale / blackboardActivity.getBlackboardHeight());
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            // One-on-one adds 2dp to each side. The width is also divided by blackboard width plus
            // the measured width, so it is measured against that combined span.
            int measureWidth = videoWindow.getView().getWidth() + DisplayUtils.dip2px(blackboardActivity, 2);
            playerPosition.width = String.valueOf(measureWidth * reduceScale / (blackboardActivity.getBlackboardWidth() + measureWidth));
            playerPosition.height = String.valueOf((videoWindow.getView().getHeight() + DisplayUtils.dip2px(blackboardActivity, 2)) * reduceScale / blackboardActivity.getBlackboardHeight());
        }
        // Centers the enlarged video: with the numbers above, x is (1000 - 400) / 2000 = 0.3,
        // leaving 300px on each side.
        playerPosition.x = String.valueOf((blackboardActivity.getBlackboardWidth() - videoWindow.getView().getWidth() * reduceScale) / (blackboardActivity.getBlackboardWidth() * 2));
        playerPosition.y = String.valueOf((blackboardActivity.getBlackboardHeight() - videoWindow.getView().getHeight() * reduceScale) / (blackboardActivity.getBlackboardHeight() * 2));
        // Without a stored list, the update's full list contains only the new position.
        if (playerModels == null) playerModels = new ArrayList<>();
        playerModels.add(playerPosition);
        model.all = playerModels;
        // The room request carries both the added player and the full position list.
        iRouter.getLiveRoom().requestPlayerViewUpdate(model);
    }

    /**
     * Marks the resolution item matching type as selected and clears the other four; a type
     * outside these five leaves none selected.
     */
    private void switchDefinition(LPConstants.LPResolutionType type) {
        $.id(R.id.window_video_menu_more_resolution_low).view().setSelected(type == LPConstants.LPResolutionType.LOW);
        $.id(R.id.window_video_menu_more_resolution_360p).view().setSelected(type == LPConstants.LPResolutionType._360);
        $.id(R.id.window_video_menu_more_resolution_high).view().setSelected(type == LPConstants.LPResolutionType.HIGH);
        $.id(R.id.window_video_menu_more_resolution_720).view().setSelected(type == LPConstants.LPResolutionType._720);
        $.id(R.id.window_video_menu_more_resolution_1080).view().setSelected(type == LPConstants.LPResolutionType._1080);
    }

    /**
     * Falls through on purpose: each case hides every item above it. _360 hides high, 720 and
     * 1080; HIGH hides 720 and 1080; _720 hides 1080; _1080 hides nothing. LOW and unknown types
     * leave only the low item.
     */
    public void showDefinition(LPConstants.LPResolutionType type) {
        switch (type) {
            case LOW:
            default:
                $.id(R.id.window_video_menu_more_resolution_360p).gone();
                $.id(R.id.window_video_menu_more_resolution_high).gone();
                $.id(R.id.window_video_menu_more_resolution_720).gone();
                $.id(R.id.window_video_menu_more_resolution_1080).gone();
                break;
            case _360:
                $.id(R.id.window_video_menu_more_resolution_high).gone();
            case HIGH:
                $.id(R.id.window_video_menu_more_resolution_720).gone();
            case _720:
                $.id(R.id.window_video_menu_more_resolution_1080).gone();
            case _1080:
                break;
        }
    }

    /**
     * Holds the model without keeping it alive; repositionMenu reads it, and onDestroy nulls it.
     */
    private WeakReference<VideoMenuControlModel> weakReference;

    @Override
    protected View onCreateView(Context context) {
        // Requests a shadow for the window; the layout is inflated without a parent, so the
        // constructor supplies its layout params.
        setNeedShowShadow(true);
        return LayoutInflater.from(context).inflate(R.layout.window_video_menu_more, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared and nulled after the base teardown, so a repositionMenu call
        // after this point fails.
        weakReference.clear();
        weakReference = null;
    }

    //按视频窗口当前的菜单位置重新调整menu的位置
    public void repositionMenu() {
        // Re-anchors at the video window's current menu position instead of the model's original
        // currX and currY, using the same margin formula as the constructor.
        VideoMenuControlModel model = weakReference.get();
        VideoWindow videoWindow = model.getVideoWindow();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dip2px(getView().getContext(), menuWidthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = videoWindow.getMenuPosition()[0] - DisplayUtils.dip2px(getView().getContext(), menuWidthDp) - DisplayUtils.dip2px(getView().getContext(), rightMarginDp);
        lp.topMargin = videoWindow.getMenuPosition()[1];
        view.setLayoutParams(lp);
    }
}
