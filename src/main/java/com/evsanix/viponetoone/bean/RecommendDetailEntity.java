package com.evsanix.viponetoone.bean;

/**
 * 推荐会员详情：会员在顶层的 info 下
 */
public class RecommendDetailEntity extends BaseEntity<Object> {

    public Member info;
}
