/*
 * Drives the course detail screen against the backend and checks the results. Each test signs a
 * user in or out, opens the screen for a course id and waits for a given text. It then taps rows,
 * tabs or buttons and checks the requests the backend recorded, the routes gathered in lostRoutes,
 * dialogs, toasts and the comment WebView. The start helper writes the sign-in state before
 * launch, so the screen finds it already set when it is created. Some tests change backend.data()
 * before or after launch to shape the next response.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.backend.CourseBackend;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_course.CourseScreenTest;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course detail and its comment page, against the backend stand-in on a free port. */
@Config(qualifiers = "w360dp-h1000dp")
public class WxCourseDetailActivityTest extends CourseScreenTest {
    /**
     * Set by start. Tests read its mRecyclerView and mScrollOffset fields directly.
     */
    WxCourseDetailActivity activity;

    @Test
    public void showsTheCourseItsOutlineGroupsAndCommentsAndJoinsEntersShares() throws Exception {
        start(101, true, "小林");
        until(() -> texts().containsAll(Arrays.asList("Android 开发入门", "从零写出第一个应用", "¥99.00", "第一章 开发环境",
                "第1节 安装与配置", "20分钟", "还差2人成团", "阿青", "老周", "已结束", "购买后即可进入学习")));
        assertEquals(Arrays.asList("大纲", "拼团", "评价"), Arrays.asList(tab(0).getText(), tab(1).getText(), tab(2).getText()));
        android.webkit.WebView page = commentPage();
        // The comment page is built from baseUrl, with the course id 101 as its id query.
        assertEquals(baseUrl + "h5/course/comment?id=101", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView only records what it is asked to do, so the end of a page load is
        // signalled by calling onPageFinished by hand. The 300 ms idle lets any delayed script run
        // before the check.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(page).getLastEvaluatedJavascript());   // a phone: no font script

        tap(find("小林", R.id.tv_action));   // join, then the course again
        // The join lowers the count still needed from 2 to 1. After the reload that count text is
        // expected in two places on the screen.
        until(() -> Collections.frequency(texts(), "还差1人成团") == 2);
        assertTrue(requests().contains("POST api/app/spellGroup/join{spell_id=7, group_id=71}"));
        // There are two course info requests: the first load and the reload after joining.
        assertEquals(2, Collections.frequency(requests(), "GET api/app/courseInfo/basis_id=101"));

        tap(find("进入学习", 0));
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Entering study first asks getClue with the values 9, 3 and 101, and only then shows the
        // dialog.
        assertTrue(requests().contains("GET api/app/clue/getClue{clue_id=9, stu_special_id=3, type=101}"));
        assertEquals("已进入课程，大纲已开放", ((TextView) dialog.findViewById(R.id.common_dialog_content)).getText().toString());
        // Outline requests are counted before confirming, so the wait below proves that the
        // positive button sends exactly one more outline POST.
        int outlines = Collections.frequency(requests(), "POST api/app/courseChapterApp{id=101}");
        tap(dialog.findViewById(R.id.common_dialog_positive));
        assertFalse(dialog.isShowing());
        until(() -> Collections.frequency(requests(), "POST api/app/courseChapterApp{id=101}") == outlines + 1);

        tap(find("分享", 0));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does, so the
        // subject and text are read from that inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Android 开发入门", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the subtitle, a space, and then the share URL with source=1.
        assertEquals("从零写出第一个应用 " + baseUrl + "h5/course/101?source=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h1000dp")
    public void commentPageLoadsItsCourseReloadsForItAndFitsFontsOnceOnAPad() throws Exception {
        start(101, true, "小林");
        android.webkit.WebView page = commentPage();
        String url = baseUrl + "h5/course/comment?id=101";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The page is moved to about:blank so that a reload becomes visible. The event for course
        // 102 leaves it there, and only the event for 101 loads the comment URL again.
        page.loadUrl("about:blank");
        LiveDataBus.get().with("comment_status_success").setValue(102);
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        LiveDataBus.get().with("comment_status_success").setValue(101);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // On a sw600dp screen, the first finished load evaluates a script containing
        // changePadWebViewSize.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("changePadWebViewSize"));
        // A marker is evaluated so that the check below can tell whether a second finished load
        // runs the size script again.
        page.evaluateJavascript("mark", null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);   // once only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("mark", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void noSignedInUserGoesToLoginAndAChapterTappedPlaysByItsId() throws Exception {
        start(101, false, "第2节 第一个界面");
        tap(find("第2节 第一个界面", 0));
        // While signed out, tapping a chapter only routes to login and never asks for a room code.
        assertEquals("/public/login", lostRoutes.get(0).getPath());
        assertFalse(requests().toString().contains("appStudentRoomCode"));

        // Writing user_info signs the user in for the next tap without restarting the screen.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("user_info", "{\"id\":1}").commit();
        tap(find("第2节 第一个界面", 0));   // row 2, chapter 1003
        until(() -> lostRoutes.size() == 2);
        // The room code request must carry the tapped row's chapter id, 1003, not the id of
        // another row.
        assertTrue(requests().contains("POST api/app/appStudentRoomCode{chapter_id=1003, system_course_id=1}"));
        assertEquals("/video/play", lostRoutes.get(1).getPath());
        // The outline item reaches the player as JSON text under "outlineItem", so it is checked
        // with contains.
        assertTrue(lostRoutes.get(1).getExtras().getString("outlineItem").contains("第2节 第一个界面"));
    }

    @Test
    public void anOutlineThatFailsToLoadIsToldToTheUser() throws Exception {
        // The handler is set before start, so the very first outline POST fails. Its Fail message
        // must show up as a toast.
        backend.on("POST", "api/app/courseChapterApp", (r, a) -> { throw new CourseBackend.Fail("大纲加载失败"); });
        start(101, true, "小林");
        until(() -> ShadowToast.showedToast("大纲加载失败"));
    }

    @Test
    public void playbackGetsTheOutlineItemOfTheRowTapped() throws Exception {
        start(110, true, "Java 基础精讲");   // a system course: its courses
        assertEquals("课程", tab(0).getText());
        tap(find("Java 基础精讲", 0));   // row 1, course 106
        until(() -> !lostRoutes.isEmpty());
        // For a system course the tapped row's course id, 106, is sent as chapter_id.
        assertTrue(requests().contains("POST api/app/appStudentRoomCode{chapter_id=106, system_course_id=1}"));
        assertEquals("/video/play", lostRoutes.get(0).getPath());
        assertTrue(lostRoutes.get(0).getExtras().getString("outlineItem").contains("\"id\":106"));
        // The courseId extra is the system course 110, not the row's course 106.
        assertEquals(110, lostRoutes.get(0).getExtras().getInt("courseId"));
    }

    @Test
    public void theCollectIdGivenIsTheOneUncollected() throws Exception {
        start(101, true, "收藏");
        tap(find("收藏", 0));
        until(() -> texts().contains("已收藏"));
        // The collect id is read from the backend data after collecting, so the test does not
        // depend on a fixed id. The uncollect request must use that exact id.
        int collectId = backend.data().getAsJsonObject("courses").getAsJsonObject("101").get("collect_id").getAsInt();
        tap(find("已收藏", 0));
        until(() -> texts().contains("收藏"));
        // The uncollect is the last request sent.
        assertEquals("DELETE api/app/collect/" + collectId, requests().get(requests().size() - 1));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsAndListFollowEachOther() throws Exception {
        start(101, true, "小林");
        until(() -> texts().containsAll(Arrays.asList("第一章 开发环境", "购买后即可进入学习")));   // all sections loaded
        View tabs = activity.findViewById(R.id.tab_layout);
        // The tabs stay invisible while the header row is on screen.
        assertEquals(View.INVISIBLE, tabs.getVisibility());
        activity.mRecyclerView.scrollBy(0, activity.mRecyclerView.getChildAt(0).getHeight() + 1);   // the header away: the tabs show
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(tab(0).isSelected());
        tab(1).select();   // group buys: their first row under the tabs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting tab 1 scrolls so that position 6, the first group-buy row, starts exactly at
        // mScrollOffset, just below the tabs.
        assertEquals(activity.mScrollOffset, activity.mRecyclerView.getLayoutManager().findViewByPosition(6).getTop());
        assertTrue(activity.mScrollOffset > 0 && tab(1).isSelected());

        activity.mRecyclerView.scrollBy(0, -100);   // back into the outline
        assertTrue(tab(0).isSelected());
        // Scrolling back past the top brings the header back, and the tabs hide again.
        activity.mRecyclerView.scrollBy(0, -10000);
        assertEquals(View.INVISIBLE, tabs.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTabTappedStaysSelectedWithTwoRowsUnderTheTabs() throws Exception {
        // This shorter xhdpi screen cannot scroll the group rows all the way up. The tapped tab
        // must still stay selected, with position 4 ending above the offset.
        start(101, true, "小林");
        until(() -> texts().containsAll(Arrays.asList("第一章 开发环境", "购买后即可进入学习")));
        activity.mRecyclerView.scrollBy(0, activity.mRecyclerView.getChildAt(0).getHeight() + 1);
        tab(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.mRecyclerView.getLayoutManager().findViewByPosition(4).getBottom() <= activity.mScrollOffset);   // two rows under the tabs
        assertTrue(tab(1).isSelected());
    }

    @Test
    public void aReloadThatBindsALiveGroupsRowToAnEndedGroupKeepsItEnded() throws Exception {
        start(101, true, "小林");
        backend.data().getAsJsonObject("spell_groups").getAsJsonArray("7").get(0).getAsJsonObject()
                .addProperty("end_time", System.currentTimeMillis() / 1000 - 1);   // 小林's group has ended
        tap(find("阿青", R.id.tv_action));   // join, then the course again
        // After the reload, the row that shows 小林 must switch to ended.
        until(() -> "已结束".equals(((TextView) find("小林", R.id.tv_countdown)).getText().toString()));
        // Two more seconds of idling would let any countdown still running rewrite the text. The
        // check after it shows that none does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已结束", ((TextView) find("小林", R.id.tv_countdown)).getText().toString());
    }

    @Test
    public void aGroupWhoseCountdownEndsShowsEndedAndIsAskedAgain() throws Exception {
        backend.data().getAsJsonObject("spell_groups").getAsJsonArray("7").get(1).getAsJsonObject()
                .addProperty("end_time", System.currentTimeMillis() / 1000 + 3);   // ends in 2 to 3 s
        start(101, true, "阿青");
        TextView countdown = (TextView) find("阿青", R.id.tv_countdown);
        until(() -> "已结束".equals(countdown.getText().toString()));
        // When the countdown reaches its end, the group list for spell 7 is requested a second
        // time.
        until(() -> Collections.frequency(requests(), "GET api/app/spellGroup/7") == 2);
        // The refreshed list must leave the row ended, not restart its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已结束", ((TextView) find("阿青", R.id.tv_countdown)).getText().toString());
    }

    void start(int courseId, boolean signedIn, String shows) throws Exception {
        // In SharedPreferences, putString with null removes the key, so a signed-out start leaves
        // no user_info at all.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_info", signedIn ? "{\"id\":1}" : null).commit();
        activity = start(WxCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxCourseDetailActivity.class).putExtra("courseId", courseId));
        // The given text serves as the sign that the screen has loaded enough for the test.
        until(() -> texts().contains(shows));
    }

    List<String> texts() {
        return texts(screen);
    }

    /** The shown view with this text; with an id: the view of that id in the list row holding the text. */
    View find(String text, int id) {
        View v = view(screen, text);
        // An id of 0 returns the view holding the text itself.
        if (id == 0) return v;
        while (v.getParent() != activity.mRecyclerView) v = (View) v.getParent();
        return v.findViewById(id);
    }

    TabLayout.Tab tab(int index) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index);
    }

    android.webkit.WebView commentPage() {
        // The comment fragment is found by its tag "comment", and its page view is cast to a
        // WebView.
        return (android.webkit.WebView) ((BaseWebFragment) activity.getSupportFragmentManager().findFragmentByTag("comment")).getWebView().getView();
    }
}
