/*
 * Opens screens of other modules by their ARouter path, passing each screen its parameters as
 * extras, so this module uses no class of theirs.
 */
package com.nj.baijiayun.module_public.helper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Routes (ARouter) to screens of other modules.
 */
public class JumpHelper {
    public static void jumpToVipRenew() {
        ARouter.getInstance().build("/public/vip_renew").navigation();
    }

    public static void jumpToCourseDetail(int courseId, int courseType) {
        ARouter.getInstance().build("/course/detail")
                .withInt("courseId", courseId)
                .withInt("courseType", courseType)
                .navigation();
    }

    /**
     * Opens url in the web page screen; the flags are passed on to it as they are.
     */
    public static void jumpToWebView(String url, boolean... flags) {
        // The flags go into the postcard's extras directly as a boolean array; a call with no
        // flags stores an empty array.
        Postcard postcard = ARouter.getInstance().build("/public/web_view").withString("url", url);
        postcard.getExtras().putBooleanArray("flags", flags);
        postcard.navigation();
    }

    public static void toSubmitHomework(int periodsId) {
        ARouter.getInstance().build("/homework/submit").withInt("periodsId", periodsId).navigation();
    }
}
