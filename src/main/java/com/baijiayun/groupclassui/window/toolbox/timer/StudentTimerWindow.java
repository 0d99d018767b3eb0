/*
 * Counts down a class timer on a student's screen, showing the remaining time as four separate
 * minute and second digits. The constructor takes the starting duration from the timer model. A
 * one-second interval then decrements it on the main thread, and a timer-start stream from the
 * live room resets it. A second field keeps the latest total duration and decides when the digits
 * switch to their disabled state in the last minute. onDestroy disposes both subscriptions.
 */
package com.baijiayun.groupclassui.window.toolbox.timer;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.models.LPTimerModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class StudentTimerWindow extends BaseTitledWindow {

    /**
     * remainSeconds is the value displayed; timeDuration is the full length of the current timer.
     */
    private long remainSeconds;
    private long timeDuration;
    private CompositeDisposable disposables;

    public StudentTimerWindow(Context context, LPTimerModel timerModel) {
        super(context);
        // Both fields are set before init, because init reads them to draw the first value and to
        // pick the initial state.
        this.timeDuration = this.remainSeconds = timerModel.value.duration;
        this.init();
        this.title(context.getResources().getString(R.string.bjysc_tool_box_timer)).showClose(false).showFull(false).showSync(false);
    }

    private void init() {
        this.setAllowTouch(false);
        this.setTimer(this.remainSeconds);
        // The starting state is disabled only when the duration is exactly 60 seconds.
        this.showViewState(this.remainSeconds != 60L);
        this.disposables = new CompositeDisposable();
        // 每秒倒计时一次
        this.disposables.add(Observable.interval(1L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // The countdown stops at zero and never goes negative, even though the interval keeps
            // ticking.
            if (this.remainSeconds > 0L) {
                this.remainSeconds = this.remainSeconds - 1L;
                this.setTimer(this.remainSeconds);
                // With a 90-second timer, the digits switch state after 30 ticks, at 60 seconds
                // left; a 45-second timer never switches here because timeDuration is under 60.
                if (this.remainSeconds <= 60L && this.timeDuration >= 60L) {
                    this.showViewState(false);
                }
            }
        }));
        // A new start event replaces the remaining time while the same interval carries on, so
        // counting resumes from the new value.
        this.disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfTimerStart().observeOn(AndroidSchedulers.mainThread()).subscribe(lpTimerModel -> {
            this.timeDuration = this.remainSeconds = lpTimerModel.value.duration;
            this.setTimer(this.remainSeconds);
            this.showViewState(this.remainSeconds != 60L);
        }));
    }

    /**
     * 125 seconds gives minutes 2 and seconds 5, shown as 0 2 : 0 5; 100 minutes or more puts two
     * digits into the high minute view.
     */
    private void setTimer(long totalSeconds) {
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        $.id(R.id.tv_min_high).text(String.valueOf(minutes / 10L));
        $.id(R.id.tv_min_low).text(String.valueOf(minutes % 10L));
        $.id(R.id.tv_second_high).text(String.valueOf(seconds / 10L));
        $.id(R.id.tv_second_low).text(String.valueOf(seconds % 10L));
    }

    /**
     * Sets the enabled state on the four digits and the tv_risk view together.
     */
    private void showViewState(boolean isInStart) {
        $.id(R.id.tv_min_high).view().setEnabled(isInStart);
        $.id(R.id.tv_min_low).view().setEnabled(isInStart);
        $.id(R.id.tv_second_high).view().setEnabled(isInStart);
        $.id(R.id.tv_second_low).view().setEnabled(isInStart);
        $.id(R.id.tv_risk).view().setEnabled(isInStart);
    }

    @Override
    protected void onCreateContentView(Context context) {
        View.inflate(context, R.layout.bjy_group_window_timer_student, this.rlContentContainer);
    }

    /**
     * Disposing stops both the ticking and the start-event updates before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }
}
