package com.baijiayun.groupclassui.base;

import com.baijiayun.groupclassui.global.IRouter;

/**
 * presenter：拿到router后subscribe，destroy时取消订阅
 */
public interface BasePresenter {
    void setRouter(IRouter router);

    void subscribe();

    void destroy();
}
