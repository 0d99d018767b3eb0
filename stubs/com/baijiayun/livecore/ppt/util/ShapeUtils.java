// Stand-in for the vendor's live-class SDK (no network): the whiteboard's text style flags.
package com.baijiayun.livecore.ppt.util;

public class ShapeUtils {
    // bold and italic of the text the whiteboard draws next
    public static boolean isFontWeight, isFontItalic;
}
