// Stand-in for the vendor's live-class SDK (no network): the local camera and microphone of the current user.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPUserModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
    private final LPUserModel user;
    private final LPConstants.LPResolutionType maxVideoDefinition;
    private LPConstants.LPResolutionType videoDefinition;
    private boolean cameraSwitched;
    private final PublishSubject<BJYRtcEventObserver.LocalStreamStats> upPacketLossRate = PublishSubject.create();

    public LPRecorder(LPUserModel user, LPConstants.LPResolutionType maxVideoDefinition, LPConstants.LPResolutionType videoDefinition) {
        this.user = user;
        this.maxVideoDefinition = maxVideoDefinition;
        this.videoDefinition = videoDefinition;
    }

    public void attachVideo() {
        user.videoOn = true;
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
