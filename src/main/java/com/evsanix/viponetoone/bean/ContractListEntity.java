/*
 * Contract list response: the contracts plus footer tip lines. Time fields are strings holding
 * seconds, and status fields are raw ints whose codes are listed where known.
 */
package com.evsanix.viponetoone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的合同：合同列表和页底提示
 */
public class ContractListEntity {

    /**
     * No initializer, so it stays null until filled; the same holds for tipsarr.
     */
    public List<Contract> contract;
    /** 页底提示，电话号码可点击 */
    public List<String> tipsarr;

    /**
     * 一份合同（放进对话框参数和事件，所以可序列化）
     */
    public static class Contract implements Serializable {
        /**
         * String fields start as "" and int fields as 0, so an unset value reads as empty text or
         * zero rather than null.
         */
        public String con_id = "";
        public String cust_id = "";
        public String pdf_id = "";
        public String mobile = "";
        public String true_name = "";
        public String contract_num = "";
        public String servicetype = "";
        /** 结束、签署时间（秒） */
        public String over_time = "";
        /**
         * Holds seconds as text, like over_time, so it must be parsed before use as a number.
         */
        public String sign_time = "";
        public String shop_name = "";
        public String address = "";
        /** 1 合同，2 退款，3 解约，4 合同和解约证明，5 解约证明 */
        public int contract_type;
        /** 1 待签署，2、3 已签署 */
        public int is_sign;
        /** 5 暂停中 */
        public int service_status;
        public int examine_status;
        public int is_special;
        public int m_audit_status;
        public int jg_audit_status;
        public int region_manager_status;
        public int region_jg_status;
        public int dm_audit_status;
        public int is_credit_version;
        /** 剩余的 30 天、60 天暂停次数 */
        public int pause30d;
        /**
         * Counterpart of pause30d for 60-day pauses; both are plain counts.
         */
        public int pause60d;
        /** 创建时间（秒） */
        public long con_first_create;
    }
}
