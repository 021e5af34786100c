/*
 * Card activation page: it shows the phone number the activation will bind to, taken from the
 * cached electronic member card, and lets the host read the typed card number through getNumber.
 */
package com.evsanix.viponetoone.ui.fragment.my

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.base.BaseFragment

class ActivateMembershipByCardFragment : BaseFragment() {
    override fun createView(): View {
        return mInflater!!.inflate(R.layout.fragment_activate_membership_by_card, mContainer, false)
    }

    override fun initViews() {
        // The mobile number is read once from VipCache when the view is built.
        view!!.findViewById<TextView>(R.id.tvActivateMembershipByCardPhone).text = ("激活后将与" + VipCache.getElecMembercard().user_mobile + "手机号绑定")
    }

    fun getNumber(): String {
        // This depends on view!!, so it only works between view creation and destruction.
        return view!!.findViewById<EditText>(R.id.etActivateMembershipByCard).text.toString()
    }
}
