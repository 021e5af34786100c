/*
 * Static in-memory state shared across screens: the current user, restored lazily from
 * preferences, a stack of open activities, the main activity, the member card, and one
 * recommendation list per page type. It also writes device details to preferences. None of these
 * members synchronize.
 */
package com.evsanix.viponetoone.consts;

import android.app.Activity;
import android.os.Build;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.bean.ElecMembercardEntity;
import com.evsanix.viponetoone.bean.Member;
import com.evsanix.viponetoone.bean.User;
import com.evsanix.viponetoone.ui.activity.MainActivity;
import com.evsanix.viponetoone.util.DataUtil;
import com.evsanix.viponetoone.util.PhoneUtil;
import com.evsanix.viponetoone.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存缓存：当前用户、打开的页面、系统信息
 */
public class VipCache {

    /** 服务器有新版本 */
    public static boolean isNewVersion = false;

    /**
     * Null until the first getAgent or setAgent. setAgent(null) makes the next getAgent restore it
     * again.
     */
    private static User agent;
    private static MainActivity mainActivity;
    private static ElecMembercardEntity elecMembercard;
    /**
     * Kept in add order, so the last entry is the most recently added activity.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static final Map<Integer, ArrayList<Member>> recommLists = new HashMap<>();

    /**
     * 当前用户，从不为空：内存中没有时从 "user" 恢复，仍没有则为空用户
     */
    public static User getAgent() {
        if (agent == null) {
            // Restores from the "user" preference. If that yields null, an empty User is used
            // instead, and the result is cached either way, so later writes of "user" are not read
            // again here.
            agent = DataUtil.string2Object(SharedPreUtil.get("user", ""), User.class);
            if (agent == null) {
                agent = new User();
            }
        }
        return agent;
    }

    public static void setAgent(User user) {
        agent = user;
    }

    /**
     * 保存请求要带的设备信息
     */
    public static void initSystenInfo(Activity activity) {
        // Each value is stored as a string under its own key.
        SharedPreUtil.save("screen_width", String.valueOf(Util.INSTANCE.getScreenWidth(activity)));
        SharedPreUtil.save("screen_height", String.valueOf(Util.INSTANCE.getScreenHeight(activity)));
        SharedPreUtil.save("device_os_version", Build.VERSION.RELEASE);
        SharedPreUtil.save("phone_type", Build.MODEL);
        SharedPreUtil.save("operator", PhoneUtil.getOperatorName());
        SharedPreUtil.save("net_type", PhoneUtil.getCurrentNetType());
    }

    public static void addActivity(Activity activity) {
        // Duplicates are not checked: adding the same activity twice stores two entries, and
        // removeActivity drops only the first.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getTopActivity() {
        // Returns null when no activity is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void killAllActivity() {
        // Iterates a copy so that removeActivity calls made while finishing cannot change the list
        // during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared after finishing, so the list ends empty even if an activity never removes
        // itself.
        activities.clear();
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    /**
     * 我的页读到的电子会员卡
     */
    public static ElecMembercardEntity getElecMembercard() {
        return elecMembercard;
    }

    public static void setElecMembercard(ElecMembercardEntity entity) {
        elecMembercard = entity;
    }

    /**
     * 推荐列表页 type 的会员，每个 type 一个不变的列表（列表页与详情页共用），从不为空
     */
    public static ArrayList<Member> getRecommList(int type) {
        // Example: the first call for type 3 stores a new empty list, and later calls return that
        // same object, so additions made through one screen show in the other.
        ArrayList<Member> list = recommLists.get(type);
        if (list == null) {
            list = new ArrayList<>();
            recommLists.put(type, list);
        }
        return list;
    }

    /**
     * 退出登录时清空各推荐列表（列表对象不变）
     */
    public static void clearRecommList() {
        // Empties each list in place, so screens that hold a list reference see it empty rather
        // than a stale copy.
        for (ArrayList<Member> list : recommLists.values()) {
            list.clear();
        }
    }
}
