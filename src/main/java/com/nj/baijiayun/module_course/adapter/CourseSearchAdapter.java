/*
 * Lists search suggestion strings and colours the current keyword inside each one with a grey
 * colour resource read once in the constructor.
 */
package com.nj.baijiayun.module_course.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.helper.SpanHelper;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

public class CourseSearchAdapter extends BaseRecyclerAdapter<String> {
    private String keyword;
    private int highlightColor;

    public CourseSearchAdapter(Context context) {
        super(context);
        highlightColor = ContextCompat.getColor(context, R.color.common_646464);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.course_item_course_search;
    }

    /**
     * Only stores the keyword. Rows that are already bound keep their old highlighting until they
     * are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void bindViewAndData(BaseViewHolder holder, String itemBean, int position) {

        // Each bind builds a new spanned text from the item and whatever keyword is stored at that
        // moment.
        holder.setText(R.id.textview, SpanHelper.highlightKeyword(highlightColor, itemBean, keyword));
    }
}
