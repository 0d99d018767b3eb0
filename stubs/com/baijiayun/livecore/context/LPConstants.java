// Stand-in for the vendor's live-class SDK (no network): the constants and enums the classroom reads.
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum SmallClassTemplateType {DEFAULT, ONEONONE}

    public enum MediaNetworkQuality {EXCELLENT, GOOD, BAD, TERRIBLE}

    public enum LPUserType {Student, Teacher, Assistant, Visitor}

    public enum LPEndType {Android, iOS, PC}

    public enum RoomLayoutMode {GALLERY, BOARD}

    public enum LPResolutionType {LOW, _360, HIGH, _720, _1080}

    public enum LPPlayerAction {ADD, REMOVE}

    public enum ShapeType {StraightLine, Oval, Rect, Triangle, TriangleSolid, OvalSolid, RectSolid, Arrow, DoubleArrow}
}
