/*
 * Supplies every screen's frame and the page-state views that PageStatesView switches, and ties
 * the presenter's view to the activity's lifetime. A subclass must set mPresenter before this
 * onCreate runs, either by injection or by hand, and must provide the layout and the three setup
 * hooks.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nj.baijiayun.module_common.mvp.BasePresenter2;
import com.nj.baijiayun.module_course.R;

import dagger.android.AndroidInjection;

/**
 * A screen inside a frame with a title bar, the page states (loading, content, no data, error) and
 * a loading overlay. onCreate injects the screen (unless needAutoInject() is false), inflates
 * getLayoutRes() and gives mPresenter this view, then calls initView, registerListener and
 * processLogic in that order.
 */
public abstract class BaseAppActivity<P extends BasePresenter2> extends AppCompatActivity implements PageStatesView {
    public P mPresenter;
    private TextView titleView;
    private View[] pageStates;
    private View loadV;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before everything else in onCreate, because mPresenter is read
        // below.
        if (needAutoInject()) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_base);
        titleView = findViewById(R.id.common_title);
        ViewGroup frame = findViewById(R.id.common_content_frame);
        View contentView = getLayoutInflater().inflate(getLayoutRes(), frame, false);
        // Index 0 puts the content below anything else the frame holds, so those views draw over
        // it.
        frame.addView(contentView, 0);
        // This order fixes the indices that showState uses, so adding a state means extending both
        // places together.
        pageStates = new View[]{contentView, findViewById(R.id.common_loading_view),
                findViewById(R.id.common_no_data_view), findViewById(R.id.common_error_view)};
        loadV = findViewById(R.id.common_load_v);
        // A screen without a presenter skips takeView, and onDestroy makes the same check before
        // dropView.
        if (mPresenter != null) {
            mPresenter.takeView(this);
        }
        // The hooks run only after the frame, the state views and the presenter's view are in
        // place, so initView can look up views and processLogic can start requests.
        initView(savedInstanceState);
        registerListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.dropView();
        }
        super.onDestroy();
    }

    /**
     * True: the application's dagger-android injector fills this screen before onCreate.
     */
    public boolean needAutoInject() {
        return true;
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void registerListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    public P getPresenter() {
        return mPresenter;
    }

    public Activity getActivity() {
        return this;
    }

    public void setPageTitle(int resId) {
        // The title bar is made visible only here; a second call just replaces the text.
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public View[] pageStates() {
        return pageStates;
    }

    @Override
    public View loadOverlay() {
        return loadV;
    }
}
