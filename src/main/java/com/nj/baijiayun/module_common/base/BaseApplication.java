package com.nj.baijiayun.module_common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.lib_http.manager.NetMgr;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NetMgr.getInstance().init(this);
        ARouter.init(this);
    }
}
