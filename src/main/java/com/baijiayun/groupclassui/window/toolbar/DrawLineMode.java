/*
 * BlackImageWindow maps MARKER_MODE to its Marker mode and every other value to Pen.
 */
package com.baijiayun.groupclassui.window.toolbar;

/**
 * The line tool asked for on DrawLineModeEnable: brush or marker.
 */
public enum DrawLineMode {
    LINE_MODE, MARKER_MODE
}
