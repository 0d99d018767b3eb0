// Stand-in for the vendor's live-class SDK (no network): a timer the room started.
package com.baijiayun.livecore.models;

public class LPTimerModel {
    public Value value = new Value();

    public static class Value {
        public long duration; // seconds
    }
}
