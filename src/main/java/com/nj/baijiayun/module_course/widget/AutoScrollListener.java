package com.nj.baijiayun.module_course.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class AutoScrollListener extends RecyclerView.OnScrollListener {
    final AutoVerticalScrollRecycleView recycleView;

    AutoScrollListener(AutoVerticalScrollRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Idle follows user scrolls too, so scrolled is reset once an auto step has ended: a user
        // scroll ending idle fires no callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recycleView.scrolled) {
            recycleView.scrolled = false;
            if (recycleView.scrollCallBack != null) {
                recycleView.scrollCallBack.onAutoScroll();
            }

        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
