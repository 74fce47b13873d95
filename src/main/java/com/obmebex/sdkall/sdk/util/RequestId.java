package com.obmebex.sdkall.sdk.util;

/*
 * 内部发送消息的标识
 */

public class RequestId {
	public static final int ID_ONLINE = 1;//在线统计
	public static final int ID_BASIC_DATA = 2;//基础传点
	public static final int ID_QUICK_LOGIN = 3;//快速登录
	public static final int ID_REGISTER = 4;//用户注册
	public static final int ID_LOGIN = 5;//用户登录
	public static final int ID_LOGOUT = 6;//用户登出
	public static final int ID_MODIFY_PASSWORD = 7;//用户修改密码
	public static final int ID_BINDING_MOBILE_PHONE =8;//用户绑定手机号
	public static final int ID_MOBILE_PHONE_CAPTCHA = 9;//获取手机验证码
	public static final int ID_REMOVE_BIND = 10;//解除用户绑定手机号
	public static final int ID_REPLACEMENT_MOBILE_PHONE = 11;//更换绑定手机号
	public static final int ID_GET_VALIDATEDUSER = 12;//获取用户验证号
	public static final int ID_PAYMENT_LIST = 13;//获取充值方式和额度
	public static final int ID_CHARGE_ORDER = 14;//生成订单号
	public static final int ID_PAYRESULT = 15;//支付结果
	public static final int ID_SMS_CHSNNEL = 16;//用户短信通道
	public static final int ID_USER_ACTION = 17;//用户行为统计
	public static final int ID_GAME_LIST = 18;//游戏列表
	public static final int ID_GAME_DETAIL = 19;// 游戏详情
	public static final int ID_ISBINDPHONE = 20;//是否需要绑定
	public static final int ID_FINDPASSWORD_RESET = 21;//找回密码
	public static final int ID_GET_NOTICE=22;//获取最新公告
	public static final int ID_SUGGESTION= 23;//意见反馈
	/**
	 * The value 24 is not used.
	 */
	public static final int ID_GET_MENU= 25;//获取菜单栏
}
