/*
 * Tests each part of the classroom from a started activity through ClassroomCase. It covers the
 * router's subjects and teardown, the board layers, and the courseware, status bar, help and
 * setting windows. It also covers the toolbar, the image and text tools, the student timer and the
 * video menu. Tests read state from the room model and the router besides the views, and publish
 * router events where the room would send them.
 */
package com.baijiayun.groupclassui.global;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.CoursewareLayer;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.widget.CheckImageView;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.groupclassui.window.toolbar.DrawLineMode;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.ppt.WhiteboardView;
import com.baijiayun.livecore.ppt.util.ShapeUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;

import org.junit.Test;

/** One test per part of the classroom, from the classroom's start. */
public class ClassroomTest extends ClassroomCase {

    @Test
    public void routerSharesOneSubjectPerKeyAndQuitsTheRoomOnce() {
        start("teacher");
        RouterImpl router = (RouterImpl) activity.getRouter();
        // Both lookups return the same instance for a key on every call, so all windows that look
        // up a key share one stream.
        assertSame(router.getSubjectByKey(EventKey.HelpWindow), router.getSubjectByKey(EventKey.HelpWindow));
        assertSame(router.getPublishSubjectByKey(EventCode.AttachVideo), router.getPublishSubjectByKey(EventCode.AttachVideo));
        Object reminder = router.getSubjectByKey(EventKey.ReminderMessage), help = router.getSubjectByKey(EventKey.HelpWindow);
        router.setObjectByKey(EventKey.CachePaintColorMap, "kept");
        assertEquals("kept", router.getObjectByKey(EventKey.CachePaintColorMap));
        router.clear();
        // clear() keeps the ReminderMessage subject but replaces the HelpWindow one, and drops
        // values set with setObjectByKey.
        assertSame(reminder, router.getSubjectByKey(EventKey.ReminderMessage));
        assertNotSame(help, router.getSubjectByKey(EventKey.HelpWindow));
        assertNull(router.getObjectByKey(EventKey.CachePaintColorMap));

        controller.pause().stop().destroy();
        // Destroying the activity leaves the room: the router no longer holds it and the current
        // user is gone from the room's list.
        assertNull(router.getLiveRoom());
        assertFalse(room.getUserList().contains(room.getCurrentUser()));
        router.release();
        // A later release() still acts on the room, which then lists 3 users.
        assertEquals(3, room.getUserList().size());
    }

    @Test
    public void layerReplaysTheStatusGivenBeforeAttachAndClearsWhenTheRoomCloses() {
        // Only create runs, so the class starts and ends before the layers are started, resumed
        // and visible.
        build("teacher").create();
        room = activity.getRouter().getLiveRoom();
        WhiteboardView before = first(WhiteboardView.class);
        room.startClass();
        room.endClass();
        controller.start().resume().visible();
        idle();
        click(R.id.activity_toolbar_brush_image);
        // The brush does not act on the board made before the class ended.
        assertEquals(WhiteboardView.Mode.Normal, before.getMode());
        room.startClass();
        idle();
        WhiteboardView now = first(WhiteboardView.class);
        assertNotSame(before, now);
        // The next class gets a new board that is already in Pen mode from the brush chosen while
        // no class ran.
        assertEquals(WhiteboardView.Mode.Pen, now.getMode());
    }

    @Test
    public void whiteboardIsPagesHighOverAOneScreenBackground() {
        start("teacher");
        BlackboardLayer layer = first(BlackboardLayer.class);
        int h = layer.getHeight();
        ImageView background = (ImageView) layer.getChildAt(0);
        // The layer's first child is an image view filled with the theme's blackboard colour and
        // exactly one screen high.
        assertEquals(Utils.getColorFromThemeConfigByAttrId(activity, R.attr.bjysc_blackboard_color), ((ColorDrawable) background.getDrawable()).getColor());
        assertEquals(h, background.getHeight());
        WhiteboardView board = first(WhiteboardView.class);
        // The board is three screens high and scrolls inside its parent one page at a time.
        assertEquals(3 * h, board.getHeight());
        layer.scrollTo(1);
        assertEquals(h, ((View) board.getParent()).getScrollY());
        layer.scrollTo(7);
        // A page past the end is clamped: page 7 scrolls to the third page, 2 * h.
        assertEquals(2 * h, ((View) board.getParent()).getScrollY());

        ShapePaint paint = new ShapePaint();
        layer.setShapePaint(paint);
        room.startClass();
        room.endClass();
        room.startClass();
        idle();
        assertNotSame(board, first(WhiteboardView.class));
        // A paint set on the layer passes to each new board made when the class restarts.
        assertSame(paint, first(WhiteboardView.class).getPaint());
    }

