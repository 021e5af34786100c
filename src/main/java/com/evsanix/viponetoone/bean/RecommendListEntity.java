/*
 * Describes a Gson-mapped recommendation response. It holds the member's sex, city, VIP status and
 * shop, plus a nested holder that splits the recommended entries into male and female lists. Each
 * object field starts non-null, so a key missing from the JSON leaves an empty string or an empty
 * list.
 */
package com.evsanix.viponetoone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendListEntity {

    public String sex="";
    public String cityid="";

    @SerializedName("cityname")
    public String cityName="";

    @SerializedName("vip_status")
    public int vipStatus;

    @SerializedName("shop_id")
    public int shopId;

    /**
     * Groups the entries under the JSON keys m and f, and both lists start empty rather than null.
     */
    public static class LadyAndGentlemanBean {

        @SerializedName("m")
        public List<LadyAnGentlemanEntity> male=new ArrayList<>();

        @SerializedName("f")
        public List<LadyAnGentlemanEntity> female=new ArrayList<>();
    }

    @SerializedName("cjjlfirst")
    public LadyAndGentlemanBean recommendList = new LadyAndGentlemanBean();

}
