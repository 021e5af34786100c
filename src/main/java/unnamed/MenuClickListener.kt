package unnamed

import android.view.View
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.MenuInfoBean
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.dialog.ShowMenuDialog
import java.util.ArrayList

/**
 * Title menu of the web page: one row per menu name (open in the browser, share), each carrying
 * the page's link, title and image.
 */
class MenuClickListener(private val activity: WebActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val menuList = ArrayList<MenuInfoBean>()
        for (i in activity.menuNames.indices) {
            val bean = MenuInfoBean()
            bean.iconId = activity.menuIcons[i]
            bean.name = activity.menuNames[i]
            bean.linkUrl = activity.linkUrl
            bean.shareTitle = activity.pageTitle ?: activity.getString(R.string.app_name)
            bean.shareImageUrl = activity.pageImgUrl
            menuList.add(bean)
        }
        ShowMenuDialog(activity, R.style.dialog).setData(menuList).show()
    }
}
