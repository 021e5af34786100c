/*
 * Binds a list of image URL strings to a RecyclerView of rounded thumbnails. On each bind,
 * VipNetManager loads the string at that position into the holder's image, tied to the given
 * fragment. The bind also attaches a GalleryClickListener built from this adapter and the
 * position.
 */
package com.evsanix.viponetoone.ui.adpater

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipNetManager

import unnamed.GalleryClickListener

/**
 * Description  : 展示作品小图的适配器
 */

class HorizontalListViewAdapter(mFragment: Fragment, @JvmField val list: List<String>) : RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder>() {

    /**
     * Looks up the RoundedImageView once per inflated item, so later binds reuse it without
     * another findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var im: RoundedImageView = itemView.findViewById(R.id.iv_pic)
    }

    @JvmField
    val fragment = mFragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontallistview_item, parent, false)

        return HorizontalListViewAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: HorizontalListViewAdapter.ViewHolder, position: Int) {
        // Passes default_loading for both trailing drawable arguments. A recycled holder gets a
        // fresh load and a fresh click listener on every bind, so no earlier position stays
        // attached to it.
        VipNetManager.getInstance().loadIMG(fragment, list[position], holder.im
                , R.drawable.default_loading, R.drawable.default_loading)
        holder.im.setOnClickListener(GalleryClickListener(this, position))


    }

    override fun getItemCount() : Int {

        return list.size
    }


}
