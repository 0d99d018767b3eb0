// Stand-in for the vendor's live-class SDK (no network): the partner's room settings.
package com.baijiayun.livecore.models;

import java.util.List;

public class LPPartnerConfig {
    public int liveBlackboardPages;
    public PacketLossRate packetLossRate;

    public static class PacketLossRate {
        public List<Integer> packetLossRateLevel; // three rising thresholds, in percent
    }
}
