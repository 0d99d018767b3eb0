/*
 * Ties an Observable's life to a LifecycleOwner: a trigger Observable emits once the owner reaches
 * ON_DESTROY, and takeUntil uses that emission to cut the stream.
 */
package com.nj.baijiayun.basic.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxLife {
    /**
     * For Observable.as(..): the request ends (upstream disposed, downstream completed) when its
     * owner is destroyed. Subscribe on the main thread.
     */
    public static <T> ObservableConverter<T, Observable<T>> bindLifecycle(LifecycleOwner owner) {
        // takeUntil disposes the upstream and completes the downstream on the trigger's first
        // item; the lifecycle observer is added only when the trigger is subscribed.
        return upstream -> upstream.takeUntil(Observable.create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            // An owner that is already destroyed ends the stream at once, and no observer is
            // added.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(true);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(true);
                }
            };
            lifecycle.addObserver(observer);
            // removeObserver is posted to the main thread because Lifecycle expects main-thread
            // calls, and disposal may happen on another thread.
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }));
    }
}
