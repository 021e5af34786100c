/*
 * Lets the user pick a city, either from a list read from the T_city table or from the device's
 * current location, and returns it to the caller as a "city_name" extra with RESULT_OK. initViews
 * opens the database through VipDBManager, loads the hot-city list, and starts a Baidu location
 * request. The location result reaches the screen through LocationReceiver and then
 * LocationTextUpdater on the UI thread. Typing in the search box re-queries by keyword and
 * rebuilds the list. Each new CityAdapter rebuilds the shared letterPositions and letters index
 * that the side letter bar uses to jump through the list.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.CityModel
import com.evsanix.viponetoone.managers.VipDBManager
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.view.MyLetterListView
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 切换城市页面
 */
class SwitchCityActivity : CommonTitleActivity() {

    /**
     * Opened in initViews and closed through VipDBManager in onDestroy; it stays null if the
     * manager returns none, so the query paths check it before using it with !!.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Replaced as a whole on every search and shown through showCities, so it always holds the
     * rows currently in the list.
     */
    internal var cities: MutableList<CityModel> = ArrayList()    //城市名称和排序ID
    /**
     * Maps a nameSort group value to the index of its first row; CityAdapter's init overwrites it
     * every time a list is shown.
     */
    private var letterPositions: HashMap<String, Int> = HashMap()   //快速定位索引
    /**
     * Same length as the shown list; it holds the group value only at each group's first index and
     * null elsewhere.
     */
    private var letters = arrayOfNulls<String>(0)  //字线条目

    var mLocationClient: LocationClient? = null

    /**
     * Created during field initialisation, so the overlay-hiding task runs on the thread that
     * built the activity.
     */
    private val handler = Handler()
    private val hideOverlayTask = HideOverlayTask()

    override fun pageName(): String = "切换城市"

    /**
     * Builds the initial list in two passes: first the rows whose CityName matches the hot-city
     * resource array, then all other rows ordered by CityName.
     */
    private fun loadHotCities(): ArrayList<CityModel> {
        val citiesFinal = ArrayList<CityModel>()

        val hot_cities = resources.getStringArray(R.array.SwitchCityActivity_hot)
        val cursor = database!!.rawQuery("SELECT * FROM T_city WHERE CityName =?", hot_cities)

        val changeToCityCount = cursor.count
        for (i in 0..changeToCityCount - 1) {
            cursor.moveToPosition(i)
            val city = CityModel()
            // Fills cityName from the AllNameSort column and nameSort from the CityName column;
            // queryCitiesByKeyword maps the columns the same way.
            city.cityName = cursor.getString(cursor.getColumnIndex("AllNameSort"))
            city.nameSort = cursor.getString(cursor.getColumnIndex("CityName"))
            citiesFinal.add(city)
        }

        val otherCursor = database!!.rawQuery("SELECT * FROM T_city WHERE CityName !=? ORDER BY CityName", hot_cities)
        val size = otherCursor.count
        for (i in 0..size - 1) {
            otherCursor.moveToPosition(i)
            val city = CityModel()
            city.cityName = otherCursor.getString(otherCursor.getColumnIndex("AllNameSort"))
            city.nameSort = otherCursor.getString(otherCursor.getColumnIndex("CityName"))
            citiesFinal.add(city)
        }

        // Both cursors are closed only after both loops have finished.
        cursor.close()
        otherCursor.close()
        return citiesFinal
    }

