package com.baijiayun.groupclassui.container;

import android.graphics.Paint;

/**
 * The whiteboard's paint (colour, stroke, text size) that the blackboard layer keeps and hands to
 * each new whiteboard window.
 */
public class ShapePaint extends Paint {
}
