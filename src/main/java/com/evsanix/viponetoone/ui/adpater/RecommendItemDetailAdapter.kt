/*
 * Renders a list of key and value pairs as rows, recycling each row through a ViewHolder kept in
 * the view tag. Items come from MyBaseAdapter's getItem. Rows whose key equals the localized
 * education label also get a trailing icon that shows whether the item has a non-blank auth value.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.RecommendItemDetailItem
import com.evsanix.viponetoone.ui.base.MyBaseAdapter
import com.evsanix.viponetoone.util.Util

class RecommendItemDetailAdapter(applicationContext: Context?, list: List<RecommendItemDetailItem>) : MyBaseAdapter<RecommendItemDetailItem, View>(applicationContext, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = null
        var holder: ViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.layout_recommend_item_detail_item, parent, false)!!
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val item = this.getItem(position)
        // The non-null assertion means a null item from the base adapter's getItem throws here.
        holder.key.text = item!!.key
        holder.value.text = item.value
        if (AppController.getInstance().getString(R.string.rid_ctd_education) == item.key) { // 如果是学历
            if (!Util.isBlankString(item.auth)) { // 是否认证
                // Only the end-side drawable is set; the other three sides are passed 0, which
                // leaves them without a drawable.
                holder.value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_edu_auth, 0)
            } else {
                holder.value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_edu_unauth, 0)
            }
        } else {
            // Rows other than education clear all compound drawables, so a recycled education row
            // does not carry its icon over to another key.
            holder.value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        return view
    }

    /**
     * Looks up the key and value TextViews once per inflated row, so later binds skip
     * findViewById.
     */
    inner class ViewHolder(convertView: View) {

        var key: TextView
        var value: TextView

        init {
            key = convertView.findViewById(R.id.tv_layout_recommend_item_detail_item_key)
            value = convertView.findViewById(R.id.tv_layout_recommend_item_detail_item_value)
        }
    }

}
