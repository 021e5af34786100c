package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.util.ToastUtil
import java.io.File

/**
 * Image long-press menu of the web page: row 0 saves the image to the phone, row 1 (shown only
 * when a QR code was found in it) opens the code's link, or shows its text.
 */
class SaveImageClickListener(private val activity: WebActivity, private val imgUrl: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (which) {
            0 -> {
                val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                VipNetManager.getInstance().saveIMG(activity, filePath, imgUrl)
            }
            1 -> {
                val text = activity.qrResult?.text ?: return
                if (text.startsWith("http")) {
                    val intent = Intent(activity.mContext, WebActivity::class.java)
                    intent.putExtra("url", text)
                    activity.startActivity(intent)
                } else {
                    ToastUtil.showToast(text)
                }
            }
        }
    }
}
