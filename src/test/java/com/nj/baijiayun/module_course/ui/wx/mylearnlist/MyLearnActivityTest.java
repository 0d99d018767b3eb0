/*
 * Checks the my-learn screen: the study counts and the two progress circles, switching the course
 * type through a popup, and opening or removing courses through dialogs. It also covers
 * refreshing, the empty view and request failures. Tests shape the backend through backend.data()
 * or backend.on before start. They then read its request log, the routes gathered in lostRoutes,
 * toasts and dialogs.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nj.baijiayun.backend.CourseBackend;
import com.nj.baijiayun.module_course.CourseScreenTest;
import com.nj.baijiayun.module_course.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The my-learn screen. */
public class MyLearnActivityTest extends CourseScreenTest {
    void start() throws Exception {
        start(MyLearnActivity.class, null);
    }

    /**
     * The type picker opens from the "录播课" label. The choice is tapped inside the latest popup
     * window's content.
     */
    void pickType(String name) {
        tap(screen, "录播课");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name);
    }

    /**
     * Draws the circle onto a 400 by 400 bitmap and returns the second text drawn, the percent.
     * The first text is the circle's label.
     */
    String percentShown(int circle) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        screen.findViewById(circle).draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(1).text;
    }

    @Test
    public void showsStudyAndCoursesReloadsATypeOpensAndRemovesCourses() throws Exception {
        start();
        until(() -> texts(screen).containsAll(Arrays.asList("已学习课时12", "Java 基础精讲")));
        assertTrue(texts(screen).containsAll(Arrays.asList("录播课", "已完成作业6", "未完成作业2", "未学习课时8", "Android 开发入门", "Kotlin 实战")));
        assertEquals(View.GONE, screen.findViewById(R.id.common_load_v).getVisibility());
        assertEquals("60%", percentShown(R.id.view1));   // 12 of 20 lessons
        assertEquals("75%", percentShown(R.id.view2));   // 6 of 8 homeworks

        pickType("直播课");
        until(() -> texts(screen).contains("算法强化班"));
        // Picking the live type fetches courseList/1 as the third request.
        assertEquals("GET api/app/special/courseList/1", requests().get(2));
        assertFalse(texts(screen).contains("Android 开发入门"));
        // The picker label now reads 直播课.
        view(screen, "直播课");

        tap(screen, "数据结构直播课");
        assertEquals("/course/my_learned_detail", lostRoutes.get(0).getPath());
        assertEquals(103, lostRoutes.get(0).getExtras().getInt("courseId"));
        assertEquals(1, lostRoutes.get(0).getExtras().getInt("courseType"));

        tap(screen, "算法强化班");   // not a member course
        tap(dialog("该课程不是会员课程，您需要购买后观看。详情请咨询客服。"), "移除课程");
        until(() -> !texts(screen).contains("算法强化班"));
        // Confirming removal sends a DELETE for course 104 as the fourth request, and the row then
        // disappears.
        assertEquals("DELETE api/app/myStudy/course/104", requests().get(3));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());

        // Refresh goes back to type 2, fetching courseList/2, and resets the label to 录播课.
        screen.findViewById(R.id.refresh).performClick();
        until(() -> texts(screen).contains("Android 开发入门"));
        assertEquals("GET api/app/special/courseList/2", requests().get(4));
        view(screen, "录播课");
    }

    @Test
    public void invalidCoursesOfferRenewalOrNothing() throws Exception {
        backend.data().getAsJsonArray("my_courses").get(2).getAsJsonObject().addProperty("is_invalid", 1);   // 106, no reason
        start();
        until(() -> texts(screen).contains("Java 基础精讲"));
        tap(screen, "Kotlin 实战");   // the membership expired
        tap(dialog("您的会员已失效"), "续费会员");
        // Choosing renew closes the dialog and routes to the renewal page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("/public/vip_renew", lostRoutes.get(0).getPath());
        tap(screen, "Java 基础精讲");
        // A course marked invalid without a reason shows no dialog and routes nowhere. Only the
        // two requests sent on opening are recorded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, lostRoutes.size());
        assertEquals(2, backend.getRequests().size());
    }

    @Test
    public void removalDropsTheFirstRowOfTheCourseOnly() throws Exception {
        com.google.gson.JsonArray courses = backend.data().getAsJsonArray("my_courses");
        // The copy shares row 1's course id but gets a new title. Removing the original must keep
        // the copy, so only the first row with that id is dropped.
        courses.add(courses.get(1).deepCopy());
        courses.get(courses.size() - 1).getAsJsonObject().addProperty("title", "Kotlin 实战（二）");
        start();
        until(() -> texts(screen).contains("Kotlin 实战（二）"));
        tap(screen, "Kotlin 实战（二）");
        tap(dialog("您的会员已失效"), "移除课程");
        // texts() is matched exactly, so "Kotlin 实战" is gone while "Kotlin 实战（二）" still counts as
        // shown.
        until(() -> !texts(screen).contains("Kotlin 实战"));
        assertTrue(texts(screen).containsAll(Arrays.asList("Android 开发入门", "Java 基础精讲", "Kotlin 实战（二）")));
    }

    @Test
    public void emptyListShowsTheNoCourseView() throws Exception {
        removeAllCourses();
        start();
        until(() -> texts(screen).contains("还没有课程"));
        // With no courses, the head and bottom sections are hidden along with the list.
        assertFalse(screen.findViewById(R.id.head).isShown() || screen.findViewById(R.id.bottom).isShown());
        tap(screen, "去选课");
        assertEquals("/main/select_course", lostRoutes.get(0).getPath());
    }

    @Test
    public void requestFailuresReachTheUser() throws Exception {
        // The stats request fails with status 500, the live type fails, and removals fail. Each
        // failure must surface as a toast while the loaded list stays.
        backend.on("GET", "api/app/special/studyInfo", (r, a) -> { throw new CourseBackend.Fail(500, "统计服务繁忙"); })
                .on("GET", "api/app/special/courseList/1", (r, a) -> { throw new CourseBackend.Fail("类型不存在"); })
                .on("DELETE", "api/app/myStudy/course/(\\d+)", (r, a) -> { throw new CourseBackend.Fail("移除失败"); });
        start();
        until(() -> ShadowToast.showedToast("统计服务繁忙") && texts(screen).contains("Kotlin 实战"));
        // The loading view is hidden even though the stats request failed.
        assertEquals(View.GONE, screen.findViewById(R.id.common_load_v).getVisibility());
        tap(screen, "Kotlin 实战");
        tap(dialog("您的会员已失效"), "移除课程");
        until(() -> ShadowToast.showedToast("移除失败"));
        pickType("直播课");
        until(() -> ShadowToast.showedToast("类型不存在"));
        // The course row is still shown after the failed removal and the failed type switch.
        view(screen, "Kotlin 实战");
    }
}
