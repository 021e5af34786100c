/*
 * Serializable tag with id and name strings; isSelected is an int flag starting at 0.
 */
package com.evsanix.viponetoone.bean;

import java.io.Serializable;

/**
 * 标签bean
 */
public class TagsInfoBean implements Serializable {
    public String id="";
    public String name="";
    public int isSelected = 0 ;
}
