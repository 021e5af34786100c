/*
 * Feeds a list of VideoItemBean to an AdapterView, one row per video, showing a thumbnail, title,
 * intro, duration and play count. A new row is inflated only when convertView is null. Its
 * ViewHolder is carried in the view tag, so later calls reuse the views already looked up. Item
 * ids are simply the positions.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.VideoItemBean
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.util.Util

import java.text.NumberFormat

class LoveLessonAdapter(mListData : List<VideoItemBean>, private val mContext: Context?) : BaseAdapter(){

    private val videoItems : List<VideoItemBean> = mListData

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it; the AdapterView attaches the returned view itself.
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_love_lesson, parent, false)!!
            holder = ViewHolder(view)
            view.tag = holder

        } else {
            view = convertView
            // A recycled row always carries the ViewHolder set when it was inflated, so the cast
            // gets back the same child views.
            holder = view.tag as ViewHolder
        }
        val bean = videoItems[position]
        // mContext may be null here; it is handed to loadIMG as given, with the loading drawable
        // in both trailing drawable arguments.
        VipNetManager.getInstance().loadIMG(mContext, bean.thumbnail
                , holder.mItemLoveLessonThumb, R.drawable.loading, R.drawable.loading)

        holder.mItemLoveLessonTitle.text = bean.title

        holder.mItemLoveLessonIntro.text = "简介：" + bean.intro

        holder.mItemLoveLessonVideoTime.text = Util.videoGetTime(bean.duration)

        // Groups play_num by the default locale, so 12345 shows as 12,345 in an English locale.
        holder.mItemLoveLessonPlayCount.text = NumberFormat.getInstance().format(bean.play_num)

        return view
    }

    override fun getItem(position: Int): Any {
        return videoItems[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return videoItems.size
    }

    class ViewHolder(view: View) {
        var mItemLoveLessonThumb: ImageView = view.findViewById(R.id.item_love_lesson_thumb)
        var mItemLoveLessonTitle: TextView = view.findViewById(R.id.item_love_lesson_title)
        var mItemLoveLessonIntro: TextView = view.findViewById(R.id.item_love_lesson_intro)
        var mItemLoveLessonVideoTime: TextView = view.findViewById(R.id.item_love_lesson_video_time)
        var mItemLoveLessonPlayCount: TextView = view.findViewById(R.id.item_love_lesson_play_count)
    }
}
