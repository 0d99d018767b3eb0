/*
 * One place to build the common two-button message dialog for a given context.
 */
package com.nj.baijiayun.module_common.utils;

import android.content.Context;

import com.nj.baijiayun.module_common.widget.dialog.CommonMDDialog;

public class DialogFactory {
    public static CommonMDDialog createMDDialog(Context context) {
        return new CommonMDDialog(context);
    }
}
