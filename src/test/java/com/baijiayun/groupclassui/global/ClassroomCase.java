/*
 * Base for the classroom tests: it starts GroupClassActivity in a given role and drives it as a
 * user would, by text and by id. Views are searched in the activity and in every window
 * Robolectric's window manager holds, so popups count. Every action runs the main looper
 * afterwards, so posted work is done before asserting. The room, the router's event subjects and a
 * TestScheduler passed to tick reach state that has no view.
 */
package com.baijiayun.groupclassui.global;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.ppt.util.ShapeUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The classroom started as a user of the given role, on a landscape tablet screen (mdpi: px = dp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land")
public abstract class ClassroomCase {
    /**
     * Set by build; activity is the instance under test even before any lifecycle step has run.
     */
    ActivityController<GroupClassActivity> controller;
    GroupClassActivity activity;
    LiveRoom room;

    @After
    public void reset() {
        System.clearProperty("livecore.room");
        RxJavaPlugins.reset();
        ShapeUtils.isFontWeight = ShapeUtils.isFontItalic = false;
    }

    /**
     * Only builds the controller, so callers that need a step between create and resume drive the
     * lifecycle themselves.
     */
    ActivityController<GroupClassActivity> build(String role) {
        controller = Robolectric.buildActivity(GroupClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupClassActivity.class).putExtra("role", role));
        activity = controller.get();
        return controller;
    }

    void start(String role) {
        // setup takes the activity through create, start, postCreate, resume and visible; the room
        // is read from the router only after that.
        build(role).setup();
        room = activity.getRouter().getLiveRoom();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void publish(EventKey key, Object value) {
        activity.getRouter().getSubjectByKey(key).onNext(value);
        idle();
    }

    // what is published on the key from now on
    List<Object> record(EventKey key) {
        List<Object> list = new ArrayList<>();
        activity.getRouter().getSubjectByKey(key).subscribe(list::add);
        // Subscribing may deliver a current value at once; clearing drops it, so the list holds
        // only what comes after.
        list.clear();
        return list;
    }

    // the visible view of the type (with the text, when given) in the activity or in one of its popups
    <T extends View> T find(Class<T> type, String text) {
        List<View> roots = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews());
        // The decor view goes first, so a match in the activity wins over one in a popup.
        roots.add(0, activity.getWindow().getDecorView());
        for (View root : roots) {
            T found = find(root, type, text);
            if (found != null) return found;
        }
        return null;
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        // Stops at views that are INVISIBLE or GONE and skips their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // When text is given, the type must be a TextView or subclass, since the view is cast to
        // read its text.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    <T extends View> T first(Class<T> type) {
        return find(type, null);
    }

    TextView text(String text) {
        return find(TextView.class, text);
    }

    void click(View v) {
        assertNotNull(v);
        // Asserting isShown keeps a test from clicking a view a user could not reach.
        assertTrue(v.isShown());
        v.performClick();
        idle();
    }

    void click(String text) {
        click(text(text));
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    // opens (or closes) the video menu of the user's tile, then taps the item, if given
    void menu(String name, String item) {
        // The tile is the parent of the name label, and its more button opens the menu; a second
        // call on the same name closes it.
        click(((View) text(name).getParent()).findViewById(R.id.video_window_more));
        if (item != null) click(item);
    }

    // the texts of the menu's shown items
    List<String> menuItems() {
        List<String> items = new ArrayList<>();
        ViewGroup menu = activity.findViewById(R.id.window_video_menu_more_bg_container);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each child of the menu container is taken as a TextView; hidden ones are left out,
            // so the list is what the user sees.
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE) items.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        return items;
    }

    LPUserModel user(String name) {
        for (LPUserModel user : room.getUserList()) if (user.getName().equals(name)) return user;
        return null;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same moment; x and y are in the view's own pixels,
        // which equal dp at this density.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle();
    }

    static void tick(TestScheduler clock, long seconds) {
        // Moving the TestScheduler fires the Rx timers due by then, and idle lets their
        // main-thread results land.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    String digits() {
        String digits = "";
        for (int id : new int[]{R.id.tv_min_high, R.id.tv_min_low, R.id.tv_second_high, R.id.tv_second_low}) {
            // Reads four text views in the order minute-high, minute-low, second-high, second-low;
            // e.g. 1:05 reads "0105".
            digits += ((TextView) activity.findViewById(id)).getText();
        }
        return digits;
    }
}
