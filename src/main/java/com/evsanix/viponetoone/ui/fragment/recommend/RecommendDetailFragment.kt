/*
 * Shows one recommended member's profile, with a button area that depends on that member's service
 * state. newInstance stores the member and a button flag in the arguments, and onCreate reads them
 * back. initViews checks the member id, sets up the buttons, listeners, album list and basic
 * facts. onFragmentResume then fetches the full detail until it arrives. The fetched detail goes
 * to showDetail, which stores it in mMemberDetail and fills the section lists, album and
 * description. syncMenuWithScroll keeps a pinned copy of the tab menu in line with the scroll
 * position, and hideBottomLayouts is shared with the request callbacks.
 */
package com.evsanix.viponetoone.ui.fragment.recommend

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.Member
import com.evsanix.viponetoone.managers.VipNetManager
import com.evsanix.viponetoone.network.request.GetRecommendDetailRequest
import com.evsanix.viponetoone.ui.activity.recommend.ViewEvaluationActivity
import com.evsanix.viponetoone.ui.adpater.HorizontalListViewAdapter
import com.evsanix.viponetoone.ui.adpater.RecommendItemDetailAdapter
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.RadioGroupUnderline
import com.evsanix.viponetoone.util.RecommendDetailParser
import com.evsanix.viponetoone.util.StringUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import kotlinx.android.synthetic.main.fragment_recommend_detail.*
import unnamed.BackClick
import unnamed.EvaluateNewClick
import unnamed.FinishActivityClick
import unnamed.GlobalLayoutScrollListener
import unnamed.MetconfirmDialogClick
import unnamed.MetsureDialogClick
import unnamed.RecommendDetailConfirmClickListener
import unnamed.ReloadClick
import unnamed.ScrollChangeListener
import unnamed.TabCheckedListener

class RecommendDetailFragment : BaseFragment() {
    private var menuGroup: RadioGroupUnderline? = null

    /**
     * Stays null until showDetail receives a non-null detail; while it is null, each resume sends
     * the detail request again.
     */
    private var mMemberDetail: Member? = null

    /**
     * Starts as an empty Member but is replaced in onCreate by the "member" argument, which may be
     * null. Callbacks read its cus_usid.
     */
    var member: Member? = Member()
        private set
    /**
     * This same list instance is given to albumAdapter, so showDetail refills it in place and then
     * notifies the adapter.
     */
    private val albumUrls = ArrayList<String>()
    private var albumAdapter: HorizontalListViewAdapter? = null

