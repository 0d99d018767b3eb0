package com.baijiayun.groupclassui.global;

import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.window.BaseWindow;

/**
 * 分发用的接口
 * 由宿主context实现，窗口和layer通过它取得router，并借助{@link androidx.lifecycle.LifecycleOwner} 感知生命周期
 */
public interface RouterListener extends LifecycleOwner {
    /**
     * 获取router
     *
     * @return router
     */
    IRouter getRouter();

    /**
     * 添加窗口
     *
     * @param window 窗口
     */
    void addWindow(BaseWindow window);

    /**
     * 删除窗口
     *
     * @param window 窗口
     */
    void removeWindow(BaseWindow window);

    /**
     * 添加layer
     *
     * @param layer layer
     */
    void addLayer(BaseLayer layer);

    /**
     * 删除layer
     *
     * @param layer layer
     */
    void removeLayer(BaseLayer layer);
}
