/*
 * Feeds a list of LadyAnGentlemanEntity profiles. getView inflates cjjl_item only for new views
 * and caches their child views in a ViewHolder kept in the tag. It then fills the photo, the
 * nickname, a summary line and the matchmaker description. Each row's phone area gets a new
 * ContactClickListener, while all rows share one CjjlItemClickListener built with this adapter.
 */
package com.evsanix.viponetoone.ui.adpater

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.managers.VipNetManager
import unnamed.CjjlItemClickListener
import unnamed.ContactClickListener

class CjjlAdapter(val list: List<LadyAnGentlemanEntity>, val mActivity: Activity?, var sex: Int) : BaseAdapter() {

    /**
     * The mobile of the row bound most recently, with "(24h)" removed; each row's phone listener
     * gets its own copy.
     */
    var phone=""

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val viewHolder: ViewHolder
        if (convertView == null) {
            // Inflated with the application context and no parent. The holder is created once per
            // new view and reused through the tag afterwards.
            view = View.inflate(AppController.getInstance(), R.layout.cjjl_item, null)
            viewHolder = ViewHolder(view!!)
            view.tag = viewHolder
        } else
            viewHolder = convertView.tag as ViewHolder
        VipNetManager.getInstance().loadIMG(mActivity, list.get(position).getPhoto_addr(), viewHolder.ivCjjlIcon,
                R.drawable.default_loading, R.drawable.default_loading)
        viewHolder.tvName.setText(list.get(position).getNickname())
        // Builds the summary line. For example, age 28, animal 龙, height 170 and weight 60 give
        // "28岁 属龙 170cm/60kg".
        val sb = StringBuilder()
        sb.append(list.get(position).getAge())
        sb.append("岁").append(" 属").append(list.get(position).getAnimal_name())
        sb.append(" ").append(list.get(position).getHeight()).append("cm").append("/")
                .append(list.get(position).getWeight()).append("kg")
        viewHolder.tvAge.setText(sb.toString())
        val impressText = StringBuilder()
        impressText.append("红娘描述: ").append(list.get(position).getImpress())
        viewHolder.tvImpress.setText(impressText.toString())
        // A null mobile becomes an empty string. Otherwise every "(24h)" marker is removed, so
        // "12345(24h)" becomes "12345".
        phone = list.get(position).getMobile()?.replace("(24h)", "") ?: ""
        // The contact listener is given the adapter and this row's number.
        viewHolder.llPhone.setOnClickListener(ContactClickListener(this, phone))
        // pos is rewritten on each bind because a holder moves between rows as views are recycled.
        viewHolder.pos = position
        // Every row registers the same listener instance, and the row view is what it receives as
        // the clicked view.
        view!!.setOnClickListener(listener)
        return view
    }

    inner class ViewHolder(convertView: View) {

        var ivCjjlIcon: RoundedImageView
        var tvName: TextView
        var tvAge: TextView
        var tvImpress: TextView
        var llPhone: LinearLayout
        var pos: Int= 0

        init {
            ivCjjlIcon = convertView.findViewById(R.id.iv_cjjl_icon) as RoundedImageView
            tvName = convertView.findViewById(R.id.tv_name) as TextView
            tvAge = convertView.findViewById(R.id.tv_age) as TextView
            tvImpress = convertView.findViewById(R.id.tv_impress) as TextView
            llPhone = convertView.findViewById(R.id.ll_phone) as LinearLayout
        }
    }


    /**
     * Created once, with this adapter, when the adapter is constructed, and shared by all rows.
     */
    private val listener: View.OnClickListener = CjjlItemClickListener(this);
}