    /**
     * Only matters for service_state 5, where false hides the whole bottom layout.
     */
    var showButton = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            member = arguments?.getParcelable("member")
            // Bundle.getBoolean returns false when the key is absent, so a missing flag hides the
            // state-5 buttons.
            showButton = arguments?.getBoolean("show_button")!!
        }
    }

    fun back() {
        OperationLog.onClick("返回键")
        if (activity != null) {
            activity?.finish()
        }
    }

    override fun createView(): View {
        return mInflater?.inflate(R.layout.fragment_recommend_detail, null)!!
    }

    override fun initViews() {
        // A blank member id builds a dialog whose button uses FinishActivityClick, then returns
        // before any other view is wired or filled.
        if (Util.isBlankString(member?.cus_usid)) {
            CustomDialog(mActivity, getString(R.string.recommend_detail_no_user_tip),
                    getString(R.string.ok), FinishActivityClick(this))
            return
        }

        // Must run before the views below. It attaches the bottom click listeners and picks the
        // button group from service_state.
        initBottomButtons()

        tvRecommendDetailShowEvaluation.setOnClickListener(ReloadClick(this))

        ivRecommendDetailBack.setOnClickListener(BackClick(this))


        //相册
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvRecommendDetailAlbum?.layoutManager = layoutManager
        albumAdapter = HorizontalListViewAdapter(this, albumUrls)
        rvRecommendDetailAlbum?.adapter = albumAdapter


        //滚动事件
        scrollViewRecommendDetail?.setOnScrollListener(ScrollChangeListener(this))
        llRecommendDetailGroup?.viewTreeObserver
                ?.addOnGlobalLayoutListener(GlobalLayoutScrollListener(this))
        scrollViewRecommendDetail?.isSmoothScrollingEnabled = true
        // Starts the page at the top before the basic facts are filled in.
        scrollViewRecommendDetail?.scrollTo(0, 0)

        //menu
        menuGroup = vRecommendDetailTopMenu
            ?.findViewById<RadioGroupUnderline>(R.id.rg_item_recommend_item_detail_menu)
        menuGroup?.init()
        menuGroup?.setOnCheckedChangeListener(TabCheckedListener(this))

        //用户基本信息
        tvRecommendDetailNO?.text = getString(R.string.no_x, member?.ar_number)
        tvRecommendDetailAge?.text = getString(
                R.string.x_years, member?.age)
        tvRecommendDetailWeight?.text = getString(
                R.string.x_kg, member?.weight)
        tvRecommendDetailHeight?.text = getString(
                R.string.x_cm, member?.height)
        ivRecommendDetailAvatar?.isFocusable = true
        ivRecommendDetailAvatar?.isFocusableInTouchMode = true
        ivRecommendDetailAvatar?.requestFocus()
    }

    override fun onFragmentResume() {
        // The check makes this a single fetch per fragment once it succeeds, while a failed or
        // empty reply gets another try on the next resume.
        if (mMemberDetail == null) {
            // 联网读取推荐人详情
            val request = GetRecommendDetailRequest(
                    FragmentResumeCallback(this),
                    true,
                    RecommendDetailFragment::class.java.simpleName
            )
            // A null member id is passed through unchanged.
            request.execute(member?.cus_usid)

        }
    }


    /**
     * Pins the top menu at the larger of the scroll offset and the in-scroll menu's own top. For
     * example, with an origin top of 300, scrollY 120 places it at 300 and scrollY 500 places it
     * at 500. It then picks a tab, but only while the user's finger is down.
     */
    fun syncMenuWithScroll(scrollY: Int) {
        // 菜单原始的位置
        val viewOriginTop = vRecommendDetailMenuInScrollView?.top!!
        // 让菜单置顶
        val height = Math.max(scrollY, viewOriginTop)
        // 页面滑动过程，同步置顶菜单的位置
        vRecommendDetailTopMenu?.layout(0, height,
                vRecommendDetailTopMenu?.width!!, vRecommendDetailTopMenu?.height!! + height)
        // 展示置顶菜单
        vRecommendDetailTopMenu?.visibility = View.VISIBLE
        val isTouching = scrollViewRecommendDetail?.isTouching!!
        // Scrolling that continues after release still moves the menu but leaves the checked tab
        // alone, so a fling does not flicker through tabs.
        if (!isTouching) {
            // 脱手后，平滑滑动 忽略
            return
        }

        // This is the bottom edge of the pinned menu, in the scroll content's coordinates, even
        // though the name says height.
        val topMenuHeight = vRecommendDetailTopMenu?.bottom!!
        // Before scrollY passes the top of the life list, no tab is changed at all.
        if (scrollY > lvRecommendDetailLife?.top!!) {
            // The checks run from the lowest section upward, so the deepest section reached wins.
            // With a menu bottom of 900, a life top of 1200 and an appearance top of 800, the
            // looks tab is checked.
            if (topMenuHeight >= llRecommendDetailLife?.top!!) {
                // 生活标签
                menuGroup?.check(R.id.radio_item_recommend_item_detail_menu_life)
            } else if (topMenuHeight >= llRecommendDetailAppearance?.top!!) {
                // 外貌标签
                menuGroup?.check(R.id.radio_item_recommend_item_detail_menu_looks)
            } else if (topMenuHeight >= llRecommendDetailEducation?.top!!) {
                // 事业标签
                menuGroup?.check(R.id.radio_item_recommend_item_detail_menu_educationandjob)
            } else if (topMenuHeight >= lvRecommendDetailBase?.top!!) {
                // 基本资料
                menuGroup?.check(R.id.radio_item_recommend_item_detail_menu_base)
            }
        }

    }


    private fun initBottomListener() {
        // "我想见TA"
        llRecommendDetailCandidate?.setOnClickListener(
                RecommendDetailConfirmClickListener(this))

        // "沟通未达成一致"
        tvRecommendDetailNotMeet
                ?.setOnClickListener(MetconfirmDialogClick(this))
        tvRecommendDetailHadSeen
            ?.setOnClickListener(MetsureDialogClick(this))
        tvRecommendDetailEvaluate
            ?.setOnClickListener(EvaluateNewClick(this))
    }

    fun showDetail(detail: Member?) {
        // A null detail keeps the earlier mMemberDetail, and everything below is drawn from that
        // field, which may itself still be null.
        if (detail != null) {
            mMemberDetail = detail
        }

        // 用户头像
        VipNetManager.getInstance().loadIMG(
            this, mMemberDetail?.avatar,
                ivRecommendDetailAvatar,
                R.drawable.default_loading, R.drawable.default_loading)

        // 数据解析
        val dataParser = RecommendDetailParser(mMemberDetail)
        // With no base items, the base line view is shown.
        if (dataParser.getBaseSize() == 0) {
            llRecommendDetailBaseLine?.visibility = View.VISIBLE
        }
        // 基本资料
        lvRecommendDetailBase?.adapter = RecommendItemDetailAdapter(
                activity, dataParser.getBase())
        // 事业
        lvRecommendDetailEducation?.adapter = (
                RecommendItemDetailAdapter(activity, dataParser.getEducationandjob()))
        // 外貌
        lvRecommendDetailAppearance?.adapter = (
                RecommendItemDetailAdapter(activity, dataParser.getLooks()))

        // Both copies of the menu lose the looks tab, so the pinned menu and the in-scroll menu
        // stay the same.
        if (dataParser.getLooksSize() == 0) {
            vRecommendDetailTopMenu?.findViewById<View>(R.id.radio_item_recommend_item_detail_menu_looks)?.visibility = View.GONE
            vRecommendDetailMenuInScrollView?.findViewById<View>(R.id.radio_item_recommend_item_detail_menu_looks)?.visibility = View.GONE
        }

        // 生活
        lvRecommendDetailLife?.adapter = (
                RecommendItemDetailAdapter(activity, dataParser.getLife()))

        // 相册，最多取前16张
        albumUrls.clear()
        // A non-null photo list wins even when it is empty, leaving the album blank. The avatar is
        // used only when photos is null.
        if (mMemberDetail?.photos != null) {
            for (i in mMemberDetail?.photos?.indices!!) {
                // With 20 photos, indices 0 to 15 are added and the other four are skipped.
                if (i < 16) {
                    albumUrls.add(mMemberDetail?.photos!![i].url_d!!)
                }
            }
        } else if (mMemberDetail?.avatar != null) {
            albumUrls.add(mMemberDetail?.avatar!!)
        }

        // 其他
        tvRecommendDetailDetails?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(mMemberDetail?.other)) {
            // After toDbc, every "。" becomes "," and every line break becomes ";", so "A。\nB"
            // turns into "A,;B".
            var details = StringUtil.toDbc(mMemberDetail?.other)
            details = details.replace("。", ",").replace("\n", ";")
            tvRecommendDetailDetails?.setContentText(details)
        } else {
            // An empty description gets a placeholder string and a different text color instead.
            tvRecommendDetailDetails?.setContentText(
                    StringUtil.getRes(
                            R.string.RecommendItemDetailActivity_nodescribe))
            tvRecommendDetailDetails?.mContentText?.setTextColor(ContextCompat.getColor(AppController.getInstance(), R.color.yanzhengma))
        }
        // The album adapter is notified only after albumUrls has been filled, and the page then
        // returns to the top.
        albumAdapter?.notifyDataSetChanged()
        scrollViewRecommendDetail?.scrollTo(0, 0)
    }

    private fun initBottomButtons() {
        initBottomListener()
        // States 2 to 6 each leave one group visible. Any other value, or a null member, leaves
        // the layout as inflated.
        when (member?.service_state) {
            2 -> {
                hideBottomLayouts()
                llRecommendDetailCandidate?.visibility = View.VISIBLE
                if ("男" == member?.sex) {
                    tvRecommendDetailCandidate?.text = "我想见他"
                } else {
                    tvRecommendDetailCandidate?.text = "我想见她"
                }
            }
            3 -> {
                hideBottomLayouts()
                llRecommendDetailArranged?.visibility = View.VISIBLE
            }
            4 -> {
                hideBottomLayouts()
                llRecommendDetailMeet?.visibility = View.VISIBLE
            }
            5 -> {
                hideBottomLayouts()
                // showButton is checked only in this branch.
                if (showButton) {
                    rlRecommendDetailBottomLayout?.visibility = View.VISIBLE
                    llRecommendDetailEvaluate?.visibility = View.VISIBLE
                } else {
                    rlRecommendDetailBottomLayout?.visibility = View.GONE
                }
            }
            6 -> {
                hideBottomLayouts()
                llRecommendDetailShowEvaluation?.visibility = View.VISIBLE
            }
        }
    }

    fun openEvaluation() {
        val intent = Intent(context, ViewEvaluationActivity::class.java)
        // Passes the argument member, not the fetched mMemberDetail.
        intent.putExtra("member",member)
        startActivity(intent)
    }

    /**
     * 隐藏所有可显示的按钮
     */
    fun hideBottomLayouts() {
        // Only the five inner groups are hidden; rlRecommendDetailBottomLayout keeps whatever
        // visibility it had.
        llRecommendDetailArranged?.visibility = View.GONE
        llRecommendDetailCandidate?.visibility = View.GONE
        llRecommendDetailShowEvaluation?.visibility = View.GONE
        llRecommendDetailEvaluate?.visibility = View.GONE
        llRecommendDetailMeet?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(member: Member, showButton: Boolean): RecommendDetailFragment {
            val args = Bundle()
            // The keys "member" and "show_button" must match the ones onCreate reads.
            args.putParcelable("member", member)
            args.putBoolean("show_button", showButton)
            val fragment = RecommendDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 页面名字
     */
    override fun pageName(): String {
        return "用户详细页"
    }

}
