/*
 * Resolves a video-on-demand entry through the VodSite SDK and hands its id to a view. initParams
 * builds an InitParam from the item and asks the site for the VOD object; the item gives the
 * domain and courseware number, the current agent's uid is the nickname, and the service type is
 * CASTLINE. The SDK replies through the listener methods here. onVodObject requests the detail,
 * saves the thumbnail against the id and passes the id to the view, while errors go to the UI
 * thread as a runnable that can read text from getErrorMessage. detach drops the site and the
 * view, so late callbacks do nothing.
 */
package com.evsanix.viponetoone.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.bean.VideoItemBean;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.ui.view.video.IVideoInitParams;
import com.evsanix.viponetoone.util.Util;

import java.util.List;

import unnamed.InitVideoErrorRunnable;

public class InitVideoParamsPresenter implements VodSite.OnVodListener {

    private Context mContext;

    @Nullable
    private VodSite vodSite;

    @Nullable
    private IVideoInitParams videoParamsView;

    /**
     * Saved by initParams so that onVodObject can store it against the id the SDK returns. It
     * stays empty until initParams runs.
     */
    private String thumbnailUrl = "";

    public String getErrorMessage(int code) {
        return buildErrorMessage(code);
    }

    public InitVideoParamsPresenter(Context context, @Nullable IVideoInitParams params) {
        mContext = context;
        // The site is created and this presenter is registered as its listener before the view is
        // set. The Context must therefore be usable by the SDK at construction time.
        initVodSite();

        videoParamsView = params;
    }

    private void initVodSite() {
        vodSite = new VodSite(mContext);
        vodSite.setVodListener(this);
    }


    public void initParams(VideoItemBean bean) {
        thumbnailUrl = bean.thumbnail;

        // 应用当前给出的参数
        InitParam param = new InitParam();
        // 设置站点地址
        param.setDomain(bean.url);
        // 设置点播编号
        param.setNumber(bean.coursewareCode);
        // 设置昵称
        param.setNickName(VipCache.getAgent().uid);
        // 设置服务类型
        param.setServiceType(ServiceType.ST_CASTLINE);

        // This is skipped after detach because vodSite is then null. The request is asynchronous,
        // and its result arrives in onVodObject or onVodErr.
        if (vodSite != null) {
            // 获取VOD对象
            vodSite.getVodObject(param);
        }

    }

    public void detach() {
        this.vodSite = null;
        this.videoParamsView = null;
    }


    /**
     * 回调实现
     *
     * 以下为接口实现,具体参阅手册文档
     */


    @Override
    public void onVodObject(String vodId) {
        if (null != vodSite) {
            vodSite.getVodDetail(vodId);
        }

        // A blank id is neither saved nor passed to the view. Detail is still requested above
        // while the site exists.
        if (!Util.INSTANCE.isBlankString(vodId)) {
            // The vod id is passed as the store name and imgUrl as the key. This matches how other
            // code here passes the store name first.
            SharedPreUtil.save(vodId, "imgUrl", thumbnailUrl);

            if (videoParamsView != null) {
                videoParamsView.setVodId(vodId);
            }

        }
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
        if (null == vodObject) {
            return;
        }
        vodObject.getDuration();
        vodObject.getEndTime();
        vodObject.getStartTime();
        vodObject.getStorage();
    }

    @Override
    public void onVodErr(int err) {
        // Only an Activity context can post to the UI thread here. With any other Context the
        // error is dropped without notice.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new InitVideoErrorRunnable(this, err));
        }
    }

    // 聊天回调
    @Override
    public void onChatHistory(String inavId, List<ChatMsg> chatMsgs, int pageId, boolean complete) {
    }

    // 问答回调
    @Override
    public void onQaHistory(String inavId, List<QAMsg> qaMsgs, int pageId, boolean complete) {
    }


    private String buildErrorMessage(int code) {
        // The default text embeds the code, so an unlisted code such as 99 gives a message
        // containing 99. Each listed code replaces this text with its own message.
        String msg = "初始化错误，错误码：" + code + " 请对照文档说明";
        switch (code) {
            case -107:
                msg = "请检查参数";
                break;

            case -104:
                msg = "无网络请检查网络连接";
                break;
            case -105:
                msg = "数据过期";
                break;
            case -106:
                msg = "请检查填写的serviceType";
                break;

            case -101:
                msg = "超时";
                break;
            case -100:
                msg = "domain 不正确";
                break;
            case -201:
                msg = "请先调用getVodObject";
                break;
            case 14:
                msg = "调用getVodObject失败";
                break;
            case 15:
                msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                msg = "点播密码错误";
                break;
            case 17:
                msg = "登录帐号或登录密码错误";
                break;

            case -108:
                msg = "第三方认证失败";
                break;

            case 18:
                msg = "不支持移动设备";
                break;
            case -103:
                msg = "站点不可用";
                break;
        }
        return msg;
    }

}
