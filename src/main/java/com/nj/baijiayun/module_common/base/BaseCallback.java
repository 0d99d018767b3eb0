/*
 * Handles the envelope like BaseApiObserver but has no pre-request hook, and it ignores both the
 * Disposable it receives and the completion signal.
 */
package com.nj.baijiayun.module_common.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for a request subscribed by its screen: a success hands the body to onSuccess; a
 * failure status or a transport error reaches onFailure with the server's message.
 */
public abstract class BaseCallback<T extends ApiResponse> implements Observer<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(Exception e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T model) {
        if (model.isSuccess()) {
            onSuccess(model);
        } else {
            onFailure(new Exception(model.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors go through ApiResponse.toException, so an HTTP error carries the
        // server's msg whenever its body parses.
        onFailure(ApiResponse.toException(e));
    }

    @Override
    public void onComplete() {
    }
}
