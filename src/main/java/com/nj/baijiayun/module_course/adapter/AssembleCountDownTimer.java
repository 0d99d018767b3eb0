/*
 * Drives one row's countdown in the group-buy list. Each tick writes the formatted remaining time
 * into the holder's countdown view. At finish it shows the ended label, clears the left-time text,
 * and passes the holder's bound bean to the adapter's join listener if one is set.
 */
package com.nj.baijiayun.module_course.adapter;

import com.nj.baijiayun.basic.widget.TimeFormatUtils;
import com.nj.baijiayun.basic.widget.timer.BaseCountDownTimer;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

class AssembleCountDownTimer extends BaseCountDownTimer {
    final AssembleJoinInfoAdapter adapter;
    final BaseViewHolder holder;

    AssembleCountDownTimer(AssembleJoinInfoAdapter adapter, long millisInFuture, long countDownInterval, BaseViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.setText(R.id.tv_countdown, TimeFormatUtils.formatCountDown(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        holder.setText(R.id.tv_countdown, "已结束");
        holder.setText(R.id.tv_left_time, "");

        // The cast requires the holder to be a CountDownViewHolder. The bean is read at finish
        // time, so it is whichever item was last bound to this holder, not the item it had when
        // the timer was created.
        Logger.log("setCallBack--> onFinish ==" + ((AssembleJoinInfoAdapter.CountDownViewHolder) holder).bean.getGroupLeaderNickname());

        if (adapter.joinClickListener != null) {
            adapter.joinClickListener.onJoinClick(((AssembleJoinInfoAdapter.CountDownViewHolder) holder).bean);
        }
    }
}
