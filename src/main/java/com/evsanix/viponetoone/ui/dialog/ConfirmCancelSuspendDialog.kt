/*
 * Asks the user to confirm cancelling a contract pause. onCreateView binds the layout with
 * ButterKnife and onDestroyView unbinds it. onViewClicked either sends PauseContractStartRequest
 * with the stored contract and customer ids or dismisses.
 */
package com.evsanix.viponetoone.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import butterknife.ButterKnife
import butterknife.Unbinder

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.network.request.PauseContractStartRequest

import unnamed.CancelSuspendContractResponse

/**
 * Class: 确认取消暂停合同
 */
class ConfirmCancelSuspendDialog : DialogFragment() {

    private var unbinder: Unbinder? = null

    /**
     * Returns a new dialog carrying the ids in its arguments, not the instance it is called on.
     */
    fun builder(custId: String, conId: String): ConfirmCancelSuspendDialog {
        val args = Bundle()
        args.putString("cust_id", custId)   //客户ID
        args.putString("con_id", conId)     //合同ID
        val dialog = ConfirmCancelSuspendDialog()
        dialog.arguments = args
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog is null when the fragment is not shown as a dialog, so the call is skipped.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_confirm_cancel_suspend, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.confirm_cancel_pause_ok -> {
                // With no arguments nothing is sent, and missing keys would pass null ids. The
                // request takes con_id before cust_id.
                val args = arguments ?: return
                PauseContractStartRequest(CancelSuspendContractResponse(this)).execute(args.getString("con_id"), args.getString("cust_id"))
            }
            R.id.confirm_cancel_pause_close -> dismiss()
        }
    }
}
