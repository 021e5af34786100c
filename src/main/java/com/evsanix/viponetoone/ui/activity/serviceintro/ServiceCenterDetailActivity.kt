/*
 * Shows one service centre in a list: the header holds photos, introduction, phone, address, a
 * static map, a sex selector and a section menu, the footer holds tips and a board image, and the
 * rows are male or female members. initViews binds the views and listeners, fills the screen from
 * a parcelable extra when one is given, and then calls getServiceData. The response replaces
 * mServiceCenter and reruns initData, which rebuilds the member adapter through initList. Members
 * are appended only when both counts reach 10. scroll runs on every list scroll, moving a floating
 * copy of the menu and choosing its tab from how far the header has moved.
 */
package com.evsanix.viponetoone.ui.activity.serviceintro

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.agent.j_libs.utils.SharedPreUtil
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.LadyAnGentlemanEntity
import com.evsanix.viponetoone.bean.ServiceCenter
import com.evsanix.viponetoone.bean.ServiceCenterEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.request.ShopDetailRequest
import com.evsanix.viponetoone.ui.activity.MPGalleryActivity
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.adpater.GridViewAdapter
import com.evsanix.viponetoone.ui.adpater.SplashMemberAdapter
import com.evsanix.viponetoone.ui.base.CommonTitleActivity
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.GridViewForScrollView
import com.evsanix.viponetoone.ui.view.MutilineTextView
import com.evsanix.viponetoone.ui.view.RadioGroupUnderline
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshBase
import com.evsanix.viponetoone.ui.view.pullrefreshview.PullToRefreshListView
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog

import unnamed.ServiceCenterClickListener
import unnamed.LoginClickListener
import unnamed.ServiceCenterDetailLayoutListener
import unnamed.ServiceCenterMenuListener
import unnamed.SexRadioListener
import unnamed.ShowBoardClickListener
import unnamed.ServiceCenterDetailScrollListener

/**
 * 服务中心详情
 */
class ServiceCenterDetailActivity : CommonTitleActivity() {

    /**
     * Header grid of the centre's photos; initData gives it a new GridViewAdapter each time it
     * runs.
     */
    private var imageGrid: GridViewForScrollView ? = null
    /**
     * Menu bar inside the list header. Its window position drives scroll(), and count() hides it
     * when either member count is below 10.
     */
    var mMenuLayout: View? = null

    private var boardImage: ImageView? = null  // 广告牌图片
    private var boardLayout: LinearLayout? = null  // 广告牌布局
    private var menuUnderline: RadioGroupUnderline? = null

    /**
     * Set first from the "ServiceCenter" parcelable extra, then replaced by shopInfo on every
     * successful response.
     */
    var mServiceCenter: ServiceCenter.ServiceData? = null

    /**
     * Member adapter over maleList and femaleList, recreated by initList.
     */
    var adapter: SplashMemberAdapter? = null
    /**
     * One instance is shared by the phone, traffic layout, map and address views.
     */
    private val listener = ServiceCenterClickListener(this)
    /**
     * Window Y of the menu, recorded by scroll() as its baseline; 0 means no baseline has been
     * recorded yet.
     */
    private var scrollOffset: Int = 0

    override fun handleTitleViews() {
        titleLeftImgButton.visibility = View.VISIBLE
    }

    override fun setContentView(): View {
        return View.inflate(mContext, R.layout.activity_service_center_detail, null)
    }

    /**
     * The header and footer are added before initList assigns the list adapter, which older
     * ListView versions require.
     */
    override fun initViews() {
        if (intent.hasExtra("ServiceCenter")) {
            mServiceCenter = intent.getParcelableExtra("ServiceCenter")
        }
        titleCenter.setText(R.string.SerCenterAddressActivityTitle)
        // Every scroll event, including small moves, re-places the floating menu through scroll().
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.setOnScrollListener(object : AbsListView.OnScrollListener {

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                scroll()
            }
        })
        // All pull-down, pull-up and auto-load triggers are turned off, so the list only scrolls.
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.setPullLoadEnabled(false)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.setScrollbarFadingEnabled(true)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.setScrollLoadEnabled(false)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.setPullRefreshEnabled(false)

        //头部信息
        val headerView = View.inflate(this.mContext, R.layout.activity_sercenter_address_detail_header, null)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.refreshableView?.addHeaderView(headerView)

