/*
 * Builds the course detail screen from two presenters: mPresenter serves the header, the bottom
 * bar and reloads, while mCourseDetailPresenter serves taps on outline items. The list joins four
 * adapters (header, outline, group buys, and a box holding the comment fragment's view), so a
 * single adapter position indexes every section. updateTabs tags each tab with the row where its
 * section starts, and onScrollPositionChanged selects the last tab whose section starts at or
 * above the top visible row. ContentLayoutListener measures layoutTop and visibleHeight, which
 * decide where a section lands under the tabs and how tall the comment box must be.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.widget.dialog.CommonDialog;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.AssembleJoinInfoAdapter;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;
import com.nj.baijiayun.module_course.bean.wx.AssembleJoinInfoBean;
import com.nj.baijiayun.module_course.helper.RecyclerViewHelper;
import com.nj.baijiayun.module_course.ui.fragment.CourseCommentFragment;
import com.nj.baijiayun.module_public.api.PublicApi;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.course.CourseTypes;
import com.nj.baijiayun.module_public.helper.JumpHelper;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Course detail (intent extras "courseId", "entrance"). One list holds the course header, then the
 * sections the tabs name: the outline (or a system course's courses), the group buys and the
 * comment page. List and tabs follow each other.
 */
public class WxCourseDetailActivity extends BaseAppActivity<WxCourseDetailPresenter> implements CourseDetailView {
    /**
     * LiveDataBus key: a course id whose detail screen rebuilds its tabs.
     */
    public static final String KEY_SWITCH_TAB = "course_detail_switch_tab";
    /**
     * The source value the share button passes to getShareData.
     */
    private static final int SHARE_SOURCE_APP = 1;

    /**
     * Serves outline taps. It is filled in onCreate by CourseDetailActivityInjector rather than by
     * AndroidInjection, which this screen turns off.
     */
    CourseDetailPresenter mCourseDetailPresenter;
    RecyclerView mRecyclerView;
    /**
     * Set while the list selects a tab, so that tab does not move the list.
     */
    boolean mIsScrollingByTab;
    /**
     * List rows before the first section: the course header.
     */
    int mTabPositionOffset = 1;
    /**
     * Where a selected tab puts its section's top: under the tabs.
     */
    int mScrollOffset;
    /**
     * Bottom of the tabs and the height left under them (ContentLayoutListener).
     */
    int layoutTop, visibleHeight;
    /**
     * Makes sure showContentView adds the layout listener only once.
     */
    private boolean tabsMeasured;

