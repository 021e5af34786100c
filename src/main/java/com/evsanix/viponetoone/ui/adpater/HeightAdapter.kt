/*
 * Supplies a wheel picker with height values, each shown with a cm suffix in the city_name text
 * view of city_holo_layout and a fixed text color.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter

class HeightAdapter(context: Context, heights: Array<String>) : AbstractWheelTextAdapter(context, R.layout.city_holo_layout, 0) {

    private val heights: Array<String>

    init {
        this.heights = heights
        setItemTextResource(R.id.city_name)
    }

    override fun getItemsCount(): Int {
        return this.heights.size
    }

    /**
     * Each stored string gets the suffix, so "170" appears as "170cm".
     */
    override fun getItemText(index: Int): CharSequence {
        return this.heights[index] + "cm"
    }

    override fun configureTextView(view: TextView) {
        super.configureTextView(view)
        view.setTextColor(-0xffff10)
    }
}
