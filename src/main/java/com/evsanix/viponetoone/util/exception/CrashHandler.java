/*
 * Installs itself as the process-wide default handler for uncaught exceptions and starts Bugly
 * crash reporting, keeping the handler that was there before. When an exception reaches it, it
 * queues CrashToastRunnable on a pool thread and gathers device model, OS release, memory, app
 * version, stack trace and time into crashInfo. It writes each entry to the "sp_log" preferences,
 * where CommitLogUtil reads them back. It then waits three seconds and kills the process. init
 * must run with a Context before any crash, because collection and exit do nothing without
 * mContext.
 */
package com.evsanix.viponetoone.util.exception;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.Nullable;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.agent.j_libs.managers.VipThreadPoolManager;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.util.ChannelUtil;
import com.evsanix.viponetoone.util.DateUtil;
import com.evsanix.viponetoone.util.Util;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.CrashHandleCallback;
import unnamed.CrashToastRunnable;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Nullable
    private static volatile CrashHandler instance;
    @Nullable
    private Context mContext = null;
    private final String TAG = "CrashHandler";

    @Nullable
    private Thread.UncaughtExceptionHandler previousHandler = null;

    /**
     * Reused across crashes and cleared at the start of each collection.
     */
    private Map<String, String> crashInfo = new HashMap<>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private int uid;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first init installs the handler and starts Bugly. Later calls just replace the
        // context, so previousHandler is never set to this handler itself.
        if (mContext == null) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(ChannelUtil.getChannel(context));
            strategy.setAppVersion(Util.INSTANCE.getVersionName(context));
            // Bugly waits 20000 ms, that is 20 seconds, before reporting.
            strategy.setAppReportDelay(20000);
            strategy.setCrashHandleCallback(new CrashHandleCallback(this));
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", J_SDK.getConfig().LOG_ENABLE, strategy);
        }
        mContext = context;
    }

    @Override
    public void uncaughtException(final Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and only then is the exception
        // passed to the earlier handler. A null throwable with no earlier handler still takes the
        // exit path.
        if (!handleException(ex) && previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Keeps the process alive for 3000 ms so that the task queued in handleException
                // gets a chance to run before the kill.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                J_Log.e(TAG, "error : ", e);
            }
            exitApp(mContext);
        }
    }

    private void exitApp(@Nullable Context context){
        // Without a context the method returns without finishing anything or killing the process.
        if (context == null) {
            return;
        }
        // 退出程序
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
        Process.killProcess(Process.myPid());
        // System.exit is a second way out in case killProcess has not ended the process.
        System.exit(0);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        VipThreadPoolManager.getInstance().singleExecute(new CrashToastRunnable(this));
        J_Log.e(ex);
        // 收集设备参数信息
        collectCrashInfo(mContext, ex);
        // 保存错误信息到 SharedPreferences
        saveCrashInfo();
        return true;
    }

    private void collectCrashInfo(@Nullable Context context, Throwable ex) {
        if (context == null) {
            return;
        }
        // Clearing drops values from an earlier crash. For example, "version" is not carried over
        // when the package lookup fails this time.
        crashInfo.clear();
        String model = Build.MODEL;
        crashInfo.put("device", model);
        String version = Build.VERSION.RELEASE;
        crashInfo.put("system", version);
        // The "mem" value is saved, but CommitLogUtil does not read it.
        crashInfo.put("mem", Util.INSTANCE.formatFileSize(Util.INSTANCE.getTotalMemorySize(), true));
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName + "";
                crashInfo.put("version", versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            J_Log.e(TAG, "an error occured when collect package info", e);
        }

        String stackTrace = stackTraceToString(ex);
        crashInfo.put("log", stackTrace);

        String time = DateUtil.getCurrent() + "";
        crashInfo.put("time", time);
        crashInfo.put("app_name", "viponetoone");
    }

    private String stackTraceToString(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Closing the PrintWriter flushes the trace into the StringWriter before its text is read.
        printWriter.close();
        String stackTrace = writer.toString();
        return stackTrace;
    }

    private void saveCrashInfo() {
        // Each entry is saved on its own and nothing is removed, so a key that is absent from the
        // map keeps the value it was last given.
        for (Map.Entry<String, String> entry : crashInfo.entrySet()) {
            SharedPreUtil.save("sp_log", entry.getKey(), entry.getValue());
        }
    }
}
