/*
 * Holds the SDK's runtime settings as mutable public fields that other code reads, plus a push
 * channel id kept in a static field and mirrored to default shared preferences. The setter stores
 * only non-blank values in both places. When memory is blank, the getter falls back to the stored
 * preference, so an id saved earlier is still returned after a restart.
 */
package com.evsanix.agent.j_libs;

import com.evsanix.agent.j_libs.utils.CommonUtils;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;

/**
 * J_SDK框架配置类
 */
public class J_LibsConfig {

    /**
     * 下载文件存储根目录
     */
    public static String FILE_STORE_ROOT_PATH = "fileStores";
    /**
     * Timeouts are in milliseconds: 10 * 1000L is 10000 ms, or ten seconds.
     */
    public long CONNECT_TIMEOUT_REQUEST = 10 * 1000L;            //网络访问连接超时
    public long READ_TIMEOUT_REQUEST = 10 * 1000L;                //网络访问读取内容超时
    public int TIMEOUT_HTTP_REQUEST = 10 * 1000;                //网络连接超时
    public int RETRY_HTTP_TIMES = 1;                                //网络访问超时后访问重连次数
    public int API_SETTING = 3;
    /** 本机替身服务器的接口与聊天地址，为空时用代码中的地址 */
    public String SERVER_URL = null;
    public String SOCKET_URL = null;
    public boolean LOG_ENABLE = false;
    public boolean CRASH_LOG_ENABLE = true;
    public boolean SEND_ERROR_TO_SERVER = true;
    public boolean PHONE_STATE = true;
    public boolean PAGE_LOG = true;
    public boolean OPERATION_LOG = true;

    private final String contractDirName = "contract";        //电子合同存储根目录


    private static String baiduChannelId = "";
    private static String reservedValue = "";

    /**
     * 设置百度推送channelId，用于接收服务器向其推送通知。
     * 值非空时保存到SharedPreferences永久保存。
     *
     * @param baiduChannelId 百度Channel ID
     */
    public void setBaiduChannelId(String baiduChannelId) {
        // A blank value is ignored, so it never erases an id already kept in memory or
        // preferences.
        if (!CommonUtils.isBlankString(baiduChannelId)) {
            J_LibsConfig.baiduChannelId = baiduChannelId;
            SharedPreUtil.setDefaultSharedDataString("sjjy_baidu_channel_id", baiduChannelId);
        }
    }

    /**
     * 获取百度推送channelId，内存中为空时从SharedPreferences读取。
     */
    public String getBaiduChannelId() {
        String tempChannelId = baiduChannelId;
        if (CommonUtils.isBlankString(tempChannelId)) {
            // The stored value is cached back into the static field so later calls skip the
            // preference read.
            tempChannelId = SharedPreUtil.getDefaultSharedDataString("sjjy_baidu_channel_id");
            baiduChannelId = tempChannelId;
        }

        return tempChannelId;
    }

    public String getContractFileStorePath() {
        return contractDirName;
    }
}
