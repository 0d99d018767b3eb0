/*
 * Handles the submit button on a learn-calendar row. At click time it finds the row from the
 * holder's position minus header views and opens homework submission for that item's periods id.
 */
package com.nj.baijiayun.module_course.adapter;

import android.view.View;

import com.nj.baijiayun.module_public.helper.JumpHelper;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

class CalendarItemClickListener implements View.OnClickListener {
    final LearnCalendarAdapter adapter;
    final BaseViewHolder holder;

    CalendarItemClickListener(LearnCalendarAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JumpHelper.toSubmitHomework(adapter.getAllItems().get(holder.getAdapterPositionExcludeHeadViewCount()).getPeriodsId());
    }
}
