package com.evsanix.viponetoone.bean;

/**
 * 接口 data 中只有一段文字的返回（关于我们的介绍；激活会员卡、发送聊天消息也用它解析）
 */
public class AboutUsEntity {

    public String content;
}
