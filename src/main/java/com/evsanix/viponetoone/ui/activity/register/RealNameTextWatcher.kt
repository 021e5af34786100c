package com.evsanix.viponetoone.ui.activity.register

import android.text.Editable
import android.text.TextUtils

import com.evsanix.viponetoone.ui.base.BaseTextWatcher

internal class RealNameTextWatcher(val activity: RegistersActivity) : BaseTextWatcher() {

    /**
     * nameFlag tracks only non-emptiness. The commit button recalculates after every change.
     */
    override fun afterTextChanged(editable: Editable) {
        activity.nameFlag = !TextUtils.isEmpty(editable.toString())
        activity.updateCommitButton()
    }

}
