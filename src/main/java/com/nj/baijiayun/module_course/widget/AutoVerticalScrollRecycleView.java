/*
 * A RecyclerView that, once started, advances itself one step every two seconds. start sets
 * running and queues message 1 after one second. AutoScrollHandler then smooth-scrolls to position
 * 1 and requeues itself, and AutoScrollListener reports each finished step through ScrollCallBack.
 * stop clears running and removes queued messages. The helpers share running, scrolled,
 * smoothScroller and scrollHandler through package access.
 */
package com.nj.baijiayun.module_course.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动上下滚动的列表
 */
public class AutoVerticalScrollRecycleView extends RecyclerView {
    //平滑滚动
    LinearSmoothScroller smoothScroller;
    //是否正在进行滚动
    boolean running;
    //是否有一次自动滚动尚未停下
    boolean scrolled = false;

    //回调
    ScrollCallBack scrollCallBack;

    /**
     * 发送滚动命令
     */
    @SuppressLint("HandlerLeak")
    Handler scrollHandler = new AutoScrollHandler(this);

    public AutoVerticalScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        smoothScroller = new AutoScrollSmoothScroller(this, context);
        addOnScrollListener(new AutoScrollListener(this));
    }


    /**
     * 设置滚动回调
     **/
    public void setScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }


    /**
     * 启动
     */
    public void start() {
        // A layout manager must be set before this, since each step requires one. Every call
        // queues one more message, and stop removes them all.
        running = true;
        //延迟1s开始
        scrollHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 结束
     */
    public void stop() {
        running = false;
        scrollHandler.removeMessages(1);
    }

    /**
     * 是否进行滚动
     */
    public boolean isRunning() {
        return running;
    }

    public interface ScrollCallBack {
        void onAutoScroll();
    }


}
