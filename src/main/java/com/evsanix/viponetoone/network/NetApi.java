/*
 * Holds the URL constants for the backend API and web pages. BASE_URL is fixed once, at class
 * initialisation, from the SDK config's API_SETTING. A value of 1 selects the test base, which is
 * the configured SERVER_URL or a staging default when that is null. A value of 3 selects the
 * passport base, and any other value the release base. Most endpoints are BASE_URL plus a script
 * path, often with a fixed action parameter. Most end in "?" or "&" so callers can append
 * key=value pairs directly. SHARE_URL only checks for setting 1, so setting 3 uses the release
 * share page.
 */
package com.evsanix.viponetoone.network;

import com.evsanix.agent.j_libs.J_SDK;

/**
 * 网址常量
 */
public class  NetApi {
	/** base url <br>
	 * 测试环境:API_SETTING==1 <br>
 	 * 线上环境:其他值 (default) <br>
 	 * passport:API_SETTING==3*/
	private static final String TEST_BASE_URL = J_SDK.getConfig().SERVER_URL != null ? J_SDK.getConfig().SERVER_URL : "http://staging-api.example/vip/";
	private static final String RELEASE_BASE_URL = "https://api.example/vip/";
	private static final String PASSPORT_BASE_URL = "https://login.example/vip/";
	/**
	 * These web addresses are absolute and do not depend on API_SETTING.
	 */
	public static final String ONETOONE = "https://web.example/fuwujieshao.html";//一对一服务介绍
	public static final String ONLINE_CONSULATION = "https://web.example/chatonline/";//在线咨询
	public static final String PROTOCOL = "https://web.example/protocol.html";//协议
	public static final String SHARE_IMG_LOGO = "https://img.example/w4/vip/wap/i/v/logo.png";
	/**
	 * A WebSocket address with an explicit port. It is the same in every setting.
	 */
	public static final String SOCKET_TEST_URL = "wss://api.example:9010/wss";
	public static final String VIP_WEB_HOMEPAGE = "https://web.example/";

	public static final String WAPSERVICE = "https://web.example/home/service.php?type=1&";
	/**
	 * API_SETTING 1 gives the test base; 3 fails the first test and gives the passport base; 2 or
	 * 0 falls through to the release base.
	 */
	public static final String BASE_URL = J_SDK.getConfig().API_SETTING==1
			?TEST_BASE_URL:J_SDK.getConfig().API_SETTING==3
				?PASSPORT_BASE_URL:RELEASE_BASE_URL;

	// 登录接口
	public static final String LOGIN_URL = BASE_URL + "login.php?";

	/**
	 * Already carries an action parameter, so it ends with "&" for further pairs.
	 */
	public static final String CJJL = BASE_URL+"service.php?action=service&";
	public static final String CJJLCITY =BASE_URL+"cjjllist.php?action=cjjlcity&";
	//投诉
	public static final String COMPLAIN = BASE_URL+"assistant.php?action=complain&";
	//意见反馈
	public static final String FEEDBACK = BASE_URL+"service.php?action=feedback&";
	//检查版本更新
	public static final String VERSION = BASE_URL+"service.php?action=version&";
	/**
	 * Uses the region action of service.php.
	 */
	public static final String SERVICECENTER= BASE_URL+"service.php?action=region&";
	//Bug上传
	public static final String CRASH = BASE_URL+"service.php?action=break&";
	//商铺详情
	public static final String SHOP_DETAIL = BASE_URL+"shop_detail.php?";
	//写评价
	public static final String COMMENT = BASE_URL+"recommend.php?action=comment_cjjl_hongniang&";
	//编辑评价
	public static final String EDIT_COMMENT = BASE_URL+"recommend.php?action=edit_comment&";
	//查看评价
	public static final String VIEWEVALUATION = BASE_URL+"recommend.php?action=getcomment&";
	/**
	 * Uses the detail action of recommend.php.
	 */
	public static final String DETAIL = BASE_URL+"recommend.php?action=detail&";
	//是否见过面
	public static final String METCONFIRM = BASE_URL+"recommend.php?action=metconfirm&";
	//见过
	public static final String METSURE = BASE_URL+"recommend.php?action=metsure&";
	//没见过
	public static final String NOMETSURE = BASE_URL+"recommend.php?action=nometsure&";
	//申请成为vip
	public static final String APPLY = BASE_URL+"apply_service.php?action=apply&";
	/**
	 * Uses the cjjlinfo action of cjjllist.php.
	 */
	public static final String CJJL_INFO = BASE_URL+"cjjllist.php?action=cjjlinfo&";
	//检查是否是vip
	public static final String VIP_STATUS = BASE_URL+"cjjllist.php?action=vip_status&";
	/**
	 * Uses the read action of visit.php.
	 */
	public static final String READ_VISIT = BASE_URL+"visit.php?action=read&";
	//验证码
	public static final String REGISTER_GETVCODE = BASE_URL+"sign.php?action=regcode&";
	//注册
	public static final String REGISTER_REG = BASE_URL+"app_register.php?";
	//忘记密码验证发送
	public static final String FORGET_PWD_SEND = BASE_URL+"forgetpass.php?action=send&";
	//忘记密码改变密码
	public static final String FORGET_PWD_CHANGE = BASE_URL+"forgetpass.php?action=changepass&";

