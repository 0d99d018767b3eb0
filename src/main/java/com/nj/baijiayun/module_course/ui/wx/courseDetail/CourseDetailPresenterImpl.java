package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.utils.CourseUtils;
import com.nj.baijiayun.module_public.helper.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the system course detail screen. It holds the outline that the observers fill in
 * and read.
 */
public class CourseDetailPresenterImpl extends CourseDetailPresenter {

    @Inject
    int courseId;

    @Inject
    public CourseDetailPresenterImpl() {

    }

    @Inject
    CourseApi courseApi;

    /**
     * Shared with the observers: the outline and system course list observers replace its
     * contents, and the play info observer reads items from it for playback.
     */
    List<Object> outlineList = new ArrayList<>();

    /**
     * 加载系统课程列表数据
     */
    @Override
    public void loadSystemCourseList() {
        submitRequest(courseApi.getSystemCourseList(courseId), new SystemCourseListObserver(this));
    }

    /**
     * 进入课程
     */
    @Override
    public void enterCourse(int chapterIndex, int position) {
        requestPlayInfo(chapterIndex, true, position);
    }

    @Override
    public void loadOutline() {
        submitRequest(courseApi.getCourseOutline(courseId), new OutLineObserver(this));
    }

    public void requestPlayInfo(int chapterIndex, boolean isVideo, int position) {
        // Without a logged-in user, it opens the login route and sends no request.
        if (null == UserManager.getInstance().getUserInfo()) {
            ARouter.getInstance().build("/public/login").navigation();
            return;
        }

        // The chapter index and device type are sent as strings. The view must be a Context.
        // A video is played; anything else goes to the download screen.
        submitRequest(courseApi.getStudentRoomCodeBySystemCourse(String.valueOf(chapterIndex),
                String.valueOf(CourseUtils.getDeviceType((Context) view))),
                new PlayInfoObserver(this, !isVideo, chapterIndex, position));
    }
}
