/*
 * Base for Robolectric tests of the course screens. A test first edits backend.data(), then calls
 * start. start runs a CourseBackend on a free port, stores its URL where NetMgr reads it, sends
 * ARouter's unresolved routes to LostRoutes, and builds the activity. Helpers then wait on the
 * looper, read visible texts, tap by text and list the requests the backend saw. The backend is
 * stopped after every test, and the static lostRoutes is cleared on each start.
 */
package com.nj.baijiayun.module_course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.nj.baijiayun.backend.CourseBackend;
import com.nj.baijiayun.basic.utils.ClickUtil;
import com.nj.baijiayun.lib_http.manager.NetMgr;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The course screens started as the app starts them, against the backend stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class CourseScreenTest {
    /**
     * Static because ARouter creates LostRoutes itself and the instance has no reference back to
     * the test; start clears it so only the current test's routes are kept.
     */
    protected static final List<Postcard> lostRoutes = new ArrayList<>();
    protected final CourseBackend backend = new CourseBackend();
    protected String baseUrl;
    /**
     * Decor view of the started activity, the usual root for texts, view and tap.
     */
    protected View screen;

    @Before
    public void newProcess() throws Exception {
        // each test is a new app process: ClickUtil's last tap (a static) is not the previous test's
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the target passed is null.
        lastClick.setLong(null, 0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void removeAllCourses() {
        // Empties the same JsonArray the backend data holds, in place, so the backend serves an
        // empty course list.
        JsonArray courses = backend.data().getAsJsonArray("my_courses");
        while (courses.size() > 0) courses.remove(0);
    }

    /** Starts the server (with the data the test set) and the screen. */
    protected <A extends Activity> A start(Class<A> activity, Intent intent) throws Exception {
        // Port 0 lets the backend choose a free port; commit writes synchronously, so the base URL
        // is stored before the activity reads it during setup.
        baseUrl = backend.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(NetMgr.KEY_BASE_URL, baseUrl).commit();
        // Must run before buildActivity so that routes fired from onCreate already reach
        // LostRoutes.
        catchRoutesOfOtherModules();
        A started = Robolectric.buildActivity(activity, intent).setup().get();
        screen = started.getWindow().getDecorView();
        return started;
    }

    /**
     * Up to 500 rounds of 10 ms real sleep plus 10 ms of looper time, about 5 s in all. The sleep
     * lets the backend's thread answer, and the idle runs the main-thread callbacks; the test
     * fails with "timed out" if the condition never holds.
     */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Requests received, as "METHOD path{query}{form}". */
    protected List<String> requests() {
        // An empty query or form adds nothing, so a plain GET reads "GET " plus the path alone.
        return backend.getRequests().stream().map(r -> r.method + " " + r.path + (r.query.isEmpty() ? "" : r.query) + (r.form.isEmpty() ? "" : r.form))
                .collect(Collectors.toList());
    }

    protected static List<String> texts(View root) {
        // Texts of the visible, non-empty TextViews in depth-first order.
        return shown(root, new ArrayList<>()).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    protected static TextView view(View root, String text) {
        for (TextView v : shown(root, new ArrayList<>())) if (text.equals(v.getText().toString())) return v;
        // Lists every shown text so a failed lookup says what was on screen instead.
        throw new AssertionError("not shown: " + text + " in " + texts(root));
    }

    /**
     * Takes the most recent dialog, asserts it is showing and contains the text, and returns its
     * decor so the caller can tap inside it.
     */
    protected static View dialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        view(dialog.getWindow().getDecorView(), text);
        return dialog.getWindow().getDecorView();
    }

    /** A user's tap on the shown text. */
    protected static void tap(View root, String text) {
        tap(view(root, text));
    }

    /** A user's tap on the nearest clickable view, a second after the last one. */
    protected static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // The full second of looper time keeps taps apart, and the idle after the click runs
        // whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<TextView> shown(View v, List<TextView> out) {
        // A view that is not VISIBLE hides its whole subtree, so nothing beneath it is collected.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Routes to other modules' screens end at ARouter's degrade service: here it keeps them (path, extras). */
    public static class LostRoutes implements DegradeService {
        @Override public void onLost(Context context, Postcard postcard) { lostRoutes.add(postcard); }
        @Override public void init(Context context) { }
    }

    @SuppressWarnings("unchecked")
    private static void catchRoutesOfOtherModules() throws Exception {
        // A provider entry for LostRoutes at path "/test/lost" in group "test".
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/test/lost", "test", null, -1, Integer.MIN_VALUE);
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex");
        index.setAccessible(true);
        ((Map<String, RouteMeta>) index.get(null)).put(DegradeService.class.getName(), meta);
        // Registers the path in its group so the entry also resolves by path.
        ARouter.getInstance().addRouteGroup(routes -> routes.put("/test/lost", meta));
        lostRoutes.clear();
    }
}