    /**
     * 初始化操作：
     * 初始化名称和排序ID数组
     * 初始化搜索框内容变化监听
     * 显示数据库中存取的城市列表
     */
    override fun initViews() {
        // The relocate icon restarts location, while the row holding the location result returns
        // that city through confirmCity.
        findViewById<ImageView>(R.id.ivSwitchCityRelocation).setOnClickListener(LocationClickListener())
        findViewById<RelativeLayout>(R.id.rlSwitchCityLocation).setOnClickListener(ItemActionClickListener())

        mLocationClient = LocationClient(applicationContext)
        //声明LocationClient类

        mLocationClient?.registerLocationListener(LocationReceiver())

        initLocationOption()
        // Location starts before the database is opened, so the result can arrive while the list
        // is still empty.
        startLocating()

        findViewById<EditText>(R.id.etSwitchCityName)?.addTextChangedListener(object : TextWatcher {

            // Runs on every edit. An empty or all-space keyword becomes "" and, as traced in
            // queryCitiesByKeyword, matches every row.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (null != findViewById<EditText>(R.id.etSwitchCityName)?.text) {
                    val str = findViewById<EditText>(R.id.etSwitchCityName)?.text.toString()

                    //去掉前后空格
                    val keyword = str.trim { it <= ' ' }

                    cities.clear()
                    // The watcher is registered before the database is opened below, so this guard
                    // avoids a query with no database.
                    if (database != null) {
                        cities = queryCitiesByKeyword(keyword)
                    }
                    showCities(cities)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

        //初始化数据库
        database = VipDBManager.getInstance().openDateBase()
        if (database != null) {
            // Loaded only when the database opened; otherwise the empty list is shown.
            cities = loadHotCities()
        }

        //添加FastIndex上下滑动监听
        findViewById<MyLetterListView>(R.id.lvSwitchCityLetter)?.setOnTouchingLetterChangedListener(LetterTouchListener())

        showCities(cities)

        findViewById<ListView>(R.id.lvSwitchCity)?.onItemClickListener = ItemClickListener()
    }

    /**
     * 实现定位监听
     */
    inner class LocationReceiver : BDLocationListener {
        /**
         * Only GPS and network results add a city name. For any other type the buffer stays empty
         * and LocationTextUpdater shows the error texts.
         */
        override fun onReceiveLocation(location: BDLocation?) {

            if (location == null)
                return

            val sb = StringBuffer()
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                //GPS定位结果
                sb.append(location.getCity())

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                //网络定位结果
                sb.append(location.getCity())

            }

            // Handing the buffer to a Runnable posted with runOnUiThread keeps all view updates on
            // the UI thread.
            runOnUiThread(LocationTextUpdater(this, sb))
            // The client is stopped after the first result, so each start yields a single update
            // even though the scan span below is 5000 ms.
            if (mLocationClient != null) {
                mLocationClient?.stop()
            }
        }
    }


    private inner class LocationTextUpdater(
            private val location_receiver: LocationReceiver,
            private val sb: StringBuffer
    ) : Runnable {
        override fun run() {
            val cityName: String
            val status: String
            // Success is judged only by whether a city name was received. The status text set here
            // is the exact string confirmCity later checks before accepting the shown city.
            if (!Util.isBlankString(sb.toString())) {
                cityName = sb.toString()
                status = StringUtil.getRes(R.string.SwitchCityActivity_location_end)
            } else {
                cityName = StringUtil.getRes(R.string.SwitchCityActivity_locate_error)
                status = StringUtil.getRes(R.string.SwitchCityActivity_location_fault)
            }

            findViewById<TextView>(R.id.tvSwitchCityLocationSuccess)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSwitchCityCityName)?.text = cityName
            findViewById<TextView>(R.id.tvSwitchCityLocationSuccess)?.text = status

            stopLocationAnimation()
        }
    }


    private fun initLocationOption() {
        val option = LocationClientOption()
        // 设置定位模式,默认高精度: Hight_Accuracy：高精度；Battery_Saving：低功耗；Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        // 设置返回经纬度坐标类型,默认gcj02: gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll")
        //设置发起定位请求的间隔，int类型，单位ms: 如果设置为0，则代表单次定位，即仅定位一次，默认为0. 如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(5000)
        // 可选，是否需要地址信息，默认为不需要，即参数为false: 如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true)
        // 设置是否需要返回设备方向
        option.setNeedDeviceDirect(true)
        //开启GPS
        option.setOpenGps(true)
        // The options must be set before startLocating calls start, which is why initViews calls
        // this first.
        mLocationClient?.setLocOption(option)
    }

    /**
     * 按关键字从数据库中查询城市
     * ＠param keyword（汉字名称或名字排序编码）
     * ＠return citiesFinal（城市names and sorts）
     */
    internal fun queryCitiesByKeyword(keyword: String): ArrayList<CityModel> {
        val citiesFinal = ArrayList<CityModel>()

        //【汉字】判断是否为汉字
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5]+")
        val matcher = pattern.matcher(keyword)
        // True only when the first run of characters in U+4E00..U+9FA5 is the whole keyword. For
        // "北京" this gives a match on AllNameSort; "bj" or "北j" falls back to NameSort.
        val isChinese = matcher.find() && matcher.group(0) == keyword

