/*
 * Keeps one lazily created subject per key, so every caller that asks for the same key gets the
 * same stream. BehaviorSubjects keyed by EventKey replay their latest value to late subscribers,
 * PublishSubjects keyed by EventCode deliver only values emitted after subscription, and a third
 * map holds plain stored objects. clear() resets this state but keeps the reminder streams, while
 * release() also quits the live room and empties every map.
 */
package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.utils.LPLogger;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link IRouter}的实现类，用来储存所有需要向全体发射或者局部发射的事件
 * 一般一个RxBus用来储存全体发射的事件，一个PublishRxBus用来储存局部发射的事件，比如刷新用户列表
 * routerStore则用来储存一些需要储存下来的数据，比如 公告等等
 */
public class RouterImpl implements IRouter {

    //全局发射subject
    private HashMap<EventKey, Subject<?>> routerMap;
    //单一发射subject
    private HashMap<EventCode, Subject<?>> publishMap;
    /**
     * Values written by setObjectByKey and read back by getObjectByKey; a key never set reads as
     * null.
     */
    private HashMap<EventKey, Object> routerStore;
    private LiveRoom liveRoom;


    /**
     * Package-private, so instances are created from within this package.
     */
    RouterImpl(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        routerMap = new HashMap<>();
        publishMap = new HashMap<>();
        routerStore = new HashMap<>();
    }


    // 清空数据，但保留提醒类的subject
    public void clear() {
        routerStore.clear();
        publishMap.clear();
        // Entries are removed through the iterator so the map is not changed under the loop; the
        // three reminder subjects stay, so subscribers already holding them keep receiving after a
        // clear.
        Iterator<Map.Entry<EventKey, Subject<?>>> it = routerMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EventKey, Subject<?>> entry = it.next();
            if (entry.getKey() != EventKey.ReminderMessage && entry.getKey() != EventKey.ReminderErrorMessage && entry.getKey() != EventKey.ReminderBlackboardPage)
                it.remove();
        }
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public Object getObjectByKey(EventKey key) {
        return routerStore.get(key);
    }

    @Override
    public <T> PublishSubject<T> getPublishSubjectByKey(EventCode code) {
        // The cast is unchecked: if one code is used with two different element types, the
        // mismatch only surfaces as a ClassCastException where the values are consumed.
        PublishSubject<T> t = (PublishSubject<T>) publishMap.get(code);
        if (t == null) {
            t = PublishSubject.create();
            publishMap.put(code, t);
        }
        return t;
    }

    @Override
    public <T> BehaviorSubject<T> getSubjectByKey(EventKey key) {
        // Created with no initial value, so a subscriber to a fresh key gets nothing until the
        // first onNext.
        BehaviorSubject<T> t = (BehaviorSubject<T>) routerMap.get(key);
        if (t == null) {
            t = BehaviorSubject.create();
            routerMap.put(key, t);
        }
        return t;
    }

    public void release() {
        LPLogger.d("router", "release");
        // The room is nulled after quitting, so a second release does not quit it again; unlike
        // clear(), the reminder subjects are dropped here too.
        if (liveRoom != null) {
            liveRoom.quitRoom();
            liveRoom = null;
        }
        routerMap.clear();
        publishMap.clear();
        routerStore.clear();
    }

    @Override
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void setObjectByKey(EventKey key, Object o) {
        routerStore.put(key, o);
    }
}