    private TabLayout tabLayout;
    private TextView titleText, subtitleText, priceText, collectText, tipsText;
    /**
     * The link behind the tip; when it is null or empty, tapping the tip does nothing.
     */
    private String tipsUrl;
    /**
     * Null until showCourse runs; updateTabs(null) falls back to it to name the first tab.
     */
    private CourseDetailResponse.CourseDetailBean course;
    /**
     * Holds mixed outline rows: PublicCourseBean items or Gson maps.
     */
    private BaseRecyclerAdapter<Object> outlineAdapter;
    private AssembleJoinInfoAdapter assembleAdapter;
    private FrameLayout commentBox;
    private CourseCommentFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both presenters are made before BaseAppActivity gives mPresenter this view.
        Provider<CourseApi> courseApi = () -> NetMgr.getInstance().getHttpClient().createService(CourseApi.class);
        // The id is read from the intent each time the provider is asked; a missing extra gives 0.
        Provider<Integer> courseId = () -> getIntent().getIntExtra("courseId", 0);
        // Built by hand because needAutoInject is false; get() creates the presenter now, so that
        // the base onCreate can call takeView on it.
        mPresenter = PresenterFactory.create(courseApi, () -> NetMgr.getInstance().getHttpClient().createService(PublicApi.class),
                courseId, () -> getIntent().getIntExtra("entrance", 0)).get();
        // Both presenters share the same courseApi and courseId providers, so they work on the
        // same course.
        new CourseDetailActivityInjector(PresenterImplFactory.create(courseApi, courseId)::get).injectMembers(this);
        // Attached by hand, because BaseAppActivity only attaches mPresenter.
        mCourseDetailPresenter.takeView(this);
        // Has to come last: the base onCreate calls takeView on mPresenter and then runs initView,
        // which uses the fields set above.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_activity_course_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_layout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectText = findViewById(R.id.tv_collect);
        tipsText = findViewById(R.id.tv_tips);
        // Inflated with the list as parent so it gets the list's layout params, but not attached
        // to it; headerOnly adds it to the list.
        View head = getLayoutInflater().inflate(R.layout.course_layout_detail_head, mRecyclerView, false);
        titleText = head.findViewById(R.id.tv_title);
        subtitleText = head.findViewById(R.id.tv_subtitle);
        priceText = head.findViewById(R.id.tv_price);
        outlineAdapter = new BaseRecyclerAdapter<Object>(this) {
            @Override
            protected int attachLayoutRes() {
                return R.layout.course_item_outline;
            }

            @Override
            protected void bindViewAndData(BaseViewHolder holder, Object item, int position) {
                // A row is either a PublicCourseBean, when the course is a system course, or a
                // Gson map for a chapter or section.
                if (item instanceof PublicCourseBean) {
                    holder.setText(R.id.tv_title, ((PublicCourseBean) item).getTitle());
                    holder.setText(R.id.tv_desc, CourseTypes.getCourseName(((PublicCourseBean) item).getCourseType()));
                } else {
                    Object duration = ((Map<?, ?>) item).get("duration");
                    // String.valueOf writes "null" when the map has no title.
                    holder.setText(R.id.tv_title, String.valueOf(((Map<?, ?>) item).get("title")));
                    // duration is shown as whole minutes with the remainder dropped, so 150 gives
                    // "2分钟"; a chapter title, which has no duration, shows an empty description.
                    holder.setText(R.id.tv_desc, duration == null ? "" : ((Number) duration).intValue() / 60 + "分钟");
                }
            }
        };
        assembleAdapter = new AssembleJoinInfoAdapter(this);
        commentBox = new FrameLayout(this);
        // Rows run in order: the header (1 row), the outline, the group buys, then the comment box
        // (1 row). Tab tags count from the first row after the header.
        mRecyclerView.setAdapter(new ConcatAdapter(headerOnly(head), outlineAdapter, assembleAdapter, headerOnly(commentBox)));
        // Starts as the screen height until ContentLayoutListener measures the space left under
        // the tabs.
        visibleHeight = getResources().getDisplayMetrics().heightPixels;

