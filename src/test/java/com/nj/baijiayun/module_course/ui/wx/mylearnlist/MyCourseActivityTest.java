/*
 * Opens MyCourseActivity with KEY_HIDE false or true and checks several things. These are which
 * course types become tabs, which list request each tab sends, and what the user sees for removal,
 * the help link, empty data and failures. Requests and routes are read from the base class's
 * backend log and lostRoutes. Failures are set up through backend.on handlers before start.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.nj.baijiayun.backend.CourseBackend;
import com.nj.baijiayun.module_course.CourseScreenTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The my-course screen, a MyLearnListFragment per course type. */
public class MyCourseActivityTest extends CourseScreenTest {
    /**
     * The hidden flag decides whether the lists are requested with type=hidden or type=open.
     */
    void start(boolean hidden) throws Exception {
        start(MyCourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class)
                .putExtra(MyCourseActivity.KEY_HIDE, hidden));
    }

    @Test
    public void listsEachTypeInItsTabRemovesACourseAndOpensTheLink() throws Exception {
        start(false);
        until(() -> texts(screen).contains("Android 开发入门"));
        assertTrue(texts(screen).containsAll(Arrays.asList("录播课", "直播课", "面授课", "Kotlin 实战")));
        assertFalse(texts(screen).contains("Java 基础精讲"));   // hidden
        // Opening sends exactly these two requests, in this order. The live-course list, type 1,
        // is requested only when its tab is tapped, as the end of this test shows.
        assertEquals(Arrays.asList("GET api/app/myStudy/0{type=open}", "GET api/app/myStudy/2{type=open}"), requests());

        tap(screen, "Kotlin 实战");
        // Tapping an invalid course asks for confirmation first. Confirming sends the DELETE for
        // id 102 as the third request.
        tap(dialog("该课程已失效，是否移除？"), "移除课程");
        until(() -> !texts(screen).contains("Kotlin 实战"));
        assertEquals("DELETE api/app/myStudy/course/102", requests().get(2));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());

        TextView link = view(screen, "找不到课程？查看说明");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals("/public/web_view", lostRoutes.get(0).getPath());
        assertEquals(baseUrl + "h5/course/link", lostRoutes.get(0).getExtras().getString("url"));

        tap(screen, "直播课");
        until(() -> texts(screen).contains("算法强化班"));
        // The live tab's list is fetched only now, as the fourth request.
        assertEquals("GET api/app/myStudy/1{type=open}", requests().get(3));
    }

    @Test
    public void hiddenCoursesOpenAndAnEmptyTypeShowsNoData() throws Exception {
        start(true);
        until(() -> texts(screen).contains("Java 基础精讲"));
        assertEquals(Arrays.asList("GET api/app/myStudy/0{type=hidden}", "GET api/app/myStudy/2{type=hidden}"), requests());
        assertFalse(texts(screen).contains("Android 开发入门"));
        tap(screen, "Java 基础精讲");
        assertEquals("/course/my_learned_detail", lostRoutes.get(0).getPath());
        // A hidden course opens its detail route with both the course id 106 and its type 2.
        assertEquals(106, lostRoutes.get(0).getExtras().getInt("courseId"));
        assertEquals(2, lostRoutes.get(0).getExtras().getInt("courseType"));
        tap(screen, "直播课");
        until(() -> texts(screen).contains("暂无数据"));
        assertTrue(requests().contains("GET api/app/myStudy/1{type=hidden}"));
    }

    @Test
    public void noTypesShowNoData() throws Exception {
        removeAllCourses();
        start(false);
        // With no courses there is no type tab to show, so only the no-data text appears.
        until(() -> texts(screen).contains("暂无数据"));
        assertFalse(texts(screen).contains("录播课"));
    }

    @Test
    public void typeRequestFailureShowsTheErrorView() throws Exception {
        // Failing the first request with status 500 must leave only the title and the error view.
        backend.on("GET", "api/app/myStudy/0", (r, a) -> { throw new CourseBackend.Fail(500, "服务器繁忙"); });
        start(false);
        until(() -> texts(screen).contains("加载失败"));
        assertEquals(Arrays.asList("我的课程", "加载失败"), texts(screen));
    }

    @Test
    public void listAndRemovalFailuresReachTheUser() throws Exception {
        // The list failure and the removal failure are separate, so the live tab still loads. Its
        // row must survive a failed removal.
        backend.on("GET", "api/app/myStudy/2", (r, a) -> { throw new CourseBackend.Fail("列表加载失败"); })
                .on("DELETE", "api/app/myStudy/course/(\\d+)", (r, a) -> { throw new CourseBackend.Fail("移除失败"); });
        start(false);
        until(() -> texts(screen).contains("加载失败"));
        assertEquals("列表加载失败", ShadowToast.getTextOfLatestToast());
        tap(screen, "直播课");
        until(() -> texts(screen).contains("算法强化班"));
        tap(screen, "算法强化班");
        tap(dialog("该课程已失效，是否移除？"), "移除课程");
        until(() -> ShadowToast.showedToast("移除失败"));
        // The row is looked up again after the failed DELETE, so it is expected to still be shown.
        view(screen, "算法强化班");
    }
}
