/*
 * Both methods build an ARouter postcard from a chapter's PlayInfo. handlePlayInfo sends the room,
 * token, video id and title with the chapter index to the download screen. startPlay sends the
 * same four values, the course extras and the outline item as JSON to the player, started from the
 * given activity.
 */
package com.nj.baijiayun.module_public.helper.videoplay;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.nj.baijiayun.module_public.helper.videoplay.bean.PlayInfoResponse;

/**
 * Hands a chapter's play info to the player or the download screen (other modules, by ARouter).
 */
public class VideoPlayHelper {

    /**
     * Opens the download screen for the chapter.
     */
    public static void handlePlayInfo(PlayInfoResponse.Data data, int chapterIndex) {
        // data must carry play_info; its four values are passed on as they are.
        PlayInfoResponse.PlayInfo playInfo = data.getPlayInfo();
        ARouter.getInstance().build("/download/chapter")
                .withInt("chapterIndex", chapterIndex)
                .withString("roomId", playInfo.getRoomId())
                .withString("token", playInfo.getToken())
                .withString("videoId", playInfo.getVideoId())
                .withString("title", playInfo.getTitle())
                .navigation();
    }

    /**
     * Opens the player with the play info, the outline item played (as JSON) and the course extras
     * (CourseUtils.convertCourse).
     */
    public static void startPlay(Activity activity, PlayInfoResponse.PlayInfo playInfo, Object outlineItem, Bundle course) {
        // The course bundle is set before the play values, which are then added to the same
        // extras.
        ARouter.getInstance().build("/video/play")
                .with(course)
                .withString("roomId", playInfo.getRoomId())
                .withString("token", playInfo.getToken())
                .withString("videoId", playInfo.getVideoId())
                .withString("title", playInfo.getTitle())
                .withString("outlineItem", new Gson().toJson(outlineItem))
                .navigation(activity);
    }
}
