/*
 * Evaluation response: BaseEntity with type parameter T plus a non-null assistant info object.
 */
package com.evsanix.viponetoone.bean;

/**
 *
 *  评价类
 */
public class ViewEvalutionEntity<T> extends BaseEntity<T>{

    public LoginEntity.AssistantInfoBean assistant = new LoginEntity.AssistantInfoBean();
}
