package com.nj.baijiayun.module_common.base;

import com.nj.baijiayun.module_common.mvp.BasePresenter2;
import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * The presenter type of a screen that has none of its own.
 */
public class BaseAppPresenter extends BasePresenter2<BaseView> {
}
