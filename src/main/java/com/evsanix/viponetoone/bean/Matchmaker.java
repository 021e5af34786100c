/*
 * Same data as AssistantInfoBean under snake_case names; strings start as "" and numbers as 0.
 */
package com.evsanix.viponetoone.bean;

/**
 * 用户的红娘（User.matchmaker），登录和查看评价时从 AssistantInfoBean 复制
 */
public class Matchmaker {

    public String emp_id = "";
    public String emp_rname = "";
    public String emp_tel_phone = "";
    public int metal;
    public float satisfy_total_level;
    public String shop_name = "";
    public String tpic_url = "";
    public String emp_qrcode = "";
}