        // These views are looked up on headerView rather than on the activity, because the header
        // is inflated on its own and only attached to the list.
        mMenuLayout = headerView.findViewById(R.id.item_activity_sercenter_address_detail_menu)
        imageGrid = headerView.findViewById(R.id.gv_activity_sercenter_address_detail_header_image)
        introduction = headerView.findViewById(R.id.tv_activity_sercenter_address_detail_header_introduction)
        phone = headerView.findViewById(R.id.tv_activity_sercenter_address_detail_header_phone)
        address = headerView.findViewById(R.id.tv_activity_sercenter_address_detail_header_address)
        map = headerView.findViewById(R.id.iv_activity_sercenter_address_detail_header_map)
        sex = headerView.findViewById(R.id.rg_splash_header_sex)
        val trafficLayout = headerView.findViewById<LinearLayout>(R.id.sercenter_add_traffic)

        phone?.setOnClickListener(listener)
        trafficLayout.setOnClickListener(listener)
        map?.setOnClickListener(listener)
        address?.setOnClickListener(listener)

        //申请加快服务
        val tvApply = this.findViewById<TextView>(R.id.tvServiceCenterDetailApplyService)
        tvApply.setOnClickListener(LoginClickListener(this))

        //成员列表尾部信息
        val footView = View.inflate(this.mContext, R.layout.activity_service_center_tips, null)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.refreshableView?.addFooterView(footView)
        // The footer's tip text, filled from the response's tips plus the clickable notice.
        tvTips = footView.findViewById(R.id.tv_tips)

        boardImage = footView.findViewById(R.id.iv_authorization_broad)
        boardLayout = footView.findViewById(R.id.board_layout)

        boardImage?.setOnClickListener(ShowBoardClickListener(this))

        //性别
        currentSex = GeneralMethod.getDefaultSex()
        // "f" checks the women button and any other value checks the men button; initList maps the
        // same value to adapter sex 2 or 1.
        if ("f" == currentSex) {
            (findViewById<RadioButton>(R.id.rb_splash_header_women)).isChecked = true
        } else {
            (findViewById<RadioButton>(R.id.rb_splash_header_man)).isChecked = true
        }

        // Gives ServiceCenterDetailLayoutListener the activity once the group view has been laid
        // out.
        findViewById<RelativeLayout>(R.id.rlServiceCenterDetailGroup)?.viewTreeObserver
                ?.addOnGlobalLayoutListener(ServiceCenterDetailLayoutListener(this))
        val layout = findViewById<View>(R.id.vServiceCenterDetailTopLayout)
        // The tab group inside the floating top layout; scroll() moves this layout and checks its
        // tabs.
        menuUnderline = layout?.findViewById(R.id.rg_item_recommend_item_detail_menu)
        menuUnderline?.init()
        menuUnderline?.setOnCheckedChangeListener(ServiceCenterMenuListener(this))


