package com.baijiayun.groupclassui.util;

/**
 * Media ids shared with the other ends. A user's main camera stream is "userId" there, while a
 * local media id may carry the main-camera session suffix "_0"; other suffixes (extra cameras,
 * screen share) are kept.
 */
public class FECompatUtil {
    public static String getIOSMediaIdFromMediaId(String mediaId) {
        if (mediaId.endsWith("_0")) {
            return mediaId.substring(0, mediaId.length() - 2);
        }
        return mediaId;
    }
}
