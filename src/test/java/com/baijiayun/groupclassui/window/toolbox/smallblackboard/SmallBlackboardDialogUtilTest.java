/*
 * Drives SmallBlackboardDialogUtil against the content frame of a freshly built
 * GroupClassActivity. Dialog buttons are found by their label and clicked. Tip removal is checked
 * by advancing the paused main looper's clock. The popup is only built and inspected, never shown.
 * Listeners write into the shared calls list, and each entry records root's child count at the
 * moment the listener ran.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.GroupClassActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small-blackboard dialog, tips and popup over the classroom's screen. */
@RunWith(RobolectricTestRunner.class)
public class SmallBlackboardDialogUtilTest {
    /**
     * The activity's android.R.id.content frame, rebuilt before every test so dialogs and tips
     * from one test never reach the next.
     */
    private ViewGroup root;
    /**
     * Entries look like "cancel 1", where the number is root.getChildCount() when the listener
     * fired; an empty list means no listener ran.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        root = Robolectric.buildActivity(GroupClassActivity.class).setup().get().findViewById(android.R.id.content);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none matches; dialog buttons are found this way by their labels.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Moves the main looper's clock forward and runs the delayed tasks that fall due, so a timed
     * tip can be checked without real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void dialogTipsAndPopupOverTheClassroom() {
        int views = root.getChildCount();
        SmallBlackboardDialogUtil.showDialog(root, "Close every small blackboard?",
                v -> calls.add("confirm " + root.getChildCount()), v -> calls.add("cancel " + root.getChildCount()));
        // Showing a dialog adds exactly one child to the given group.
        assertEquals(views + 1, root.getChildCount());
        find(root, "Cancel").performClick();
        SmallBlackboardDialogUtil.showDialog(root, "Close every small blackboard?", v -> calls.add("confirm " + root.getChildCount()));
        find(root, "Confirm").performClick();
        // Both entries hold views rather than views + 1, so each dialog had already left root when
        // its listener ran.
        assertEquals(asList("cancel " + views, "confirm " + views), calls);

        View tip = SmallBlackboardDialogUtil.showTips(root, "Saved", 3);
        assertEquals("Saved", ((TextView) tip.findViewById(R.id.lp_sbb_tip_content_tv)).getText().toString());
        // After 2 of the 3 seconds the tip is still attached to root; one more second detaches it.
        idleFor(2);
        assertSame(root, tip.getParent());
        idleFor(1);
        assertNull(tip.getParent());

        PopupWindow popup = SmallBlackboardDialogUtil.showPopupWindow(root, "Hint");
        // showPopupWindow returns the popup without showing it, and its content view is a plain
        // TextView carrying the text.
        assertFalse(popup.isShowing());
        assertEquals("Hint", ((TextView) popup.getContentView()).getText().toString());
        assertTrue(popup.isOutsideTouchable());
    }

    @Test
    public void eachDialogRemovesOnlyItselfAndTipsWithoutDurationStay() {
        int views = root.getChildCount();
        // Given a view that is not a group, showDialog adds nothing to root, and its confirm
        // listener never runs (calls stays empty).
        SmallBlackboardDialogUtil.showDialog(new TextView(root.getContext()), "not a group", v -> calls.add("confirm"));
        SmallBlackboardDialogUtil.showDialog(root, "first", null);
        SmallBlackboardDialogUtil.showDialog(root, "second", null, null);
        View first = root.getChildAt(views);
        // Confirming the second dialog removes only that one; the first keeps its index, and null
        // listeners make clicks do nothing beyond removal.
        find(root.getChildAt(views + 1), "Confirm").performClick();
        assertEquals(views + 1, root.getChildCount());
        assertSame(first, root.getChildAt(views));
        find(first, "Cancel").performClick();
        assertEquals(views, root.getChildCount());
        assertTrue(calls.isEmpty());

        // A tip shown without a duration is still attached after a minute of looper time.
        View tip = SmallBlackboardDialogUtil.showTips(root, "Stays");
        idleFor(60);
        assertSame(root, tip.getParent());
    }
}
