/*
 * The tile is built in the constructor after the base has inflated the layout, because $ and
 * iRouter need the built view and the router. The authorisation flags are copied from the user
 * model once and then owned by the window, while videoOn and audioOn are read from the model on
 * each call. The surface's visibility is worked out again from those values and remoteVideoStatus
 * whenever either one changes. The media subscription lives in compositeDisposable, so onDestroy
 * stops it, and destroyed lets anyone holding the window check for that.
 */
package com.baijiayun.groupclassui.window.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPUserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One user's video tile: the video surface (shown while the video plays), the user's name and a
 * "more" control that opens or closes the video menu through ShowVideoMenu. Video and audio are
 * the room's state of the user, followed as the room pushes its changes; the authorisation flags
 * are set by the menu after the room accepted them.
 */
public class VideoWindow extends BaseWindow {

    /**
     * Set only after super returns, so it is still null while onCreateView runs.
     */
    private LPUserModel userModel;
    private boolean pptAuthOn, screenShareOn, assistCameraOn, drawAuthOn, menuState, destroyed;
    // 2 the remote video plays, 3 it is closed here (audio only)
    private int remoteVideoStatus = 2;

    public VideoWindow(Context context, LPUserModel userModel) {
        super(context);
        this.userModel = userModel;
        // Copied once; later changes to the model's flags do not reach these fields, and only the
        // setters change them.
        pptAuthOn = userModel.pptAuth;
        screenShareOn = userModel.screenShare;
        assistCameraOn = userModel.assistCamera;
        drawAuthOn = userModel.drawingAuth;
        $.id(R.id.video_window_name).text(userModel.getName());
        $.id(R.id.video_window_more).clicked(v -> {
            // a second click closes the menu with an empty model
            menuState = !menuState;
            // Read at click time, after layout, so getLocationInWindow gives real coordinates.
            int[] position = getMenuPosition();
            iRouter.getSubjectByKey(EventKey.ShowVideoMenu).onNext(menuState
                    ? new VideoMenuControlModel(this, position[0], position[1]) : new VideoMenuControlModel());
        });
        // Sets the surface's first visibility from the model before any media change arrives.
        showVideo();
        // the room pushes each user's media change; the tile follows its own user's
        compositeDisposable.add(iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfMediaChange()
                .filter(user -> user.getUserId().equals(getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> showVideo()));
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_sdk_window_video, null);
    }

    private void showVideo() {
        // INVISIBLE rather than GONE keeps the surface's space in the layout. E.g. videoOn true
        // with status 3 hides it, and videoOn true with status 2 shows it.
        $.id(R.id.video_window_surface).visibility(isVideoOn() && !isVideoRemoteClose() ? View.VISIBLE : View.INVISIBLE);
    }

    public String getUserId() {
        return userModel.getUserId();
    }

    public LPUserModel getUserModel() {
        return userModel;
    }

    // the user's main camera
    public String getMediaId() {
        // E.g. user id "u1" gives "u1_0".
        return userModel.getUserId() + "_0";
    }

    public boolean isVideoOn() {
        // Read from the model on each call, unlike the authorisation flags, which are copied in
        // the constructor.
        return userModel.videoOn;
    }

    public boolean isAudioOn() {
        return userModel.audioOn;
    }

    public boolean isPPTAuthOn() {
        return pptAuthOn;
    }

    public void setPPTAuthOn(boolean pptAuthOn) {
        this.pptAuthOn = pptAuthOn;
    }

    public boolean isScreenShareOn() {
        return screenShareOn;
    }

    public void setScreenShareOn(boolean screenShareOn) {
        this.screenShareOn = screenShareOn;
    }

    public boolean isAssistCameraOn() {
        return assistCameraOn;
    }

    public void setAssistCameraOn(boolean assistCameraOn) {
        this.assistCameraOn = assistCameraOn;
    }

    public boolean isDrawAuthOn() {
        return drawAuthOn;
    }

    public void setDrawAuthOn(boolean drawAuthOn) {
        this.drawAuthOn = drawAuthOn;
    }

    public boolean isVideoRemoteClose() {
        return remoteVideoStatus == 3;
    }

    public void setRemoteVideoStatus(int status) {
        remoteVideoStatus = status;
        // Updates the surface at once, so the status and what is shown stay in step.
        showVideo();
    }

    // on the blackboard while the room places this user's video there
    public boolean isJoinBlackboard() {
        // Scans the room's current positions on every call with nothing cached, so the answer
        // follows the room as the positions change.
        for (LPPlayerViewUpdateModel.PlayerPosition position : iRouter.getLiveRoom().getPlayerPositions()) {
            if (getUserId().equals(position.id)) return true;
        }
        return false;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setMenuState(boolean menuState) {
        // Lets others bring the flag back in line, e.g. false when the menu was closed elsewhere,
        // so the next click on "more" opens the menu instead of sending the empty model.
        this.menuState = menuState;
    }

    // the menu's right edge x and top y, in window px: under the "more" control's right edge
    public int[] getMenuPosition() {
        // E.g. a 48×48 control at (900, 40) gives (948, 88).
        View more = $.id(R.id.video_window_more).view();
        int[] location = new int[2];
        more.getLocationInWindow(location);
        return new int[]{location[0] + more.getWidth(), location[1] + more.getHeight()};
    }

    @Override
    public void onDestroy() {
        // super disposes the media subscription and removes the window from the host before the
        // flag is set.
        super.onDestroy();
        destroyed = true;
    }
}
