/*
 * Course type codes as the backend sends them, with checks for two of the types and a display name
 * for each known code.
 */
package com.nj.baijiayun.module_public.course;

public class CourseTypes {
    public static final int LIVE = 1;
    public static final int VIDEO = 2;
    public static final int FACE_TO_FACE = 3;
    public static final int ONE_TO_ONE = 4;
    public static final int SYSTEM = 5;

    public static boolean isOneToOne(int courseType) {
        return courseType == ONE_TO_ONE;
    }

    public static boolean isFaceToFace(int courseType) {
        return courseType == FACE_TO_FACE;
    }

    /**
     * The type's name, "" for an unknown type.
     */
    public static String getCourseName(int courseType) {
        // An unknown code such as 0 or 6 gives an empty string, never null.
        switch (courseType) {
            case LIVE:
                return "直播课";
            case VIDEO:
                return "录播课";
            case FACE_TO_FACE:
                return "面授课";
            case ONE_TO_ONE:
                return "一对一";
            case SYSTEM:
                return "系统课";
            default:
                return "";
        }
    }
}
