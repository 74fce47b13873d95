/*
 * Records which SDK UI events happened as int flags and serializes the first six (keys a to f)
 * into a JSONObject tagged "i". parseJson does nothing, so this type is not read back from JSON.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAction extends JsonParseInterface
{
	private static String CLASS_NAME = UserAction.class.getSimpleName();
	
	/**
	 * 点击悬浮球
	 */
	public int isClickIcon;
	
	/**
	 * 精品游戏列表请求
	 */
	public int isBoutiqueList;
	
	/**
	 * 精品游戏详情的请求
	 */
	public int isBoutiqueDetail;
	
	/**
	 * 精品游戏下载点击请求
	 */
	public int isBoutiqueDownload;
	
	/**
	 * 精品游戏下载成功请求
	 */
	public int isBoutiqueDownloadsuccess;
	
	
	/**
	 * 取消登录
	 */
	public int isCancelLogin;
	
	/**
	 * 退出广告展示
	 */
	public int IsExitAdvert;
	
	/**
	 * 取消退出广告展示
	 */
	public int IsExitAdvertCancel;
	
	/**
	 * 开始退出广告下载
	 */
	public int IsExitAdvertDownload;
	
	/**
	 * 退出广告下载成功
	 */
	public int IsExitAdvertDownloadSuccess;
	
	/**
	 * 退出广告安装成功
	 */
	public int IsExitAdvertInstall;

	/**
	 * The exit-advert fields are neither written here nor shown by toString, so setting them does
	 * not change any output.
	 */
	@Override
	public JSONObject buildJson()
	{
		// Stays null when a put throws, so a failed build returns null.
		JSONObject jsonObject = null;
		try
		{
			json = new JSONObject();
			put("a", isClickIcon);
			put("b", isBoutiqueList);
			put("c", isBoutiqueDetail);
			put("d", isBoutiqueDownload);
			put("e", isBoutiqueDownloadsuccess);
			put("f", isCancelLogin);
			jsonObject = json;
		}
		catch( JSONException e )
		{
			// Logs through Logger.d with CLASS_NAME as the tag, passing the stack-trace array
			// rather than printing the trace.
			Logger.d(CLASS_NAME, e.getStackTrace());
		}
		
		return jsonObject;
	}

	@Override
	public String getShortName()
	{
		return "i";
	}

	@Override
	public void parseJson(JSONObject jsonObject)
	{
		
	}

	@Override
	public String toString()
	{
		return "UserAction [isClickIcon=" + isClickIcon
				+ ", isBoutiqueList=" + isBoutiqueList + ", isBoutiqueDetail="
				+ isBoutiqueDetail + ", isBoutiqueDownload="
				+ isBoutiqueDownload + ", isBoutiqueDownloadsuccess="
				+ isBoutiqueDownloadsuccess + ", isCancelLogin=" + isCancelLogin
				+ "]";
	}
}
