/*
 * Adds a watcher that passes the full text to listener after every edit. Each call adds another
 * watcher rather than replacing the previous one.
 */
package com.evsanix.viponetoone.util

import android.text.Editable
import android.widget.EditText
import com.evsanix.viponetoone.ui.base.BaseTextWatcher

/**
 * 输入内容变化后回调当前的全部文字
 */
fun EditText.setTextChangeListener(listener: (String) -> Unit) {
    addTextChangedListener(object : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            listener(s.toString())
        }
    })
}
