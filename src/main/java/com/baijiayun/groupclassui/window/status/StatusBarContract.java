/*
 * Pairs the status bar's view, which shows the class name and the uplink and downlink loss rates
 * with their quality, with its presenter, which handles exit, help and settings.
 */
package com.baijiayun.groupclassui.window.status;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;
import com.baijiayun.livecore.context.LPConstants;

interface StatusBarContract {
    interface View extends BaseView<Presenter> {
        void showClassName(String name);

        void showUpLinkLossRate(double rate, LPConstants.MediaNetworkQuality status);

        void showDownLinkLossRate(double rate, LPConstants.MediaNetworkQuality status);

        void showResetLinkRate();
    }

    interface Presenter extends BasePresenter {
        void exit();

        void help();

        void setting();
    }
}