	//推荐
	public static final String DATA = BASE_URL+"cjjlrecommend.php?";
	//点击统计
	public static final String CLICKPV = BASE_URL+"clickpv.php?";
	//优惠券
	public static final String COUPON = BASE_URL + "my_gift.php?";
	//统计数据
	public static final String SEND_COUNT = BASE_URL + "statistic_data.php?";
	//重置密码
	public static final String RESETPASS = BASE_URL + "resetpass.php?";
	//服务介绍
	public static final String SERVIEINTRO = BASE_URL + "service_intro.php?";
	//更多成功案例
	public static final String MORE_SUCCESS_CASE = BASE_URL + "succ_case.php?";
	//案例详情
	public static final String SUCCESS_CASE_DETAIL = BASE_URL + "case.php?id=";
	//申请页面，验证码
	public static final String APPLY_GETCODE = BASE_URL + "apply_service.php?action=sendcode&";
	// 关于我们
	public static final String ABOUT_US_URL = BASE_URL + "aboutus.php?";
	/**
	 * Uses the conrrn action of assistant.php, the same script as COMPLAIN.
	 */
	public static final String APPLAY_POS = BASE_URL + "assistant.php?action=conrrn&";
	//视频接口
	public static final String VIDEO_URL = BASE_URL + "video.php?";


	//视频分享
	public static final String SHARE_URL =  J_SDK.getConfig().API_SETTING==1
			?"http://staging-web.example/video/share_details.php?vid="
			:"https://web.example/video/share_details.php?vid=";

	//评价数量
	public static final String RECOMMEND_COMMENT_COUNT =BASE_URL + "recommend.php?action=cjjl_count&";
	//设置推送id
	public static final String PUSH_SET_URL = BASE_URL + "push.php?action=set_pushid&";
	//退出接口
	public static final String LOGOUT_URL = BASE_URL + "logout.php?";
	//PDF合同签署接口
	public static final String CONTRACT_BASE_URL = BASE_URL + "contractpdfsign.php?";
    /**
     * Has no action parameter and ends with "?", so the caller supplies every query pair.
     */
    public static final String CERTIFICATION_CONTRACT_BASE_URL = BASE_URL+"creditvehicle.php?";
	//合同接口
	public static final String CONTRACT_URL = BASE_URL + "contract.php?";
	//pdf合同暂停接口
	public static final String PAUSE_CONTRACT_URL = BASE_URL + "contractpdfsign.php?action=pausecon&";
	//pdf合同启动接口
	public static final String PAUSE_CONTRACT_START_URL = BASE_URL + "contractpdfsign.php?action=pausestart&";
	//查询服务专员
	public static final String MAKER_URL = BASE_URL + "assistant.php?action=detail&";
	//查询电子会员卡
	public static final String MY_ELEC_MEMBERCARD_URL = BASE_URL +"my_elec_member_card.php?action=my_elec_card&";
	//激活会员卡
	public static final String ACTIVATE_MEMBERSHIP_URL =BASE_URL +"my_elec_member_card.php?";

	//chat接口

	/**
	 * 绑定socket client id
	 */
	public static final String BIND_SOCKET_CLIENT_ID_URL = BASE_URL + "chat/application/bind.php?";

	/**
	 * 发送消息
	 */
	public static final String SEND_MESSAGE_URL = BASE_URL + "chat/application/send.php?";

	/**
	 * 获取联系人列表
	 */
	public static final String CHAT_CONTACTS_URL = BASE_URL + "chat/application/contacts.php?";

	/**
	 * 上传图片
	 */
	public static final String CHAT_IMAGE_UPLOAD_URL = BASE_URL + "chat/application/file.php";

	/**
	 * 访问log
	 */
    public static final String VISIT_LOG_URL = BASE_URL + "service.php?action=vist_url&";
}
