package com.baijiayun.groupclassui.base;

/**
 * presenter对应的view
 */
public interface BaseView<P extends BasePresenter> {
    void setPresenter(P presenter);
}
