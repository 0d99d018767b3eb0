package com.baijiayun.groupclassui.global;

/**
 * Codes for the router's single-shot publish subjects (IRouter.getPublishSubjectByKey).
 */
public enum EventCode {
    AttachVideo,//本地打开摄像头
}
