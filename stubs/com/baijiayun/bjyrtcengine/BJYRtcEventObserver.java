// Stand-in for the vendor's live-class SDK (no network): the media engine's stream statistics.
package com.baijiayun.bjyrtcengine;

public class BJYRtcEventObserver {
    // the local stream's send loss, in percent
    public static class LocalStreamStats {
        public double videoPacketsLostRateSent, audioPacketsLostRateSent;
    }

    // one remote stream's receive loss, in percent
    public static class RemoteStreamStats {
        public double receivedVideoLostRate;
    }
}
