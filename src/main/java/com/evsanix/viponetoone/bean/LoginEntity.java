/*
 * Login response holding user ids, token, location ids and status flags, plus two nested objects
 * for the hotline choice and the assigned matchmaker.
 */
package com.evsanix.viponetoone.bean;

/**
 * 登录返回的数据（JSON 键即字段名）
 */
public class LoginEntity {

    public String uid = "";
    public String jid = "";
    public String token = "";
    public String cityId = "";
    public String shopId = "";
    public String nickname = "";
    public String familyName = "";
    /** VIP 状态 0 未申请，1 服务中，2 申请中，3 已完成 */
    public int vipStatus;
    public int sex;
    public int inblacklist;
    /** 1：显示生日引导 */
    public int isBirthday;
    /** 1：显示生日弹窗 */
    public int showBirthdayDialog;

    /**
     * No initializer, so it stays null unless the response fills it; assistantInfo behaves the
     * same.
     */
    public HotLineBean hotLine;

    public AssistantInfoBean assistantInfo;

    /**
     * 客服热线：code 1 两个热线按 uid 奇偶选取，code 2 用 phone
     */
    public static class HotLineBean {
        public int code;
        public String hotline1 = "";
        public String hotline2 = "";
        public String phone = "";
    }

    /**
     * 红娘信息
     */
    public static class AssistantInfoBean {
        public String empId = "";
        public String empRname = "";
        public String empTelPhone = "";
        /** 红娘勋章等级 */
        public int metal;
        /**
         * A float score, copied into Matchmaker with the other fields.
         */
        public float satisfy_total_level;
        public String shop_name = "";
        public String tpic_url = "";
        public String emp_qrcode = "";
    }
}
