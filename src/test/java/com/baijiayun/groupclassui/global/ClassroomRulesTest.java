/*
 * Tests the role and room rules of the classroom through ClassroomCase. It checks which controls
 * each role sees and which video menu items appear before and after class starts. It also covers
 * the network quality thresholds, the single active tool, palette reuse for drawing rights, the
 * resolution menu and the timer digits. Each test starts its own activity, and the @After in
 * ClassroomCase undoes the property, Rx and font state.
 */
package com.baijiayun.groupclassui.global;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.widget.CheckImageView;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.WhiteboardView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules the classroom's windows rest on. */
public class ClassroomRulesTest extends ClassroomCase {

    /**
     * The toolbar buttons for the courseware list and the box, and the line between them, all
     * hidden for students and in the one-on-one room.
     */
    private static final int[] TEACHING_TOOLS = {R.id.activity_toolbar_courseware_image, R.id.activity_toolbar_box_image, R.id.activity_toolbar_split_line};

    private void assertGone(int... ids) {
        for (int id : ids) assertEquals(View.GONE, activity.findViewById(id).getVisibility());
    }

    @Test
    public void studentGetsNoTeachingControls() {
        start("student");
        // The Setting entry is absent for a student but present for the assistant.
        assertNull(text("Setting"));
        assertGone(TEACHING_TOOLS);
        assertGone(R.id.activity_toolbar_laser_image);
        room.startClass();
        idle();
        // A student's menu on another user's tile offers only Audio only, even in class.
        menu("Ms. Lin", null);
        assertEquals(singletonList("Audio only"), menuItems());
    }

