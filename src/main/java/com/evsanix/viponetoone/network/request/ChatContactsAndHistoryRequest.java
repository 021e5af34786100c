/*
 * Posts the stored chat uid and the cached agent's uid to NetApi.CHAT_CONTACTS_URL, then decodes
 * the reply into a ContactsAndHistoryEntity with GsonUtil.baseJsonParse. Unlike most requests
 * here, execute returns nothing, so the caller keeps no handle to the request.
 */
package com.evsanix.viponetoone.network.request;

import android.support.annotation.Nullable;

import com.evsanix.viponetoone.bean.ContactsAndHistoryEntity;
import com.evsanix.viponetoone.consts.VipCache;
import com.evsanix.viponetoone.managers.VipNetManager;
import com.evsanix.viponetoone.network.BaseVipRequest;
import com.evsanix.viponetoone.network.NetApi;
import com.evsanix.viponetoone.util.GsonUtil;
import com.evsanix.viponetoone.util.SharedPreferencesUtil;
import com.evsanix.viponetoone.util.Util;

public class ChatContactsAndHistoryRequest extends BaseVipRequest {
    public ChatContactsAndHistoryRequest(@Nullable BaseDataBack dataBack, boolean showLoadDialog, @Nullable String stopTag) {
        super(dataBack, showLoadDialog, stopTag);
        url = NetApi.CHAT_CONTACTS_URL;
        // POST
        requestMethod = METHOD_POST;
    }

    @Nullable
    @Override
    public ContactsAndHistoryEntity jsonParser(String jsonData) throws Exception {
        return GsonUtil.baseJsonParse(jsonData, ContactsAndHistoryEntity.class);
    }

    public void execute() {
        String chat_uid = SharedPreferencesUtil.getChatUid();
        // When isBlankString reports the stored chat uid as blank, "0" is sent in its place, so
        // the chat_uid key always carries a value.
        this.addParam("chat_uid", Util.INSTANCE.isBlankString(chat_uid) ? "0": chat_uid);
        // 用户的uid
        this.addParam("jid", VipCache.getAgent().uid);
        VipNetManager.getInstance().sendRequest(this);
    }
}
