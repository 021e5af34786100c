/*
 * Treats the phone field as complete only at exactly 11 characters. Then phoneFlag is set and the
 * get-code view becomes clickable in the register_login color; any other length clears phoneFlag
 * and disables and recolors that view.
 */
package com.evsanix.viponetoone.ui.activity.register

import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.BaseTextWatcher

internal class PhoneTextWatcher(val activity: RegistersActivity) : BaseTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // For example, 10 or 12 digits both take the else branch. Inside this branch the text is
        // never empty, so phoneFlag always becomes true.
        if (editable.toString().length > 0 && editable.toString().length == 11) {
            activity.phoneFlag = !TextUtils.isEmpty(editable.toString())
            activity.updateCommitButton()
            activity.findViewById<TextView>(R.id.tvRegisterGetCode)?.isClickable = true
            activity.findViewById<TextView>(R.id.tvRegisterGetCode)?.setTextColor(ContextCompat.getColor(activity.mContext, R.color.register_login))
        } else {
            activity.phoneFlag = false
            activity.updateCommitButton()
            activity.findViewById<TextView>(R.id.tvRegisterGetCode)?.isClickable = false
            activity.findViewById<TextView>(R.id.tvRegisterGetCode)?.setTextColor(ContextCompat.getColor(activity.mContext, R.color.register_data))
        }
    }

}
