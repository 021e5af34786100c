/*
 * Lists video entries in a ListView, with each row showing a thumbnail, title, intro, duration and
 * play count. getView reuses rows through a ViewHolder stored in the tag, then starts the
 * thumbnail load through VipNetManager using the context given to the constructor, passing
 * R.drawable.loading for both of its drawable arguments. The adapter reads the list it was given
 * directly, so its size and order set the rows.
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

class RecommendVideoAdapter(mListData: List<VideoItemBean>, context: Context) : BaseAdapter() {
    private val listData: List<VideoItemBean>
    private val mContext: Context

    init {
        this.listData = mListData
        this.mContext = context
    }

    override fun getCount(): Int {
        return listData.size
    }

    override fun getItem(position: Int): Any {
        return listData[position]
    }

    /**
     * Ids are positions, so an entry's id shifts when earlier entries are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The parameter is shadowed by a local var so that a freshly inflated view can take its
        // place and be returned.
        var convertView = convertView
        val viewHolder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_video, parent, false)!!
            viewHolder = ViewHolder(convertView)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }
        val bean = listData[position]
        // Every bind starts a load into the row's ImageView, recycled rows included, with the
        // current entry's thumbnail.
        VipNetManager.getInstance().loadIMG(mContext, bean.thumbnail, viewHolder.mRecommendVideoItemThumb, R.drawable.loading, R.drawable.loading)
        viewHolder.mRecommendVideoItemTitle.text = bean.title
        viewHolder.mRecommendVideoItemIntro.text = bean.intro
        viewHolder.mRecommendVideoItemVideoTime.text = Util.videoGetTime(bean.duration)
        // NumberFormat.getInstance follows the default locale, so a play count of 1234567 shows
        // with grouping separators, such as 1,234,567 in an English locale.
        viewHolder.mRecommendVideoItemPlayCount.text = NumberFormat.getInstance().format(bean.play_num)
        return convertView
    }

    class ViewHolder(view: View) {
        var mRecommendVideoItemThumb: ImageView
        var mRecommendVideoItemTitle: TextView
        var mRecommendVideoItemIntro: TextView
        var mRecommendVideoItemPlayCount: TextView
        var mRecommendVideoItemVideoTime: TextView

        init {
            mRecommendVideoItemThumb = view.findViewById(R.id.recommend_video_item_thumb)
            mRecommendVideoItemTitle = view.findViewById(R.id.recommend_video_item_title)
            mRecommendVideoItemIntro = view.findViewById(R.id.recommend_video_item_intro)
            mRecommendVideoItemPlayCount = view.findViewById(R.id.recommend_video_item_play_count)
            mRecommendVideoItemVideoTime = view.findViewById(R.id.recommend_video_item_video_time)
        }
    }
}
