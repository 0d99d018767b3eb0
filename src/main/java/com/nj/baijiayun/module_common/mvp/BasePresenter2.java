/*
 * Base class for the screens' presenters. A screen attaches with takeView once it is built and
 * detaches with dropView when it is destroyed. Requests go through subscribe, which applies the
 * observer's pre-request hook and the threading. Because view is null after dropView, code that
 * answers late has to check it before use.
 */
package com.nj.baijiayun.module_common.mvp;

import com.nj.baijiayun.module_common.base.ApiResponse;
import com.nj.baijiayun.module_common.base.BaseApiObserver;
import com.nj.baijiayun.module_common.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds its view (null once the screen is gone) and the disposables of its requests.
 */
public abstract class BasePresenter2<V extends BaseView> {
    public V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void takeView(V view) {
        this.view = view;
    }

    /**
     * The screen is gone: drops the view and disposes every request still running.
     */
    public void dropView() {
        view = null;
        // clear disposes the held disposables but leaves the container usable, so the same
        // presenter can take a new view and add more.
        disposables.clear();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Calls onPreRequest, then subscribes on the IO scheduler and delivers on the main thread.
     */
    public <T extends ApiResponse> void subscribe(Observable<T> observable, BaseApiObserver<T> observer) {
        // onPreRequest runs on the caller's thread before subscription, so it can update the
        // screen directly, before any result can arrive.
        observer.onPreRequest();
        observable.compose(RxUtils.<T>applySchedulers()).subscribe(observer);
    }

    public <T extends ApiResponse> void submitRequest(Observable<T> observable, BaseApiObserver<T> observer) {
        // Behaves exactly like subscribe.
        subscribe(observable, observer);
    }
}
