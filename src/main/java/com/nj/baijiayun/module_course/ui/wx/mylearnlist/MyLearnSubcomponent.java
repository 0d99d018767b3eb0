/*
 * Dagger-Android injector for MyLearnListFragment, with an empty abstract Builder taken from
 * AndroidInjector.Builder.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import dagger.android.AndroidInjector;

public interface MyLearnSubcomponent extends AndroidInjector<MyLearnListFragment> {
    abstract class Builder extends AndroidInjector.Builder<MyLearnListFragment> {

    }
}