        //选择查询的数据字段
        var selection = ""
        if (isChinese) {
            selection = "SELECT * FROM T_city WHERE AllNameSort LIKE ? ORDER BY CityName"
        } else {
            selection = "SELECT * FROM T_city WHERE NameSort LIKE ? ORDER BY CityName"
        }

        // The keyword is bound as a prefix pattern, so "bj" becomes "bj%". An empty keyword
        // becomes "%", which matches every row.
        val cursor = database!!.rawQuery(selection, arrayOf("$keyword%"))
        val changeToCityCount = cursor.count
        for (i in 0..changeToCityCount - 1) {
            cursor.moveToPosition(i)
            val city = CityModel()
            city.cityName = cursor.getString(cursor.getColumnIndex("AllNameSort"))
            city.nameSort = cursor.getString(cursor.getColumnIndex("CityName"))
            citiesFinal.add(city)
        }
        cursor.close()
        return citiesFinal
    }

    /**
     * 显示城市列表
     */
    internal fun showCities(cities: List<CityModel>?) {
        if (cities == null) {
            return
        }
        // A new adapter is made each time, and its init rebuilds letterPositions and letters for
        // this list.
        val adapter = CityAdapter(cities)
        findViewById<ListView>(R.id.lvSwitchCity)?.setAdapter(adapter)
    }

    /**
     * 设置标题栏：标题和返回按钮
     */
    override fun handleTitleViews() {
        titleCenter.setText(R.string.SwitchCityActivityTitle)

        titleLeftImgButton.visibility = View.VISIBLE
        titleLeftImgButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.goback))
        titleLeftImgButton.setOnClickListener(BackClickListener())
    }

    override fun setContentView(): View = View.inflate(mContext, R.layout.activity_switch_city, null)

    /**
     * 点击回退阀值接口
     */
    private inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            finish()
        }
    }

    /**
     * 地图定位阀值接口
     */
    private inner class LocationClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            location()
        }
    }

    /**
     * 点击定位结果，返回当前城市
     */
    private inner class ItemActionClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            confirmCity()
        }
    }

    /**
     * 定位响应，开始显示连续旋转动画
     */
    fun location() {
        // Same steps as startLocating, plus logging of the button press.
        OperationLog.onClick(this, "按钮 定位键")
        // Hiding the status view also blocks confirmCity until a new result makes it visible
        // again.
        findViewById<TextView>(R.id.tvSwitchCityLocationSuccess)?.visibility = View.GONE
        startLocationAnimation()
        if (mLocationClient != null) {
            mLocationClient?.start()
        }
    }

    private fun startLocating() {
        findViewById<TextView>(R.id.tvSwitchCityLocationSuccess)?.visibility = View.GONE
        startLocationAnimation()
        if (mLocationClient != null) {
            mLocationClient?.start()
        }
    }

    private fun startLocationAnimation() {
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // A repeat count of -1 spins the icon until stopLocationAnimation clears it when a result
        // arrives.
        rotate.setRepeatCount(-1);
        findViewById<ImageView>(R.id.ivSwitchCityRelocation)?.startAnimation(rotate)
        findViewById<TextView>(R.id.tvSwitchCityCityName)?.setText(R.string.SwitchCityActivity_locationing)
    }

    /**
     * 停止动画效果
     */
    fun stopLocationAnimation() {
        findViewById<ImageView>(R.id.ivSwitchCityRelocation)?.clearAnimation()
    }

    /**
     * 点击子项响应接口
     */
    private inner class ItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
            // The row object comes from the current adapter, so it matches whatever search result
            // list is shown.
            val city = findViewById<ListView>(R.id.lvSwitchCity)?.getAdapter()?.getItem(pos) as CityModel
            val data = Intent()
            data.putExtra("city_name", city.cityName)
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private inner class HideOverlayTask : Runnable {
        override fun run() {
            findViewById<TextView>(R.id.tvSwitchCityOverlay)?.visibility = View.GONE
        }
    }

    /**
     * 侧边字母阀值接口
     */
    private inner class LetterTouchListener : MyLetterListView.OnTouchingLetterChangedListener {
        override fun onTouchingLetterChanged(s: String) {
            // The value is looked up in the index built by the current adapter; values not in the
            // list do nothing.
            val position = letterPositions.get(s)
            if (position != null) {
                findViewById<ListView>(R.id.lvSwitchCity)?.setSelection(position)
                // letters at a group's first index holds that group's value, so the overlay shows
                // the touched value.
                findViewById<TextView>(R.id.tvSwitchCityOverlay)?.setText(letters[position])
                findViewById<TextView>(R.id.tvSwitchCityOverlay)?.visibility = View.VISIBLE
                // Removing any pending hide first makes the overlay stay visible until 1500 ms
                // after the last touch.
                handler.removeCallbacks(hideOverlayTask)
                handler.postDelayed(hideOverlayTask, 1500)
            }
        }
    }

    override fun onDestroy() {
        // The client is stopped before the activity is torn down, so no location callback arrives
        // afterwards.
        mLocationClient?.stop()
        super.onDestroy()
        //关闭数据库
        VipDBManager.getInstance().closeDatabase(database)
    }

    /**
     * 城市列表适配器，包含排序和名称
     */
    private inner class CityAdapter(
            private val list: List<CityModel>
    ) : BaseAdapter() {

        /**
         * Marks every index whose nameSort differs from the row before it. Row 0 is compared with
         * " ", so it always starts a group. For nameSort values [A, A, B] this gives
         * letterPositions {A:0, B:2} and letters [A, null, B].
         */
        init {
            letterPositions = HashMap<String, Int>()
            letters = arrayOfNulls<String>(list.size)
            for (i in 0..list.size - 1) {
                val letter = list.get(i).nameSort
                val previousLetter = if (i - 1 >= 0) list.get(i - 1).nameSort else " "
                if (previousLetter != letter) {
                    letterPositions[letter] = i
                    letters[i] = letter
                }
            }
        }

        override fun getCount(): Int = list.size

        override fun getItem(position: Int): Any = list[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var cv = convertView
            val holder: ViewHolder
            // A new row view gets a ViewHolder stored in its tag; a recycled view reuses the tag,
            // so findViewById runs once per view.
            if (convertView == null) {
                cv = View.inflate(AppController.getInstance(), R.layout.list_item, null)

                holder = ViewHolder()
                holder.alphaView = cv.findViewById(R.id.alpha)
                holder.nameView = cv.findViewById(R.id.name)
                cv.tag = holder
            } else {
                holder = cv!!.tag as ViewHolder
            }

            val city = list.get(position)
            holder.nameView?.setText(city.cityName)

            val nameSort = city.nameSort
            val previousNameSort = if (position - 1 >= 0) list[position - 1].nameSort else " "

            // Uses the same previous-row rule as init, so a header appears exactly at the indices
            // recorded in letterPositions; any "热门" in the value is shown as "热门城市".
            if (previousNameSort != nameSort) {
                holder.alphaView?.visibility = View.VISIBLE
                holder.alphaView?.setText(nameSort!!.replace("热门", "热门城市"))
            } else {
                // The header is hidden explicitly because a recycled view may still show one from
                // an earlier row.
                holder.alphaView?.visibility = View.GONE
            }

            return cv!!
        }

        internal inner class ViewHolder {
            var alphaView: TextView? = null
            var nameView: TextView? = null
        }
    }


    /**
     * 点击定位结果响应，返回当前城市
     */
    fun confirmCity() {
        OperationLog.onClick(this, "按钮 定位位置")
        val statusView = findViewById<TextView>(R.id.tvSwitchCityLocationSuccess)
        // Proceeds only when the status view is visible and shows the success text set by
        // LocationTextUpdater, so a failed or running location cannot be returned.
        if (statusView?.visibility != View.VISIBLE ||
                statusView.text.toString() != StringUtil.getRes(R.string.SwitchCityActivity_location_end))
            return
        // 确定当前城市
        var currentCity = findViewById<TextView>(R.id.tvSwitchCityCityName)?.getText().toString()
        val city_str = StringUtil.getRes(R.string.SwitchCityActivity_city)
        // Only the last character is compared, so one trailing character is removed when it equals
        // the SwitchCityActivity_city string.
        if (city_str == currentCity.substring(currentCity.length - 1))
            currentCity = currentCity.substring(0, currentCity.length - 1)

        val data = Intent()  //一个传递数据的intent对象
        // Uses the same key and result code as ItemClickListener, so the caller reads both paths
        // the same way.
        data.putExtra("city_name", currentCity)
        setResult(RESULT_OK, data)
        finish()
    }

}
