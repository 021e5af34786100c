package com.evsanix.viponetoone.ui.activity.register

import android.text.Editable
import android.text.TextUtils

import com.evsanix.viponetoone.ui.base.BaseTextWatcher

internal class PasswordTextWatcher(val activity: RegistersActivity) : BaseTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Any non-empty password sets passFlag. The commit button is re-evaluated on every edit.
     */
    override fun afterTextChanged(editable: Editable) {
        activity.passFlag = !TextUtils.isEmpty(editable.toString())
        activity.updateCommitButton()
    }

}
