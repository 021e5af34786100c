/*
 * Asks the user to confirm suspending a contract for a chosen number of days and, on confirmation,
 * sends a pause request. builder copies the caller's arguments, which carry the contract and
 * customer ids, and adds the day count and the reason. onCreateView shows the day count in the
 * title. onViewClicked reads the same arguments back to start PauseContractRequest with a
 * SuspendContractResponse for this dialog.
 */
package com.evsanix.viponetoone.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.Unbinder

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.network.request.PauseContractRequest

import unnamed.SuspendContractResponse

/**
 * Class: 确认暂停合同（由 SuspendContractDialog 选好天数和原因后打开）
 */
class ConfirmSuspendContractDialog : DialogFragment() {

    /**
     * Argument keys: builder writes them, and onCreateView and onViewClicked read them.
     */
    companion object {
        const val DAYS = "days"
        const val REASON = "reason"
    }

    @JvmField
    var mConfirmPauseContractTitle: TextView? = null

    /**
     * Set by bind in onCreateView and released in onDestroyView.
     */
    private var unbinder: Unbinder? = null

    /**
     * 带上暂停合同框的参数（合同ID、客户ID），再加天数（30 或 60）和原因（1 工作忙，2 恋爱中）
     */
    fun builder(args: Bundle?, days: Int, reason: Int): ConfirmSuspendContractDialog {
        // Builds a new dialog and leaves this one untouched. The given bundle is copied, so the
        // caller's bundle is not changed, and a null bundle becomes an empty one. Example:
        // builder(args, 30, 1) yields arguments with days 30 and reason 1 plus every key of args.
        val bundle = Bundle(args ?: Bundle())
        bundle.putInt(DAYS, days)
        bundle.putInt(REASON, reason)
        val dialog = ConfirmSuspendContractDialog()
        dialog.arguments = bundle
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requested here, before DialogFragment puts this view into the dialog, because window
        // features must be requested before the content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_confirm_suspend_contract, container, false)
        unbinder = ButterKnife.bind(this, view)
        mConfirmPauseContractTitle?.text = "确定申请暂停合同" + arguments?.getInt(DAYS) + "天吗？"
        return view
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the layout's own background show without the
        // default frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.confirm_pause_contract_ok -> {
                // Without arguments there are no ids to send, so the click does nothing.
                val args = arguments ?: return
                // pause_type 为暂停原因，pause_period 为暂停天数
                PauseContractRequest(SuspendContractResponse(this)).execute(
                        args.getString("con_id"), args.getString("cust_id"),
                        args.getInt(REASON), args.getInt(DAYS))
            }
            R.id.iv_close -> dismiss()
        }
    }
}
