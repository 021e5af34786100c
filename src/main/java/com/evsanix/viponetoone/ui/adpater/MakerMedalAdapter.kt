/*
 * Lists MakerMedalEntity items as medal rows, turning each entity's integer medalTag into a medal
 * image, a medal name and a short description. Rows are recycled through a ViewHolder kept in the
 * view tag, so the three child views are looked up once per inflated row. Six tag values are
 * recognised. Tags 21, 22 and 23 share one description text and differ only in image and name.
 */
package com.evsanix.viponetoone.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.MakerMedalEntity

class MakerMedalAdapter constructor(mMedalEntities: List<MakerMedalEntity>, private val context: Context) : BaseAdapter(){

    private val medalEntities = mMedalEntities

    override fun getItem(position: Int): Any {
        return medalEntities[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        val holder: ViewHolder
        if (mConvertView == null) {
            // View.inflate with a null root builds the row detached from the list, so the parent's
            // layout params are not applied during inflation.
            mConvertView = View.inflate(context, R.layout.maker_medal_item, null)
            holder = ViewHolder(mConvertView!!)
            mConvertView.tag = holder
        } else {

            holder = mConvertView.tag as ViewHolder
        }
        //设置勋章
        when (medalEntities[position].medalTag) {
            11 -> {
                holder.makerMedal.setImageDrawable(context.resources.getDrawable(R.drawable.maker_zhixin))
                holder.medalName.text = "知心红娘"
                holder.medalInfor.text = "服务质量非常高且深入了解客户择偶需求"
            }
            31 -> {
                holder.makerMedal.setImageDrawable(context.resources.getDrawable(R.drawable.maker_binzhi))
                holder.medalName.text = "宾至如归"
                holder.medalInfor.text = "服务态度宾至如归热情诚恳亲切周到"
            }
            41 -> {
                holder.makerMedal.setImageDrawable(context.resources.getDrawable(R.drawable.maker_qizhi))
                holder.medalName.text = "气质如兰"
                holder.medalInfor.text = "衣着举止大方得体深受客户好评"
            }
            21 -> {
                holder.makerMedal.setImageDrawable(context.resources.getDrawable(R.drawable.maker_qian_dashi))
                holder.medalName.text = "牵线大师"
                holder.medalInfor.text = "牵线成功率高且业务熟练"
            }
            22 -> {
                holder.makerMedal.setImageDrawable(context.resources.getDrawable(R.drawable.maker_qian_zhuanjia))
                holder.medalName.text = "牵线专家"
                holder.medalInfor.text = "牵线成功率高且业务熟练"
            }
            23 -> {
                holder.makerMedal.setImageDrawable(context.resources.getDrawable(R.drawable.maker_qian_daren))
                holder.medalName.text = "牵线达人"
                holder.medalInfor.text = "牵线成功率高且业务熟练"
            }
        }
        return mConvertView
    }

    override fun getCount(): Int {

        return medalEntities.size
    }

    /**
     * Being an inner class, each holder keeps a reference to its adapter. It caches the image,
     * name and description views of one row.
     */
    inner class ViewHolder(convertView: View) {
        var makerMedal: ImageView = convertView.findViewById(R.id.maker_medal)
        var medalName: TextView = convertView.findViewById(R.id.medal_name)
        var medalInfor: TextView = convertView.findViewById(R.id.medal_infor)

    }

}
