/*
 * Supplies a wheel picker with 115 year labels, built from the current year.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter

import java.util.Calendar

class YearAdapter(context: Context) : AbstractWheelTextAdapter(context, R.layout.city_holo_layout, 0) {
    private val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    override fun getItemsCount(): Int {
        return 115
    }

    init {
        this.setItemTextResource(R.id.city_name)
    }

    override fun getItemText(index: Int): CharSequence {
        // Index 0 gives currentYear - 115 and index 114 gives currentYear - 1, so the current year
        // itself is never listed. Each label gets a fixed suffix.
        return (currentYear + (index - 115)).toString() + "\u5E74"
    }
}
