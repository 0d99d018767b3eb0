// Stand-in for the vendor's live-class SDK (no network): the live room, as the vendor's service keeps it.
// open(role) reads the room from com/baijiayun/livecore/room.json on the class path; the methods marked
// "service" fire what the service would push (class start and end, a timer start, a user's media
// change as a request makes it).
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoom {
    // from room.json
    private String title, whiteboardBackgroundUrl;
    private boolean isDefaultWhiteBoard, classStarted;
    private LPConstants.SmallClassTemplateType template;
    private LPConstants.RoomLayoutMode roomLayoutMode;
    private LPConstants.LPResolutionType maxVideoDefinition, videoDefinition;
    private LPPartnerConfig partnerConfig;
    private List<LPUserModel> users;
    private List<String> documents;

    private transient LPUserModel currentUser;
    private transient LPRecorder recorder;
    private transient int mirrorMode;
    private transient Map<String, String> authPaintColor = new HashMap<>();
    private transient List<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = new ArrayList<>();
    private final transient LPPlayer player = new LPPlayer();
    private final transient PublishSubject<Integer> classStart = PublishSubject.create(), classEnd = PublishSubject.create();
    // service: a user whose camera or microphone the room's requests turned on or off
    private final transient PublishSubject<LPUserModel> mediaChange = PublishSubject.create();
    private final transient ToolBoxVM toolBoxVM = new ToolBoxVM();
    private final transient SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final transient DocListVM docListVM = new DocListVM();

    private LiveRoom() {
    }

    /**
     * Enters the room of room.json (or of the class-path file the system property livecore.room
     * names) as its first user of the given type ("teacher", "assistant", "student"; any case).
     */
    public static LiveRoom open(String role) {
        LiveRoom room = new Gson().fromJson(new InputStreamReader(
                LiveRoom.class.getResourceAsStream(System.getProperty("livecore.room", "/com/baijiayun/livecore/room.json")), StandardCharsets.UTF_8), LiveRoom.class);
        for (LPUserModel user : room.users) {
            if (room.currentUser == null && user.getType().name().equalsIgnoreCase(role)) room.currentUser = user;
        }
        if (room.currentUser == null) throw new IllegalArgumentException("room.json has no user of type " + role);
        room.recorder = new LPRecorder(room.currentUser, room.maxVideoDefinition, room.videoDefinition, room.mediaChange);
        return room;
    }

    public String getRoomTitle() {
        return title;
    }

    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.getType() == LPConstants.LPUserType.Teacher || currentUser.getType() == LPConstants.LPUserType.Assistant;
    }

    // the users present, the current user among them until quitRoom
    public List<LPUserModel> getUserList() {
        return users;
    }

    public LPConstants.SmallClassTemplateType getSmallClassTemplateType() {
        return template;
    }

    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public String getWhiteboardBackgroundUrl() {
        return whiteboardBackgroundUrl;
    }

    public boolean getIsDefaultWhiteBoard() {
        return isDefaultWhiteBoard;
    }

    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
        return roomLayoutMode;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public Observable<Integer> getObservableOfClassStart() {
        return classStart;
    }

    public Observable<Integer> getObservableOfClassEnd() {
        return classEnd;
    }

    // service: the class starts
    public void startClass() {
        classStarted = true;
        classStart.onNext(0);
    }

    // service: the class ends
    public void endClass() {
        classStarted = false;
        classEnd.onNext(0);
    }

    public void requestMirrorMode(int mode) {
        mirrorMode = mode;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    // colour -> number of the user drawing in it
    public LPError requestAuthPaintColor(Map<String, String> colors) {
        LPError error = check(currentUser.getUserId());
        if (error == null) authPaintColor = new HashMap<>(colors);
        return error;
    }

    public Map<String, String> getAuthPaintColor() {
        return new HashMap<>(authPaintColor);
    }

    public LPError requestPlayerViewUpdate(LPPlayerViewUpdateModel model) {
        LPError error = check(model.id);
        if (error == null) playerPositions = model.all == null ? new ArrayList<>() : new ArrayList<>(model.all);
        return error;
    }

    // the videos on the blackboard
    public List<LPPlayerViewUpdateModel.PlayerPosition> getPlayerPositions() {
        return playerPositions;
    }

    public void quitRoom() {
        users.remove(currentUser);
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public DocListVM getDocListVM() {
        return docListVM;
    }

    // user id or number -> the user present, or null
    private LPUserModel findUser(String idOrNumber) {
        for (LPUserModel user : users) {
            if (user.getUserId().equals(idOrNumber) || user.getNumber().equals(idOrNumber)) return user;
        }
        return null;
    }

    // null when the current user is a teacher or an assistant in the room and the user is present
    private LPError check(String idOrNumber) {
        if (!isTeacherOrAssistant() || !users.contains(currentUser))
            return new LPError("only a teacher or an assistant in the room may do this");
        return findUser(idOrNumber) == null ? new LPError("user " + idOrNumber + " is not in the room") : null;
    }

    public class ToolBoxVM {
        private final PublishSubject<LPTimerModel> timerStart = PublishSubject.create();

        public Observable<LPTimerModel> getObservableOfTimerStart() {
            return timerStart;
        }

        // service: a timer of the given seconds starts
        public void startTimer(long seconds) {
            LPTimerModel timer = new LPTimerModel();
            timer.value.duration = seconds;
            timerStart.onNext(timer);
        }
    }

    public class SpeakQueueVM {
        public LPError controlRemoteSpeak(String userId, boolean videoOn, boolean audioOn) {
            LPError error = check(userId);
            if (error == null) {
                findUser(userId).videoOn = videoOn;
                findUser(userId).audioOn = audioOn;
                mediaChange.onNext(findUser(userId));
            }
            return error;
        }

        public Observable<LPUserModel> getObservableOfMediaChange() {
            return mediaChange;
        }

        public LPError requestStudentDrawingAuthChange(boolean on, String number) {
            LPError error = check(number);
            if (error == null) findUser(number).drawingAuth = on;
            return error;
        }
    }

    public class DocListVM {
        public List<String> getDocumentNames() {
            return documents;
        }

        public LPError requestStudentPPTAuthChange(boolean on, String number) {
            LPError error = check(number);
            if (error == null) findUser(number).pptAuth = on;
            return error;
        }

        public LPError requestStudentScreenShareChange(boolean on, String number) {
            LPError error = check(number);
            if (error == null) findUser(number).screenShare = on;
            return error;
        }

        public LPError requestStudentAssistCameraChange(boolean on, String number) {
            LPError error = check(number);
            if (error == null) findUser(number).assistCamera = on;
            return error;
        }
    }
}
