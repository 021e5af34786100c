/*
 * Binds a list of SuccessCase records to a list view, where position 0 uses the head_view layout
 * and every later position uses the item layout. Both layouts go through the same ViewHolder, so
 * each must contain the title, time and icon ids. Each getView call binds the title, the formatted
 * send time and the image. It also attaches a new click listener carrying that row's image url and
 * title.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.SuccessCase
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.ui.base.MyBaseAdapter
import com.evsanix.viponetoone.util.DateUtil

import unnamed.SuccessCaseClickListener

class SuccessCaseAdapter
(context: Context, successCases: List<SuccessCase>) : MyBaseAdapter<SuccessCase, View>(context, successCases) {
    // getCount and getView read this list, so its size is the row count.
    internal val successCases: List<SuccessCase>

    init {
        this.successCases = successCases
    }

    override fun getCount(): Int {
        return successCases.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: ViewHolder? = null
        var view: View? = null
        // With two view types declared, a recycled convertView comes from the same type, so its
        // tag holds a matching ViewHolder.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                view = getView(R.layout.head_view)!!
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
        } else {
            if (convertView == null) {
                view = getView(R.layout.frag_success_case_item)!!
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
        }
        val title = successCases[position].s_title
        holder.tvSuccTitle.text = title
        // send_time is a numeric string; a non-numeric value makes parseLong throw
        // NumberFormatException.
        holder.tvSuccTime.text = DateUtil.time2String(java.lang.Long.parseLong(successCases[position].send_time))
        val url = successCases[position].img_url
        VipNetManager.getInstance().loadIMG(J_SDK.getContext(), url, holder.icon, R.drawable.default_loading, R.drawable.default_loading)
        holder.pos = position

        // A new listener on every bind replaces the one on a recycled view, so a tap uses the
        // current row's url and title.
        view.setOnClickListener(SuccessCaseClickListener(this, url, title))

        return view
    }

    override fun getItemViewType(position: Int): Int {

        // Only the first row is the header type.
        return if (position == 0) 0 else 1
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    inner class ViewHolder(convertView: View) {
        var tvSuccTitle: TextView = convertView.findViewById<TextView>(R.id.tv_succ_title)
        var tvSuccTime: TextView = convertView.findViewById<TextView>(R.id.tv_succ_time)
        var icon: ImageView = convertView.findViewById<ImageView>(R.id.iv_succ_icon)
        var pos: Int = 0
    }


}
