/*
 * Binds group-buy rows: leader name and round avatar, remaining member count with the number
 * highlighted, and a countdown to the group's end time. Timers live in a SparseArray keyed by the
 * countdown view's hashCode, so a recycled view finds and restarts its existing timer instead of
 * adding another. The holder's bean is rewritten on every bind so that
 * AssembleCountDownTimer.onFinish reports the current item. Tapping the action button asks the
 * hosting WxCourseDetailActivity's presenter to join the tapped row's group. cancelCountDowns
 * stops every stored timer.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.nj.baijiayun.basic.widget.timer.BaseCountDownTimer;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.AssembleJoinInfoBean;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_public.helper.ServerTimeHelper;
import com.nj.baijiayun.module_public.helper.SpanHelper;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;

/**
 * desc   : 拼团详情适配器
 */
public class AssembleJoinInfoAdapter extends BaseRecyclerAdapter<AssembleJoinInfoBean> {

    /**
     * One entry per countdown view object, filled by bindViewAndData and read back there on
     * rebind.
     */
    private SparseArray<BaseCountDownTimer> countDownTimers = new SparseArray<>();
    /**
     * A single span instance is created in the constructor and reused for every bound row.
     */
    private final ForegroundColorSpan highlightSpan;

    private final String leftJoinFormat;

    public AssembleJoinInfoAdapter(Context context) {
        super(context);
        highlightSpan = SpanHelper.getColorSpan(ContextCompat.getColor(context, R.color.public_orange));
        leftJoinFormat = context.getString(R.string.course_fmt_assemble_left_join_number);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.course_item_assemble;
    }

    @Override
    public BaseViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // This must be a CountDownViewHolder, because bindViewAndData and AssembleCountDownTimer
        // both cast the holder to that type.
        return new CountDownViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.course_item_assemble, parent, false));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The listener is attached once, when the holder is created. The row is looked up at click
        // time from the holder's position minus header views, so the click follows the holder
        // after recycling. If the context is not a WxCourseDetailActivity, the tap does nothing.
        holder.setOnClickListener(R.id.tv_action, v -> {
            if (getContext() instanceof WxCourseDetailActivity) {
                ((WxCourseDetailActivity) getContext()).getPresenter().joinGroup(getAllItems().get(holder.getAdapterPositionExcludeHeadViewCount()).getGroupId());
            }
        });

        return holder;
    }

    @Override
    public void bindViewAndData(BaseViewHolder holder, AssembleJoinInfoBean itemBean, int position, List<Object> payloads) {
        super.bindViewAndData(holder, itemBean, position, payloads);
    }

    @Override
    protected void bindViewAndData(BaseViewHolder holder, AssembleJoinInfoBean itemBean, final int position) {
        Logger.log("bindViewAndData" + position);
        holder.setText(R.id.tv_name, itemBean.getGroupLeaderNickname());

        String leftPersonNumber = MessageFormat.format(leftJoinFormat, String.valueOf(itemBean.getLeftNum()));
        holder.setText(R.id.tv_left_person_number, SpanHelper.highlightText(leftPersonNumber, String.valueOf(itemBean.getLeftNum()), highlightSpan));
        ImageLoader.with(getContext()).load(itemBean.getGroupLeaderAvatar()).asCircle().into((ImageView) holder.getView(R.id.iv_head));
        // The end time is multiplied by 1000 as a long, then server time is subtracted. For
        // example, an end time of 1000 gives 1,000,000; with a server time of 940,000 this leaves
        // 60,000 ms, a one-minute countdown ticking each second.
        long millisLeft = itemBean.getEndTime() * 1000L - ServerTimeHelper.getInstance().getCurrentTime();

        // This is the default label. It is cleared in the ended branch below and by the timer's
        // onFinish.
        holder.setText(R.id.tv_left_time, getContext().getString(R.string.course_count_down_end));


        int id = holder.getView(R.id.tv_countdown).hashCode();
        CountDownViewHolder countDownViewHolder = (CountDownViewHolder) holder;

        countDownViewHolder.bean = itemBean;
        // This is null the first time this view is bound.
        countDownViewHolder.countDownTimer = countDownTimers.get(id);

        if (millisLeft > 0) {
            if (countDownViewHolder.countDownTimer == null) {
                countDownViewHolder.countDownTimer = new AssembleCountDownTimer(this, millisLeft, 1000L, holder);
                countDownTimers.put(id, countDownViewHolder.countDownTimer);
            }
            // Runs for both new and reused timers and hands over this item's remaining time, so a
            // recycled view counts down for its new item.
            countDownViewHolder.countDownTimer.start(millisLeft, 1000L);
        } else {
            // The view's timer from an earlier, running group would overwrite the ended text.
            if (countDownViewHolder.countDownTimer != null) {
                countDownViewHolder.countDownTimer.cancel();
            }
            holder.setText(R.id.tv_left_time, "");
            holder.setText(R.id.tv_countdown, "已结束");
        }
    }


    /**
     * Carries the bound item and its timer so that AssembleCountDownTimer can reach the bean when
     * it finishes.
     */
    class CountDownViewHolder extends BaseViewHolder {
        BaseCountDownTimer countDownTimer;
        AssembleJoinInfoBean bean;

        CountDownViewHolder(View itemView) {
            super(itemView);
        }
    }


    public interface JoinClickListener {
        void onJoinClick(AssembleJoinInfoBean bean);
    }

    /**
     * Package-private so AssembleCountDownTimer can read it directly. When it is null, finishing a
     * countdown only updates the text.
     */
    JoinClickListener joinClickListener;

    public void setJoinClickListener(JoinClickListener listener) {
        this.joinClickListener = listener;

    }

    /**
     * Timers are cancelled but left in the array, so a later bind still finds them and calls start
     * on them again.
     */
    public void cancelCountDowns() {
        if (countDownTimers == null) {
            return;
        }
        for (int i = 0; i < countDownTimers.size(); i++) {
            BaseCountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }


}
