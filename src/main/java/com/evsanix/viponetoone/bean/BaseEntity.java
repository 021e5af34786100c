package com.evsanix.viponetoone.bean;

/**
 * 接口返回的通用结构：code 状态码，msg 提示信息，data 数据
 */
public class BaseEntity<T> {

    public int code;

    public String msg = "";

    public T data;

    public BaseEntity() {
    }
}
