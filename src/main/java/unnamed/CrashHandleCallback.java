/*
 * Logs each crash that Bugly catches before the report is built, and returns one extra field, as a
 * string, to go with it.
 */
package unnamed;

import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.util.exception.CrashHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * CrashHandler's Bugly callback: adds the signed-in user's uid to each crash report.
 */
public class CrashHandleCallback extends CrashReport.CrashHandleCallback {
    final CrashHandler handler;

    public CrashHandleCallback(CrashHandler handler) {
        this.handler = handler;
    }

    /**
     * synchronized, so crashes reported from several threads at once are handled one after
     * another.
     */
    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        J_Log.e("CrashHandler", "crash " + crashType + ":" + errorType + "," + errorMessage);
        Map<String, String> map = new LinkedHashMap<>();
        // Joining with "" turns the uid into text whatever its type, since the map holds only
        // strings.
        map.put("uid", VipCache.getAgent().uid + "");
        return map;
    }
}
