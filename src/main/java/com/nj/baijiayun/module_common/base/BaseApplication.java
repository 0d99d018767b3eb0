/*
 * Sets up process-wide libraries when the app starts: the X5 WebView settings first, then the
 * shared network manager and the ARouter router. All three are ready before any screen asks NetMgr
 * for a service or routes through ARouter.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.lib_http.manager.NetMgr;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Before any X5 WebView is made: X5 then sends no statistics off this machine.
        Map<String, Object> tbsSettings = new HashMap<>();
        tbsSettings.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        QbSdk.initTbsSettings(tbsSettings);
        NetMgr.getInstance().init(this);
        ARouter.init(this);
    }
}
