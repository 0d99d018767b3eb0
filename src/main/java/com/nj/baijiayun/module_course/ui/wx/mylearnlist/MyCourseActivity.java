/*
 * Lists the user's courses by course type. processLogic requests the types, open or hidden as the
 * hideCourseList extra says, and setTabs builds one tab and one MyLearnListFragment per type, each
 * given the same hide flag. The screen creates its own CourseApi and has no injected presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.nj.baijiayun.basic.rxlife.RxLife;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BaseAppPresenter;
import com.nj.baijiayun.module_common.utils.RxUtils;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;

import java.util.List;

/**
 * My courses by type: one tab and MyLearnListFragment per course type the user has. The extra
 * hideCourseList (default false) lists the hidden courses instead of the open ones.
 */
public class MyCourseActivity extends BaseAppActivity<BaseAppPresenter> {
    /**
     * Same key as the fragment's argument, so the intent extra and every tab read one flag under
     * one name.
     */
    public static final String KEY_HIDE = MyLearnListFragment.KEY_HIDE;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    @Override
    public boolean needAutoInject() {
        // Nothing is injected here; the API is created by hand in processLogic.
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_activity_my_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_my_course_title);
        tabLayout = findViewById(R.id.course_tab_layout);
        viewPager = findViewById(R.id.course_view_pager);
    }

    @Override
    protected void registerListener() {
    }

    /** The types come with the list of all types (0). */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showLoadView();
        CourseApi api = NetMgr.getInstance().getHttpClient().createService(CourseApi.class);
        (getIntent().getBooleanExtra(KEY_HIDE, false) ? api.getMyCourseHidden(0) : api.getMyCourseOpen(0))
                .compose(RxUtils.applySchedulers())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new LoadTypesCallback(this));
    }

    void setTabs(List<MyCourseTypeBean> types) {
        // Read again from the intent, so every tab lists the same kind of course (open or hidden)
        // as the type request did.
        boolean hide = getIntent().getBooleanExtra(KEY_HIDE, false);
        // Fragments are made per position from types, so the list must not change after this: the
        // item count and the tab titles both read it.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return MyLearnListFragment.newInstance(types.get(position).getType(), hide);
            }

            @Override
            public int getItemCount() {
                return types.size();
            }
        });
        // attach comes after setAdapter, since TabLayoutMediator needs the pager's adapter to
        // build its tabs; each tab takes its type's name.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(types.get(position).getName())).attach();
    }
}
