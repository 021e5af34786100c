/*
 * Handles a registration reply without reading its body. It decrypts the user name that was passed
 * in encrypted form and saves it under userName, saves the serialized cached agent under user,
 * shows a long toast, then opens LoginActivity and closes the register screen.
 */
package com.evsanix.viponetoone.ui.activity.register

import android.content.Intent

import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.ui.activity.login.LoginActivity
import com.evsanix.viponetoone.util.DataUtil
import com.evsanix.viponetoone.util.SharedPreferencesUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.encryption.AES

internal class RegisterCallback(val activity: RegistersActivity, val encryptedUserName: String) : BaseVipRequest.BaseDataBack<Any>() {

    override fun onResponse(response: BaseEntity<Any>) {
        val userName = AES.decrypt(encryptedUserName)
        val userSerial = DataUtil.object2String(VipCache.getAgent())
        SharedPreferencesUtil.save("userName", userName)
        SharedPreferencesUtil.save("user", userSerial)
        ToastUtil.showLongToast("注册成功")
        val intent = Intent(activity.mContext, LoginActivity::class.java)
        // Finishing after starting the login screen takes the register screen off the back stack.
        activity.startActivity(intent)
        activity.finish()
    }

}
