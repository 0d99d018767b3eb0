/*
 * Declares the screen operations a presenter may call; PageStatesView provides default
 * implementations that work on a screen's views.
 */
package com.nj.baijiayun.module_common.mvp;

/**
 * What a presenter may ask of its screen: toasts, the blocking loading overlay (showLoadV /
 * closeLoadV) and the page states (loading, content, error, no data).
 */
public interface BaseView {
    void showToastMsg(String msg);

    void showToastMsg(int resId);

    void showLoadV();

    void closeLoadV();

    void showLoadView();

    void showContentView();

    void showErrorDataView();

    void showNoDataView();
}
