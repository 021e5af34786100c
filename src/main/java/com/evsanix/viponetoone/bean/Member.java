/*
 * Member data passed between screens as a Parcelable built on Gson: the whole object is written as
 * one JSON string and parsed back, so new fields travel without extra parcel code. Identity rests
 * only on ar_id and cus_usid through equals and hashCode, so a list lookup finds a member whatever
 * its state or profile fields hold.
 */
package com.evsanix.viponetoone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 推荐的会员（列表、详情、成功案例详情共用，JSON 键即字段名）。
 * 推荐相关：cus_usid 详情和约见操作用的会员 id，cust_id 查看评价用，ar_id 推荐记录，rvr_id 约见记录；
 * service_state 2 待确认，3 待安排，4 待确认约见，5 待评价，6 已评价。
 * 同一推荐记录（ar_id 与 cus_usid 相同）视为同一会员。
 */
public class Member implements Parcelable {

    /**
     * One Gson shared by all parcel round trips; Gson instances can be shared across threads.
     */
    private static final Gson gson = new Gson();

    public String cus_usid = "";
    public String cust_id = "";
    public String ar_id = "";
    public String rvr_id = "";
    public String ar_number = "";
    public int service_state;
    public int is_read;
    /** 推荐时间（秒），0 为无 */
    public long ar_create;
    /** 约见时间（秒） */
    public String meet_time = "";
    public String meet_place = "";
    /** 自动确认约见的时间（秒） */
    public String autoconfirm_time = "";
    /** 接口给剩余秒数，列表读到后换成到期时间 */
    public String remaining_time = "";
    public Float rate_cjjl_total_level = 0f;
    public Float rate_hongniang_satisfy_total_level = 0f;

    public String avatar = "";
    /**
     * No initializer, so null until filled.
     */
    public List<Photo> photos;
    public String sex = "";
    public String other = "";

    public String age = "";
    public String height = "";
    public String weight = "";
    /** 生日（秒） */
    public String birthday = "";
    public String marriage = "";
    public String children = "";
    public String child_want = "";
    public String loved = "";
    public String reason = "";
    public String work_location = "";
    public String work_sublocation = "";
    public String home_location = "";
    public String home_sublocation = "";
    public String o_location = "";
    public String o_sublocation = "";
    public String curplace = "";
    public String animal = "";
    public String bloodtype = "";
    public String zodiac = "";
    public String nation = "";
    public String belief = "";
    public String auto = "";
    public String house = "";
    public String house_type = "";
    public String context = "";
    public String leafs = "";
    public String life_role = "";
    public String comment = "";

    public String education = "";
    /** 学历认证，非空为已认证 */
    public String education_new = "";
    public String university = "";
    public String speciality = "";
    public String study_abroad = "";
    public String education_sp = "";
    public String education_sp_note = "";
    public String language = "";
    public String industry = "";
    public String company = "";
    public String income = "";
    public String position = "";
    public String career = "";

    public String face1 = "";
    public String dress = "";
    public String complexion1 = "";
    public String complexion2 = "";
    public String hair_quality1 = "";
    public String hair_quality2 = "";
    public String hair_style1 = "";
    public String hair_style2 = "";
    public String eye1 = "";
    public String eye2 = "";
    public String eye3 = "";
    public String eye4 = "";
    public String teeth1 = "";
    public String teeth2 = "";
    public String nail1 = "";
    public String nail2 = "";
    public String satisfied = "";
    public String character = "";
    public String figure = "";

    public String exercise = "";
    public String fitness = "";
    public String leisure = "";
    public String pet = "";
    public String smoke = "";
    public String drink = "";
    public String meal = "";
    public String skincare = "";
    public String perfume = "";
    public String jewel = "";
    public String clothing = "";
    public String dress_fee = "";
    public String travel_fee = "";
    public String travel_country = "";

    /**
     * 相册中的一张照片
     */
    public static class Photo {
        public String url_d = "";
    }

    /**
     * Gson uses this no-arg constructor when it is present, so initializers such as "" run before
     * the JSON values are applied.
     */
    public Member() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Member)) {
            return false;
        }
        Member other = (Member) o;
        // Example: ar_id "7" with cus_usid "12" equals another "7"/"12" even when service_state
        // differs, but not "7"/"13".
        return equalsText(ar_id, other.ar_id) && equalsText(cus_usid, other.cus_usid);
    }

    /**
     * Null-aware: two nulls match, and a null never matches text.
     */
    private static boolean equalsText(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal members hash alike; nulls count as 0.
        return 31 * (ar_id == null ? 0 : ar_id.hashCode()) + (cus_usid == null ? 0 : cus_usid.hashCode());
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    /** 整个对象按 JSON 写入，读出时字段与写入时一致 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields by default, so the shared gson and CREATOR are not written into
        // the JSON.
        dest.writeString(gson.toJson(this));
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            // Parses the single string written by writeToParcel; Gson returns null for a null
            // string.
            return gson.fromJson(source.readString(), Member.class);
        }

        @Override
        public Member[] newArray(int size) {
            // Slots start as null; the framework fills them.
            return new Member[size];
        }
    };
}
