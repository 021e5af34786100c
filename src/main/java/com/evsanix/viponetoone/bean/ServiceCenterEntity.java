/*
 * Maps one shop's detail response with Gson. It holds the shop's ServiceData under shop_info, two
 * integer counts under cj_count and jl_count, and entry lists under the keys m and f. All object
 * fields start non-null, so absent keys leave an empty ServiceData or empty lists.
 */
package com.evsanix.viponetoone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  服务中心  佳缘管家介绍合集
 */
public class ServiceCenterEntity {

    /**
     * Reuses the Parcelable ServiceData from ServiceCenter, so the parsed shop can go into a
     * Parcel as is.
     */
    @SerializedName("shop_info")
    public ServiceCenter.ServiceData shopInfo = new ServiceCenter.ServiceData();

    @SerializedName("cj_count")
    public int cjCount;

    @SerializedName("jl_count")
    public int jlCount;

    /**男*/
    @SerializedName("m")
    public List<LadyAnGentlemanEntity> male=new ArrayList<>();

    /**女*/
    @SerializedName("f")
    public List<LadyAnGentlemanEntity> female=new ArrayList<>();

    /**
     * The nested shopInfo and the list elements print through their own toString.
     */
    @Override
    public String toString() {
        return "ServiceCenterEntity{" +
                "shopInfo=" + shopInfo +
                ", cjCount=" + cjCount +
                ", jlCount=" + jlCount +
                ", male=" + male +
                ", female=" + female +
                '}';
    }
}
