/*
 * Supplies a wheel picker with the given strings as items, each shown in the city_name text view
 * of city_holo_layout with a fixed text color.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.widget.TextView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.view.wheel.adpater.AbstractWheelTextAdapter

class DataAdapter(context: Context, items: Array<String>?) : AbstractWheelTextAdapter(context, R.layout.city_holo_layout, 0) {

    private val items: Array<String>?

    init {
        this.items = items
        setItemTextResource(R.id.city_name)
    }

    /**
     * items must be non-null by the time the wheel queries it, since both accessors assert it with
     * !!.
     */
    override fun getItemsCount(): Int {
        return this.items!!.size
    }

    override fun getItemText(index: Int): CharSequence {
        return this.items!![index]
    }

    override fun configureTextView(view: TextView) {
        super.configureTextView(view)
        view.setTextColor(-0xffff10)
    }
}
