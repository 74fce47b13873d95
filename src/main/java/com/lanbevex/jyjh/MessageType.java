package com.lanbevex.jyjh;

/**
 * Kinds of events passed from the SDK to the game.
 */
public enum MessageType
{
	ON_NOTIFICATION,//收到通知
	ON_CHANGE_NET_STATE,//网络状况改变

	ON_LOGIN,//登录
	ON_GET_INFO,//获取信息
	ON_LOGOUT,//登出游戏
	ON_CLICK_RETRY,//点击重试
	ON_CHANGE_USER,//切换用户登录
	
	;
}
