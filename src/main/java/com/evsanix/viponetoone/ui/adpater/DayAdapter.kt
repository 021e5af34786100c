/*
 * Supplies a wheel picker with maxDay entries, each being the matching ProfileUtil.DAYS text
 * followed by 日.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter
import com.evsanix.viponetoone.util.ProfileUtil

class DayAdapter(context: Context, private val maxDay: Int) : AbstractWheelTextAdapter(context, R.layout.city_holo_layout, 0) {

    init {
        setItemTextResource(R.id.city_name)
    }

    override fun getItemsCount(): Int {
        return maxDay
    }

    /**
     * index runs from 0 to maxDay - 1, so maxDay must not exceed the size of DAYS.
     */
    override fun getItemText(index: Int): CharSequence {
        return ProfileUtil.DAYS[index] + "日"
    }
}
