package unnamed

import android.content.DialogInterface
import android.content.Intent
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.util.ToastUtil

/**
 * Image long-press menu of the web page: row 0 saves the image to the phone, row 1 (shown only
 * when a QR code was found in it) opens the code's link, or shows its text.
 */
class SaveImageClickListener(private val activity: WebActivity, private val imgUrl: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (which) {
            0 -> {
                // A file name: the file store puts it in the app's folder on the external storage.
                val fileName = System.currentTimeMillis().toString() + ".jpg"
                VipNetManager.getInstance().saveIMG(activity, fileName, imgUrl)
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