    @Test
    public void assistantControlsStudentsOnlyInClassAndOpensItsOwnCamera() {
        start("assistant");
        assertNotNull(text("Setting"));
        assertGone(R.id.activity_toolbar_box_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_toolbar_courseware_image).getVisibility());
        // Before class the assistant gets the same single item for a student's tile; the second
        // menu call closes the menu.
        menu("Amy", null);
        assertEquals(singletonList("Audio only"), menuItems());
        menu("Amy", null);
        room.startClass();
        idle();
        menu("Amy", null);
        // Once class starts, the student's menu gains camera, mic, drawing, courseware and award
        // items in this order.
        assertEquals(asList("Turn camera off", "Turn mic off", "Audio only", "Allow drawing", "Allow courseware", "Award"), menuItems());
        menu("Ms. Lin", null);
        assertEquals(singletonList("Audio only"), menuItems());
        // Turning on the camera of the assistant's own tile attaches the recorder's video and
        // makes the tile's surface visible.
        menu("Mr. Zhou", "Turn camera on");
        assertTrue(room.getRecorder().isVideoAttached());
        assertEquals(View.VISIBLE, ((View) text("Mr. Zhou").getParent()).findViewById(R.id.video_window_surface).getVisibility());
        room.getToolBoxVM().startTimer(30);
        idle();
        // A timer started in the room shows no Timer window to the assistant.
        assertNull(text("Timer"));
    }

    @Test
    public void oneOnOneRoomHasOneScreenBoardAndStudentScreenShare() {
        // Loads the one-on-one room fixture; reset() clears the property after the test.
        System.setProperty("livecore.room", "/com/baijiayun/livecore/room-1v1.json");
        start("teacher");
        assertGone(TEACHING_TOOLS);
        // In this room the board is one screen high, the same height as its layer, unlike the
        // three-page board of a normal room.
        assertEquals(first(BlackboardLayer.class).getHeight(), first(WhiteboardView.class).getHeight());
        room.getRecorder().reportUpPacketLossRate(3, 0);
        idle();
        // Here the loss rate shows even though the class has not started.
        assertEquals("3%", ((TextView) activity.findViewById(R.id.container_status_bar_rate)).getText().toString());
        menu("Ben", "Allow screen share");
        // The grant is read back from the user at index 1 of the room's list.
        assertTrue(room.getUserList().get(1).screenShare);
        menu("Ben", null);
        // After the grant the menu offers the revoke item instead and adds Allow assist camera.
        assertTrue(menuItems().containsAll(asList("Allow assist camera", "Revoke screen share")));
    }

    @Test
    public void networkQualityFollowsThePartnersThreeLevels() {
        start("teacher");
        room.startClass();
        idle();
        TextView rate = activity.findViewById(R.id.container_status_bar_rate), quality = activity.findViewById(R.id.container_status_bar_network_status);
        // Each rate sits on one side of a boundary: 4.9 stays Excellent, while 5, 10 and 20 move
        // to Good, Poor and Bad.
        double[] rates = {4.9, 5, 10, 20};
        String[] labels = {"Excellent", "Good", "Poor", "Bad"};
        for (int i = 0; i < rates.length; i++) {
            room.getRecorder().reportUpPacketLossRate(rates[i], 50);
            idle();
            assertEquals(labels[i], quality.getText().toString());
        }
        assertEquals("20%", rate.getText().toString());
        room.getPlayer().reportDownLinkLossRate(30, 40);
        idle();
        // The down-link report of 30 and 40 shows as 35%.
        assertEquals("35%", rate.getText().toString());
        room.getRecorder().reportUpPacketLossRate(1, 0);
        idle();
        // A lower upload loss of 1 leaves the shown rate at 35%, while the quality label follows
        // the upload back to Excellent.
        assertEquals("35%", rate.getText().toString());
        assertEquals("Excellent", quality.getText().toString());
    }

    @Test
    public void oneToolIsActiveAtATime() {
        start("teacher");
        WhiteboardView board = first(WhiteboardView.class);
        CheckImageView brush = activity.findViewById(R.id.activity_toolbar_brush_image), marker = activity.findViewById(R.id.activity_toolbar_marker_image),
                laser = activity.findViewById(R.id.activity_toolbar_laser_image);
        View ppt = activity.findViewById(R.id.toolbar_ppt_auth_img);
        click(brush);
        click(marker);
        // Choosing the marker unchecks the brush and clears its background, and the board mode
        // follows the checked tool.
        assertFalse(brush.isChecked());
        assertNull(brush.getBackground());
        assertTrue(marker.isChecked());
        assertNotNull(marker.getBackground());
        assertEquals(WhiteboardView.Mode.Marker, board.getMode());
        click(ppt);
        // The courseware-rights button takes part too: selecting it unchecks the marker, and the
        // laser then deselects it.
        assertTrue(ppt.isSelected());
        assertFalse(marker.isChecked());
        click(laser);
        assertFalse(ppt.isSelected());
        assertEquals(WhiteboardView.Mode.Laser, board.getMode());
        // A laser-off event on the router unchecks the laser and returns the board to Normal.
        publish(EventKey.LaserShowState, false);
        assertFalse(laser.isChecked());
        assertEquals(WhiteboardView.Mode.Normal, board.getMode());
        click(marker);
        // A second click on the checked tool turns it off instead of leaving it on.
        click(marker);
        assertFalse(marker.isChecked());
        assertEquals(WhiteboardView.Mode.Normal, board.getMode());
    }

    @Test
    public void drawingRightOnAFullPaletteReusesAParkedColourOrGivesNone() {
        start("teacher");
        room.startClass();
        idle();
        List<String> palette = asList(activity.getResources().getStringArray(R.array.toolbar_paint_color));
        Map<String, String> all = new HashMap<>();
        // Every palette colour is marked taken with the same value, so no free colour is left.
        for (String colour : palette) all.put(colour, "3002");
        room.requestAuthPaintColor(all);
        menu("Ben", "Allow drawing");
        assertEquals(all, room.getAuthPaintColor());
        // With nothing parked yet, the right is still given, but no colour is assigned and the map
        // stays as it was.
        menu("Amy", "Allow drawing");   // nothing parked yet
        assertTrue(user("Amy").drawingAuth);
        assertEquals(all, room.getAuthPaintColor());
        menu("Amy", "Revoke drawing");
        menu("Ben", "Revoke drawing");
        Map<?, ?> parked = (Map<?, ?>) activity.getRouter().getObjectByKey(EventKey.CachePaintColorMap);
        // Revoking both users parks the full colour map in the router under CachePaintColorMap.
        assertEquals(all, parked);
        menu("Amy", "Allow drawing");
        String colour = null;
        for (Map.Entry<String, String> entry : room.getAuthPaintColor().entrySet()) if (entry.getValue().equals("3001")) colour = entry.getKey();
        assertTrue(palette.contains(colour));
        // Reusing one parked colour takes it out of the parked map, which drops to 7 entries.
        assertEquals(7, parked.size());
        assertFalse(parked.containsKey(colour));
    }

    @Test
    public void resolutionsStopAtTheRecordersMaximum() {
        start("teacher");
        menu("Ms. Lin", null);
        // The menu on the teacher's own tile lists camera switching and the resolutions up to
        // 720p, with High selected as the current one.
        assertEquals(asList("Switch camera", "Low", "360p", "High", "720p"), menuItems());
        assertTrue(text("High").isSelected());
        click("720p");
        assertEquals(LPConstants.LPResolutionType._720, room.getRecorder().getVideoDefinition());
        // Choosing a resolution sets the recorder's definition and closes the menu.
        assertNull(text("720p"));
    }

    @Test
    public void timerDigitsAndTheLastMinuteWarning() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on the test clock, so time moves only through
        // tick.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        start("student");
        room.getToolBoxVM().startTimer(6000);
        idle();
        // 6000 seconds is 100 minutes, so the minutes take three characters and five are read
        // back.
        assertEquals("10000", digits());
        room.getToolBoxVM().startTimer(60);
        idle();
        assertEquals("0100", digits());
        // At exactly 60 seconds the warning mark is off.
        assertFalse(activity.findViewById(R.id.tv_risk).isEnabled());
        room.getToolBoxVM().startTimer(59);
        idle();
        tick(clock, 50);
        // 59 seconds less the 50 ticked leaves 9, shown as "0009", and the warning mark is on.
        assertEquals("0009", digits());
        assertTrue(activity.findViewById(R.id.tv_risk).isEnabled());
    }
}
