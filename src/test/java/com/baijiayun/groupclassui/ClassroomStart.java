/*
 * Manual Robolectric run that opens GroupClassActivity as the role given by the "role" system
 * property, student by default. It prints every shown non-empty TextView with its on-screen
 * rectangle and saves a PNG of the whole window under target. Native graphics mode makes draw()
 * render real pixels. The hdpi landscape qualifiers fix the screen size the layout is measured
 * against.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.GroupClassActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The classroom's start, outside the default run: mvn -q test -Dtest=ClassroomStart -Drole=teacher|assistant|student */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h640dp-land-hdpi")
public class ClassroomStart {
    @Test
    public void start() throws Exception {
        String role = System.getProperty("role", "student");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupClassActivity.class).putExtra("role", role);
        try (ActivityController<GroupClassActivity> c = Robolectric.buildActivity(GroupClassActivity.class, intent).setup()) {
            // Runs the main looper's queued tasks so posted layout and startup work is done before
            // the window is measured and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = c.get().getWindow().getDecorView();
            System.out.println("== classroom as " + role + " " + decor.getWidth() + "x" + decor.getHeight());
            printTexts(decor);
            // The bitmap takes the decor view's laid-out size; createBitmap throws if either side
            // is 0.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/classroom-" + role + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect; compress returning false
                // fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("== screenshot " + png.getAbsolutePath());
        }
    }

    // every shown TextView with text, in tree order
    private static void printTexts(View v) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return;
        Rect r = new Rect();
        // getGlobalVisibleRect fills r in window coordinates and is false when the view is clipped
        // out entirely, so off-screen text is left out.
        if (v instanceof TextView && ((TextView) v).length() > 0 && v.getGlobalVisibleRect(r)) {
            System.out.println(v.getClass().getSimpleName() + " " + r.toShortString() + " " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
