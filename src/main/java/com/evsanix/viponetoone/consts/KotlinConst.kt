/*
 * Defines the display data for seven membership services as parallel arrays: names, tags,
 * descriptions, URLs, active icons, button labels and click-log event ids. Each of these arrays
 * holds seven entries, and index 1, the voucher service, has an empty URL, button label and event
 * id. Two further tables describe the silver card. One pairs selected general service icons with
 * silver icons. The other maps those silver icons to their detail-screen icons.
 */
package com.evsanix.viponetoone.consts

import com.evsanix.viponetoone.R

/**
 * 会员服务中的常量参数
 */
/* service name list */
val serviceNameList = arrayOf("星辰钻石会员", "一对一服务代金券", "情感咨询服务", "约会美妆服务", "恋爱指导课程", "结婚大礼包", "WHOO化妆品代金券")
/* tag data */
val serviceTag = arrayOf("vipmember", "voucher", "consult", "date", "guide", "gift", "whoo")
/* service info list */
val serviceInfoList = arrayOf("星辰网钻石会员1年",
        "红娘一对一服务费用减免1000元",
        "情感私教1对1咨询代金券500元\n情感医院挽回服务代金券500元",
        "上门美妆服务代金券4张",
        "价值200元的恋爱课程",
        "花好婚礼服务代金券3张",
        "韩国知名品牌WHOO化妆品代金券")
/* service url list */
val serviceUrlList = arrayOf("https://m.vipmatch.example", "", "http://h5.partner.example/Coupon/vipCourse", "http://mp.beauty.example/activity/releaseSubjectActivity/pcIndex/5ad5c7035160e0258edcf8ba", "http://h5.partner.example/Coupon/giftCourse", "https://m.wedding.example/topic/qg?type=bhhl&id=2&channel=zbjy&code=yzs001",
        "http://cosmetics.example:8800/whoo/index.html")
/* service icon list */
val serviceIconList = intArrayOf(R.drawable.membership_service_vip_icon_act,
        R.drawable.membership_service_coupon_icon_act,
        R.drawable.membership_service_advisory_icon_act,
        R.drawable.membership_service_beauty_icon_act,
        R.drawable.membership_service_lesson_icon_act,
        R.drawable.membership_service_gift_icon_act,
        R.drawable.membership_service_whoo_icon_act)

/* service button list */
val serviceBtnList = arrayOf("享受服务", "", "享受服务", "立即预约", "享受服务", "立即预约", "立即预约")

/**
 * These are the seven general service icons, icon_service1 to icon_service7, separate from the
 * active-state icons in serviceIconList.
 */
val iconIdList = intArrayOf(R.drawable.icon_service1,
        R.drawable.icon_service2,
        R.drawable.icon_service3,
        R.drawable.icon_service4,
        R.drawable.icon_service5,
        R.drawable.icon_service6,
        R.drawable.icon_service7
)

/* 白银卡服务列表 */
val silverCardServiceList = mutableListOf<Pair<Int, Int>>()
        .apply {
            // The silver card keeps only services 2, 3, 5 and 7. Each pair is (general icon,
            // silver icon), so the first items equal the iconIdList entries at indexes 1, 2, 4 and
            // 6.
            add(Pair(R.drawable.icon_service2, R.drawable.icon_service_silver_2))
            add(Pair(R.drawable.icon_service3, R.drawable.icon_service_silver_3))
            add(Pair(R.drawable.icon_service5, R.drawable.icon_service_silver_5))
            add(Pair(R.drawable.icon_service7, R.drawable.icon_service_silver_7))
        }

/* 白银卡详情界面的服务列表*/
val silverCardDetailServiceList = mutableMapOf<Int, Int>()
        .apply {
            // Keys are the second items of the silver-card pairs, so a silver icon can be looked
            // up to get its detail icon. mutableMapOf keeps insertion order.
            put(R.drawable.icon_service_silver_2, R.drawable.membership_service_silver_coupon_icon_act)
            put(R.drawable.icon_service_silver_3, R.drawable.membership_service_silver_advisory_icon_act)
            put(R.drawable.icon_service_silver_5, R.drawable.membership_service_silver_lesson_icon_act)
            put(R.drawable.icon_service_silver_7, R.drawable.membership_service_silver_whoo_icon_act)
        }

/* 每条服务对应的事件id */
val clickLogTag = arrayOf("active_service1_btn_click_num",
        "",
        "active_service3_btn_click_num",
        "active_service2_btn_click_num",
        "active_service4_btn_click_num",
        "active_service5_btn_click_num",
        "active_service6_btn_click_num")
