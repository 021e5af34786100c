/*
 * Wraps a single phone string that starts as "".
 */
package com.evsanix.viponetoone.bean;

/**
 * 用户的服务电话（User.phoness），登录时取热线的 phone
 */
public class Phoness {

    public String phone = "";
}
