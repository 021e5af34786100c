/*
 * Lists the service-center shops for one city and lets the user switch cities. onCreate loads two
 * property tables from assets, binds AddressAdapter to the shared services list and fetches data
 * for the starting cityId. Each ServiceRegionRequest response replaces the contents of services
 * and refreshes the ListView. The first response that has rows also adds a footer, whose clickable
 * span opens ServiceCertMarkActivity. When the user picks a city, onActivityResult maps the
 * returned name to an id through cityIds and the id to a label through cityNames, then fetches
 * again.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.ServiceCenter
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ServiceRegionRequest
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.ui.base.MyBaseAdapter
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

import java.io.IOException
import java.util.Properties

import unnamed.AddressCallListener
import unnamed.ServiceCenterItemClickListener
import unnamed.ServiceCenterBackListener
import unnamed.SwitchCityClickListener

/**
 * 红娘一对一店铺
 */
class ServiceCenterActivity : BaseActivity() {

    /**
     * Maps a city id to its label: onActivityResult looks it up by this.cityId and passes the
     * result through Util.unicode2String.
     */
    private var cityNames: Properties? = null //正向对应表
    /**
     * Maps the city name returned in the "city_name" extra to the city id sent with the request.
     */
    private var cityIds: Properties? = null //反向对应表
    private var adapter: AddressAdapter? = null
    /**
     * Set once, so repeated fetches never stack a second footer under the list.
     */
    private var footerAdded: Boolean = false

    /**
     * Shared by reference with the adapter, so prepareData refills this list in place instead of
     * building a new adapter.
     */
    val services = ArrayList<ServiceCenter.ServiceData>()

