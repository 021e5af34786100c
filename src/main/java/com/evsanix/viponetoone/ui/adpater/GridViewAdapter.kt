/*
 * Shows one page of at most eight member photos in a grid and opens the full gallery on tap. The
 * constructor copies this page's slice of allPhotoUrls into photoUrls, and getView loads each
 * slice URL into a recycled holder. onItemClick passes the whole list and a 1-based position to
 * MPGalleryActivity, which is started from the outermost matching activity.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.activity.MPGalleryActivity
import com.evsanix.viponetoone.ui.activity.MainActivity
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.util.WorkLog.OperationLog

class GridViewAdapter(private val activity: BaseActivity, private val allPhotoUrls: ArrayList<String>, private var page: Int) : BaseAdapter(), AdapterView.OnItemClickListener {
    private val photoUrls = ArrayList<String>()

    init {
        photoUrls.clear()
        // Example: page 2 with 19 URLs gives from 16 and to 24, but the size bound stops after
        // index 18, so the page holds 3 photos. A page past the end stays empty.
        val from = page * PHOTOS_PER_PAGE
        val to = from + PHOTOS_PER_PAGE
        var i = from
        while (i < allPhotoUrls.size && i < to) {
            photoUrls.add(allPhotoUrls[i])
            i++
        }
    }

    override fun getCount(): Int {
        return photoUrls.size
    }


    override fun getItem(position: Int): Any {
        return photoUrls[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_photo_item, null)
            holder = ViewHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        VipNetManager.getInstance().loadIMG(J_SDK.getContext(), photoUrls[position], holder.icon, R.drawable.default_loading, R.drawable.default_loading)
        return convertView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val from = page * PHOTOS_PER_PAGE
        // currentPosition is 1-based across all pages: page 1, position 2 gives 8 + 3 = 11. The
        // same value goes to both the log and the intent.
        val currentPosition = from + (position + 1)
        // Nothing happens when parent is null.
        parent?.let {
            OperationLog.onClick(activity, "GridView,第" + (currentPosition) + "张图片")
            val intent = Intent(activity, MPGalleryActivity::class.java)
            intent.putExtra("currentPosition", currentPosition)
            intent.putStringArrayListExtra("mMemberAllPhotoUrls", allPhotoUrls)
            var activity: BaseActivity = this.activity
            // 沿parent activity向上查找，用外层activity显示放大图片
            while (activity.parent != null) {
                val parentActivity = activity.parent
                if (parentActivity is BaseActivity)
                    activity = parentActivity
                else if (parentActivity is MainActivity) {
                    parentActivity.startActivityBiger(intent)
                    return
                } else break
            }
            activity.startActivityBiger(intent)
        }
    }

    inner class ViewHolder(convertView: View) {
        var icon: RoundedImageView

        init {
            icon = convertView.findViewById(R.id.iv_member_photo) as RoundedImageView
        }

    }

    companion object {
        /**
         * This page size is used both for slicing in the constructor and for the position offset
         * in onItemClick.
         */
        private val PHOTOS_PER_PAGE = 8
    }

}
