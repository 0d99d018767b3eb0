/*
 * Unit tests for three custom widgets, each placed as the content of a plain Robolectric activity:
 * the auto-scrolling list, the course type popup and CircleProgressBar. The list tests run
 * main-looper time forward and count the scroll callbacks. The popup test taps a row and checks
 * the type reported. The progress tests draw onto a bitmap, and LEGACY graphics mode lets
 * ShadowCanvas record the arcs and texts drawn so they can be compared.
 */
package com.nj.baijiayun.module_course.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.adapter.CourseSearchAdapter;
import com.nj.baijiayun.module_course.bean.wx.MyCourseTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CourseWidgetsTest {
    /**
     * Built and set up once per test instance, so every test starts with a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AutoVerticalScrollRecycleView autoList() {
        AutoVerticalScrollRecycleView list = new AutoVerticalScrollRecycleView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CourseSearchAdapter rows = new CourseSearchAdapter(activity);
        // Twenty rows in a 300-pixel-high frame give the list more content than it can show, so it
        // has room to scroll.
        rows.addAll(Collections.nCopies(20, "row"), true);
        list.setAdapter(rows);
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 300));
        return list;
    }

    @Test
    public void startScrollsAndCallsBackUntilStopped() {
        AutoVerticalScrollRecycleView list = autoList();
        AtomicInteger calls = new AtomicInteger();
        list.setScrollCallBack(calls::incrementAndGet);

        list.start();
        assertTrue(list.isRunning());
        // 1.5 s of main-looper time must be enough for at least one scroll step to call back.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(calls.get() >= 1);

        list.stop();
        int afterStop = calls.get();
        // No callbacks during ten idle seconds after stop shows that stopping cancels the pending
        // scroll work.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(list.isRunning());
        assertEquals(afterStop, calls.get());
    }

    @Test
    public void autoScrollStopsWhenTheActivityFinishes() {
        AutoVerticalScrollRecycleView list = autoList();
        list.start();
        // Finishing the activity alone, without calling stop, must end the scrolling.
        activity.finish();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(list.isRunning());
    }

    @Test
    public void typePopupListsTheTypesAndReportsThePickedOneClosed() {
        // The types are parsed from JSON so they have the same shape as the server's. Row 1 is
        // 直播课, with type 1.
        List<MyCourseTypeBean> types = Arrays.asList(new Gson().fromJson("[{name:'全部',type:0},{name:'直播课',type:1}]", MyCourseTypeBean[].class));
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Integer> picked = new ArrayList<>();
        CourseTypePopup popup = new CourseTypePopup(activity, types, picked::add);
        popup.show(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        TextView row = (TextView) list.getChildAt(1);
        assertEquals("直播课", row.getText().toString());
        row.performClick();
        // Tapping a row closes the popup and reports that row's type.
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(1), picked);
    }

    private ShadowCanvas draw(CircleProgressBar bar, float progress) {
        bar.setProgress(progress, "完成率", Color.RED, Color.BLUE);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        return shadowOf(canvas);
    }

    private static String arc(ShadowCanvas canvas, int i) {
        // Joins the start angle, sweep and colour of the i-th arc so that one assertion checks all
        // three.
        return canvas.getDrawnArc(i).startAngle + " " + canvas.getDrawnArc(i).sweepAngle + " " + canvas.getDrawnArc(i).paint.getColor();
    }

    @Test
    public void progressCircleDrawsBothArcsAndThePercent() {
        CircleProgressBar bar = new CircleProgressBar(activity);
        activity.setContentView(bar, new FrameLayout.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCanvas canvas = draw(bar, 0.25f);
        // At 0.25 the full sweep would be 90, but the red arc starts at -90 with a sweep of 87.
        // The blue arc starts at 0 with a sweep of 267, short of 270, so each arc is drawn 3
        // degrees short.
        assertEquals("-90.0 87.0 " + Color.RED, arc(canvas, 0));
        assertEquals("0.0 267.0 " + Color.BLUE, arc(canvas, 1));
        assertEquals("完成率", canvas.getDrawnTextEvent(0).text);
        assertEquals("25%", canvas.getDrawnTextEvent(1).text);
    }

    @Test
    public void progressPercentIsRoundedToWhole() {
        CircleProgressBar bar = new CircleProgressBar(activity);
        // A manual layout gives the bar its size without attaching it to the activity.
        bar.layout(0, 0, 300, 300);
        // Percent rounding: 45.6 rounds to 46 and 12.5 rounds up to 13. 0.4 goes down to 0, and 1
        // shows as 100.
        assertEquals("46%", draw(bar, 0.456f).getDrawnTextEvent(1).text);
        assertEquals("13%", draw(bar, 0.125f).getDrawnTextEvent(1).text);
        assertEquals("0%", draw(bar, 0.004f).getDrawnTextEvent(1).text);
        assertEquals("100%", draw(bar, 1f).getDrawnTextEvent(1).text);
    }
}
