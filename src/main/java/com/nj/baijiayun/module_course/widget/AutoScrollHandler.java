/*
 * Drives one step of the auto-scrolling list per message. While the list is running and its
 * activity is not finishing, it smooth-scrolls to position 1 and queues the next message two
 * seconds later; otherwise it stops the list.
 */
package com.nj.baijiayun.module_course.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Objects;

class AutoScrollHandler extends Handler {
    final AutoVerticalScrollRecycleView recycleView;

    AutoScrollHandler(AutoVerticalScrollRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // A cleared running flag ends the loop here because no next message is queued.
        if (!recycleView.running) {
            return;
        }
        //监听有没有被摧毁，如果被摧毁就不再浪费资源进行滚动了
        if (recycleView.getContext() != null && !((Activity) recycleView.getContext()).isFinishing()) {
            //滚动下一个位置，然后间隔两秒再滚动下一个位置
            recycleView.smoothScroller.setTargetPosition(1);
            // Throws if no layout manager is set. scrolled marks the step so the scroll listener
            // can report it once scrolling goes idle.
            Objects.requireNonNull(recycleView.getLayoutManager()).startSmoothScroll(recycleView.smoothScroller);
            recycleView.scrolled = true;
            recycleView.scrollHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            recycleView.stop();
        }

    }
}
