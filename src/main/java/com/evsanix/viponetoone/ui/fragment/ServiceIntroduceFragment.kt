/*
 * Shows a service introduction screen: it inflates its layout, adjusts the apply-service and VIP
 * buttons according to the cached agent, registers this fragment as the click listener for every
 * button, and then requests banner data. Each click in onClick is routed by view id to an activity
 * launch, a phone-call prompt, a toast or a dialog, most of them logged through OperationLog and
 * some counted with Statistics. The only shared state is the agent returned by
 * VipCache.getAgent(), which is read again at every use rather than kept in a field.
 */
package com.evsanix.viponetoone.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.evsanix.viponetoone.AppController
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.bean.BaseEntity
import com.evsanix.viponetoone.bean.ServiceIntroduceEntity
import com.evsanix.viponetoone.consts.VipCache
import com.evsanix.viponetoone.network.BaseVipRequest
import com.evsanix.viponetoone.network.NetApi
import com.evsanix.viponetoone.network.request.ServiceIntroRequest
import com.evsanix.viponetoone.ui.activity.WebActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.AppServiceActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.LadyAndGentlemanActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.OnlineConsultationWebActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.ServiceCenterActivity
import com.evsanix.viponetoone.ui.activity.serviceintro.SuccessCaseActivity
import com.evsanix.viponetoone.ui.activity.video.LessonListActivity
import com.evsanix.viponetoone.ui.base.BaseFragment
import com.evsanix.viponetoone.ui.dialog.CustomDialog
import com.evsanix.viponetoone.ui.view.DrawableCenterTextView
import com.evsanix.viponetoone.ui.view.GalleryWithPoint
import com.evsanix.viponetoone.util.GeneralMethod
import com.evsanix.viponetoone.util.ToastUtil
import com.evsanix.viponetoone.util.Util
import com.evsanix.viponetoone.util.WorkLog.OperationLog
import com.evsanix.viponetoone.util.statistics.Statistics

/**
 * Implementing View.OnClickListener lets one onClick handle every button wired in initViews,
 * choosing the action by view id.
 */
class ServiceIntroduceFragment : BaseFragment(), View.OnClickListener {

