/*
 * Shows and toggles the push on/off setting that VipPushManager stores under the "%_ONOFF_%" key.
 * initViews sets the switch image from the stored value. switchPush flips the setting: it updates
 * the image, stops or starts the push manager, stores the opposite value, shows a toast and logs
 * the action.
 */
package com.evsanix.viponetoone.ui.activity.setting

import android.view.View

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipPushManager
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.WorkLog.OperationLog

import kotlinx.android.synthetic.main.activity_push_manager.*

class PushManagerActivity : CommonTitleActivity() {
    override fun handleTitleViews() {
        titleCenter.setText(R.string.PushManagerActivityTitle)
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_push_manager, null)
    }

    override fun initViews() {
        // With no stored value the default true applies, so push shows as on until the user turns
        // it off.
        if (VipPushManager.getInstance().getSp("%_ONOFF_%", true)) {
            pushTrigger.setImageResource(R.drawable.on)
        } else {
            pushTrigger.setImageResource(R.drawable.off)
        }
    }

    /**
     * 开关按钮
     */
    fun switchPush(view: View) {
        // The stored value, not the current image, decides the direction. It is read with the same
        // key and default as initViews, so the image and the saved setting stay in step across
        // clicks.
        if (VipPushManager.getInstance().getSp("%_ONOFF_%", true)) {
            pushTrigger.setImageResource(R.drawable.off)
            VipPushManager.getInstance().stop()
            VipPushManager.getInstance().putSp("%_ONOFF_%", false)
            ToastUtil.showToast(R.string.PushManagerActivity_close)
            OperationLog.onClick("关闭推送")
        } else {
            pushTrigger.setImageResource(R.drawable.on)
            VipPushManager.getInstance().start()
            VipPushManager.getInstance().putSp("%_ONOFF_%", true)
            ToastUtil.showToast(R.string.PushManagerActivity_open)
            OperationLog.onClick("开启推送")
        }
    }

    override fun pageName(): String {
        return "消息推送"
    }
}
