/*
 * Shows MemberShipEntity items as single TextView rows, with each title drawn under an icon taken
 * from the entity's resId. getView inflates only when no view is offered and otherwise reuses the
 * ViewHolder stored in the row's tag. getDatas hands back the adapter's own list.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.MemberShipEntity

import java.util.ArrayList

class MembershipServiceAdapter constructor(val mContext: Context, datas: ArrayList<MemberShipEntity>) : BaseAdapter() {

    private val memberships = datas

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var convertView = convertView
        val holder: ViewHolder?

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.membership_service_layout, parent, false)
            holder = ViewHolder(convertView)
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder?
        }

        val entity = memberships[position]
        holder?.membershipServiceItem?.text = entity.title
        // The resource id goes in the top slot, and the zeros leave the left, right and bottom
        // slots empty. Intrinsic bounds size the icon to its own dimensions.
        holder?.membershipServiceItem?.setCompoundDrawablesWithIntrinsicBounds(0, entity.resId, 0, 0)

        return convertView
    }

    override fun getItem(position: Int): Any {

        return memberships[position]
    }

    override fun getCount(): Int {
        return memberships.size
    }

    /**
     * Returns the same list instance the adapter reads, so changes made to it alter what later
     * getView and getCount calls see.
     */
    fun getDatas(): ArrayList<MemberShipEntity> {
        return memberships
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder constructor(convertView: View?) {

        var membershipServiceItem: TextView? = convertView?.findViewById<TextView>(R.id.membershipServiceItem) as TextView

    }
}
