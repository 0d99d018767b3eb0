/*
 * Feeds the status bar with the class title and live packet-loss figures while a class is running.
 * subscribe() shows the title and starts loss monitoring at once if the class is already on. It
 * also listens for class start and end to start or stop that monitoring. The uplink and downlink
 * loss streams are each reduced to one rate, graded against thresholds from the room's partner
 * config, and pushed to the view on the main thread. setRouter must run before subscribe, because
 * the other methods read iRouter.
 */
package com.baijiayun.groupclassui.window.status;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatusBarPresenter implements StatusBarContract.Presenter {

    private StatusBarContract.View view;
    private IRouter iRouter;
    /**
     * The two rate subscriptions exist only between class start and class end, while the start and
     * end subscriptions last until destroy().
     */
    private Disposable disposableOfClassStart,
            disposableOfUpLinkLossRate,
            disposableOfDownLinkLossRate,
            disposableOfClassEnd;

    StatusBarPresenter(StatusBarContract.View view) {
        this.view = view;
    }

    /**
     * Grades a loss rate against the first three thresholds from the partner config, checked in
     * order, so the list needs at least three entries. With levels 5, 10 and 20, a rate of 7 is
     * GOOD and a rate of 25 is TERRIBLE.
     */
    private LPConstants.MediaNetworkQuality getNetworkQuality(double rate) {
        List<Integer> list = iRouter.getLiveRoom().getPartnerConfig().packetLossRate.packetLossRateLevel;
        return rate < list.get(0) ? LPConstants.MediaNetworkQuality.EXCELLENT :
                rate < list.get(1) ? LPConstants.MediaNetworkQuality.GOOD :
                        rate < list.get(2) ? LPConstants.MediaNetworkQuality.BAD : LPConstants.MediaNetworkQuality.TERRIBLE;
    }

    private void startRateDisposable() {
        // Disposing first means a repeated class-start event does not leave duplicate
        // subscriptions feeding the view.
        stopRateDisposable();
        disposableOfUpLinkLossRate = iRouter.getLiveRoom()
                .getRecorder()
                .getObservableOfUpPacketLossRate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localStreamStats -> {
                    LPRecorder recorder = iRouter.getLiveRoom().getRecorder();
                    if (recorder == null) {
                        return;
                    }
                    // Uses the video send-loss rate when video is attached, and the audio
                    // send-loss rate otherwise.
                    double rate = recorder.isVideoAttached() ? localStreamStats.videoPacketsLostRateSent : localStreamStats.audioPacketsLostRateSent;
                    view.showUpLinkLossRate(rate, getNetworkQuality(rate));
                });

        // The throttle passes at most one list per second, and empty lists are dropped so the
        // average below never divides by zero.
        disposableOfDownLinkLossRate = iRouter.getLiveRoom().getPlayer().getObservableOfDownLinkLossRate()
                .throttleFirst(1L, TimeUnit.SECONDS)
                .filter(list -> list.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    double sum = 0;
                    for (BJYRtcEventObserver.RemoteStreamStats streamStats : list) {
                        sum += streamStats.receivedVideoLostRate;
                    }
                    // Averages received video loss across the remote streams, so two streams at 2
                    // and 6 give 4.
                    sum /= list.size();
                    view.showDownLinkLossRate(sum, getNetworkQuality(sum));
                });

    }

    private void stopRateDisposable() {
        RxUtil.dispose(disposableOfUpLinkLossRate);
        RxUtil.dispose(disposableOfDownLinkLossRate);
    }

    @Override
    public void destroy() {
        RxUtil.dispose(disposableOfUpLinkLossRate);
        RxUtil.dispose(disposableOfDownLinkLossRate);
        RxUtil.dispose(disposableOfClassEnd);
        RxUtil.dispose(disposableOfClassStart);
    }

    @Override
    public void exit() {
        iRouter.getSubjectByKey(EventKey.CloseDialog).onNext(true);
    }

    @Override
    public void help() {
        iRouter.getSubjectByKey(EventKey.HelpWindow).onNext(true);
    }

    @Override
    public void setRouter(IRouter router) {
        this.iRouter = router;
    }

    @Override
    public void setting() {
        iRouter.getSubjectByKey(EventKey.SettingWindow).onNext(true);
    }

    @Override
    public void subscribe() {
        view.showClassName(iRouter.getLiveRoom().getRoomTitle());

        if (iRouter.getLiveRoom().isClassStarted()) {
            startRateDisposable();
        }

        disposableOfClassStart = iRouter.getLiveRoom()
                .getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> startRateDisposable());

        disposableOfClassEnd = iRouter.getLiveRoom().getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    stopRateDisposable();
                    view.showResetLinkRate();
                });
    }
}
