/*
 * Plain holder of user strings for socket binding; no field has a default, so unset ones stay
 * null.
 */
package com.evsanix.viponetoone.bean;

/**
 *
 *  新增socket的用户信息
 */
public class SocketBindUserEntity {

    public String crm_id;
    public String chat_uid;
    public String true_name;
    public String mobile;
    public String email;
    public String uid_type;
    public String create_time;
}
