// Stand-in for the vendor's live-class SDK (no network): the local camera and microphone of the current user.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
    private final LPUserModel user;
    private final LPConstants.LPResolutionType maxVideoDefinition;
    private LPConstants.LPResolutionType videoDefinition;
    private boolean cameraSwitched;
    private final PublishSubject<BJYRtcEventObserver.LocalStreamStats> upPacketLossRate = PublishSubject.create();
    private final Observer<LPUserModel> mediaChange;

    // mediaChange: the room's push of a user's media change
    public LPRecorder(LPUserModel user, LPConstants.LPResolutionType maxVideoDefinition, LPConstants.LPResolutionType videoDefinition, Observer<LPUserModel> mediaChange) {
        this.user = user;
        this.maxVideoDefinition = maxVideoDefinition;
        this.videoDefinition = videoDefinition;
        this.mediaChange = mediaChange;
    }

    public void attachVideo() {
        user.videoOn = true;
        mediaChange.onNext(user);
    }

    public boolean isVideoAttached() {
        return user.videoOn;
    }

    public void switchCamera() {
        cameraSwitched = !cameraSwitched;
    }

    public boolean isCameraSwitched() {
        return cameraSwitched;
    }

    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        return maxVideoDefinition;
    }

    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    public void setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        videoDefinition = definition;
    }

    public Observable<BJYRtcEventObserver.LocalStreamStats> getObservableOfUpPacketLossRate() {
        return upPacketLossRate;
    }

    // what the media engine reports about the local stream's send loss (percent)
    public void reportUpPacketLossRate(double videoLostRate, double audioLostRate) {
        BJYRtcEventObserver.LocalStreamStats stats = new BJYRtcEventObserver.LocalStreamStats();
        stats.videoPacketsLostRateSent = videoLostRate;
        stats.audioPacketsLostRateSent = audioLostRate;
        upPacketLossRate.onNext(stats);
    }
}
