/*
 * Shows a dialog for requesting a contract pause. The caller builds an instance carrying the
 * contract and customer IDs plus the remaining 30-day and 60-day pause counts. The view shows
 * those counts and enables only the duration options they allow, and the next button becomes
 * enabled once a duration and a reason have been checked. Pressing next reads the chosen duration
 * and reason, hands them to ConfirmSuspendContractDialog with the same arguments bundle, and
 * dismisses this dialog.
 */
package com.evsanix.viponetoone.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.evsanix.viponetoone.R

/**
 * Class: 申请暂停
 */
class SuspendContractDialog : DialogFragment() {
	/**
	 * Inflated layout kept across onCreateView calls, so the same view is returned again instead
	 * of being re-inflated.
	 */
	private var mView: View? = null

    companion object {
        val PAUSE_30_D = "pause30d"
        val PAUSE_60_D = "pause60d"
    }

    /**
     * Set when either duration option is checked, despite the 30-day name; together with
     * reasonSelected it decides whether the next button is enabled.
     */
    private var days30Selected = false
    private var reasonSelected = false
	
	/**
	 * Returns a new instance rather than configuring this one, so it is called on a throwaway
	 * instance. The pause counts are stored under the companion keys that onViewCreated reads
	 * back.
	 */
	fun builder(conId: String, custId: String, pause30d: Int, pause60d: Int): SuspendContractDialog {
		val args = Bundle()
		args.putString("con_id", conId)     //合同ID
		args.putString("cust_id", custId)   //客户ID
        args.putInt(PAUSE_30_D, pause30d)
        args.putInt(PAUSE_60_D, pause60d)
		val suspendContractDialog = SuspendContractDialog()
		suspendContractDialog.arguments = args
		return suspendContractDialog
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		// A view left over from an earlier call is reused, but it is detached from its old parent
		// first, because a view can have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.dialog_suspend_contract, container, false)
		}
		val parent = mView?.parent
		if (parent != null) {
			(parent as ViewGroup).removeView(mView)
		}
		return mView
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        val args = arguments
        var pause30d = 0
        var pause60d = 0
        if (args != null) {
            pause30d = args.getInt(PAUSE_30_D, 0)
            pause60d = args.getInt(PAUSE_60_D, 0)
        }

        (view.findViewById<TextView>(R.id.mPauseContract30DaysCount)).text = getString(R.string.apply_for_pause_count, pause30d)
        (view.findViewById<TextView>(R.id.mPauseContract60DaysCount)).text = getString(R.string.apply_for_pause_count, pause60d)
        // The 60-day option is enabled only when pause30d is neither 0 nor 1 and pause60d is not
        // 0. For example, pause30d of 1 and pause60d of 2 leave the 30-day option enabled and
        // disable the 60-day one.
        if (pause30d == 0) view.findViewById<RadioButton>(R.id.mPauseContract30Days).isEnabled = false
        if (pause30d == 0 || pause30d == 1 || pause60d == 0) view.findViewById<RadioButton>(R.id.mPauseContract60Days).isEnabled = false

        view.findViewById<ImageButton>(R.id.iv_close).setOnClickListener { onViewClicked(it) }
        view.findViewById<TextView>(R.id.mNextBtn).setOnClickListener { onViewClicked(it) }
        view.findViewById<RadioButton>(R.id.mPauseContract30Days).setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
        view.findViewById<RadioButton>(R.id.mPauseContract60Days).setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
        view.findViewById<RadioButton>(R.id.pause_contract_busy).setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
        view.findViewById<RadioButton>(R.id.pause_contract_love).setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onStart() {
		super.onStart()
        // Sizes the window to its content and clears the window background, so only the layout's
        // own drawing shows; this runs in onStart because the dialog window exists by then.
        val window = dialog?.window
		if (window != null) {
			val params = window.attributes
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT
			window.attributes = params
            window.setBackgroundDrawableResource(android.R.color.transparent)
		}
	}

    /**
     * Unchecked events change no flag but still recompute the button. The flags are only ever set
     * to true here, so once a duration and a reason have each been checked, the button stays
     * enabled.
     */
    internal fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            when (buttonView.id) {
                R.id.mPauseContract30Days, R.id.mPauseContract60Days -> days30Selected = true
                R.id.pause_contract_busy, R.id.pause_contract_love -> reasonSelected = true
            }
        }
        val btn = view?.findViewById<TextView>(R.id.mNextBtn)
        btn?.isEnabled = days30Selected && reasonSelected
    }

	fun onViewClicked(view: View) {
		when (view.id) {
			R.id.mNextBtn -> {
				// These defaults apply when a group is not found or another button is checked: 60
				// days unless the 30-day button is checked, and reason 1 unless the love button is
				// checked.
				var days = 60
                var reason = 1    // 1: busy, 2: love
                val dayGroup = getView()?.findViewById<RadioGroup>(R.id.mPauseContractDaysGroup)
                if (null != dayGroup && dayGroup.checkedRadioButtonId == R.id.mPauseContract30Days) {
                    days = 30
                }
                val rsGroup = getView()?.findViewById<RadioGroup>(R.id.mPauseContractReasonGroup)
                if (null != rsGroup && rsGroup.checkedRadioButtonId == R.id.pause_contract_love) {
                    reason = 2
                }
                val activity = activity
                // The confirm dialog is shown only while the host activity exists and is not
                // finishing, but this dialog is dismissed in every case.
                if (null != activity) {
                    if (!activity.isFinishing) {
                        val confirmDialog = ConfirmSuspendContractDialog().builder(arguments, days, reason)
                        confirmDialog.show(activity.supportFragmentManager, ConfirmSuspendContractDialog::class.java.simpleName)
                    }
                }
                dismiss()
			}
			R.id.iv_close -> dismiss()
		}
	}

}
