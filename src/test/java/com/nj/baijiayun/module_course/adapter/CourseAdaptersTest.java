/*
 * Binds LearnCalendarAdapter and CourseSearchAdapter inside a RecyclerView on a plain Activity,
 * then reads each row's views by id. CALENDAR is lenient JSON that Gson turns into six
 * CalendarCourseBean rows, one per case. The calendar tests compare rows by index with expected
 * texts, colours, visibility and enabled state. The search test checks the colour spans placed
 * over each keyword hit.
 */
package com.nj.baijiayun.module_course.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CourseAdaptersTest {
    /**
     * Six rows: row 0 is type 1, status 1, homework 1; row 1 has an empty title and no homework;
     * row 2 is type 4 with oto_desc and homework 2; rows 3 to 5 carry statuses 0, 3 and 9. Gson
     * accepts the unquoted keys and single quotes.
     */
    private static final String CALENDAR = "[{periods_id:1102,title:'第1节',course_title:'数据结构',course_type:1,live_time:'19:00-20:00',live_status:1,homework:1},"
            + "{title:'',course_title:'设计模式',course_type:3,live_status:1},{course_type:4,oto_desc:'一对一辅导',live_status:2,homework:2},"
            + "{title:'t',course_title:'x',course_type:2,live_status:0},{title:'t',course_title:'y',course_type:5,live_status:3},{course_type:2,course_title:'z',live_status:9}]";
    /**
     * JUnit creates a new test instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // 5000 px is tall enough for every row to be laid out from the top, so getChildAt(row) is
        // the row at that adapter position.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 5000));
        // Runs the pending layout so the rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static TextView text(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private RecyclerView calendar() {
        LearnCalendarAdapter adapter = new LearnCalendarAdapter(activity);
        adapter.addAll(Arrays.asList(new Gson().fromJson(CALENDAR, CalendarCourseBean[].class)), true);
        return show(adapter);
    }

    @Test
    public void calendarRowShowsTheLessonAndSubmitsItsHomework() {
        RecyclerView list = calendar();
        assertEquals("第1节", text(list, 0, R.id.tv_section_title).getText().toString());
        assertEquals("19:00-20:00", text(list, 0, R.id.tv_time_range).getText().toString());
        assertEquals("直播课", text(list, 0, R.id.tv_course_type).getText().toString());
        // Opaque orange for the row at status 1.
        assertEquals(0xFFFC5623, text(list, 0, R.id.tv_live_status).getCurrentTextColor());
        TextView submit = text(list, 0, R.id.tv_submit);
        assertTrue(submit.isEnabled());
        assertEquals("提交作业", submit.getText().toString());

        // Turns on ARouter's logging so the test can see the navigation path in ShadowLog.
        ARouter.openLog();
        submit.performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("[/homework/submit]")));
    }

    @Test
    public void calendarStatusTextsTitlesAndHomework() {
        RecyclerView list = calendar();
        // Status 1 reads [直播中] on type 1 but [进行中] on type 3, and status 9 shows nothing. Titles
        // are wrapped in 《》 except the type 4 row, which shows oto_desc as is.
        String[] status = {"[直播中]", "[进行中]", "[已结束]", "[未开始]", "[回放]", ""};
        String[] title = {"《数据结构》", "《设计模式》", "一对一辅导", "《x》", "《y》", "《z》"};
        for (int row = 0; row < status.length; row++) {
            assertEquals(status[row], text(list, row, R.id.tv_live_status).getText().toString());
            assertEquals(title[row], text(list, row, R.id.tv_course_title).getText().toString());
        }
        // The ended row (status 2) uses grey.
        assertEquals(0xFF8C8C8C, text(list, 2, R.id.tv_live_status).getCurrentTextColor());
        // An empty title (row 1) or a missing one (row 2) hides the section title.
        assertEquals(View.GONE, text(list, 1, R.id.tv_section_title).getVisibility());
        assertEquals(View.GONE, text(list, 2, R.id.tv_section_title).getVisibility());
        assertEquals("一对一", text(list, 2, R.id.tv_course_type).getText().toString());
        // Row 1 has no homework field, so its whole homework area is gone.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.view_home_work_parent).getVisibility());
        // Homework 2 shows "已提交" and disables the button.
        assertEquals("已提交", text(list, 2, R.id.tv_submit).getText().toString());
        assertFalse(text(list, 2, R.id.tv_submit).isEnabled());
    }

    @Test
    public void searchRowsHighlightEveryKeywordOccurrence() {
        CourseSearchAdapter adapter = new CourseSearchAdapter(activity);
        // "An" occurs twice in "Android Animation", at 0-2 and 8-10.
        adapter.setKeyword("An");
        adapter.addAll(Arrays.asList("Android Animation", "Kotlin"), true);
        RecyclerView list = show(adapter);
        Spanned hit = (Spanned) text(list, 0, R.id.textview).getText();
        ForegroundColorSpan[] spans = hit.getSpans(0, hit.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0xFF646464, spans[0].getForegroundColor());
        // Spans come back in text order, so the second span covers the second hit, 8 to 10.
        assertEquals("8-10", hit.getSpanStart(spans[1]) + "-" + hit.getSpanEnd(spans[1]));
        Spanned miss = (Spanned) text(list, 1, R.id.textview).getText();
        // "Kotlin" has no hit, yet its text is still a Spanned, only with no colour spans.
        assertEquals(0, miss.getSpans(0, miss.length(), ForegroundColorSpan.class).length);
    }
}
