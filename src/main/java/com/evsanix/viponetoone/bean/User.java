/*
 * Holds locally stored user state: identity and token strings, VIP and blacklist flags, shop and
 * city ids, the nested Matchmaker and Phoness objects, and the birthday guide and dialog switches.
 * The VIP_STATE constants name the VIP states as ints.
 */
package com.evsanix.viponetoone.bean;

/**
 *  用户基础信息（需要本地化的）
 */
public class User {

    public static final int VIP_STATE_NOT_APPLY = 0;
    public static final int VIP_STATE_IS_VIP = 1;
    public static final int VIP_STATE_APPLYING = 2;
    public static final int VIP_STATE_REAPPLY = 3;
    /** 礼包弹窗层状态：不显示*/
    public static final int BIRTHDAY_COUPON_NORMAL = 0;
    /** 礼包弹窗层状态：显示*/
    public static final int BIRTHDAY_COUPON_SHOW = 1;
    /** 礼包弹窗层状态：已显示过*/
    public static final int BIRTHDAY_COUPON_SEEN = 2;
    public String uid="";
    public String jid="";
    public String token="";
    /**
     * -1 matches none of the VIP_STATE constants, so an unset value stays distinct from
     * VIP_STATE_NOT_APPLY (0).
     */
    public int isVip=-1;

    public int inBlackList=0;
    /**用户名*/
    public String nickName="";
    /**姓*/
    public String familyName="";
    public int sex;

    /**门店id*/
    public String shop_id="";
    /**城市id*/
    public String cityid="";

    /**
     * Both nested objects start non-null, so callers can read their fields without a null check.
     */
    public Matchmaker matchmaker=new Matchmaker();
    public Phoness phoness=new Phoness();



    /** 生日弹窗指引是否展示 */
    public boolean isShowBirthdayGuide = true;
    /** 生日弹窗层是否展示*/
    public boolean isShowBirthdayDialog = true;

}
