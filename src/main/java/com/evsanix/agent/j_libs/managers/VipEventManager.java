/*
 * Lazily created singleton that hands subscriber registration, removal and event posting straight
 * to the EventBus default instance. Null subscribers are ignored, but postEvent forwards whatever
 * it is given.
 */
package com.evsanix.agent.j_libs.managers;

import com.evsanix.agent.j_libs.data.entity.EventBusEntity;

import org.greenrobot.eventbus.EventBus;

public class VipEventManager {

    private VipEventManager() {

    }

    public static VipEventManager getInstance() {
        return VipEventManager.VipEventManagerHolder.INSTANCE;
    }

    /**
     * Loaded on the first getInstance call; class initialization creates INSTANCE exactly once,
     * even when calls run concurrently.
     */
    static class VipEventManagerHolder {
        private final static VipEventManager INSTANCE = new VipEventManager();

        private VipEventManagerHolder() {

        }
    }

    public void registerEvent(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegisterEvent(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void postEvent(EventBusEntity event) {
        EventBus.getDefault().post(event);
    }
}
