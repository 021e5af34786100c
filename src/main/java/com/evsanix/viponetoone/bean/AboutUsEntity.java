package com.evsanix.viponetoone.bean;

/**
 * 关于我们（企业简介、企业荣誉、服务城市）的内容
 */
public class AboutUsEntity {
    public String content = "";
}
