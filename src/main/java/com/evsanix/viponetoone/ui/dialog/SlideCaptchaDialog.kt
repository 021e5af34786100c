/*
 * Hosts a slide-puzzle Captcha view in a dialog that cannot be cancelled and closes only after a
 * successful attempt. onAttach requires the host context to implement CaptchaSuccessListener and
 * throws otherwise, so mSuccessListener is set before any view work starts. onCreateView binds
 * mCaptcha, and onViewCreated then loads the first image and registers the listener. On success
 * the dialog calls onSuccess and dismisses itself. Both kinds of failure reset the puzzle and
 * switch to the other of two drawables.
 */
package com.evsanix.viponetoone.ui.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.luozm.captcha.Captcha
import com.evsanix.viponetoone.R

class SlideCaptchaDialog : DialogFragment() {

    /**
     * This flag picks which drawable refreshCaptcha loads next and flips after each load.
     */
    private var useFirstCaptcha = true
    private var mView: View? = null
    private var mCaptcha: Captcha? = null
    private var mSuccessListener: CaptchaSuccessListener? = null

    override fun onStart() {
        super.onStart()
        // The dialog is set to non-cancelable on every start, so the back key and outside touches
        // cannot close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)


        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_slide_captcha, container, false)
        }
        // The Captcha reference is looked up again on each call so that it always points into the
        // view being returned.
        mCaptcha = mView!!.findViewById(R.id.captcha)
        (mView!!.parent as? ViewGroup)?.run {
            this.removeView(mView)
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the first display useFirstCaptcha is true, so captcha1 is shown and the flag becomes
        // false.
        refreshCaptcha()
        mCaptcha!!.setCaptchaListener(object : Captcha.CaptchaListener {
            override fun onAccess(time: Long): String {
                // Dismissal happens only when a listener is set, and onAttach guarantees that one
                // is.
                mSuccessListener?.let { it ->
                    it.onSuccess()
                    dismiss()
                }
                return "验证通过"
            }

            // The failure count is not used here; every failure resets the puzzle and swaps the
            // image.
            override fun onFailed(count: Int): String {
                mCaptcha!!.reset(true)
                refreshCaptcha()
                return "验证失败"
            }

            override fun onMaxFailed(): String {
                mCaptcha!!.reset(true)
                refreshCaptcha()
                return "验证失败"
            }

        })
    }

    /**
     * The images alternate: true loads captcha1 and sets false, and false loads captcha2 and sets
     * true.
     */
    private fun refreshCaptcha() {
        if(useFirstCaptcha){
            mCaptcha!!.setBitmap(R.drawable.captcha1)
        } else {
            mCaptcha!!.setBitmap(R.drawable.captcha2)
        }
        useFirstCaptcha = !useFirstCaptcha
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host context that does not implement the interface makes attach fail with
        // IllegalArgumentException.
        if (context is CaptchaSuccessListener) {
            mSuccessListener = context
        } else {
            throw IllegalArgumentException("your Activity must implement CaptchaSuccessListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity, which receives onSuccess just before the dialog dismisses
     * itself.
     */
    interface CaptchaSuccessListener {
        fun onSuccess()
    }
}
