/*
 * Appends one log line built from four parts: subTag "A", prefix "B", module "C" and info "D" give
 * "A B:C>D" plus a newline.
 */
package unnamed;

import com.gensee.utils.GenseeLog;

public class LogTask implements Runnable {

    private final String subTag;
    private final String prefix;
    private final String module;
    private final String info;

    public LogTask(String subTag, String prefix, String module, String info) {
        this.subTag = subTag;
        this.prefix = prefix;
        this.module = module;
        this.info = info;
    }

    @Override
    public void run() {
        GenseeLog.writeLog(subTag + " " + prefix + ":" + module + ">" + info + "\n");
    }
}
