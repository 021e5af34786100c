/*
 * Holds the display data for one membership service as mutable fields and is Serializable so it
 * can be passed whole; vipFlag is a string, "1" for yes and "0" for no.
 */
package com.evsanix.viponetoone.bean

import java.io.Serializable

class MemberShipEntity : Serializable {
    /**
     * icon
     */
    var resId = -1
    /**
     * 标题
     */
    var title = ""
    /**
     * 详情icon
     */
    var detailResId = -1
    var detailServiceInfo = ""
    var detailServiceIntro = ""
    var btnShowName = ""
    /**
     * 是否显示跳转箭头
     */
    var isShowClickBtn = true
    var serviceLink = ""

    var serviceTag = ""

    /**
     * 是否是vip专享服务 1是  0否
     */
    var vipFlag = "0"
}
