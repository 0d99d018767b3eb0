// Stand-in for the vendor's live-class SDK (no network): the player of the remote streams.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class LPPlayer {
    private final PublishSubject<List<BJYRtcEventObserver.RemoteStreamStats>> downLinkLossRate = PublishSubject.create();

    public Observable<List<BJYRtcEventObserver.RemoteStreamStats>> getObservableOfDownLinkLossRate() {
        return downLinkLossRate;
    }

    // what the media engine reports: the receive loss (percent) of each remote stream
    public void reportDownLinkLossRate(double... videoLostRates) {
        List<BJYRtcEventObserver.RemoteStreamStats> list = new ArrayList<>();
        for (double rate : videoLostRates) {
            BJYRtcEventObserver.RemoteStreamStats stats = new BJYRtcEventObserver.RemoteStreamStats();
            stats.receivedVideoLostRate = rate;
            list.add(stats);
        }
        downLinkLossRate.onNext(list);
    }
}
