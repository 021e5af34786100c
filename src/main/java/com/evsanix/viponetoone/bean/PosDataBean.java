package com.evsanix.viponetoone.bean;

/**
 * POS 交易查询结果：checkret 1 查到，2 审核中，3 无数据
 */
public class PosDataBean {

    public int checkret;
    /** 交易时间（秒） */
    public String txntime = "";
    public String amt = "";
    public String poscode = "";
    public String shop_name = "";
    public String address = "";
}
