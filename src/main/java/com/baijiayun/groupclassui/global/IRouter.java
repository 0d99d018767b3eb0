package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * ui层路由接口，所有的窗口，layer，都可以从这里取得一些事件分发的subject，或者事件代码单发对象
 * 虽然可以使用类似DI方式完成这一工作，但是Router毫无疑问，使用起来是最方便和简洁的，单向数据流，事件分发，操作都会很方便
 * 不过需要注意的是Router的subject 一般只会实现一个，也就是一个subject只让一个订阅者拥有，如果需要多个订阅者之间互相通讯或者收到同一个事件
 * 事件码需要用BehaviorPublishSubject单独实现
 */
public interface IRouter {
    /**
     * 获取房间对象
     *
     * @return 直播间sdk
     */
    LiveRoom getLiveRoom();

    /**
     * 设置房间到路由器中
     *
     * @param liveRoom 直播间sdk
     */
    void setLiveRoom(LiveRoom liveRoom);

    /**
     * 根据key获取具体的subject
     *
     * @param key event key
     * @param <T> subject observable<T>
     * @return event catch
     */
    <T> BehaviorSubject<T> getSubjectByKey(EventKey key);


    /**
     * 获取单独的通知发射器
     *
     * @param key 事件码
     * @param <T> 事件类型
     * @return 通知发射器
     */
    <T> PublishSubject<T> getPublishSubjectByKey(EventCode key);

    /**
     * 写入一个需要储存的值
     *
     * @param key 事件key
     * @param o   储存对象
     */
    void setObjectByKey(EventKey key, Object o);

    /**
     * 根据key获取对象
     *
     * @param key 事件key
     * @return 储存对象
     */
    Object getObjectByKey(EventKey key);
}
