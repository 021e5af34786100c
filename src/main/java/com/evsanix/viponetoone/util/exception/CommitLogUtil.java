/*
 * Reads the crash record kept under the "sp_log" preferences, which CrashHandler fills with one
 * value per key, and uploads it through a ServiceBreakRequest. One call reads the fields, checks
 * that any of them holds text, builds the parameter map and starts the request.
 */
package com.evsanix.viponetoone.util.exception;

import android.text.TextUtils;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.network.request.ServiceBreakRequest;
import com.evsanix.viponetoone.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorLogUploadCallback;

public class CommitLogUtil {
    public static void sendErrorLog() {
        String system = SharedPreUtil.get("sp_log", "system", null);
        String device = SharedPreUtil.get("sp_log", "device", null);
        String version = SharedPreUtil.get("sp_log", "version", null);
        // The log falls back to an empty string so that the replace call below has text to work on
        // when the key was never saved.
        String log = SharedPreUtil.get("sp_log", "log", "");
        String time = SharedPreUtil.get("sp_log", "time", null);
        String appName = SharedPreUtil.get("sp_log", "app_name", "viponetoone");
        J_Log.d("J_NET", "错误日志的参数信息:system:" + system + "|device:" + device + "|version:" + version + "|log：" + log + "|time:" + time);
        // Uploads if any one of the five fields has text. app_name is left out because it always
        // has a default.
        if (!TextUtils.isEmpty(system) || !TextUtils.isEmpty(device) || !TextUtils.isEmpty(version) || !TextUtils.isEmpty(log) || !TextUtils.isEmpty(time)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                // Appending "" turns a missing value into the text "null" rather than putting null
                // in the map.
                params.put("system", system + "");
                params.put("device", device + "");
                params.put("version", version + "");
                // Newlines become "~" before filtering, so a multi-line stack trace such as "a\nb"
                // is sent as one line, "a~b".
                params.put("log", StringUtil.stringFilterV2(log.replace("\n", "~")) + "");
                params.put("time", time + "");
                params.put("app_name", appName + "");
                ServiceBreakRequest request = new ServiceBreakRequest(new ErrorLogUploadCallback(), false, null);
                request.execute(params);
            } catch (Exception e) {
                // Any failure while building or starting the request is logged and dropped, so
                // callers never see it.
                J_Log.e(e);
            }
        }
    }
}
