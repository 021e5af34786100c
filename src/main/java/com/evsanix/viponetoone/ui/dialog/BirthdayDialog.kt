/*
 * Shows an untitled birthday dialog that displays the cached agent's familyName and a single close
 * button. Its handling of the view matches the other dialogs: the layout is inflated once into
 * mView, detached from any old parent and returned again. onStart gives the window a fixed width
 * from the x520 dimension, lets the height wrap the content, and uses a transparent background so
 * only the layout's own drawing shows.
 */
package com.evsanix.viponetoone.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache

class BirthdayDialog : DialogFragment() {
    private var mView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout is inflated only once, and later view creations reuse the same instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_birthday, container, false)
        }
        (mView!!.parent as? ViewGroup)?.run {
            removeView(mView)
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nick = view.findViewById<TextView>(R.id.tvBirthdayDialogNick)
        nick.text = VipCache.getAgent().familyName
        view.findViewById<ImageButton>(R.id.iBtnBirthdayDialogClose)
                .setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The width is a resource dimension in pixels, while WRAP_CONTENT lets the height
                // follow the layout.
                layoutParams.width = resources.getDimensionPixelOffset(R.dimen.x520)
                window.attributes = layoutParams
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
