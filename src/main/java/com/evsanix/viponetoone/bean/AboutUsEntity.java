package com.evsanix.viponetoone.bean;

/**
 * 关于我们：一段说明文字（激活会员卡、发消息的回复也按它解析）
 */
public class AboutUsEntity {

    public String content;
}
