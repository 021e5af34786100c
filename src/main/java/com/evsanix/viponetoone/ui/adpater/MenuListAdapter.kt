/*
 * Renders MenuInfoBean entries as rows holding an icon and a name. Row views are inflated through
 * the AppController instance, while icons are resolved with the context passed to the constructor.
 * The MenuItemHolder stored in each row's tag keeps both child views, so recycled rows skip the
 * lookups.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.MenuInfoBean

import java.util.ArrayList

class MenuListAdapter constructor(mContext : Context, menuInfo : ArrayList<MenuInfoBean>) : BaseAdapter() {

    private val mContext = mContext

    private val menuInfos = menuInfo

    override fun getCount(): Int {
        return menuInfos.size
    }

    override fun getItem(position: Int): Any {
        return menuInfos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        val holder: MenuItemHolder
        if (mConvertView == null) {
            // With no parent given, the row is built detached, and the list attaches it after
            // getView returns.
            mConvertView = LayoutInflater.from(AppController.getInstance()).inflate(R.layout.item_market_list_layout, null)!!
            holder = MenuItemHolder()
            holder.iconView = mConvertView.findViewById<ImageView>(R.id.marketIcon)
            holder.nameView = mConvertView.findViewById<TextView>(R.id.marketName)
            mConvertView.tag = holder
        } else {
            holder = mConvertView.tag as MenuItemHolder
        }
        val bean = menuInfos[position]
        // ContextCompat resolves bean.iconId through mContext. The holder's views are non-null
        // here because both are set whenever a row is inflated.
        val drawable = ContextCompat.getDrawable(mContext, bean.iconId)
        holder.iconView!!.setImageDrawable(drawable)
        holder.nameView!!.text = bean.name
        return mConvertView
    }

    private inner class MenuItemHolder{
        var iconView : ImageView? = null //菜单的图标
        var nameView : TextView? = null // 菜单名称
    }

}
