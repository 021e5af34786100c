package com.evsanix.viponetoone.bean;

/**
 * 电子会员卡
 */
public class ElecMembercardEntity {

    /** 激活状态 "2" 已激活，"0" "1" "3" 待激活 */
    public String active_status = "";
    /** 卡等级，"2" 为银卡 */
    public String card_level = "";
    /** 到期时间（秒） */
    public String end_time = "";
    /** 激活时间（秒） */
    public String active_time = "";
    public String user_mobile = "";
}
