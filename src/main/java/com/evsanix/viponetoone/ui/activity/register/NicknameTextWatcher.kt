/*
 * Strips characters that StringUtil.stringFilter rejects from the nickname field as the user
 * types, and mirrors whether the field is non-empty into nicknameFlag before the commit button is
 * rechecked.
 */
package com.evsanix.viponetoone.ui.activity.register

import android.text.Editable
import android.text.TextUtils
import android.widget.EditText

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.BaseTextWatcher
import com.evsanix.viponetoone.util.StringUtil

internal class NicknameTextWatcher(val activity: RegistersActivity) : BaseTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val str = activity.findViewById<EditText>(R.id.tvRegisterNickname)?.text.toString()
        val filtered = StringUtil.stringFilter(str)
        // Writing back only when filtering changed something stops setText from re-entering this
        // watcher forever; the nested call sees already filtered text and does nothing.
        if (str != filtered) {
            activity.findViewById<EditText>(R.id.tvRegisterNickname)?.setText(filtered)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        activity.nicknameFlag = !TextUtils.isEmpty(editable.toString())
        activity.updateCommitButton()
    }

}
