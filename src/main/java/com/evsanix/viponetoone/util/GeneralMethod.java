/*
 * Shared page helpers backed by SharedPreUtil and VipCache. The hotline and default sex are stored
 * as preferences with fallbacks, calls go through a confirmation dialog, and VIP checks read the
 * cached agent on every call.
 */
package com.evsanix.viponetoone.util;

import android.app.Activity;
import android.content.Intent;

import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity;
import com.evsanix.viponetoone.ui.dialog.CallDialog;

/**
 * 各页面共用的方法：客服热线、拨打电话、VIP 判断、默认性别
 */
public class GeneralMethod {

    private static final String HOTLINE_KEY = "hotline";
    private static final String DEFAULT_SEX_KEY = "default_sex";
    /** 与登录时的缺省热线一致 */
    private static final String DEFAULT_HOTLINE = "400-0000-000";

    private GeneralMethod() {
    }

    public static void saveHotline(String hotline) {
        SharedPreUtil.save(HOTLINE_KEY, hotline);
    }

    public static String getHotline() {
        String hotline = SharedPreUtil.get(HOTLINE_KEY, DEFAULT_HOTLINE);
        // A saved blank value also falls back, so saving "" cannot leave the app without a number.
        return Util.INSTANCE.isBlankString(hotline) ? DEFAULT_HOTLINE : hotline;
    }

    /**
     * 弹出拨号确认框，提示语即号码
     */
    public static void call(Activity activity, String phoneNumber) {
        call(activity, phoneNumber, phoneNumber);
    }

    /**
     * 弹出拨号确认框，确认后申请拨号权限并拨打 phoneNumber；号码为空时不弹
     */
    public static void call(Activity activity, String message, String phoneNumber) {
        // Missing or finishing activities get no dialog, and blank numbers are dropped silently.
        if (activity == null || activity.isFinishing() || Util.INSTANCE.isBlankString(phoneNumber)) {
            return;
        }
        new CallDialog(activity, message, phoneNumber).show();
    }

    /**
     * VIP（isVip == 1）返回 true；否则提示或跳到申请服务页，返回 false
     */
    public static boolean isVipAutoJump(Activity activity) {
        if (VipCache.getAgent().isVip == 1) {
            return true;
        }
        // An agent with inBlackList 1 gets the same waiting toast as isVip 2 and is never sent to
        // the service page. That page opens only for other values and only when activity is
        // non-null.
        if (VipCache.getAgent().inBlackList == 1 || VipCache.getAgent().isVip == 2) {
            ToastUtil.showToast("您已申请服务，请耐心等待。");
        } else if (activity != null) {
            activity.startActivity(new Intent(activity, AppServiceActivity.class));
        }
        return false;
    }

    /**
     * 无网络时提示并关闭页面
     */
    public static void finishIfNoNet(Activity activity) {
        // activity must be non-null when offline, because finish is called on it.
        if (!PhoneUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.NetWork_nonet);
            activity.finish();
        }
    }

    /**
     * 服务中心页默认显示的会员性别："f" 女，"m" 男；未选过时为用户的异性
     */
    public static String getDefaultSex() {
        String sex = SharedPreUtil.get(DEFAULT_SEX_KEY, "");
        if (Util.INSTANCE.isBlankString(sex)) {
            // Any sex value other than 1, including 0, yields "m".
            sex = VipCache.getAgent().sex == 1 ? "f" : "m";
        }
        return sex;
    }

    public static void setDefaultSex(String sex) {
        // A stored value overrides the agent-based default in getDefaultSex. Passing "" or a blank
        // string restores that default.
        SharedPreUtil.save(DEFAULT_SEX_KEY, sex);
    }
}
