/*
 * Plain holder whose strings start as "" and iconId as 0.
 */
package com.evsanix.viponetoone.bean;

/**
 * 网页菜单的一项：图标、名称，以及打开或分享的链接、标题、图片
 */
public class MenuInfoBean {
    public int iconId;
    public String name = "";
    public String linkUrl = "";
    public String shareTitle = "";
    public String shareImageUrl = "";
}
