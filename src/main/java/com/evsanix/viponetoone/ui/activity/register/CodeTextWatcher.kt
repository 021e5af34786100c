/*
 * Keeps the activity's codeFlag true while the code field is non-empty, then asks the activity to
 * recheck its commit button.
 */
package com.evsanix.viponetoone.ui.activity.register

import android.text.Editable
import android.text.TextUtils

import com.evsanix.viponetoone.ui.base.BaseTextWatcher

internal class CodeTextWatcher(val activity: RegistersActivity) : BaseTextWatcher() {

    override fun afterTextChanged(editable: Editable) {
        activity.codeFlag = !TextUtils.isEmpty(editable.toString())
        activity.updateCommitButton()
    }

}
