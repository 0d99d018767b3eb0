package com.baijiayun.groupclassui.model;

import com.baijiayun.groupclassui.window.video.VideoWindow;

/**
 * Payload of ShowVideoMenu: the video window whose menu opens and the menu's position (its right
 * edge x and its top y, in px). The empty model closes the menu.
 */
public class VideoMenuControlModel {
    private VideoWindow videoWindow;
    private int currX, currY;

    public VideoMenuControlModel() {
    }

    public VideoMenuControlModel(VideoWindow videoWindow, int currX, int currY) {
        this.videoWindow = videoWindow;
        this.currX = currX;
        this.currY = currY;
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public int getCurrX() {
        return currX;
    }

    public int getCurrY() {
        return currY;
    }
}
