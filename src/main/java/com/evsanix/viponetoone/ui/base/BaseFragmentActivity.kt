package com.evsanix.viponetoone.ui.base

/**
 * 承载 Fragment 的 Activity 基类
 */
open class BaseFragmentActivity : BaseActivity()
