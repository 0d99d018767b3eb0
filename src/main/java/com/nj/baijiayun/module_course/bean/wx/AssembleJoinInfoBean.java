/*
 * One group buy: its group id, the leader's nickname and avatar, the left_num count, and the time
 * the buy ends.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

public class AssembleJoinInfoBean {
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_leader_nickname")
    private String groupLeaderNickname;
    @SerializedName("group_leader_avatar")
    private String groupLeaderAvatar;
    @SerializedName("left_num")
    private int leftNum;
    /**
     * End of the group buy, in seconds since the epoch.
     */
    @SerializedName("end_time")
    private long endTime;

    /**
     * Identifies this group; no other field here does.
     */
    public int getGroupId() {
        return groupId;
    }

    public String getGroupLeaderNickname() {
        return groupLeaderNickname;
    }

    public String getGroupLeaderAvatar() {
        return groupLeaderAvatar;
    }

    public int getLeftNum() {
        return leftNum;
    }

    /**
     * The value is in seconds, so multiply it by 1000 before comparing with
     * System.currentTimeMillis(): for example, 1700000000 seconds becomes 1700000000000
     * milliseconds.
     */
    public long getEndTime() {
        return endTime;
    }
}
