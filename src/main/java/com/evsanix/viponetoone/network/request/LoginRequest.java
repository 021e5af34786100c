/*
 * Logs the user in and rebuilds the cached user session from the reply. execute keeps the raw name
 * and password, adds the encrypted name, the password and device values read from SharedPreUtil,
 * and sends a POST through VipNetManager. jsonParser parses the reply and copies the login data
 * into a fresh User held by VipCache. It then saves the hotline and the serialized user, and marks
 * unsent messages as failed. Only execute fills the credential fields, so jsonParser depends on
 * execute having run first on the same instance.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.evsanix.agent.j_libs.utils.SharedPreUtil;
import com.evsanix.viponetoone.bean.BaseEntity;
import com.evsanix.viponetoone.bean.LoginEntity;
import com.evsanix.viponetoone.bean.User;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.db.ChatTable;
import com.evsanix.viponetoone.db.ConversationTable;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.DataUtil;
import com.evsanix.viponetoone.util.GeneralMethod;
import com.evsanix.viponetoone.util.Util;
import com.evsanix.viponetoone.util.encryption.AES;

import java.lang.reflect.Type;

import unnamed.LoginTypeToken;

public class LoginRequest extends BaseVipRequest<LoginEntity> {

    /**
     * Raw credentials kept from execute so that jsonParser can save them once data arrives; they
     * stay empty strings if execute never ran.
     */
    private String loginName = "";
    private String loginPassword = "";

    public LoginRequest(BaseDataBack<LoginEntity> dataBack, boolean isShowLoad, String requestTag) {
        super(dataBack, isShowLoad, requestTag);
        url = NetApi.LOGIN_URL;
        requestMethod = METHOD_POST;
    }


    /**
     * Only the user name passes through AES.encrypt, and the password is added as received. Device
     * values default to an empty string, so a key that was never saved is sent empty.
     */
    public BaseVipRequest execute(String userName, String pwd) {
        loginName = userName;
        loginPassword = pwd;
        addParam("username", AES.encrypt(userName));
        addParam("password", pwd);
        addParam("device_os_version", SharedPreUtil.get("device_os_version", ""));
        addParam("phone_type", SharedPreUtil.get("phone_type", ""));
        addParam("longitude", SharedPreUtil.get("longitude", ""));
        addParam("latitude", SharedPreUtil.get("latitude", ""));
        addParam("screen_width", SharedPreUtil.get("screen_width", ""));
        addParam("screen_height", SharedPreUtil.get("screen_height", ""));
        addParam("operator", SharedPreUtil.get("operator", ""));
        addParam("net_type", SharedPreUtil.get("net_type", ""));
        addParam("reg_host", "1602");
        VipNetManager.getInstance().sendRequest(this);
        return this;
    }

    @Nullable
    @Override
    public BaseEntity<LoginEntity> jsonParser(String responseJson) throws Exception {
        Type type = new LoginTypeToken(this).getType();
        BaseEntity<LoginEntity> loginBaseEntity = new Gson().fromJson(responseJson, type);
        // A new User replaces the cached one before the reply is checked, so a null reply or one
        // without data leaves a blank User in VipCache.
        VipCache.setAgent(new User());
        if (loginBaseEntity != null && loginBaseEntity.data != null) {
            VipCache.getAgent().uid = loginBaseEntity.data.uid;
            VipCache.getAgent().jid = loginBaseEntity.data.jid;
            VipCache.getAgent().token = loginBaseEntity.data.token;
            VipCache.getAgent().cityid = loginBaseEntity.data.cityId;
            SharedPreUtil.save("userName", loginName);
            SharedPreUtil.save("pwd", loginPassword);
            VipCache.getAgent().isVip = loginBaseEntity.data.vipStatus;
            VipCache.getAgent().shop_id = loginBaseEntity.data.shopId;
            VipCache.getAgent().sex = loginBaseEntity.data.sex;
            VipCache.getAgent().inBlackList = loginBaseEntity.data.inblacklist;
            VipCache.getAgent().isShowBirthdayGuide = loginBaseEntity.data.isBirthday == 1;
            VipCache.getAgent().isShowBirthdayDialog = loginBaseEntity.data.showBirthdayDialog == 1;
            // A missing nickname or family name is stored as an empty string rather than null.
            VipCache.getAgent().nickName = loginBaseEntity.data.nickname != null ? loginBaseEntity.data.nickname : "";
            VipCache.getAgent().familyName = loginBaseEntity.data.familyName != null ? loginBaseEntity.data.familyName : "";
            String hotline = "";
            if (loginBaseEntity.data.hotLine != null) {
                // Code 1 picks a line by uid parity: uid "1024" is even and gets hotline1, while
                // "37" is odd and gets hotline2. Code 2 uses phone, and any other code leaves
                // hotline blank.
                if (1 == loginBaseEntity.data.hotLine.code ) {
                    //2个热线电话，按uid奇偶选取
                    if (Util.INSTANCE.getInteger(VipCache.getAgent().uid) % 2 == 0) {
                        hotline = loginBaseEntity.data.hotLine.hotline1;
                    } else {
                        hotline = loginBaseEntity.data.hotLine.hotline2;
                    }
                } else if (2 == loginBaseEntity.data.hotLine.code) {
                    hotline = loginBaseEntity.data.hotLine.phone;
                }

                // phone is copied into phoness whenever hotLine is present, whatever its code.
                VipCache.getAgent().phoness.phone = loginBaseEntity.data.hotLine.phone;
            }

            // A blank hotline is replaced by the fixed default string before it is saved.
            GeneralMethod.saveHotline(Util.INSTANCE.isBlankString(hotline)?"400-0000-000":hotline);

            if (loginBaseEntity.data.assistantInfo != null) {
                VipCache.getAgent().matchmaker.emp_id = loginBaseEntity.data.assistantInfo.empId;
                VipCache.getAgent().matchmaker.emp_rname = loginBaseEntity.data.assistantInfo.empRname;
                VipCache.getAgent().matchmaker.emp_tel_phone = loginBaseEntity.data.assistantInfo.empTelPhone;
                VipCache.getAgent().matchmaker.metal = loginBaseEntity.data.assistantInfo.metal;
                VipCache.getAgent().matchmaker.satisfy_total_level = loginBaseEntity.data.assistantInfo.satisfy_total_level;
                VipCache.getAgent().matchmaker.shop_name = loginBaseEntity.data.assistantInfo.shop_name;
                VipCache.getAgent().matchmaker.tpic_url = loginBaseEntity.data.assistantInfo.tpic_url;
                VipCache.getAgent().matchmaker.emp_qrcode = loginBaseEntity.data.assistantInfo.emp_qrcode;
            }
        }
        // Runs whether or not the reply had data, so the saved user is always the User created
        // above, filled or blank.
        SharedPreUtil.save("user", DataUtil.object2String(VipCache.getAgent()));
        VipCache.setAgent(VipCache.getAgent());
        //修改所有正在发送的消息的状态为发送失败
        ChatTable.Companion.getInstance().updateAllSendingToFail();
        ConversationTable.Companion.getInstance().updateAllSendingToFail();
        return loginBaseEntity;
    }
}
