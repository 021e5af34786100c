/*
 * The two-argument constructor leaves auth null; the three-argument one chains to it and then sets
 * auth.
 */
package com.evsanix.viponetoone.bean;

/**
 * 会员详情中的一行：标题、内容，学历行另带认证（auth 非空为已认证）
 */
public class RecommendItemDetailItem {

    public String key;
    public String value;
    public String auth;

    public RecommendItemDetailItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public RecommendItemDetailItem(String key, String value, String auth) {
        this(key, value);
        this.auth = auth;
    }
}
