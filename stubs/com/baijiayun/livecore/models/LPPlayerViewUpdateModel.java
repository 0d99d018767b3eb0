// Stand-in for the vendor's live-class SDK (no network): an update of the videos placed on the blackboard.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

import java.util.List;

public class LPPlayerViewUpdateModel {
    public LPConstants.LPPlayerAction action;
    public String id, mediaId;
    public List<PlayerPosition> all; // every video on the blackboard after this update

    // sizes and offsets as fractions of the blackboard
    public static class PlayerPosition {
        public String id, x, y, width, height;
    }
}
