/*
 * Links the toolbar view and its presenter; the view adds nothing to BaseView, and the presenter
 * takes the select-mode flag and the line-mode list.
 */
package com.baijiayun.groupclassui.window.toolbar;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;

import java.util.List;

interface ToolbarContract {
    interface ToolbarView extends BaseView<BasePresenter> {
    }

    interface ToolbarPresenter extends BasePresenter {
        void selectMode(boolean enable);

        /**
         * params: the DrawLineMode, then the tool button's view.
         */
        void lineDrawMode(List params);
    }
}
