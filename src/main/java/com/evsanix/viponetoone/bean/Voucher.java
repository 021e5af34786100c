/*
 * Gson mapping of one voucher. It holds an expiry flag, background and content strings, and two
 * amount strings. It also holds start and end times as longs read from startday and endday.
 * BIRTHDAY_COUPON holds a type code string to compare against.
 */
package com.evsanix.viponetoone.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 我的礼券
 */
public class Voucher {


    /**
     *  是否已过期
     */
    public int is_expire;
    /**背景图*/
    public String purl="";
    /**内容*/
    public String content="";
    /**优惠金额*/
    public String urlpre="";
    /**原始金额*/
    public String source="";
    /**有效期起始时间*/
    @SerializedName("startday")
    public long startDay;
    /**有效期结束时间*/
    @SerializedName("endday")
    public long endDay;

    /** 1101：生日礼券*/
    public static final String BIRTHDAY_COUPON="1101";

    /**
     * Lists every instance field but leaves out the static BIRTHDAY_COUPON.
     */
    @Override
    public String toString() {
        return "Voucher{" +
                "is_expire=" + is_expire +
                ", purl='" + purl + '\'' +
                ", content='" + content + '\'' +
                ", urlpre='" + urlpre + '\'' +
                ", source='" + source + '\'' +
                ", startDay=" + startDay +
                ", endDay=" + endDay +
                '}';
    }
}
