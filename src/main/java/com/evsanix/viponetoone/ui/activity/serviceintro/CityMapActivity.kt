/*
 * Shows one location on a Baidu map. initViews builds the point from intent extras, hides the zoom
 * controls, centers the map on the point and drops a marker there. It also hands the activity to
 * BackToCenterClickListener on the center button. The MapView's pause, resume and destroy calls
 * follow the activity lifecycle.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.view.View

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import kotlinx.android.synthetic.main.activity_city_map.*

import unnamed.BackToCenterClickListener

/**
 * 详细地址
 */
class CityMapActivity : CommonTitleActivity() {

    private var location: LatLng? = null
    private var baiduMap: BaiduMap? = null

    override fun handleTitleViews() {
        titleCenter.text = "详细地址"
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_city_map, null)
    }

    override fun initViews() {
        // If the Latitude or Longitude extra is missing, it falls back to 39.9 or 116.3.
        val agentLatitude = intent.getDoubleExtra("Latitude", 39.9)
        val agentLongitude = intent.getDoubleExtra("Longitude", 116.3)
        location = LatLng(agentLatitude, agentLongitude)
        baiduMap = mapViewCityMap?.map
        mapViewCityMap?.showZoomControls(false)
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        // location must be set before centerMap and addMarker run, because addMarker dereferences
        // it with !!.
        centerMap()
        addMarker()
        iBtnCityMapCenter?.setOnClickListener(BackToCenterClickListener(this))
    }

    private fun addMarker() {
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)
        val option = MarkerOptions()
                .position(location!!)
                .icon(bitmap)
                .draggable(true)
        baiduMap?.addOverlay(option)
    }

    /**
     * 中心点
     */
    fun centerMap() {
        // Zoom 17 is applied on every call, so re-centering also undoes any zoom change the user
        // made.
        val msu = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(location).zoom(17f).build())
        baiduMap?.setMapStatus(msu)
    }

    override fun pageName(): String {
        return "地图页"
    }

    override fun onPause() {
        super.onPause()
        // Each lifecycle callback is passed on to the MapView after the superclass call.
        mapViewCityMap?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapViewCityMap?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapViewCityMap?.onDestroy()
    }

}