        commentFragment = new CourseCommentFragment();
        // commitNow finishes the transaction before the next line; the fragment has no container,
        // so onStart moves its view into commentBox.
        getSupportFragmentManager().beginTransaction().add(commentFragment, "comment").commitNow();
        commentFragment.setCourseId(mPresenter.courseId);
    }

    private BaseRecyclerAdapter<Object> headerOnly(View header) {
        // Wraps one view as a single-row section; no items are ever added to this adapter.
        BaseRecyclerAdapter<Object> adapter = new BaseRecyclerAdapter<Object>(this) {
            @Override
            protected int attachLayoutRes() {
                return 0;
            }

            @Override
            protected void bindViewAndData(BaseViewHolder holder, Object itemBean, int position) {
            }
        };
        adapter.addHeaderView(header);
        return adapter;
    }

    @Override
    protected void registerListener() {
        mRecyclerView.addOnScrollListener(new CourseDetailScrollListener(this));
        tabLayout.addOnTabSelectedListener(new CourseDetailTabSelectedListener(this));
        LiveDataBus.get().with(KEY_SWITCH_TAB, Integer.class).observe(this, new CourseDetailObserver(this));
        // A section plays (a system course's course) or enters its chapter; chapter titles do nothing.
        outlineAdapter.setOnItemClickListener((holder, position, view, item) -> {
            // The cast means the injected presenter has to be a CourseDetailPresenterImpl, because
            // only that class is used for requestPlayInfo here.
            if (item instanceof PublicCourseBean) {
                ((CourseDetailPresenterImpl) mCourseDetailPresenter).requestPlayInfo(((PublicCourseBean) item).getId(), true, position);
            } else if (((Map<?, ?>) item).get("duration") != null) {
                // chapter_id arrives as a Gson Double, hence the call to Number.intValue.
                mCourseDetailPresenter.enterCourse(((Number) ((Map<?, ?>) item).get("chapter_id")).intValue(), position);
            }
        });
        // A group buy that ran out: the server's list again.
        assembleAdapter.setJoinClickListener(bean -> mPresenter.loadCourseDetail());
        // Asks for the opposite of the button's current state; the button only changes when
        // collectStateChange is called.
        collectText.setOnClickListener(v -> mPresenter.collect(!collectText.isSelected()));
        findViewById(R.id.tv_share).setOnClickListener(v -> mPresenter.getShareData(SHARE_SOURCE_APP));
        findViewById(R.id.tv_enter).setOnClickListener(v -> mPresenter.enterCourse());
        tipsText.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(tipsUrl)) {
                JumpHelper.jumpToWebView(tipsUrl);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading page stays up until showContentView is called, which also starts measuring
        // the tabs.
        showLoadView();
        mPresenter.loadCourseDetail();
    }

    /**
     * The tabs are measured at the first layout with the content shown: while loading it is gone and has no size.
     */
    @Override
    public void showContentView() {
        super.showContentView();
        if (!tabsMeasured) {
            tabsMeasured = true;
            // Lets the tabs report layoutTop and visibleHeight once the content has been laid out.
            tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this, tabLayout));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The comment page has no container: its view is the list's last section.
        if (commentBox.getChildCount() == 0) {
            // getView is ready because commitNow ran in onCreate. The check matters because
            // onStart runs again after every stop, and adding a view that already has a parent
            // throws.
            commentBox.addView(commentFragment.getView());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the group-buy adapter's countdowns before the screen is torn down.
        assembleAdapter.cancelCountDowns();
        // mCourseDetailPresenter was attached by hand, so it is detached here; super.onDestroy
        // detaches mPresenter.
        mCourseDetailPresenter.dropView();
        super.onDestroy();
    }

    void showCourse(CourseDetailResponse.CourseDetailBean course) {
        // Kept for getCourseBean and for updateTabs(null).
        this.course = course;
        titleText.setText(course.getTitle());
        subtitleText.setText(course.getSubtitle());
        // course_fmt_price formats the server's price string exactly as sent.
        priceText.setText(getString(R.string.course_fmt_price, course.getPrice()));
        collectStateChange(course.getId(), course.isCollect());
        updateTabs(course);
    }

    @Override
    public PublicCourseBean getCourseBean() {
        return course;
    }

    @Override
    public void setOutLineData(List<Object> outlineList) {
        // The outline's size decides where the later sections start, so the tabs are rebuilt.
        outlineAdapter.addAll(outlineList, true);
        updateTabs(null);
    }

    void setAssembleList(List<AssembleJoinInfoBean> list) {
        assembleAdapter.addAll(list, true);
        // A change in the number of group buys adds or removes the group-buy tab and moves the
        // comment tab's starting row.
        updateTabs(null);
    }

    void collectStateChange(int courseId, boolean isCollect) {
        // The selected state is what the next tap inverts in its collect request.
        collectText.setSelected(isCollect);
        collectText.setText(isCollect ? R.string.course_collected : R.string.course_collect);
    }

    void showShare(ShareResponse.ShareBean share, int shareType) {
        // A plain-text share: the content and link are joined by a space and offered to any app
        // that accepts text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, share.getTitle())
                .putExtra(Intent.EXTRA_TEXT, share.getContent() + " " + share.getShareUrl());
        // The chooser shows the app picker every time, even when the user has a default app.
        startActivity(Intent.createChooser(send, getString(R.string.course_share)));
    }

    /**
     * The tip above the bottom bar; a tap opens its link, if it has one.
     */
    void showEnterTips(String tips, String url) {
        tipsText.setText(tips);
        tipsText.setVisibility(View.VISIBLE);
        tipsUrl = url;
    }

    /**
     * After entering the course: its button reloads the outline.
     */
    void showReloadDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContentTxt(getString(R.string.course_enter_success)).setPositiveTxt(getString(R.string.course_see_outline))
                .setOnPositiveClickListener(new CourseDetailDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Rebuilds the tabs over the sections; a tab's tag is its section's first row after the header.
     * course names the first tab (a system course lists courses); null: the course shown.
     */
    void updateTabs(PublicCourseBean course) {
        // Example: with 5 outline rows and 2 group buys, the tags are 0, 5 and 7, so the sections
        // start at rows 1, 6 and 8 once the header is counted.
        PublicCourseBean shown = course == null ? this.course : course;
        int outline = outlineAdapter.getItemCount();
        int groups = assembleAdapter.getItemCount();
        // Removing and adding tabs selects tabs and fires the tab listener; while the flag is set,
        // those selections leave the list where it is.
        mIsScrollingByTab = true;
        tabLayout.removeAllTabs();
        addTab(shown != null && shown.getCourseType() == CourseTypes.SYSTEM ? R.string.course_tab_courses : R.string.course_tab_outline, 0);
        // With no group buys there is no group-buy tab, and the comment tab starts where the
        // outline ends.
        if (groups > 0) {
            addTab(R.string.course_tab_assemble, outline);
        }
        addTab(R.string.course_tab_comment, outline + groups);
        mIsScrollingByTab = false;
        // The comment box is at least as tall as the space under the tabs, so the list can scroll
        // its top up to the tabs.
        commentBox.setMinimumHeight(visibleHeight);
        // The tags have moved, so the tab for the row now at the top is selected again.
        onScrollPositionChanged(RecyclerViewHelper.getFirstVisiblePosition(mRecyclerView));
    }

    private void addTab(int title, int tag) {
        tabLayout.addTab(tabLayout.newTab().setText(title).setTag(tag));
    }

    /**
     * The tabs show once the course header is scrolled away; a tab tapped then puts its section under them.
     */
    void changeTabVisible() {
        // Targets for tab taps follow the latest measured bottom of the tabs.
        mScrollOffset = layoutTop;
        // Position 0 is the header, so the tabs show from row 1 onward, while NO_POSITION keeps
        // them hidden. INVISIBLE keeps their space, so their layout and measurements stay in
        // place.
        tabLayout.setVisibility(RecyclerViewHelper.getFirstVisiblePosition(mRecyclerView) >= mTabPositionOffset ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Selects the tab of the section at the top of the list, without moving the list.
     */
    void onScrollPositionChanged(int position) {
        // Rows wholly under the tabs are not shown: the first one below them is.
        View first = mRecyclerView.getLayoutManager().findViewByPosition(position);
        // Example: with mScrollOffset 120 and the first two rows ending at 80 and 300, the first
        // row is skipped and position moves to the second. findViewByPosition returns null for a
        // row that is not laid out, which ends the loop.
        while (first != null && first.getBottom() <= mScrollOffset) {
            first = mRecyclerView.getLayoutManager().findViewByPosition(++position);
        }
        TabLayout.Tab shown = null;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs are in section order, so the last tab whose start row (tag + 1) is at or above
            // position wins: with tags 0, 5, 7 and position 7, that is the tab tagged 5 (start row
            // 6). The header row, position 0, selects no tab.
            if (mTabPositionOffset + (int) tab.getTag() <= position) {
                shown = tab;
            }
        }
        // Selecting a tab that is already selected would only fire a needless event, so only a
        // change is selected, with the flag set around it.
        if (shown != null && !shown.isSelected()) {
            mIsScrollingByTab = true;
            shown.select();
            mIsScrollingByTab = false;
        }
    }
}
