/*
 * Gson mapping of a shop's VIP status: the shop id under shop_id, an int status and a sex string.
 */
package com.evsanix.viponetoone.bean;

import com.google.gson.annotations.SerializedName;

/**
 * VIP门店状态【后端用来区分门店是否跟原来一样】
 */
public class VipStatusEntity {
    /**门店ID*/
    @SerializedName("shop_id")
    public String shopId = "";

    /**vip状态【1：vip     2：普通用户】*/
    public int status;

    /**会员性别【m：男，f：女】*/
    public String sex = "";

    /**
     * Gives status, shopId and sex in one line for logging.
     */
    @Override
    public String toString() {
        return "VipStatusEntity{" +
                "status=" + status +
                ", shopId='" + shopId + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
