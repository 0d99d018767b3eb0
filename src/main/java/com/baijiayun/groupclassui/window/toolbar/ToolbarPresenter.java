/*
 * Holds no state apart from the router: the view passed to the constructor is not kept, and
 * subscribe and destroy do nothing.
 */
package com.baijiayun.groupclassui.window.toolbar;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;

import java.util.List;

/**
 * Publishes the toolbar's mode requests on the router: SelectModeEnable with the flag,
 * DrawLineModeEnable with the [DrawLineMode, button view] list.
 */
public class ToolbarPresenter implements ToolbarContract.ToolbarPresenter {
    private IRouter router;

    ToolbarPresenter(ToolbarContract.ToolbarView view) {
    }

    @Override
    public void setRouter(IRouter router) {
        // Must be set before selectMode or lineDrawMode, which both call router directly;
        // BaseWindow.setBasePresenter sets it before it calls subscribe.
        this.router = router;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void selectMode(boolean enable) {
        router.getSubjectByKey(EventKey.SelectModeEnable).onNext(enable);
    }

    @Override
    public void lineDrawMode(List params) {
        router.getSubjectByKey(EventKey.DrawLineModeEnable).onNext(params);
    }
}
