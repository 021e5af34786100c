/*
 * Drives a verification-code button from a CountDownTimer. Each tick disables the button and shows
 * the remaining seconds, and the finish re-enables it; the caller creates the timer with its total
 * and interval and starts it.
 */
package com.evsanix.viponetoone.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;

/**
 * 合同短信验证码的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复“获取验证码”
 */
public class ContractTimer extends CountDownTimer {

    private final Button button;

    public ContractTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Seconds are truncated, so 59,800 ms left shows 59.
        button.setText(AppController.getInstance().getString(R.string.register_resend_x_s, (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("获取验证码");
    }
}
