/*
 * Gson maps the response's data object onto Data, and its play_info object onto PlayInfo, through
 * the SerializedName keys. VideoPlayHelper reads the four strings from PlayInfo to open the player
 * or the download screen.
 */
package com.nj.baijiayun.module_public.helper.videoplay.bean;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_common.base.ApiResponse;

/**
 * A chapter's classroom parameters: data {play_info: {room_id, token, video_id, title}}.
 */
public class PlayInfoResponse extends ApiResponse<PlayInfoResponse.Data> {

    public static class Data {
        /**
         * A missing play_info leaves this null, and getPlayInfo returns it as it is.
         */
        @SerializedName("play_info")
        private PlayInfo playInfo;

        public PlayInfo getPlayInfo() {
            return playInfo;
        }
    }

    public static class PlayInfo {
        @SerializedName("room_id")
        private String roomId;
        @SerializedName("token")
        private String token;
        @SerializedName("video_id")
        private String videoId;
        @SerializedName("title")
        private String title;

        public String getRoomId() {
            return roomId;
        }

        public String getToken() {
            return token;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }
    }
}
