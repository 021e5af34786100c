/*
 * Event carrying a list position and page type; the constructor takes position first.
 */
package com.evsanix.viponetoone.bean.eventbus;

/**
 * 推荐详情翻到的位置：type 为列表页类型，position 为列表中的位置
 */
public class RecommendEventBusEntity {

    public int position;
    public int type;

    public RecommendEventBusEntity(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
