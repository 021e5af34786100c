/*
 * Hosts two list fragments under tabs, plus a city selector. onCreate restores or creates both
 * fragments for the cached agent's city, picks the starting tab and shows the city name. Tab
 * clicks go through switchFragment. Two lazily loaded asset property files map city ids to
 * unicode-escaped names and names back to ids. Choosing a city in SwitchCityActivity updates the
 * label and makes both fragments reload.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View

import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.ui.base.BaseActivity
import com.evsanix.viponetoone.ui.fragment.LadyAndGentlemanFragment
import com.evsanix.viponetoone.util.CompatUtil
import com.evsanix.viponetoone.util.Util
import kotlinx.android.synthetic.main.activity_lady_and_gentleman.*

import java.io.IOException
import java.util.Properties

/**
 * 才俊佳丽
 */
class LadyAndGentlemanActivity : BaseActivity(), View.OnClickListener {

    private val fragments = arrayOfNulls<Fragment>(2)
    private var cityValueProperties: Properties? = null
    private var cityProperties: Properties? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lady_and_gentleman)
        tvLadyAndGentlemanBack?.setOnClickListener(this)
        tvLadyAndGentlemanGentleman?.setOnClickListener(this)
        tvLadyAndGentlemanCurrentCity?.setOnClickListener(this)
        tvLadyAndGentlemanLady?.setOnClickListener(this)
        loadCityProperties()
        // Looking up fragment_0 and fragment_1 first reuses fragments the manager restored after
        // recreation. Index 0 holds type 1 (gentleman tab) and index 1 holds type 2 (lady tab).
        fragments[0] = supportFragmentManager.findFragmentByTag("fragment_0") ?: LadyAndGentlemanFragment.getInstance(1, VipCache.getAgent().cityid)
        fragments[1] = supportFragmentManager.findFragmentByTag("fragment_1") ?: LadyAndGentlemanFragment.getInstance(2, VipCache.getAgent().cityid)
        // Sex 1 opens the lady tab and any other value opens the gentleman tab. performClick goes
        // through onClick, so the colors and the shown fragment stay in step.
        if (1 == VipCache.getAgent().sex) {
            tvLadyAndGentlemanLady?.performClick()
        } else {
            tvLadyAndGentlemanGentleman?.performClick()
        }
        showCityName(VipCache.getAgent().cityid)
    }

    /**
     * 加载城市属性文件
     */
    private fun loadCityProperties() {
        try {
            // Both files are read only while either object is null, so later calls from
            // showCityName and onActivityResult reuse the parsed data.
            if (null == cityValueProperties || null == cityProperties) {
                cityValueProperties = Properties()
                val cityValuesStream = assets.open("citys_value.properties")
                cityValueProperties?.load(cityValuesStream)
                cityProperties = Properties()
                val citiesStream = assets.open("cities.properties")
                cityProperties?.load(citiesStream)
                citiesStream.close()
                cityValuesStream.close()
            }
        } catch (e: IOException) {
            J_Log.e(e)
        }
    }

    private fun showCityName(cityId: String) {
        loadCityProperties()
        // A blank id, or an id with no entry, leaves the label unchanged. Values that are found
        // are unicode escapes, decoded by Util.unicode2String.
        if (!Util.isBlankString(cityId)) {
            val cityFlag = cityValueProperties?.getProperty(cityId)
            if (!Util.isBlankString(cityFlag)) {
                val cityName = Util.unicode2String(cityFlag)
                tvLadyAndGentlemanCurrentCity?.text = cityName
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvLadyAndGentlemanBack -> this.finish()
            R.id.tvLadyAndGentlemanCurrentCity -> startActivityForResult(Intent(this, SwitchCityActivity::class.java), 1)
            R.id.tvLadyAndGentlemanLady -> {
                // The lady tab shows fragments[1] and takes the right drawable with white text,
                // while the other tab gets the tou color with red text. The gentleman branch does
                // the mirror image.
                switchFragment(R.id.recommend, fragments[1])
                CompatUtil.setBackgroundImg(tvLadyAndGentlemanLady, R.drawable.right)
                tvLadyAndGentlemanGentleman?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tou))
                tvLadyAndGentlemanLady?.setTextColor(Color.WHITE)
                tvLadyAndGentlemanGentleman?.setTextColor(Color.RED)
            }
            R.id.tvLadyAndGentlemanGentleman -> {
                switchFragment(R.id.recommend, fragments[0])
                CompatUtil.setBackgroundImg(tvLadyAndGentlemanGentleman, R.drawable.life)
                tvLadyAndGentlemanLady?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tou))
                tvLadyAndGentlemanGentleman?.setTextColor(Color.WHITE)
                tvLadyAndGentlemanLady?.setTextColor(Color.RED)
            }
        }
    }

    override fun pageName(): String {
        return "才俊佳丽"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chosen name maps to an id through cities.properties, and that id maps back to a
        // display name through citys_value.properties.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && requestCode == 1) {
            val cityName = data?.getStringExtra("city_name")
            if (!Util.isBlankString(cityName)) {
                loadCityProperties()
                val mCityId = cityProperties?.getProperty(cityName)
                if (!Util.isBlankString(mCityId)) {
                    try {
                        // Both fragments get the new id and reload with getDataList(true). Any
                        // exception, such as a failed cast, is logged and the remaining steps are
                        // skipped.
                        val cityFlag = cityValueProperties?.getProperty(mCityId)
                        val city = Util.unicode2String(cityFlag)
                        tvLadyAndGentlemanCurrentCity?.text = city
                        (fragments[0] as LadyAndGentlemanFragment).setCityId(mCityId).getDataList(true)
                        (fragments[1] as LadyAndGentlemanFragment).setCityId(mCityId).getDataList(true)
                    } catch (e: Exception) {
                        J_Log.e(e)
                    }

                }
            }
        }
    }

    /**
     * Synchronized on the activity. A fragment not yet added is added with the tag fragment_ plus
     * its array index, the other array fragment is hidden and the target is shown. A null target
     * commits an empty transaction.
     */
    @Synchronized
    private fun switchFragment(id: Int, to: Fragment?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (null != to) {
            if (!to.isAdded) {
                try {
                    transaction.add(id, to, "fragment_" + fragments.indexOf(to))
                } catch (e: IllegalStateException) {
                    J_Log.e(e)
                }

            }
            if (null != fragments[0] && to !== fragments[0])
                transaction.hide(fragments[0]!!)
            if (null != fragments[1] && to !== fragments[1])
                transaction.hide(fragments[1]!!)
            transaction.show(to)
        }
        // commitAllowingStateLoss does not throw once the activity state has been saved, but the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

}
