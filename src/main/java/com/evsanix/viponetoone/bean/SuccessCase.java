/*
 * One shop success case: id, title, send time and image URL as strings, Serializable with a fixed
 * version id.
 */
package com.evsanix.viponetoone.bean;

import java.io.Serializable;

/**
 *  某一门店的用户成功案例
 */
public class SuccessCase  implements Serializable{
    private static final long serialVersionUID = 2646757251123106152L;
    public String s_id="";
    public String s_title="";
    public String send_time="";
    public String img_url="";
}
