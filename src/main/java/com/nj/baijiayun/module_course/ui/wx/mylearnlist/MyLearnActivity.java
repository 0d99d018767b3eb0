/*
 * Shows a study summary with two progress rings above a list of learned courses, plus a popup that
 * filters the list by course type. processLogic starts the study-info and course-list requests,
 * whose results go to StudyInfoCallback and MyCourseCallback, and showStudyInfo fills the summary.
 * Tapping a course either opens its detail page or, for an invalid course, a dialog that offers
 * removal or a renewal or purchase jump. Removal runs through removeCourse and
 * RemoveCourseCallback, which calls back into removeCourseItem. Every request is bound to this
 * activity's lifecycle with RxLife.bindLifecycle.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.rxlife.RxLife;
import com.nj.baijiayun.basic.utils.ClickUtil;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BaseAppPresenter;
import com.nj.baijiayun.module_common.utils.DialogFactory;
import com.nj.baijiayun.module_common.utils.RxUtils;
import com.nj.baijiayun.module_common.widget.dialog.CommonMDDialog;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;
import com.nj.baijiayun.module_course.bean.wx.StudyInfoBean;
import com.nj.baijiayun.module_course.widget.CircleProgressBar;
import com.nj.baijiayun.module_course.widget.CourseTypePopup;
import com.nj.baijiayun.module_public.helper.JumpHelper;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MyLearnActivity extends BaseAppActivity<BaseAppPresenter> {
    /**
     * Package-private, like adapter and the head, bottom and no-login views, so other classes in
     * this package can reach it.
     */
    TextView selectTypeText;
    private TextView notLearnedText;
    private TextView learnedText;
    private TextView unfinishedWorkText;
    private TextView finishedWorkText;

    private CircleProgressBar learnProgress, workProgress;

    /**
     * Stays null until setTabs runs, and while it is null a tap on the select-type text does
     * nothing.
     */
    private CourseTypePopup typePopup;
    BaseMultipleTypeRvAdapter adapter;
    View headView, bottomView, noLoginView;
    private Button noLoginButton;
    private ImageView refreshView;

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_activity_my_learn;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_my_course_title);
        headView = findViewById(R.id.head);
        bottomView = findViewById(R.id.bottom);
        noLoginView = findViewById(R.id.no_login);
        noLoginButton = findViewById(R.id.nologin);
        refreshView = findViewById(R.id.refresh);

        noLoginButton.setOnClickListener(new SelectCourseClickListener(this));
        selectTypeText = findViewById(R.id.tv_select_type);
        notLearnedText = findViewById(R.id.tv_not_have_learned_course);
        learnedText = findViewById(R.id.tv_have_learned_course);
        unfinishedWorkText = findViewById(R.id.tv_not_have_finished_work);
        finishedWorkText = findViewById(R.id.tv_have_finished_work);
        learnProgress = findViewById(R.id.view1);
        workProgress = findViewById(R.id.view2);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // registerListener calls adapter.setOnItemClickListener without a null check, so the
        // adapter has to be created here first.
        adapter = AdapterFactory.createMyCourseAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both requests start together and finish in any order. Only loadCourseList shows the
        // loading view.
        loadStudyInfo();
        loadCourseList();
    }

    /**
     * The result goes to StudyInfoCallback, and the request shows no loading view of its own.
     */
    private void loadStudyInfo() {
        NetMgr.getInstance().getHttpClient()
                .createService(CourseApi.class)
                .getStudyInfo()
                .compose(RxUtils.applySchedulers())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new StudyInfoCallback(this));
    }

    /**
     * Each call replaces the previous popup, and the tab listener gets the same types list that
     * the popup is built from.
     */
    public void setTabs(List<MyCourseTypeBean> types) {
        typePopup = new CourseTypePopup(this, types, new TypeTabClickListener(this, types));
    }

    /**
     * Shows the loading view, then requests the special course list with the fixed argument 2.
     * MyCourseCallback handles the result.
     */
    final void loadCourseList() {
        showLoadV();
        NetMgr.getInstance().getHttpClient().createService(CourseApi.class)
                .getSpecialCourseList(2)
                .compose(RxUtils.applySchedulers())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new MyCourseCallback(this));
    }

    @Override
    protected void registerListener() {
        selectTypeText.setOnClickListener(v -> {
            if (typePopup != null) {
                // The arrow turns up only when the popup is not already showing, just before show
                // opens it. Bounds come from the drawable's minimum size because
                // setCompoundDrawables draws with whatever bounds the drawable already has.
                if (!typePopup.isShowing()) {
                    Drawable upArrow = getResources().getDrawable(R.drawable.course_up_arrow);
                    upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
                    selectTypeText.setCompoundDrawables(null, null, upArrow, null);
                }
                typePopup.show(v);
            }
        });
        adapter.setOnItemClickListener((holder, position, view, item) -> {
            // Repeated quick taps return early, so one tap opens at most one page or dialog.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The cast assumes every adapter item is a MyCourseBean, as removeCourseItem does too.
            MyCourseBean course = (MyCourseBean) item;
            // Invalid courses can't be opened; offer removal or renewal/purchase instead
            if (course.isInvalid()) {
                // An invalid course that matches neither check gets no response to the tap.
                if (course.isUserNotBeVipInvalid()) {
                    showMemberExpiredDialog(course.getCourseId());
                } else if (course.isCourseNotVipInvalid()) {
                    showBuyCourseDialog(course.getCourseId(), course.getCourseType());
                }
            } else {
                // A valid course opens the detail route with courseType and courseId passed as int
                // extras under those keys.
                Postcard postcard = ARouter.getInstance().build("/course/my_learned_detail");
                postcard.withInt("courseType", course.getCourseType());
                postcard.withInt("courseId", course.getCourseId());
                postcard.navigation();
            }
        });
        refreshView.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Only the success path of RemoveCourseCallback takes the item out of the list. A failed
     * request toasts the error and leaves the row in place.
     */
    private void removeCourse(int courseId) {
        NetMgr.getInstance().getHttpClient()
                .createService(CourseApi.class)
                .removeMyCourse(courseId)
                .compose(RxUtils.applySchedulers())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new RemoveCourseCallback(this, courseId));
    }

    /**
     * Removes the first item with a matching id and stops, and changes nothing if no item matches.
     * Example: with ids 5, 9, 9 and courseId 9, only position 1 is removed.
     */
    final void removeCourseItem(int courseId) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((MyCourseBean) adapter.getItem(i)).getCourseId() == courseId) {
                adapter.removeItem(i);
                break;
            }
        }
    }

    /**
     * Unlike loadCourseList, this shows no loading view while the request runs.
     */
    final void loadTypeCourses(int type) {

        // Uses the same endpoint as loadCourseList but with the chosen type, and
        // MyCourseAppendCallback handles the result.
        NetMgr.getInstance().getHttpClient().createService(CourseApi.class)
                .getSpecialCourseList(type)
                .compose(RxUtils.applySchedulers())
                .as(RxLife.bindLifecycle(this))
                .subscribe(new MyCourseAppendCallback(this));
    }

    /**
     * The negative button removes the course and the positive button opens VIP renewal. Each
     * button dismisses the dialog before it acts.
     */
    private void showMemberExpiredDialog(int courseId) {
        CommonMDDialog dialog = DialogFactory.createMDDialog(getActivity());
        dialog
                .setContentTxt("您的会员已失效")
                .setNegativeTxt("移除课程")
                .setPositiveTxt("续费会员")
                .setOnNegativeClickListener(() -> {
                    dialog.dismiss();
                    removeCourse(courseId);
                })
                .setOnPositiveClickListener(() -> {
                    dialog.dismiss();
                    JumpHelper.jumpToVipRenew();
                })
                .show();
    }

    /**
     * Each label is fixed text followed by the value from studyInfo. Each ring gets its
     * percentage, a caption and two colors.
     */
    void showStudyInfo(StudyInfoBean studyInfo) {
        finishedWorkText.setText("已完成作业" + studyInfo.getHwIsStudy());
        unfinishedWorkText.setText("未完成作业" + studyInfo.getHwIsNotStudy());
        learnedText.setText("已学习课时" + studyInfo.getIsFinish());
        notLearnedText.setText("未学习课时" + studyInfo.getIsNotFinish());
        learnProgress.setProgress(studyInfo.getLearnPercent(),
                "学习进度",
                Color.parseColor("#FFFC5623"),
                Color.parseColor("#FFFDEBE5")
        );
        workProgress.setProgress(studyInfo.getWorkPercent(),
                "作业完成率",
                Color.parseColor("#FF4169FF"),
                Color.parseColor("#FFE8EDFF")
        );
    }

    /**
     * The negative button removes the course, and the positive button opens that course's detail
     * page using both its id and its type.
     */
    private void showBuyCourseDialog(int courseId, int courseType) {
        CommonMDDialog dialog = DialogFactory.createMDDialog(getActivity());
        dialog
                .setContentTxt("该课程不是会员课程，您需要购买后观看。详情请咨询客服。")
                .setNegativeTxt("移除课程")
                .setPositiveTxt("购买课程")
                .setOnNegativeClickListener(() -> {
                    dialog.dismiss();
                    removeCourse(courseId);
                })
                .setOnPositiveClickListener(() -> {
                    dialog.dismiss();
                    JumpHelper.jumpToCourseDetail(courseId, courseType);
                })
                .show();
    }
}
