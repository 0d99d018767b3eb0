// Stand-in for the vendor's live-class SDK (no network): a user in the room.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPUserModel {
    private String userId, number, name;
    private LPConstants.LPUserType type;
    private LPConstants.LPEndType endType;
    // media and rights, as the room's requests leave them
    public boolean videoOn, audioOn, drawingAuth, pptAuth, screenShare, assistCamera;

    public String getUserId() {
        return userId;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public LPConstants.LPUserType getType() {
        return type;
    }

    public LPConstants.LPEndType getEndType() {
        return endType;
    }
}