    /**
     * Styling runs only when Util.getLong of the cached uid is above zero. With isVip 1 the VIP
     * badge shows and the apply button hides. With 2, or with 0 or 3, the apply button keeps a
     * different background and the badge hides. Any other value changes nothing, and every lookup
     * goes through view?, so a missing view skips it silently.
     */
    override fun initViews() {
        if (Util.getLong(VipCache.getAgent().uid) > 0) {
            if (VipCache.getAgent().isVip == 1) {
                view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceVIP)
                        ?.visibility = View.VISIBLE
                view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceApplyService)
                        ?.visibility = View.GONE
            } else if (VipCache.getAgent().isVip == 2) {
                view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceApplyService)
                        ?.setBackgroundResource(R.drawable.service2)
                view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceVIP)
                        ?.visibility = View.GONE
            } else if (VipCache.getAgent().isVip == 0 || VipCache.getAgent().isVip == 3) {
                view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceApplyService)
                        ?.setBackgroundResource(R.drawable.service1)
                view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceVIP)
                        ?.visibility = View.GONE
            }
        }
        // Listeners are attached whatever the login state, so clicks reach onClick even when the
        // styling block above was skipped.
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceApplyService)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceTelephone)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceOnline)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceLadyAndGentleman)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceServiceCenter)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceSuccessCase)
                ?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.imgServiceIntroduceRightBtn)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceVIP)
                ?.setOnClickListener(this)
        view?.findViewById<DrawableCenterTextView>(R.id.tvServiceIntroduceLoveLesson)
                ?.setOnClickListener(this)
        // The banner request starts only after all listeners are in place.
        getServiceData()
    }

    override fun createView(): View {
        // The layout is inflated without attaching to mContainer; the !! throws a
        // NullPointerException if mInflater is null.
        return mInflater?.inflate(R.layout.fragment_service_introduce, mContainer, false)!!
    }

    override fun pageName(): String {
        return "服务中心"
    }

    /**
     * 获取服务介绍页幻灯片数据
     */
    private fun getServiceData() {
        // The callback acts only when both entity.data and its focus list are non-null; a null
        // entity or a missing list leaves the banner as it was.
        ServiceIntroRequest(object : BaseVipRequest.BaseDataBack<ServiceIntroduceEntity>() {
            override fun onResponse(entity: BaseEntity<ServiceIntroduceEntity>?) {
                if (null != entity?.data) {
                    val data = entity.data
                    if (null != data?.focus) {
                        val focus = entity.data?.focus
                        val haveData: Boolean
                        // An empty list gets one placeholder item pointing at a local drawable, so
                        // the banner is never given an empty list; haveData is false only in this
                        // case and true when the items came from the response.
                        if (focus?.isEmpty()!!) {
                            haveData = false
                            val placeholder = ServiceIntroduceEntity.Focus()
                            // getIdentifier returns 0 when no drawable with that name exists in
                            // the package, so the placeholder would then carry id 0.
                            placeholder.noData_img_id = AppController.getInstance().resources.getIdentifier(
                                    "default_intro_img", "drawable", AppController.getInstance().packageName)
                            // The placeholder is appended to the response's own focus list, which
                            // is the same list handed to the gallery below.
                            focus.add(placeholder)
                        } else {
                            haveData = true
                        }
                        // The view is looked up when the response arrives, so if the fragment's
                        // view is gone by then, view? yields null and setList is skipped.
                        val gallery = view?.findViewById<GalleryWithPoint>(
                                R.id.vpServiceIntroduceBanner)
                        gallery?.setList(focus, haveData)
                    }
                }
            }
        }, false, ServiceIntroduceFragment::class.java.simpleName).execute()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // WebActivity receives the page through the "url" and "title" extras.
            R.id.imgServiceIntroduceRightBtn -> {// 服务中心详情
                OperationLog.onClick("服务中心详情")
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("url", NetApi.WAPSERVICE)
                intent.putExtra("title", "服务详情介绍")
                startActivity(intent)
            }

            R.id.tvServiceIntroduceLadyAndGentleman -> {// 才俊佳丽
                OperationLog.onClick("才俊佳丽")
                startActivity(Intent(activity,
                        LadyAndGentlemanActivity::class.java))
            }

            R.id.tvServiceIntroduceServiceCenter -> {// 服务中心
                OperationLog.onClick("服务中心")
                startActivity(Intent(activity, ServiceCenterActivity::class.java))
            }

            R.id.tvServiceIntroduceSuccessCase -> {// 成功案例
                OperationLog.onClick("成功案例")
                startActivity(Intent(activity, SuccessCaseActivity::class.java))
            }

            R.id.tvServiceIntroduceTelephone -> {// 电话咨询按钮
                OperationLog.onClick("电话咨询按钮")
                Statistics.add(activity, "PHONE_CALL_1")
                // The cached agent's phone number is used twice, once in the prompt text after a
                // newline and once as the number passed to GeneralMethod.call.
                val number = VipCache.getAgent().phoness.phone
                GeneralMethod.call(activity,
                        "拨打电话了解服务详情\n$number", number)
            }

            R.id.tvServiceIntroduceOnline -> {// 留言咨询按钮
                OperationLog.onClick("留言咨询按钮")
                Statistics.add(activity, "ONLINE_SERVICE")
                val intent = Intent(activity,
                        OnlineConsultationWebActivity::class.java)
                intent.putExtra("url", NetApi.ONLINE_CONSULATION)
                startActivity(intent)
            }

            // The branches are tested in order, so inBlackList == 1 shows the waiting toast
            // whatever isVip is. isVip 2 offers a call, and 0 or 3 opens AppServiceActivity. For
            // isVip 1 or any other value no branch matches and the click does nothing.
            R.id.tvServiceIntroduceApplyService ->// 申请服务，快速服务
                when {
                    VipCache.getAgent().inBlackList == 1 -> {
                        ToastUtil.showToast("您已申请服务，请耐心等待。")
                    }
                    VipCache.getAgent().isVip == 2 -> {
                        val number = VipCache.getAgent().phoness.phone
                        GeneralMethod.call(activity,
                                "拨打电话加快服务申请进度\n$number", number)
                    }
                    VipCache.getAgent().isVip == 0 || VipCache.getAgent().isVip == 3 -> {
                        if (VipCache.getAgent().inBlackList == 1) {
                            ToastUtil.showToast("您已申请服务，请耐心等待。")
                        } else {
                            startActivity(Intent(activity, AppServiceActivity::class.java))
                        }
                    }
                }

            // Neither this branch nor the apply-service branch writes an OperationLog entry. The
            // dialog gets the message and null as its third argument.
            R.id.tvServiceIntroduceVIP -> CustomDialog(activity, "您已是VIP会员", null)//VIP用户

            R.id.tvServiceIntroduceLoveLesson -> {//恋爱课堂
                OperationLog.onClick("恋爱课堂")
                startActivity(Intent(activity, LessonListActivity::class.java))
            }
        }
    }

    /**
     * No fragment-specific teardown happens here; a banner response arriving later relies on the
     * null-safe view lookups in getServiceData.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