    private var cityId = "11"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_center)
        //初始化配置表
        try {
            cityNames = Properties()
            val cityNamesStream = assets.open("citys_value.properties")
            cityNames?.load(cityNamesStream)
            cityIds = Properties()
            val cityIdsStream = assets.open("cities.properties")
            cityIds?.load(cityIdsStream)
            cityIdsStream.close()
            cityNamesStream.close()
        } catch (e: IOException) {
            J_Log.e(e)
        }
        adapter = AddressAdapter(this, services)
        findViewById<ListView>(R.id.lvServiceCenterAddress)?.onItemClickListener = ServiceCenterItemClickListener(this)
        prepareData(cityId)
        findViewById<TextView>(R.id.tvServiceCenterBack)?.setOnClickListener(ServiceCenterBackListener(this))
        findViewById<TextView>(R.id.tvServiceCenterCurrentCity)?.setOnClickListener(SwitchCityClickListener(this))
    }

    fun addFooterView() {
        val footer = View.inflate(this.mContext, R.layout.item_auth_layout, null)
        val info = footer.findViewById<TextView>(R.id.itemAuthTvInfo)
        info.movementMethod = LinkMovementMethod.getInstance()
        // Zero is a transparent highlight, so tapping the link draws no coloured background behind
        // the span.
        info.highlightColor = 0
        info.text = "选红娘服务，请认准店内 "
        val spanString = SpannableString("红娘一对一认证标识")
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(mContext, ServiceCertMarkActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.lightred)
                ds.isUnderlineText = true
            }
        }, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        info.append(spanString)

        // Called from onResponse before the adapter is attached.
        findViewById<ListView>(R.id.lvServiceCenterAddress)?.addFooterView(footer)
    }

    private fun prepareData(cityId: String?) {
        // The matching dismissLoading call is made only in onResponse.
        showLoading()
        val request = ServiceRegionRequest(object : BaseVipRequest.BaseDataBack<Any>() {
            override fun onResponse(result: BaseEntity<Any>?) {
                // Clearing before the type check means a null or non-ServiceCenter response leaves
                // the list empty.
                services.clear()
                if (null != result && result is ServiceCenter) {
                    // Throws if the response's list is null.
                    services.addAll(result.list!!)
                    if (services.size > 0 && !footerAdded) {
                        footerAdded = true
                        addFooterView()
                    }
                }
                // The adapter is assigned again on every response, which also refreshes a list
                // that is now empty.
                findViewById<ListView>(R.id.lvServiceCenterAddress)?.adapter = adapter
                adapter?.notifyDataSetChanged()
                dismissLoading()
            }

        }, true, ServiceCenterActivity::class.java.simpleName)
        request.execute(cityId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results for request code 1 are handled.
        if (resultCode == RESULT_OK && requestCode == 1) {
            val cityName = data?.getStringExtra("city_name")
            if (Util.isBlankString(cityName)) {
                return
            }
            // If the name has no entry in cityIds, the method returns and cityId and the list stay
            // unchanged.
            this.cityId = cityIds?.getProperty(cityName) ?: return
            if (Util.isBlankString(this.cityId)) {
                return
            }
            val cityLabel = Util.unicode2String(cityNames?.getProperty(this.cityId))
            findViewById<TextView>(R.id.tvServiceCenterCurrentCity)?.text = cityLabel
            prepareData(this.cityId)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Records the back tap in the operation log after the default back handling.
        OperationLog.onClick(this, "返回按钮")
        finish()
    }

    override fun pageName(): String {
        return "服务中心"
    }

    /**
     * Builds one row per ServiceData, reading each field through getItem(position).
     */
    inner class AddressAdapter(context: Context, lists: List<ServiceCenter.ServiceData>) : MyBaseAdapter<ServiceCenter.ServiceData, View>(context, lists) {

        val activity: ServiceCenterActivity = this@ServiceCenterActivity

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            var viewHolder: ViewHolder? = null
            // A new row is inflated only when there is none to recycle, and its ViewHolder is
            // stored in the tag so recycled rows skip the findViewById calls.
            if (convertView == null) {
                convertView = getView(R.layout.layout_servicecore)
                viewHolder = ViewHolder(convertView!!)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            // Uses only the first image URL, so an item with an empty image_url list throws here.
            VipNetManager.getInstance().loadIMG(this@ServiceCenterActivity.mContext, getItem(position)!!.image_url[0].url,
                    viewHolder.serIcon, R.drawable.default_loading, R.drawable.default_loading)
            viewHolder.serName?.text = getItem(position)!!.shop_name
            viewHolder.serAddress?.text = getItem(position)!!.address
            viewHolder.mobile?.text = getItem(position)!!.phone
            val phone = getItem(position)!!.phone
            // The number is shown only when it starts with the phone_400 string. For other numbers
            // the click listener is still set, but the view is hidden.
            if (!Util.isBlankString(phone) && phone.startsWith(getString(R.string.phone_400)))
                viewHolder.mobile?.visibility = View.VISIBLE
            else
                viewHolder.mobile?.visibility = View.GONE
            viewHolder.mobile?.setOnClickListener(AddressCallListener(this, phone))
            var drawable: Drawable? = null
            // shopLevel "10", "20" and "30" pick icon_level_a, _b and _c with their labels. For
            // example, "20" shows icon_level_b. Any other value leaves drawable null.
            if ("10" == getItem(position)!!.shopLevel) {
                drawable = ContextCompat.getDrawable(this@ServiceCenterActivity.mContext, R.drawable.icon_level_a)
                viewHolder.serLevel?.setText(R.string.shop_level_a)
            } else if ("20" == getItem(position)!!.shopLevel) {
                drawable = ContextCompat.getDrawable(this@ServiceCenterActivity.mContext, R.drawable.icon_level_b)
                viewHolder.serLevel?.setText(R.string.shop_level_b)
            } else if ("30" == getItem(position)!!.shopLevel) {
                drawable = ContextCompat.getDrawable(this@ServiceCenterActivity.mContext, R.drawable.icon_level_c)
                viewHolder.serLevel?.setText(R.string.shop_level_c)
            }
            // With no drawable the level view is hidden, so a recycled row never shows the
            // previous shop's level.
            if (drawable != null) {
                viewHolder.serLevel?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                viewHolder.serLevel?.visibility = View.VISIBLE
            } else
                viewHolder.serLevel?.visibility = View.GONE
            return convertView
        }
    }

    /**
     * Looks up the row's child views once per inflated row. Each field is null if the layout lacks
     * that id.
     */
    class ViewHolder(convertView: View) {
        var serIcon: RoundedImageView? = null
        var serName: TextView? = null
        var serAddress: TextView? = null
        var mobile: TextView? = null
        var serLevel: TextView? = null

        init {
            serIcon = convertView.findViewById(R.id.ser_icon)
            serName = convertView.findViewById(R.id.ser_name)
            serAddress = convertView.findViewById(R.id.ser_address)
            mobile = convertView.findViewById(R.id.ser_mobile)
            serLevel = convertView.findViewById(R.id.ser_level)
        }
    }
}