    @Test
    public void coursewareButtonOpensTheCoursewareListOverTheBoard() {
        start("teacher");
        click(R.id.activity_toolbar_courseware_image);
        assertNotNull(text("Forces.pptx"));
        View window = (View) activity.findViewById(R.id.course_manage_list).getParent();
        // The courseware window is as wide as the blackboard layer.
        assertEquals(first(BlackboardLayer.class).getWidth(), window.getWidth());
        click(R.id.course_manage_close);
        // Closing removes the courseware layer and detaches its window.
        assertNull(first(CoursewareLayer.class));
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void statusBarShowsTheClassAndItsLinkLoss() {
        start("teacher");
        assertNotNull(text("Physics 101: Forces"));
        TextView rate = activity.findViewById(R.id.container_status_bar_rate), quality = activity.findViewById(R.id.container_status_bar_network_status);
        room.getRecorder().reportUpPacketLossRate(12, 1);
        idle();
        // Before class a loss report shows "--".
        assertEquals("--", rate.getText().toString());
        room.startClass();
        idle();
        room.getRecorder().reportUpPacketLossRate(12, 1);
        idle();
        assertEquals("12%", rate.getText().toString());
        assertEquals("Poor", quality.getText().toString());
        // 12% maps to Poor in the net_bad colour, between the 10 and 20 boundaries of the rules
        // test.
        assertEquals(ContextCompat.getColor(activity, R.color.bjysc_net_bad), quality.getCurrentTextColor());
        room.endClass();
        idle();
        assertEquals("--", rate.getText().toString());
        // Ending the class resets both fields to "--".
        assertEquals("--", quality.getText().toString());

        String helpText = activity.getString(R.string.bjy_help_text);
        ViewGroup content = activity.findViewById(android.R.id.content);
        click("Help");
        assertNotNull(text(helpText));
        int shown = content.getChildCount();
        // A second open request while help is shown adds no view to the content.
        publish(EventKey.HelpWindow, true);   // open already: no second window
        assertEquals(shown, content.getChildCount());
        // The close button's text is the multiplication sign.
        click("\u00d7");
        assertNull(text(helpText));
        click("Close");
        // Close finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingWindowSwitchesMirrorModeAndCloses() {
        start("teacher");
        click("Setting");
        Switch mirror = activity.findViewById(R.id.setting_mirror_switch);
        assertFalse(mirror.isChecked());
        click(mirror);
        // Switching mirror on sets the room's mirror mode to 1.
        assertEquals(1, room.getMirrorMode());
        click(R.id.setting_close_iv);
        assertNull(text("Mirror"));
        click("Setting");
        // The switch comes back checked when the window opens again, so the mode outlives the
        // window.
        assertTrue(((Switch) text("Mirror")).isChecked());
    }

    @Test
    public void toolbarToolsDriveTheWhiteboard() {
        start("teacher");
        WhiteboardView board = first(WhiteboardView.class);
        List<Object> lines = record(EventKey.DrawLineModeEnable);
        CheckImageView brush = activity.findViewById(R.id.activity_toolbar_brush_image), graph = activity.findViewById(R.id.activity_toolbar_graph_image);
        click(brush);
        assertTrue(brush.isChecked());
        // The first value on DrawLineModeEnable is the list of the line mode and the brush view.
        assertEquals(asList(DrawLineMode.LINE_MODE, brush), lines.get(0));
        assertEquals(WhiteboardView.Mode.Pen, board.getMode());

        publish(EventKey.DrawColorChange, new ToolbarWindow.ColorSelectData(ToolbarWindow.SelectSrc.Brush, Color.RED));
        // A brush colour event recolours both the toolbar's colour dot and the board's paint.
        assertEquals(Color.RED, ((GradientDrawable) activity.findViewById(R.id.activity_toolbar_brush_color).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.RED, board.getPaint().getColor());
        click(graph);   // the shape menu at the button
        click("Oval");
        // Choosing a shape closes the menu, sets the shape type, unchecks the brush and checks the
        // graph button with the oval icon.
        assertNull(text("Oval"));
        assertEquals(LPConstants.ShapeType.Oval, board.getShapeType());
        assertTrue(graph.isChecked());
        assertFalse(brush.isChecked());
        assertSame(ContextCompat.getDrawable(activity, R.drawable.ic_graph_oval_press).getConstantState(), graph.getDrawable().getConstantState());
        assertEquals(WhiteboardView.Mode.Shape, board.getMode());
        click(graph);   // off
        // Clicking the checked graph button turns shapes off and sets the board back to Normal.
        assertFalse(graph.isChecked());
        assertEquals(WhiteboardView.Mode.Normal, board.getMode());
        click(graph);
        assertNotNull(text("Rect"));
        publish(EventKey.ResetToolbarStatus, true);
        // ResetToolbarStatus closes the open shape menu.
        assertNull(text("Rect"));
        publish(EventKey.LaserShowState, false);
        // A laser-off event hides the laser button.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_toolbar_laser_image).getVisibility());

        View bar = first(DragRelativeLayout.class);
        touch(bar, MotionEvent.ACTION_DOWN, 2, 2);
        touch(bar, MotionEvent.ACTION_MOVE, -300, 500);
        touch(bar, MotionEvent.ACTION_MOVE, -3000, -3000);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        // Dragging far past the top-left corner clamps both margins at 0, so the bar stays on
        // screen.
        assertEquals(0, params.leftMargin);
        assertEquals(0, params.topMargin);
    }

    @Test
    public void selectedImageGetsTheBitmapSettingWindow() {
        start("teacher");
        WhiteboardView board = first(WhiteboardView.class);
        WhiteboardView.ImageShape below = board.addImageShape("a.png"), shape = board.addImageShape("b.png");
        click(R.id.activity_toolbar_selector_image);
        board.tapImageShape(shape);
        idle();
        SeekBar bar = activity.findViewById(R.id.activity_bitmap_setting_bar);
        bar.setProgress(30);
        // setProgress alone does not scale the shape; only a touch on the bar does.
        assertEquals(0, shape.scale);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        // A touch at three quarters of the width sets the progress above 30 and scales the shape
        // to match.
        assertTrue(bar.getProgress() > 30);
        assertEquals(bar.getProgress(), shape.scale);

        List<Object> layers = record(EventKey.BitmapShapeLayerSwitch);
        click("Up");
        click("Down");
        click("Top");
        click("Bottom");
        // Up, Down, Top and Bottom publish 0 to 3 in that order on BitmapShapeLayerSwitch.
        assertEquals(asList(0, 1, 2, 3), layers);
        // After those moves the selected shape comes first in the board's list, ahead of the
        // other.
        assertEquals(asList(shape, below), board.getImageShapes());
        click("Delete");
        assertEquals(singletonList(below), board.getImageShapes());
        // Delete removes only the selected shape and closes the window.
        assertNull(text("Delete"));
    }

    @Test
    public void textPopupSetsColourSizeAndStyle() {
        start("teacher");
        WhiteboardView board = first(WhiteboardView.class);
        List<Object> enabled = record(EventKey.DrawTextEnable);
        click(R.id.activity_toolbar_brush_image);
        click(R.id.activity_toolbar_word_image);
        // Choosing the text tool after the brush sends true on DrawTextEnable and puts the board
        // into Text mode.
        assertTrue(enabled.contains(true));
        assertEquals(WhiteboardView.Mode.Text, board.getMode());
        View popup = text("Size").getRootView();
        // The first swatch in the popup's colour container is the first palette colour.
        click(((ViewGroup) ((ViewGroup) popup.findViewById(R.id.group_class_text_setting_color_container)).getChildAt(0)).getChildAt(0));
        int red = Color.parseColor(activity.getResources().getStringArray(R.array.toolbar_paint_color)[0]);
        // Picking a colour records IsChangedPaintColor in the router and recolours the board and
        // the word button's dot.
        assertEquals(true, activity.getRouter().getObjectByKey(EventKey.IsChangedPaintColor));
        assertEquals(red, board.getPaint().getColor());
        assertEquals(red, ((GradientDrawable) activity.findViewById(R.id.activity_toolbar_word_color).getBackground()).getColor().getDefaultColor());

        click(popup.findViewById(R.id.group_class_text_setting_text_size));
        TextView size = text("30");
        click((View) size.getParent());
        assertEquals("30", ((TextView) popup.findViewById(R.id.group_class_text_setting_size_selector_preview)).getText().toString());
        // The chosen size shows in the preview, is marked in the theme's product colour and
        // becomes the paint's text size.
        assertEquals(Utils.getColorFromThemeConfigByAttrId(activity, R.attr.bjysc_live_product_color), size.getCurrentTextColor());
        assertEquals(30f, board.getPaint().getTextSize(), 0);
        click(popup.findViewById(R.id.group_class_text_setting_bold));
        click(popup.findViewById(R.id.group_class_text_setting_tilt));
        // Bold and tilt set ShapeUtils' static flags, which reset() clears after the test.
        assertTrue(ShapeUtils.isFontWeight && ShapeUtils.isFontItalic);
    }

    @Test
    public void studentTimerCountsDownTheRoomsTimer() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        start("student");
        room.getToolBoxVM().startTimer(65);
        idle();
        assertNotNull(text("Timer"));
        // 65 seconds reads "0105", with the warning on.
        assertEquals("0105", digits());
        assertTrue(activity.findViewById(R.id.tv_risk).isEnabled());
        tick(clock, 5);
        assertEquals("0100", digits());
        // At 60 seconds the warning goes off.
        assertFalse(activity.findViewById(R.id.tv_risk).isEnabled());
        tick(clock, 70);
        // Ticking 70 seconds past the one-minute mark stops the countdown at "0000".
        assertEquals("0000", digits());
        room.getToolBoxVM().startTimer(125);
        idle();
        // A new timer replaces the finished one: 125 seconds reads "0205".
        assertEquals("0205", digits());
        assertTrue(activity.findViewById(R.id.tv_risk).isEnabled());
    }

    @Test
    public void videoMenuActsOnTheUserAndCloses() {
        start("teacher");
        room.startClass();
        View amy = ((View) text("Amy").getParent()).findViewById(R.id.video_window_surface);
        menu("Amy", "Turn camera off");
        // Camera off hides the tile's surface as INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, amy.getVisibility());
        menu("Amy", "Turn camera on");
        assertEquals(View.VISIBLE, amy.getVisibility());
        menu("Amy", "Turn mic off");
        assertFalse(user("Amy").audioOn);
        // The earlier action closed the menu, so its Award item is no longer found.
        assertNull(text("Award"));
        List<Object> awards = record(EventKey.Action2Award);
        menu("Amy", "Award");
        // Award publishes one value on Action2Award.
        assertEquals(singletonList("3001"), awards);
        menu("Amy", "Allow courseware");
        assertTrue(user("Amy").pptAuth);
        menu("Amy", "Allow drawing");
        assertTrue(user("Amy").drawingAuth);
        assertTrue(asList(activity.getResources().getStringArray(R.array.toolbar_paint_color)).containsAll(room.getAuthPaintColor().keySet()));
        // The drawing right takes one palette colour, so the map holds a single value.
        assertEquals(singletonList("3001"), new java.util.ArrayList<>(room.getAuthPaintColor().values()));
        menu("Amy", "Audio only");
        // Audio only hides the surface as camera off does.
        assertEquals(View.INVISIBLE, ((View) text("Amy").getParent()).findViewById(R.id.video_window_surface).getVisibility());

        menu("Amy", "Move to blackboard");
        LPPlayerViewUpdateModel.PlayerPosition position = room.getPlayerPositions().get(0);
        assertEquals("s1", position.id);
        // Worked: with a blackboard 800 wide, width is 320 / 800 = 0.4 and x is (800 - 320) / 1600
        // = 0.3, both kept as strings.
        assertEquals(String.valueOf(160 * 2f / activity.getBlackboardWidth()), position.width);
        assertEquals(String.valueOf((activity.getBlackboardWidth() - 320f) / (activity.getBlackboardWidth() * 2)), position.x);
        menu("Amy", null);
        // On the board the menu shows the opposite of each toggle and adds Back to seat.
        assertEquals(asList("Turn camera off", "Turn mic on", "Show video", "Revoke drawing", "Revoke courseware", "Award", "Back to seat"), menuItems());
        click("Back to seat");
        // Back to seat clears the player positions and closes the menu.
        assertTrue(room.getPlayerPositions().isEmpty());
        assertNull(text("Award"));

        menu("Ms. Lin", "Switch camera");
        // Switch camera on the teacher's own tile switches the recorder's camera.
        assertTrue(room.getRecorder().isCameraSwitched());
    }
}
