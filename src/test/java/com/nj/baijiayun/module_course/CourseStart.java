/*
 * A single manual test that runs the app against a local CourseBackend. start picks the activity
 * from -Dscreen, and for the detail screen also builds an intent. It stores the base URL and a
 * user JSON in the default preferences, then builds the activity. idleUntilSettled then polls the
 * looper and shownTexts until the screen stops changing. The requests and texts are printed, and
 * the decor is drawn into a PNG; the backend is stopped in finally.
 */
package com.nj.baijiayun.module_course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.baijiayun.backend.CourseBackend;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyLearnActivity;
import com.nj.baijiayun.module_public.helper.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command of the course screens (not in the default test run):
 * mvn -q test -Dtest=CourseStart -Dscreen=mylearn|mycourse|detail [-DcourseId=N, detail: default 101]. Starts the backend stand-in on this
 * machine, points the app at it, signs a user in, launches the screen, waits until its data shows,
 * prints the shown texts and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseStart {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "mylearn");
        CourseBackend backend = new CourseBackend();
        String url = backend.start(0);
        // commit writes synchronously, so both the base URL and the user record are stored before
        // the activity reads them in setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(NetMgr.KEY_BASE_URL, url)
                .putString(UserManager.KEY_USER_INFO, "{\"id\":1,\"nickname\":\"学员\",\"avatar\":\"\"}")
                .commit();
        Class<? extends Activity> activity;
        // Only the detail screen needs an intent, to carry the courseId extra.
        Intent intent = null;
        switch (screen) {
            case "mylearn":
                activity = MyLearnActivity.class;
                break;
            case "mycourse":
                activity = MyCourseActivity.class;
                break;
            case "detail":
                activity = WxCourseDetailActivity.class;
                intent = new Intent(RuntimeEnvironment.getApplication(), activity)
                        .putExtra("courseId", Integer.parseInt(System.getProperty("courseId", "101")));
                break;
            default:
                // Any other value fails the test and names the accepted screens.
                throw new IllegalArgumentException("-Dscreen=mylearn|mycourse|detail, not " + screen);
        }
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(activity, intent).setup()) {
            View decor = c.get().getWindow().getDecorView();
            List<String> texts = idleUntilSettled(backend, decor);
            System.out.println("== " + activity.getName() + " against " + url + " " + decor.getWidth() + "x" + decor.getHeight());
            for (CourseBackend.Request r : backend.getRequests()) System.out.println("-> " + r);
            for (String t : texts) System.out.println(t);
            // Directory from -Dstart.dir, default target/start, and the file is named after the
            // screen, e.g. target/start/detail.png.
            File png = new File(System.getProperty("start.dir", "target/start"), screen + ".png");
            png.getParentFile().mkdirs();
            // The bitmap is sized from the decor after layout; at 360dp wide and xhdpi's 2x
            // density that is 720 px across.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode makes this draw real pixels into the bitmap.
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** Idles the main looper until the server was asked and the shown texts stayed the same for half a second (at most 10 s). */
    private static List<String> idleUntilSettled(CourseBackend backend, View decor) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Counts consecutive polls whose texts equal the previous poll's.
        int stable = 0;
        // 500 polls of 20 ms cap the wait at 10 s; 25 equal polls make the half second of stable
        // text.
        for (int i = 0; i < 500 && stable < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            shownTexts(decor, now);
            // The count cannot grow until the backend has received at least one request, and any
            // change in the texts resets it to 0.
            stable = !backend.getRequests().isEmpty() && now.equals(texts) ? stable + 1 : 0;
            texts = now;
        }
        return texts;
    }

    private static void shownTexts(View v, List<String> out) {
        // isShown is false if this view or any ancestor is not visible, which skips the whole
        // subtree.
        if (!v.isShown()) return;
        Rect r = new Rect();
        // getGlobalVisibleRect is false for a view clipped entirely out of view, and toShortString
        // gives "[left,top][right,bottom]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(r)) {
            out.add(v.getClass().getSimpleName() + " " + r.toShortString() + " " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
