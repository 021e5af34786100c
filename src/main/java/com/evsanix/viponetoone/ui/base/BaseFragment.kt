/*
 * Base fragment that keeps one content view per instance across view recreation and merges the
 * platform's hidden, user-visible-hint, resume and pause signals into a single visibility state.
 * onCreateView builds the view once through createView and registers with VipEventManager.
 * onViewCreated runs initViews while a first-visible callback is still pending, then may mark the
 * fragment visible. Every change goes through dispatchUserVisible, which drops repeats, holds back
 * showing while a BaseFragment parent is not visible, and passes the change on to child
 * BaseFragments that are themselves shown. onDestroyView unregisters and re-arms the first-visible
 * state, and onDestroy cancels network requests tagged with the class's simple name.
 */
package com.evsanix.viponetoone.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanix.agent.j_libs.data.entity.EventBusEntity
import com.evsanix.agent.j_libs.log.J_Log
import com.evsanix.agent.j_libs.managers.VipEventManager
import com.evsanix.viponetoone.R
import com.evsanix.viponetoone.managers.VipNetManager

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment 基类
 */
abstract class BaseFragment : Fragment() {
    var mActivity: Activity? = null
        protected set
    var mContext: Context? = null
        protected set
    protected var rootView: View? = null
    protected var mContainer: ViewGroup? = null
    protected var mInflater: LayoutInflater? = null
    /**
     * 当前显示页面的名字
     */
    protected var currentPageName: String = ""
    private var viewCreated: Boolean = false
    private var supportVisible: Boolean = false
    /**
     * Stays true until the first dispatch of visible; onDestroyView sets it back, so a recreated
     * view runs initViews and onFragmentFirstVisible again.
     */
    private var firstVisiblePending = true

    protected val isSupportVisible: Boolean
        get() = supportVisible

    private val hasInvisibleParent: Boolean
        get() {
            // The nullable cast gives null when there is no parent fragment, but throws if the
            // parent is not a BaseFragment, so nesting assumes BaseFragment parents.
            val parent = parentFragment as BaseFragment?
            return parent != null && !parent.supportVisible
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        J_Log.d("J_PAGE", "ClassName:" + this.javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflater = inflater
        mContainer = container
        mActivity = activity
        mContext = context
        // rootView outlives onDestroyView, so createView runs only for the first view of this
        // instance.
        if (rootView == null) {
            rootView = createView()
        }

        // Removes the cached rootView from its current parent, if it has one, before it is
        // returned for attaching.
        if (container != null) {
            val parent = rootView?.parent as ViewGroup?
            parent?.removeView(rootView)
        }
        VipEventManager.getInstance().registerEvent(this)
        return rootView
    }

    /**
     * 初始化View
     */
    abstract fun initViews()

    /**
     * 创建Fragment ContentView，返回ContentView
     */
    abstract fun createView(): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (firstVisiblePending) {
            initViews()
        }

        viewCreated = true
        // When hidden or the hint is off, nothing is shown here; a later setUserVisibleHint or
        // onHiddenChanged call does it.
        if (!isHidden && userVisibleHint) {
            dispatchUserVisible(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        firstVisiblePending = true
        VipEventManager.getInstance().unRegisterEvent(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists the hint is only stored, and onViewCreated reads it back through
        // userVisibleHint.
        if (viewCreated) {
            if (isVisibleToUser && !supportVisible) {
                dispatchUserVisible(true)
            } else if (!isVisibleToUser && supportVisible) {
                dispatchUserVisible(false)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Both branches may repeat the current state; dispatchUserVisible ignores that.
        if (hidden) {
            dispatchUserVisible(false)
        } else {
            dispatchUserVisible(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requiring a completed first show leaves the initial show to onViewCreated; after that,
        // returning to this screen reshows a fragment that onPause had hidden.
        if (!firstVisiblePending && !isHidden && !supportVisible && userVisibleHint) {
            dispatchUserVisible(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (supportVisible && userVisibleHint) {
            dispatchUserVisible(false)
        }
    }

    /**
     * Fragment 第一次可见
     */
    open fun onFragmentFirstVisible() {

    }

    /**
     * Fragment 可见了
     */
    open fun onFragmentResume() {

    }

    /**
     * Fragment 不可见了
     */
    open fun onFragmentPause() {

    }

    /**
     * A child takes part only if it is not hidden, its hint is set and its view exists.
     */
    private fun isFragmentVisible(fragment: BaseFragment): Boolean {
        if (fragment.isHidden || !fragment.userVisibleHint || !fragment.viewCreated) {
            return false
        }

        return true
    }

    private fun dispatchUserVisible(visible: Boolean) {
        // Showing is skipped under a hidden parent; the parent's own later show reaches this child
        // through dispatchVisibleToChildren.
        if (visible && this.hasInvisibleParent) {
            return
        }

        if (supportVisible == visible) {
            return
        }

        supportVisible = visible
        if (visible) {
            // Order matters: first-visible before resume, and children shown after this fragment
            // but hidden before it pauses.
            if (firstVisiblePending) {
                firstVisiblePending = false
                onFragmentFirstVisible()
            }
            onFragmentResume()
            dispatchVisibleToChildren(true)
        } else {
            dispatchVisibleToChildren(false)
            onFragmentPause()
        }

    }

    private fun dispatchVisibleToChildren(visible: Boolean) {
        val fragments = this.childFragmentManager.fragments
        if (!fragments.isEmpty()) {
            for (childFragment in fragments) {
                if (childFragment is BaseFragment) {
                    if (isFragmentVisible(childFragment)) {
                        childFragment.dispatchUserVisible(visible)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: EventBusEntity) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests are matched by the simple class name, so two classes sharing a simple name
        // cancel each other's requests.
        VipNetManager.getInstance().cancelAllRequest(this.javaClass.simpleName)
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        activity?.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    /**
     * 设置页面名称
     */
    fun setPageName(pageName: String) {
        this.currentPageName = pageName
    }

    open fun pageName(): String {
        return currentPageName
    }

    @JvmOverloads
    protected fun showLoading(msg: String = "加载中...") {
        // The fragment only posts the event; showing the dialog is left to whatever handles this
        // event id.
        val entity = EventBusEntity(R.id.eventbus_show_loading_dialog, msg)
        VipEventManager.getInstance().postEvent(entity)
    }

    fun dismissLoading() {
        val entity = EventBusEntity(R.id.eventbus_dismiss_loading_dialog)
        VipEventManager.getInstance().postEvent(entity)
    }
}