        // With a parcelable extra, the screen fills at once, before the request returns. initData
        // then resets maxEms to 8, so the 12 set here does not last.
        if (mServiceCenter != null) {
            titleCenter.text = mServiceCenter?.shop_name
            titleCenter.maxEms = 12
            titleCenter.ellipsize = TextUtils.TruncateAt.END
            initData()
        }
        //添加点击监听
        sex?.setOnCheckedChangeListener(SexRadioListener(this))
        // init is true, so the list returns to the top once the response arrives.
        getServiceData(true)
        updateApplyVisibility()
    }

    /**
     * 获取服务中心信息
     */
    fun getServiceData(init: Boolean) {
        // Without a "ServiceCenter" extra (My page, matchmaker detail), the centre comes from
        // the intent's "shop_id".
        val id = if (mServiceCenter != null) {
            // Uses the id of the centre already shown when a parcelable was passed.
            mServiceCenter?.shop_id
        } else {
            intent.getStringExtra("shop_id")
        }
        val dataRequest = ShopDetailRequest(object : BaseVipRequest.BaseDataBack<ServiceCenterEntity>() {
            override fun onResponse(entity: BaseEntity<ServiceCenterEntity>?) {
                // A null entity leaves the screen as it is; entity.data is asserted non-null from
                // here on.
                if(null == entity) return
                // These counts decide through count() and scroll() whether the member list and the
                // menus are shown.
                countMan = entity.data!!.cjCount
                countWoman = entity.data!!.jlCount
                mServiceCenter = entity.data!!.shopInfo
                // initData runs before the members are appended. initList therefore builds a new
                // adapter over the same lists, and notifyDataSetChanged then shows the added rows.
                initData()
                // Example: counts 12 and 9 give false, so no members are added and the member
                // section stays hidden.
                if (count()) {
                    try {
                        // addAll appends to lists that persist across calls of this method.
                        maleList.addAll(entity.data!!.male)
                        femaleList.addAll(entity.data!!.female)
                        adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        J_Log.e(e)
                    }

                }

                val sb = StringBuilder()
                // Each tip goes on its own line, and setAppendInfo then adds the clickable notice
                // after them.
                for (tip in entity.data!!.shopInfo.tips) {
                    sb.append("$tip\n")
                }
                tvTips?.text = sb.toString()
                setAppendInfo(tvTips!!)
                findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.onPullUpRefreshComplete()
                // A pull-up call passes false, so the current scroll position is kept.
                if (init) {
                    findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.customSmoothScrollToPositionFromTop(0, 0)
                }
            }
        }, true, ServiceCenterDetailActivity::class.java.simpleName)
        dataRequest.execute(id)
    }

    //选红娘服务，请认准店内红娘一对一服务认证标识。
    fun setAppendInfo(view: TextView) {
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the tap background.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setHighlightColor(Color.TRANSPARENT)
        view.append("•选红娘服务，请认准店内 ")

        val clickString = SpannableString("示例婚恋红娘一对一服务认证标识。")
        // The span covers the whole phrase, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps any
        // text appended later outside the link.
        clickString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(mContext, ServiceCertMarkActivity::class.java)
                this@ServiceCenterDetailActivity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link text light red and underlined in place of the default link style.
                ds.color = ContextCompat.getColor(mContext, R.color.lightred)
                ds.isUnderlineText = true
            }
        }, 0, clickString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.append(clickString)
    }

    fun initData() {
        titleCenter.text = mServiceCenter?.shop_name
        titleCenter.maxEms = 8
        titleCenter.ellipsize = TextUtils.TruncateAt.END

        //地图
        var mapWidth = Util.getInteger(SharedPreUtil.get("screen_width", "1024"))
        val mapHeight = Util.getInteger(SharedPreUtil.get("screen_height", "300"))
        if (mapWidth > 1024) {
            mapWidth = 1024
        }
        // The map is 22.5% of the screen height, rounded. For example, 1920 gives 432.5, truncated
        // to 432, and the default 300 gives 68.
        val height = (mapHeight * 0.225 + 0.5f).toInt()

        // The markers string is "longitude,latitude" and is also stored as the map and address
        // tags. If either value is null, the text "null" appears in it, which openMap checks at
        // index 0.
        val markers = "${mServiceCenter?.longitude},${mServiceCenter?.latitude}"
        val url = ("http://api.map.baidu.com/staticimage?&width=$mapWidth&height=$height&zoom=17" +
                "&markers=$markers&markerStyles=l,A,0xFF0000")
        map?.tag = markers
        // The same service_map_bg image is used both while loading and on error.
        VipNetManager.getInstance().loadIMG(mContext, url, map, R.drawable.service_map_bg, R.drawable.service_map_bg)

        address?.text = mServiceCenter?.address
        address?.tag = markers
        // The phone row and its divider line3 are hidden when the number is empty or starts with
        // the phone_400 string.
        if (mServiceCenter?.phone.isNullOrEmpty() || mServiceCenter!!.phone!!.startsWith(getString(R.string.phone_400))) {
            phone?.visibility = View.GONE
            findViewById<View>(R.id.line3).visibility = View.GONE
        } else {
            phone?.text = mServiceCenter?.phone
        }

        if(!mServiceCenter?.shop_info.isNullOrEmpty()) {
            // Full-width Chinese commas and full stops are replaced with ASCII ones before
            // display.
            introduction?.text = mServiceCenter?.shop_info?.replace("，", ",")?.replace("。", ".")
        }

        // 成功活动照片
        val mShowImageList = ArrayList<String>()
        // When the parsed image list is empty, it is rebuilt from the image_urls JSON string and
        // stored back on the centre, so later calls skip the parse.
        if (mServiceCenter?.image_url == null || mServiceCenter!!.image_url!!.size <= 0) {
            val gson = Gson()
            mServiceCenter?.image_url = (gson.fromJson(mServiceCenter?.image_urls,
                    object : TypeToken<List<ServiceCenter.ImageUrl>>() {
                    }.type))
        }
        if (mServiceCenter?.image_url != null && mServiceCenter!!.image_url!!.size > 0) {
            for (i in mServiceCenter!!.image_url!!.indices) {
                mShowImageList.add(mServiceCenter!!.image_url!![i].url)
            }
        }
        // 加载图片
        val adapter = GridViewAdapter(this, mShowImageList, 0)
        imageGrid?.setAdapter(adapter)
        imageGrid?.setOnItemClickListener(adapter)

        // The board row shows only for a non-blank board URL, so showBoard is reached only when
        // board is set.
        if (Util.isBlankString(mServiceCenter?.board)) {
            boardLayout?.visibility = View.GONE
        } else {
            boardLayout?.visibility = View.VISIBLE
            VipNetManager.getInstance().loadIMG(mContext, mServiceCenter?.board, boardImage, R.drawable.default_loading, R.drawable.default_loading)
        }
        // Each initData run replaces the member adapter and registers another scroll layout
        // listener through initList.
        initList()
    }

    /**
     * Counts from the latest response; both must be at least 10 for the members and menus to
     * appear.
     */
    var countMan: Int = 0
    var countWoman: Int = 0

    fun count(): Boolean {
        // Returns true only when both counts are 10 or more. Otherwise it hides the header menu,
        // floating layout, sex group and the line4 and line5 dividers, and returns false.
        return if (countMan < 10 || countWoman < 10) {
            if (mMenuLayout != null) {
                mMenuLayout!!.visibility = View.GONE
            }
            findViewById<View>(R.id.vServiceCenterDetailTopLayout)?.visibility = View.GONE
            findViewById<View>(R.id.rg_splash_header_sex_layout).visibility = View.GONE
            findViewById<View>(R.id.line4).visibility = View.GONE
            findViewById<View>(R.id.line5).visibility = View.GONE
            false
        } else {
            true
        }
    }

    /**
     * The sex radio group; scroll() uses its parent's top as the start of the member section.
     */
    internal var sex: RadioGroup? = null
    /**
     * Filled only by getServiceData and shared with SplashMemberAdapter by reference.
     */
    private val maleList = ArrayList<LadyAnGentlemanEntity>()
    private val femaleList = ArrayList<LadyAnGentlemanEntity>()

    internal var currentSex: String = "f"
    private var phone: TextView? = null
    private var address: TextView? = null
    var map: ImageView? = null
    var introduction: MutilineTextView? = null
    var tvTips: TextView? = null

    private fun initList() {
        // Sex code 2 is used for "f" and 1 for any other value.
        adapter = SplashMemberAdapter(this, maleList, femaleList, 2, false)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.refreshableView?.adapter = adapter
        if ("f" == currentSex) {
            adapter?.setSex(2)
        } else {
            adapter?.setSex(1)
        }
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {}

            // A pull-up refetches with init false, which keeps the scroll position.
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                this@ServiceCenterDetailActivity.getServiceData(false)
            }
        })
        // Registers ServiceCenterDetailScrollListener on the group's layout tree, once per
        // initList call.
        findViewById<RelativeLayout>(R.id.rlServiceCenterDetailGroup)?.viewTreeObserver?.addOnGlobalLayoutListener(ServiceCenterDetailScrollListener(this))
    }

    /**
     * Keeps the floating menu bar aligned with the in-list menu. The first call records the menu's
     * window Y as the baseline, so offset is how far the header has scrolled since then, and picks
     * the tab. The floating bar is placed at the menu's Y relative to the list, clamped at 0 so it
     * sticks to the top.
     */
    fun scroll() {
        val menuLocation = IntArray(2)
        mMenuLayout?.getLocationInWindow(menuLocation)
        if (scrollOffset == 0) {
            scrollOffset = menuLocation[1]
        }
        val offset = menuLocation[1] - scrollOffset

        val listViewLocation = IntArray(2)
        findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)?.getLocationInWindow(listViewLocation)

        // Example: the menu at window Y 900 with the list at 200 puts the bar at 700. After
        // scrolling the menu to 150, the result is max(-50, 0) = 0, pinned at the top.
        val menuY = Math.max(menuLocation[1] - listViewLocation[1], 0)
        val layout = findViewById<View>(R.id.vServiceCenterDetailTopLayout)
        layout?.layout(0, menuY, layout.width, (menuY + layout.height))

        // Uses the same below-10 rule as count(), applied on every scroll.
        if (countMan < 10 || countWoman < 10) {
            layout?.visibility = View.GONE
        } else {
            layout?.visibility = View.VISIBLE
        }

        val listView = findViewById<PullToRefreshListView>(R.id.ptrLvServiceCenterDetail)
        // While the list's smooth flag is set, the bar still moves but the checked tab is left
        // unchanged.
        if (listView!!.smooth) {
            return
        }

        // 移动绘制顶部导航栏模块
        // 成员外层
        if (Math.abs(offset) + 1 >= (sex?.parent as View).top - mMenuLayout!!.height) {
            menuUnderline?.check(R.id.rb_sercenter_address_activity_item_detail_menu_member)

        } else if (Math.abs(offset) + 1 >= map!!.top - mMenuLayout!!.height) {// 交通方案
            menuUnderline?.check(R.id.rb_sercenter_address_activity_item_detail_menu_traffic)

        } else {
            menuUnderline?.check(R.id.rb_sercenter_address_activity_item_detail_menu_introduction)// 初始选中简介

        }
    }

    fun call(v: View) {
        val tv = v as TextView
        // A view with empty text does nothing. Otherwise the call is logged before
        // GeneralMethod.call dials the shown number.
        if (TextUtils.isEmpty(tv.text.toString())) return
        OperationLog.onClick(this, "呼叫，" + tv.text.toString())
        GeneralMethod.call(this, tv.text.toString())
    }

    // 打开地图
    fun openMap(view: View) {
        // Reads the tag set by initData; index 0 holds longitude and index 1 holds latitude.
        if (view.tag == null) return
        OperationLog.onClick(this, "地图，" + view.tag.toString())
        val points = view.tag.toString().split(",")
        if (points.isNotEmpty() && ("null" != points[0])) {
            val intent = Intent(this, CityMapActivity::class.java)
            val bundle = Bundle()
            bundle.putDouble("Latitude", Util.getDouble(points[1])!!)
            bundle.putDouble("Longitude", Util.getDouble(points[0])!!)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    // 交通
    fun navigateTraffic() {
        OperationLog.onClick(this, "交通方案")
        // The route needs a shop name, latitude and longitude; without any of them, only the click
        // is logged.
        if (mServiceCenter?.shop_name == null || mServiceCenter?.latitude == null || mServiceCenter?.longitude == null) return
        val encodeName = Util.urlCode(mServiceCenter?.shop_name!!)
        // Latitude comes first here, unlike the longitude-first markers string used for the map.
        val location = "${mServiceCenter?.latitude},${mServiceCenter?.longitude}"
        if (Util.isBlankString(encodeName) || Util.isBlankString(location)) return
        // Builds a driving-route page for the URL-encoded shop name at this location, shown in
        // WebActivity under the Traffic title.
        val url = "http://api.map.baidu.com/direction?destination=name:" +
                encodeName + "|location:" + location +
                "&mode=driving&output=html"
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("title", StringUtil.getRes(R.string.Traffic))
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun hasLogin() {
        // The checks run in order: the blacklist flag set to 1 gives an already-applied toast,
        // isVip 2 dials the agent's phone with a prompt, 0 opens AppServiceActivity, and 1 shows
        // the VIP dialog. Any other isVip value does nothing.
        if (VipCache.getAgent().inBlackList == 1) {
            ToastUtil.showToast("您已申请服务，请耐心等待。")
        } else if (2 == VipCache.getAgent().isVip) {
            val phone = VipCache.getAgent().phoness.phone
            GeneralMethod.call(this@ServiceCenterDetailActivity,
                    "拨打电话加快服务申请进度\n$phone",
                    phone)
        } else if (VipCache.getAgent().isVip == 0) {
            startActivity(Intent(mContext, AppServiceActivity::class.java))
        } else if (1 == VipCache.getAgent().isVip) {
            CustomDialog(this, "您已是VIP会员", null)
        }
    }

    // 广告牌图
    fun showBoard() {
        // Opens the gallery with the board as its only image, starting at index 0.
        val imgs = ArrayList<String>()
        imgs.add(mServiceCenter?.board!!)
        val intent = Intent(this, MPGalleryActivity::class.java)
        intent.putExtra("currentPosition", 0)
        intent.putStringArrayListExtra("mMemberAllPhotoUrls", imgs)
        startActivityBiger(intent)
    }

    /**
     * 更新按钮状态
     */
    private fun updateApplyVisibility() {
        // The apply button is hidden only for isVip 1, the value hasLogin treats as already VIP.
        if (VipCache.getAgent().isVip != 1) {
            this.findViewById<View>(R.id.tvServiceCenterDetailApplyService).visibility = View.VISIBLE
        } else {
            this.findViewById<View>(R.id.tvServiceCenterDetailApplyService).visibility = View.GONE
        }
    }

    override fun pageName(): String {
        return "具体服务中心门店"
    }
}
