/*
 * Small RecyclerView helpers that the course detail screen uses to read the scroll position and to
 * halt scrolling.
 */
package com.nj.baijiayun.module_course.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    /**
     * The first visible position of a list with a LinearLayoutManager, else NO_POSITION (-1).
     */
    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A GridLayoutManager counts here too, because it extends LinearLayoutManager; callers
        // have to handle the -1 returned for any other manager.
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public static void stopScroll(RecyclerView recyclerView) {
        recyclerView.stopScroll();
    }
}
