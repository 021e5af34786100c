/*
 * POS activation page: it shows a phone number with its middle digits masked, the matchmaker's
 * surname with a title, and the employee number, and it lets the host read the typed POS number
 * through getNumber.
 */
package com.evsanix.viponetoone.ui.fragment.my

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.base.BaseFragment

class ActivateMembershipByPOSFragment : BaseFragment() {
    override fun createView(): View {
        return mInflater!!.inflate(R.layout.fragment_activate_membership_by_pos, mContainer, false)
    }

    override fun initViews() {
        val phone = "12345678901"
        // Masking needs more than eight characters, so shorter numbers are left out.
        if (phone.length > 8) {

            // 隐藏号码中间几位后显示
            var middleDigits = phone.substring(3, 8)
            view!!.findViewById<TextView>(R.id.tvActivateMembershipByPOSPhone).text = ("激活后将与" + phone.replace(middleDigits, "*****") + "手机号绑定")
        }

        // 显示名字
        view!!.findViewById<TextView>(R.id.tvActivateMembershipByPOSName).text = (VipCache.getAgent().matchmaker.emp_rname.substring(0, 1) + "老师")
        // 显示编号
        view!!.findViewById<TextView>(R.id.tvActivateMembershipByPOSNumber).text = ("员工编号：" + VipCache.getAgent().matchmaker.emp_id)
    }

    fun getNumber(): String {
        // This also depends on view!!, so call it only while the view exists.
        return view!!.findViewById<EditText>(R.id.etActivateMembershipByPOS).text.toString()
    }
}
