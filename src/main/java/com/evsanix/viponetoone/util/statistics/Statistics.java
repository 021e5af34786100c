/*
 * Counts user actions per day in the private "Statistics" preferences and uploads a recent window
 * of them. add keeps an int under the action name joined to today's DateUtil date string. upload
 * builds, for each of the seven Action constants, an object of its nonzero counts for today and
 * the three days before, then Base64-encodes the whole JSON and sends it with ClickPvRequest.
 * onEvent passes events to the Umeng MobclickAgent and is not tied to these stored counts.
 */
package com.evsanix.viponetoone.util.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.network.request.ClickPvRequest;
import com.evsanix.viponetoone.util.DateUtil;
import com.evsanix.viponetoone.util.encryption.Base64;
import com.umeng.analytics.MobclickAgent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUploadCallback;

public class Statistics {
    private static final String PREFS_NAME = "Statistics";


    /**
     * Exposes the same "Statistics" file that add and upload use, so writes made through it share
     * their keys.
     */
    public static SharedPreferences getPreferences(Context context) {
        return getStatsPreferences(context);
    }

    private static SharedPreferences getStatsPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public static void add(Context context, String action) {
        String today = DateUtil.time2String(DateUtil.getCurrent());
        SharedPreferences prefs = getStatsPreferences(context);
        // The key is the action followed by the day string, so each action gets a separate counter
        // per day, starting from 0 when missing.
        prefs.edit().putInt(action + today, prefs.getInt(action + today, 0) + 1).apply();
    }

    public static void upload(Context context) {
        JSONObject jsonObject = new JSONObject();
        // Every listed action is always added to the payload, even one with no recent counts,
        // which then appears as an empty object.
        putActionCounts(context, Action.SETTING_MORE, jsonObject);
        putActionCounts(context, Action.PHONE_CALL_1, jsonObject);
        putActionCounts(context, Action.PHONE_CALL_2, jsonObject);
        putActionCounts(context, Action.ONLINE_SERVICE, jsonObject);
        putActionCounts(context, Action.REGISTER_CLICK, jsonObject);
        putActionCounts(context, Action.LOGIN_CLICK, jsonObject);
        putActionCounts(context, Action.SETTING, jsonObject);

        // The JSON text is turned into bytes with the platform default charset before Base64
        // encoding.
        new ClickPvRequest(
                new StatisticsUploadCallback(context)
        ).execute(Base64.encode(jsonObject.toString().getBytes(Charset.defaultCharset())));
    }

    private static void putActionCounts(Context context, String action, JSONObject globalObject) {
        JSONObject jsonObject = new JSONObject();
        SharedPreferences prefs = getStatsPreferences(context);
        String day = DateUtil.time2String(DateUtil.getCurrent());
        // Steps back from getCurrent() by multiples of 60*60*24 = 86400, for example 259200 for
        // three days back, before formatting each day with time2String.
        String day1 = DateUtil.time2String(DateUtil.getCurrent() - 60 * 60 * 24);
        String day2 = DateUtil.time2String(DateUtil.getCurrent() - 60 * 60 * 24 * 2);
        String day3 = DateUtil.time2String(DateUtil.getCurrent() - 60 * 60 * 24 * 3);
        try {
            putCount(jsonObject, day, prefs.getInt(action + day, 0));
            putCount(jsonObject, day1, prefs.getInt(action + day1, 0));
            putCount(jsonObject, day2, prefs.getInt(action + day2, 0));
            putCount(jsonObject, day3, prefs.getInt(action + day3, 0));
            // If a put throws first, this put is skipped and the action is left out of the upload.
            globalObject.put(action, jsonObject);
        } catch (JSONException e) {
            J_Log.e(e);
        }
    }

    private static void putCount(JSONObject jsonObject, String day, int count) {
        // Days with a zero count are not written, so the server only receives the days that had
        // actions.
        if (count != 0)
            try {
                jsonObject.put(day, count);
            } catch (JSONException e) {
                J_Log.e(e);
            }
    }


    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }


    /**
     * Each constant's value is both its key prefix in the preferences and its name in the upload
     * JSON.
     */
    public static class Action {
        public static final String SETTING_MORE = "SETTING_MORE";
        public static final String PHONE_CALL_1 = "PHONE_CALL_1";
        public static final String PHONE_CALL_2 = "PHONE_CALL_2";
        public static final String ONLINE_SERVICE = "ONLINE_SERVICE";
        public static final String REGISTER_CLICK = "REGISTER_CLICK";
        public static final String LOGIN_CLICK = "LOGIN_CLICK";
        public static final String SETTING = "SETTING";
    }
}
