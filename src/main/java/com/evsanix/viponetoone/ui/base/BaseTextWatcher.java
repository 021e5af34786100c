/*
 * All three TextWatcher callbacks have empty bodies here, so any callback a subclass leaves alone
 * does nothing when text changes.
 */
package com.evsanix.viponetoone.ui.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 空实现，子类只覆写需要的方法
 */
public class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
