/*
 * Shows a full-screen, untitled dialog with a transparent window background that greets the cached
 * agent by nickname and offers a close button and a check button. onCreateView inflates the layout
 * once and keeps it in mView. onViewCreated fills in the nickname and sends both buttons to
 * onViewClicked. onStart stretches the window each time the dialog becomes visible. The check
 * button dismisses the dialog and then posts an EventBusEntity carrying eventbus_show_my_coupon
 * through VipEventManager, so another component can react to it.
 */
package com.evsanix.viponetoone.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache

class BirthdayCouponDialog : DialogFragment() {
    private var mView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before the dialog gets its content view, which
        // DialogFragment sets after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout is inflated only on the first call, and later calls return the same view
        // object.
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_birthday_coupon, container, false)
        }
        (mView!!.parent as? ViewGroup)?.run {
            removeView(mView)
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nick = view.findViewById<TextView>(R.id.tvBirthdayCouponDialogNick)
        nick.text = VipCache.getAgent().nickName
        view.findViewById<ImageButton>(R.id.iBtnBirthdayCouponDialogClose)
                .setOnClickListener { onViewClicked(it) }
        view.findViewById<Button>(R.id.btnBirthdayCouponDialogCheck)
                .setOnClickListener { onViewClicked(it) }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val layoutParams = window.attributes
                // MATCH_PARENT in both dimensions makes the dialog cover the screen, and the
                // transparent background removes the default dialog frame.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            // The dialog is dismissed before the event is posted, so receivers handle it while
            // this dialog is already closing.
            R.id.btnBirthdayCouponDialogCheck -> {
                dismiss()
                VipEventManager.getInstance().postEvent(EventBusEntity(R.id.eventbus_show_my_coupon))
            }
            R.id.iBtnBirthdayCouponDialogClose -> dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
