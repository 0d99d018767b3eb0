/*
 * Adapts an RxJava Observer to the envelope, so a subscriber only deals with a success callback
 * and a failure callback. onSubscribe is left for subclasses to implement, and onComplete does
 * nothing.
 */
package com.nj.baijiayun.module_common.base;

import io.reactivex.Observer;

/**
 * Unwraps the server's envelope: a success hands the body to onSuccess; a failure status or a
 * transport error reaches onFail with the server's message. onPreRequest runs before the request
 * is subscribed (BasePresenter2.subscribe).
 */
public abstract class BaseApiObserver<T extends ApiResponse> implements Observer<T> {

    public abstract void onPreRequest();

    public abstract void onSuccess(T value);

    public abstract void onFail(Exception e);

    @Override
    public void onNext(T value) {
        if (value.isSuccess()) {
            onSuccess(value);
        } else {
            // A failed status reports the envelope's msg, which may be null.
            onFail(new Exception(value.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(ApiResponse.toException(e));
    }

    @Override
    public void onComplete() {
    }
}
