package com.evsanix.viponetoone.ui.activity.login

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.util.StringUtil
import unnamed.FindBackPasswordSuccessClickListener

/**
 * Answer to sending the code again by e-mail: a dialog says the mail was sent, and its button
 * leads to login.
 */
class GetEmailCodeCallback(val activity: FindBackPasswordStepTwoActivity) : BaseVipRequest.BaseDataBack<List<*>>() {
    override fun onResponse(entity: BaseEntity<List<*>>) {
        CustomDialog(activity.mActivity, StringUtil.getRes(R.string.ForgetPwdActivity_hassendemail),
                StringUtil.getRes(R.string.ok), FindBackPasswordSuccessClickListener(this))
    }
}
