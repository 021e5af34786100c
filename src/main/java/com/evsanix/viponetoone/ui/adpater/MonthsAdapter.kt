/*
 * Supplies month labels to a wheel view: each item is the matching entry of ProfileUtil.MONTHS
 * followed by the 月 suffix, drawn into the city_name text view of city_holo_layout.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter
import com.evsanix.viponetoone.util.ProfileUtil

class MonthsAdapter constructor(context: Context) : AbstractWheelTextAdapter(context, R.layout.city_holo_layout, 0){

    init {
        setItemTextResource(R.id.city_name)
    }

    override fun getItemsCount(): Int {
        return ProfileUtil.MONTHS.size
    }

    override fun getItemText(index: Int): CharSequence {
        return ProfileUtil.MONTHS[index]+"月"
    }
}
