/*
 * Carries one event through the event bus: an int id tells events apart, and data stays null when
 * the one-argument constructor is used.
 */
package com.evsanix.agent.j_libs.data.entity;

/**
 * EventBus 事件：id 区分事件（R.id.eventbus_*），data 为可选的附带数据
 */
public class EventBusEntity {

    public int id;

    public Object data;

    public EventBusEntity(int id) {
        this.id = id;
    }

    public EventBusEntity(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
