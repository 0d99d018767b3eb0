/*
 * Gives any screen that exposes its state views and loading overlay a complete BaseView; the
 * default methods toggle visibility so that exactly one page state is visible at a time.
 * BaseAppActivity supplies the views, so an implementer only has to return them in the fixed
 * order.
 */
package com.nj.baijiayun.module_common.base;

import android.view.View;
import android.widget.Toast;

import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * A BaseView over its views: the page states shown one at a time (content, loading, no data,
 * error, in that order) and the loading overlay; toasts in the content's context.
 */
public interface PageStatesView extends BaseView {
    View[] pageStates();

    View loadOverlay();

    @Override
    default void showToastMsg(String msg) {
        // Needs pageStates() to be filled already, because the toast takes its context from the
        // content view at index 0.
        Toast.makeText(pageStates()[0].getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    default void showToastMsg(int resId) {
        Toast.makeText(pageStates()[0].getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    default void showLoadV() {
        loadOverlay().setVisibility(View.VISIBLE);
    }

    @Override
    default void closeLoadV() {
        loadOverlay().setVisibility(View.GONE);
    }

    @Override
    default void showContentView() {
        showState(0);
    }

    @Override
    default void showLoadView() {
        showState(1);
    }

    @Override
    default void showNoDataView() {
        showState(2);
    }

    @Override
    default void showErrorDataView() {
        showState(3);
    }

    /**
     * shown is an index into pageStates(); a value outside the array hides every state, so
     * showState(4) on four views leaves all of them GONE.
     */
    default void showState(int shown) {
        View[] states = pageStates();
        for (int i = 0; i < states.length; i++) {
            // GONE rather than INVISIBLE, so hidden states take no space in the layout.
            states[i].setVisibility(i == shown ? View.VISIBLE : View.GONE);
        }
    }
}
