/*
 * Application subclass that fills in the shared library config before anything reads it. It then
 * starts, in onCreate, crash logging, location, push, connectivity tracking, statistics upload and
 * socket job scheduling. It also registers itself as the activity lifecycle listener, using
 * started minus stopped activities in appCount to tell foreground from background. The instance is
 * kept statically for getInstance.
 */
package com.evsanix.viponetoone;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evsanix.agent.j_libs.J_LibsConfig;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.managers.VipLocationManager;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.managers.VipPushManager;
import com.evsanix.viponetoone.receiver.ConnectionChangeReceiver;
import com.evsanix.viponetoone.service.SocketJobServiceHelper;
import com.evsanix.viponetoone.util.Util;
import com.evsanix.viponetoone.util.exception.CommitLogUtil;
import com.evsanix.viponetoone.util.exception.CrashHandler;

import java.util.HashMap;

import unnamed.AppStatisticsUploader;
import unnamed.CountInfoSender;

/**
 * 应用入口
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static AppController instance;

    /** 已启动(可见)的页面数，大于0时应用在前台 */
    public int appCount = 0;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 配置须在 NetApi 等读取之前设好
        J_LibsConfig config = new J_LibsConfig();
        // A saved API_SETTING choice replaces the config default, which is passed as the fallback.
        config.API_SETTING = SharedPreUtil.get("API_SETTING_CHANGE_KEY", config.API_SETTING);
        // 本机的替身服务器（host:port，聊天在 port+1），设置后接口与聊天地址都指向它
        String server = System.getProperty("viponetoone.server");
        if (server != null) {
            int colon = server.lastIndexOf(':');
            config.API_SETTING = 1;
            config.SERVER_URL = "http://" + server + "/vip/";
            config.SOCKET_URL = "ws://" + server.substring(0, colon + 1) + (Integer.parseInt(server.substring(colon + 1)) + 1) + "/wss";
        }
        // All edits to config above are made before start receives it.
        J_SDK.start(config, this);
        // Registered before any activity opens, so appCount sees each start and stop.
        registerActivityLifecycleCallbacks(this);
        // Runs after J_SDK.start because it reads the channel id from J_SDK.getConfig().
        initNetManager();
        // 崩溃日志：先装处理器，再上传上次崩溃留下的日志
        if (config.CRASH_LOG_ENABLE) {
            CrashHandler.getInstance().init(this);
        }
        if (config.SEND_ERROR_TO_SERVER) {
            CommitLogUtil.sendErrorLog();
        }
        VipLocationManager.getInstance().init();
        // Push starts only when getSp for "%_ONOFF_%" returns true, with true passed as the second
        // argument.
        if (VipPushManager.getInstance().getSp("%_ONOFF_%", true)) {
            VipPushManager.getInstance().start();
        }
        // 7.0 起清单中注册的网络变化广播收不到，须在运行时注册
        registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 上传上次运行累计的统计数据
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CountInfoSender(this));
        handler.post(new AppStatisticsUploader(this));
        SocketJobServiceHelper.Companion.getInstance().scheduleJob();
    }

    /**
     * 每个请求都带的公共参数
     */
    public void initNetManager() {
        // Each value is a non-null string: a missing channel id becomes "", and coordinates fall
        // back to "".
        HashMap<String, String> params = new HashMap<>();
        String channelId = J_SDK.getConfig().getBaiduChannelId();
        params.put("push_channelid", channelId == null ? "" : channelId);
        params.put("app_name", getPackageName());
        params.put("version", Util.INSTANCE.getVersionName(this));
        params.put("longitude", SharedPreUtil.get("longitude", ""));
        params.put("latitude", SharedPreUtil.get("latitude", ""));
        VipNetManager.getInstance().setCommonParams(params);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts starts, not creations. Opening B from A gives 1 then 2, and back to 1 once A
        // stops.
        appCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaches 0 when the last visible activity stops, which is when the app is in the
        // background.
        appCount--;
    }

    /**
     * This and the following callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
