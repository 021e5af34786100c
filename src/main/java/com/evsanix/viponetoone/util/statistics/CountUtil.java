/*
 * Keeps per-day event tallies in the private "counts" preferences and sends them to a server. A
 * string set under "date" lists every day key written so far, and each day key holds that day's
 * counts as a JSON object string. add keeps the set and the counts in step, clear wipes the whole
 * file, and sendCountInfo turns every listed day into one URL-encoded JSON array and hands it to
 * SendCountRequest.
 */
package com.evsanix.viponetoone.util.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.network.request.SendCountRequest;
import com.evsanix.viponetoone.util.DateUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CountUtilUploadCallback;

public class CountUtil {
    private final static String PREFERENCE_COUNTS_NAME = "counts";
    private final static String PREFERENCE_KEY_DATE = "date";

    // Event codes that start at zero for each new day
    private static String[] EVENT_CODES = new String[] {
            "ap", "adp", "awc",
            "aac", "auc", "adc",
            "ep", "edp", "ewc",
            "wp", "wdp", "wcp", "wcuc", "wcdc", "wap", "wac", "dwc",
            "cac", "tcsc",
            "sp", "sip", "spc", "soc", "scc",
            "sac", "sic", "sfc", "sobc", "sscp", "smsc", "scjc", "sjlc", "scjp", "sjlp",
            "mcsc"
    };

    /**
     * Adds one to the given code's count for today. A day's object is created the first time add
     * runs that day, so later calls read and rewrite it.
     */
    public static void add(Context context, String code) {
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_COUNTS_NAME, Context.MODE_PRIVATE);
            Set<String> dates = sp.getStringSet(PREFERENCE_KEY_DATE, null);
            if (dates == null) {
                dates = new HashSet<>();
            } else {
                // the set returned by SharedPreferences must not be modified in place
                dates = new HashSet<>(dates);
            }
            // The day key is a year-month-day string, so every call within the same calendar day
            // reads and writes the same entry.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String key = sdf.format(new Date(System.currentTimeMillis()));
            JSONObject counts;
            if (dates.contains(key)) {
                String countsJson = sp.getString(key, "");
                // If the date is listed but its value is missing, parsing "" throws JSONException,
                // and the catch below logs it without saving anything.
                counts = new JSONObject(countsJson);
            } else {
                // A new day starts with every EVENT_CODES entry at 0, so an upload shows zeros for
                // unused codes instead of leaving them out.
                counts = new JSONObject();
                for (String eventCode : EVENT_CODES) {
                    counts.put(eventCode, 0);
                }

                dates.add(key);
            }
            // optInt gives 0 for a code not yet present, so an unlisted code such as "xyz" goes
            // straight to 1. On a new day, "ap" likewise goes from 0 to 1.
            counts.put(code, counts.optInt(code) + 1);

            // The date set and the counts go in one editor, so both are written together; apply
            // stores them asynchronously.
            sp.edit()
                    .putStringSet(PREFERENCE_KEY_DATE, dates)
                    .putString(key, counts.toString())
                    .apply();
        } catch (JSONException e) {
            J_Log.e(e);
        }
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_COUNTS_NAME, Context.MODE_PRIVATE);
        sp.edit()
                .clear()
                .apply();
    }

    /**
     * Gives "" when no date set exists. Otherwise each element is a one-key object that maps the
     * DateUtil.string2time form of a day to that day's counts.
     */
    private static String encodeCountsForUpload(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_COUNTS_NAME, Context.MODE_PRIVATE);
        Set<String> dates = sp.getStringSet(PREFERENCE_KEY_DATE, null);
        if (dates == null) {
            return "";
        }

        JSONArray json = new JSONArray();
        try {
            for (String date : dates) {
                JSONObject countDetail = new JSONObject();
                // A day whose stored counts will not parse throws here, which stops the loop. The
                // days already added are still encoded below.
                countDetail.put((DateUtil.string2time(date)) + "", new JSONObject(sp.getString(date, "")));
                json.put(countDetail);
            }

            if (json.toString() == null) {
                return "";
            }
        } catch (JSONException e) {
            J_Log.e(e);
        }

        String result = "";
        try {
            // Removes every backslash from the JSON text, so an escaped "\/" becomes "/", and then
            // percent-encodes it as UTF-8. If encoding fails, the result stays "".
            result = URLEncoder.encode(json.toString().replaceAll("\\\\", ""), "UTF-8");
        } catch (Exception e) {
            J_Log.e(e);
        }

        return result;
    }

    public static void sendCountInfo(Context context) {
        // The request gets a callback bound to this context, the flag false, and the simple class
        // name of the context.
        SendCountRequest request = new SendCountRequest(new CountUtilUploadCallback(context),
                false, context.getClass().getSimpleName());
        request.execute(encodeCountsForUpload(context));
    }
}
