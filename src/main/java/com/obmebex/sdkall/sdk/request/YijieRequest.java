/*
 * Connects the shared AllMainRequest flow to SFOnlineHelper for init, login, role reporting,
 * payment, exit and the activity lifecycle. The constructor registers a single login listener. A
 * success while isFirstLogin is set saves the channel user id and sends product code, channel id,
 * user id and token to checkTokenByServer, whose reply comes back in loadData. A success while the
 * flag is cleared logs out instead, and onLogout sets the flag again and reopens login. getInfos
 * turns role info into JSON, which is passed to setData under an event name chosen by info type.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import org.json.JSONException;
import org.json.JSONObject;

public class YijieRequest extends AllMainRequest {
	public static final String TAG = YijieRequest.class.getSimpleName();
	 /**
	  * Order id of the current payment, set in doThirdPay and logged there.
	  */
	 String orderId;
	/**
	 * Created on the first getInstance call; later calls return it and ignore their context.
	 */
	private static YijieRequest instance;
	/**
	 * Channel user id of the last accepted login; loadData reports it as both user id and platform
	 * user id.
	 */
	private String uid;
	/**
	 * The context is cast to Activity, so the first getInstance call must pass one. Debug and
	 * logging are switched off, and the com_game_channel manifest meta-data value is stored in
	 * Constants.channel before the login listener is registered.
	 */
	private YijieRequest(Context context) {
		super(context);
		Constants.getInstance().setDebug(false);
		Constants.getInstance().setLogFlag(false);
		Constants.channel=Utils.getMetaData(context, "com_game_channel");
		SFOnlineHelper.setLoginListener((Activity) context, new SFOnlineLoginListener() {
			
			@Override
			public void onLogout(Object content) {
				// Setting the flag again makes the next success count as a new login; login is
				// then reopened at once.
				isFirstLogin=true;
				getTargetSdkListener().onLogoutSuccess();
				SFOnlineHelper.login((Activity)mCtx,"Login");
				
			}
			
			@Override
			public void onLoginSuccess(SFOnlineUser user,Object content) {
				LogUtil.log("onLoginSuccess-->>" + user.toString() + "  " + content);
				// Example: doThirdLogin sets the flag, the first success clears it and checks the
				// token, a second success before any logout sets it back and logs out, and the
				// success after that is checked again.
				if (isFirstLogin) {
					isFirstLogin=false;
					uid=user.getChannelUserId();
					checkToken(user.getProductCode(),user.getChannelId(),user.getChannelUserId(),user.getToken());
				} else {
					isFirstLogin=true;
					SFOnlineHelper.logout((Activity)mCtx,"LoginOut");
				}
			}
			
			@Override
			public void onLoginFailed(String error,Object content) {
				LogUtil.log("login fail-->>" + error + "  " + content);
				// Reported with fixed text and code -1; the SDK's error string is only logged.
				getTargetSdkListener().onLoginFail("登录失败", -1);
				
			}
		});
	
	}
	/**
	 * True while the fallback exit dialog is on screen, so a repeated exit request does not open a
	 * second one.
	 */
	boolean  isShow=false;
	private void checkToken(String appKey,String channelId,String uid, String token) {
		Args args = new Args();
		args.args = getJsonStr(appKey,channelId,uid,token);
		checkTokenByServer(args);
	}
	private boolean isFirstLogin = true;
	/**
	 * Fills in defaults where the role info is empty. vip becomes "1" and partyName becomes the
	 * no-guild text when null or empty. roleLevelMTime becomes the current time in seconds, so a
	 * clock of 1234567 ms gives 1234. Other fields are copied as given, and if a put throws, the
	 * object filled so far is returned.
	 */
	private JSONObject getInfos(RoleInfos roleinfos)
	{	JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("roleId", roleinfos.getRoleId());
			jsonObject.put("roleName", roleinfos.getRoleName());
			jsonObject.put("roleLevel", roleinfos.getRoleLevel());
			jsonObject.put("zoneId", roleinfos.getServerId());
			jsonObject.put("zoneName", roleinfos.getServerName());
			jsonObject.put("balance", roleinfos.getBalance());
			if(roleinfos.getVip()!=null&&!roleinfos.getVip().equals("")){
			jsonObject.put("vip", roleinfos.getVip());
			}else{
				jsonObject.put("vip", "1");
				System.out.println("vip==1");
			}
			if(roleinfos.getPartyName()!=null){
				if(!roleinfos.getPartyName().equals("")){
			jsonObject.put("partyName", roleinfos.getPartyName());
				}else{
					jsonObject.put("partyName", "无帮派");
				}
			}else{
				jsonObject.put("partyName", "无帮派");
			}
			jsonObject.put("roleCTime", roleinfos.getCreateRoleTime());
			
			if(roleinfos.getRoleUpLevelTime()!=null){
				if(!roleinfos.getRoleUpLevelTime().equals("")){
			jsonObject.put("roleLevelMTime", roleinfos.getRoleUpLevelTime());
				}else{
					jsonObject.put("roleLevelMTime", System.currentTimeMillis()/1000);
				}
			}else{
				jsonObject.put("roleLevelMTime", System.currentTimeMillis()/1000);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}

	public static YijieRequest getInstance(Context context) {
		LogUtil.log("------- YijieRequest getInstance -------");
		if(instance == null) {
			instance = new YijieRequest(context);
		}
		return instance;
	}

	/**
	 * The channel id goes under the key channeId, spelled as here; if a put throws, the empty
	 * string is returned.
	 */
	private String getJsonStr(String appKey,String channelId,String uid, String token) {
		String jsonStr = "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("productCode", appKey);
			jsonObject.put("channeId", channelId);
			jsonObject.put("userId", uid);
			jsonObject.put("token", token);
			jsonStr = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	@Override
	public void hideFloat(Activity activity) {

	}

	@Override
	public void loadData(int what, Response response) {
		// Every what value takes the default branch, and the response is cast to LoginResponse.
		// Code 15 reports uid as both ids; any other code forwards the server's message and code
		// as a login failure.
		hideDialog();
		LogUtil.log("----------- TargetRequest callback -----------");
		LogUtil.log("response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
		switch (what) {
		default:
			CallbackInfo entity = new CallbackInfo();
			LogUtil.log("args-->>" + ((LoginResponse) response).getData().getArgs().toString());
			if (response.getCode() == 15) {
				entity.userId = uid;
				entity.platformUserId = uid;
				LogUtil.log("check token back--->>>" + entity.userId + " | " + entity.platformUserId);
				getTargetSdkListener().onLoginSuccess(entity);
			} else {
				getTargetSdkListener().onLoginFail(response.getMessage(), response.getCode());
			}
			break;
		}
	}

	@Override
	public void loadEmptyData(int what, Response response) {
		hideDialog();
		LogUtil.log("loadEmptyData response code:" + response.getCode() + " | msg:" + response.getMessage() + " | what:" + what);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onPause(Activity activity) {
		// Pause, restart, resume and stop are forwarded to SFOnlineHelper; onStart and onNewIntent
		// are not.
		SFOnlineHelper.onPause(activity);
	}

	@Override
	public void onReStart(Activity activity) {
		SFOnlineHelper.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		SFOnlineHelper.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {
		SFOnlineHelper.onStop(activity);
	}

	@Override
	public void sdkDestroy() {
		// Uses the stored context, not an activity passed in.
		SFOnlineHelper.onDestroy((Activity)mCtx);
	}

	@Override
	public void sdkRoleInfo(RoleInfos roleinfos) {
		super.sdkRoleInfo(roleinfos);
		// Type 0 is sent as createrole, type 1 as enterServer after setRoleData with the plain
		// fields, and type 2 as levelup. Each is sent only when the server id, which goes out as
		// zoneId, is non-null.
		if (roleinfos != null) {
			switch (roleinfos.getInfoType()) {
			case 0:
				if (roleinfos.getServerId() != null) {
					SFOnlineHelper.setData(mCtx, "createrole",getInfos(roleinfos).toString());
				}
				break;
			case 1:
				if (roleinfos.getServerId() != null) {
					SFOnlineHelper.setRoleData(mCtx, roleinfos.getRoleId(), roleinfos.getRoleName(), roleinfos.getRoleLevel(), roleinfos.getServerId(), roleinfos.getServerName());
					SFOnlineHelper.setData(mCtx, "enterServer",getInfos(roleinfos).toString());
				}
				break;
			case 2:
				if (roleinfos.getServerId() != null) {
					SFOnlineHelper.setData(mCtx, "levelup",getInfos(roleinfos).toString());
				}
				break;
			default:
				LogUtil.log("The InfoType is null");
				break;
			}

		}
	
	}

	@Override
	public void sdkSwitchUser() {
		// Opens login without setting isFirstLogin, unlike doThirdLogin; if the flag is still
		// cleared from an earlier login, the next success takes the logout branch.
		SFOnlineHelper.login((Activity)mCtx,"Login");

	}

	@Override
	public void showFloat(Activity activity) {

	}

	@Override
	public void setCurrentActivity(Activity activity) {

	}

	@Override
	public boolean isExitByExitView() {

		// Returns true, so exit is handled here through doThirdExit.
		return true;
	}

	@Override
	public void doThirdInit(OnThirdSdkListener listener) {
		// The init result arrives later in initListener and is reported through
		// getTargetSdkListener, not through the listener passed here.
		SFOnlineHelper.onCreate((Activity) mCtx, initListener);
	}
	SFOnlineInitListener initListener = new SFOnlineInitListener() {

		@Override
		public void onResponse(String status, String msg) {
			// The status is compared ignoring case; any status other than success or fail reports
			// nothing.
			if (status.equalsIgnoreCase("success")) {
				getTargetSdkListener().onInitSuccess();
			}
			// 初始化失败
			else if (status.equalsIgnoreCase("fail")) {
				getTargetSdkListener().onInitFail(msg, -12);
			}

		}
	};
	@Override
	public void doThirdLogout(OnThirdSdkListener listener) {
		// Nothing is reported here; the game hears of a logout from onLogout in the constructor's
		// listener.
		SFOnlineHelper.logout((Activity)mCtx,"LoginOut");
	}

	@Override
	public void doThirdLogin(OnThirdSdkListener listener) {
		LogUtil.log("--------- YijieRequest login --------");
		// Set so that the next login success is taken as new and its token is checked.
		isFirstLogin=true;
		SFOnlineHelper.login((Activity)mCtx,"Login");
	}

	@Override
	public String getSDKVersionName() {
		return YJConstants.sdk_version;
	}

	@Override
	public String getTargetPlatformId() {
		return YJConstants.sdk_channel;
	}

	@Override
	public void doThirdPay(QYPayInfo payInfo, ChargeResult result, final OnThirdSdkListener listener) {
		orderId=result.orderId;
		LogUtil.log("================= doPay orderId ==============>>" + orderId);
		// The amount passed is money times 100, so 6 becomes 600; a count of 1, the order id and
		// the notify URL go with the goods description. Results go to the listener passed in, not
		// to getTargetSdkListener.
		SFOnlineHelper.pay((Activity)mCtx,payInfo.getMoney()*100, result.goodsDesc, 1, result.orderId, result.notifyUrl, new SFOnlinePayResultListener() {
			
			@Override
			public void onSuccess(String msg) {LogUtil.log("--- onSuccess remain -->>" + msg);
			listener.onPaySuccess(orderId);
				
			}
			
			@Override
			public void onOderNo(String orderno) {
				LogUtil.log("--- onOderNo remain -->>" + orderno);
			}
			
			@Override
			public void onFailed(String msg) {
				LogUtil.log("--- onFailed remain -->>" + msg);
				listener.onPayFail("支付失败", -36);
				
			}
		});
	}

	@Override
	public void doThirdExit(final OnThirdSdkListener listener) {
		// When the SDK has its own exit UI, onSDKExit finishes the activity and reports exit only
		// for a true flag; a false flag reports nothing. Otherwise onNoExiterProvide shows a
		// yes/no dialog unless one is already showing.
		SFOnlineHelper.exit((Activity)mCtx, new SFOnlineExitListener() {
			
			@Override
			public void onSDKExit(boolean flag) {
				if(flag){
					((Activity)mCtx).finish();
					System.out.println("onSDKExit--finish()--执行");
					listener.onExitSuccess();
					System.out.println("listener.onExitSuccess()--执行");
				}
				
			}
			
			@Override
			public void onNoExiterProvide() {
				if(!isShow){
					 AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
			          builder.setMessage("您是否确定退出游戏？");
			          builder.setTitle("温馨提示");
			         

			         builder.setPositiveButton("是", 
			                 new android.content.DialogInterface.OnClickListener() {
			                     public void onClick(DialogInterface dialog, int which) {
			                      dialog.dismiss();
			                      // Yes reports exit success, clears isShow and then finishes the
			                      // activity.
			                      listener.onExitSuccess();
			                      isShow=false;
			                     ((Activity)mCtx).finish();
			                     System.out.println("finish()--执行");   
			                 }
			             });

			         builder.setNegativeButton("否", 
			                 new android.content.DialogInterface.OnClickListener() {
			                     public void onClick(DialogInterface dialog, int which) {	
			                     dialog.dismiss();
			                     // No reports exit failure -1 with the cancel text and leaves the
			                     // game running.
			                     listener.onExitFail("取消退出", -1);
			                     isShow=false; 
			                 }
			             });

			          AlertDialog aDialog = builder.create();
			          // Not cancelable, so the dialog closes only through a button, and each
			          // button clears isShow.
			          aDialog.setCancelable(false); 
			          aDialog.show();
			          isShow=true;
			         
			    }
			}
		});

	
	}

}
