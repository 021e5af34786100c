/*
 * Fills a list view with member photos taken from one of two lists, chosen by currentSex: 1 picks
 * manList and any other value picks womenList. In splash mode each row shows one photo and the row
 * index is the list index. Otherwise each row packs three consecutive entries, so row r covers
 * indices 3r to 3r+2. getCount and getView must use the same mapping, and both read currentSex
 * each time they run. One click listener instance is shared by every clickable view of every row,
 * and the entry index travels in the view tags.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.agent.j_libs.J_SDK
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.managers.VipNetManager

import unnamed.SplashMemberClickListener

/**
 * Member photo list: one photo per row in splash mode, otherwise three photos per row.
 */
class SplashMemberAdapter(val context: Context, val manList: List<LadyAnGentlemanEntity>?, val womenList: List<LadyAnGentlemanEntity>?, sex: Int, splash: Boolean) : BaseAdapter() {
    /**
     * 1 selects manList; any other value, including the default 0, selects womenList, in both
     * getCount and getView.
     */
    var currentSex: Int = 0
    private val splash: Boolean
    /**
     * Photos per row outside splash mode; the row count and the index arithmetic in getView both
     * depend on it.
     */
    private val columns = 3

    /**
     * Created once in init and attached by every ViewHolder, so all rows share one listener.
     */
    private var listener: View.OnClickListener? = null


    init {
        listener = SplashMemberClickListener(this)
        this.splash = splash
        setSex(sex)
    }

    fun setSex(currentSex: Int) {
        this.currentSex = currentSex
    }

    override fun getCount(): Int {
        var count = 0
        if (currentSex == 1) {
            if (manList != null && !manList.isEmpty()) {
                if (splash) {
                    return manList.size
                } else {
                    // Rounds up so a partly filled last row still counts: 7 entries give 7/3 = 2
                    // plus 1 for the remainder, so 3 rows; 6 entries give exactly 2.
                    count = manList.size / columns + if (manList.size % columns == 0) 0 else 1
                }
            }
        } else {
            if (womenList != null && !womenList.isEmpty()) {
                if (splash) {
                    return womenList.size
                } else {
                    count = womenList.size / columns + if (womenList.size % columns == 0) 0 else 1
                }

            }
        }

        // A null or empty selected list yields 0, so the list view requests no rows.
        return count
    }

    /**
     * No item objects or ids are exposed; the index of a tapped photo is carried in view tags set
     * in getView instead.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        var holder: ViewHolder? = null
        // A recycled row already holds its ViewHolder in its tag; only a fresh inflate builds a
        // new one.
        if (convertView == null) {
            view = View.inflate(parent.context, R.layout.layout_splash_member_item, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }


        val ladyAnGentlemanEntities: List<LadyAnGentlemanEntity>?
        if (currentSex == 1) {
            ladyAnGentlemanEntities = manList
        } else {
            ladyAnGentlemanEntities = womenList
        }
        // Tags carry the list position read by the click listener
        if (splash) {
            // This tag is an Int, while the three-column branch stores String indices.
            holder.heng.tag = position
            VipNetManager.getInstance().loadIMG(J_SDK.getContext(), ladyAnGentlemanEntities!![position].getPhoto_addr(), holder.icon, R.drawable.default_loading, R.drawable.default_loading)

        } else {
            // Slot 1 always exists, because any row r below getCount has 3r below the list size.
            VipNetManager.getInstance().loadIMG(J_SDK.getContext(), ladyAnGentlemanEntities!![position * columns].getPhoto_addr(), holder.icon1, R.drawable.default_loading, R.drawable.default_loading)
            holder.icon1.tag = "" + position * columns
            // For 7 entries, row 2 fills icon1 with index 6, and indices 7 and 8 are out of range,
            // so icon2 and icon3 are hidden. INVISIBLE keeps the slot's space in the row. The tag
            // is nulled so a recycled view keeps no stale index.
            if (position * columns + 2 < ladyAnGentlemanEntities.size) {
                holder.icon3.visibility = View.VISIBLE
                VipNetManager.getInstance().loadIMG(J_SDK.getContext(), ladyAnGentlemanEntities[position * columns + 2].getPhoto_addr(), holder.icon3, R.drawable.default_loading, R.drawable.default_loading)
                holder.icon3.tag = "" + (position * columns + 2)
            } else {
                holder.icon3.visibility = View.INVISIBLE
                holder.icon3.tag = null
            }

            if (position * columns + 1 < ladyAnGentlemanEntities.size) {
                holder.icon2.visibility = View.VISIBLE
                VipNetManager.getInstance().loadIMG(J_SDK.getContext(), ladyAnGentlemanEntities[position * columns + 1].getPhoto_addr(), holder.icon2, R.drawable.default_loading, R.drawable.default_loading)
                holder.icon2.tag = "" + (position * columns + 1)
            } else {
                holder.icon2.visibility = View.INVISIBLE
                holder.icon2.tag = null
            }

        }

        return view
    }

    /**
     * Inner class so it can read listener and splash. Splash shows the single-photo container heng
     * and hides shu; the grid mode does the reverse.
     */
    inner class ViewHolder(convertView: View) {
        var shu: View = convertView.findViewById<View>(R.id.shu)
        var icon1: RoundedImageView = convertView.findViewById<RoundedImageView>(R.id.iv_layout_splash_member_item_icon1)
        var icon2: RoundedImageView = convertView.findViewById<RoundedImageView>(R.id.iv_layout_splash_member_item_icon2)
        var icon3: RoundedImageView = convertView.findViewById<RoundedImageView>(R.id.iv_layout_splash_member_item_icon3)
        var heng: View = convertView.findViewById<View>(R.id.heng)
        var icon: RoundedImageView = convertView.findViewById<RoundedImageView>(R.id.iv_layout_splash_member_item_icon)
        var content: TextView = convertView.findViewById<TextView>(R.id.tv_layout_splash_member_item_content)

        init {
            icon1.setOnClickListener(listener)
            icon2.setOnClickListener(listener)
            icon3.setOnClickListener(listener)
            heng.setOnClickListener(listener)
            if (splash) {
                shu.visibility = View.GONE
                heng.visibility = View.VISIBLE
            } else {
                shu.visibility = View.VISIBLE
                heng.visibility = View.GONE
            }
        }
    }
}
