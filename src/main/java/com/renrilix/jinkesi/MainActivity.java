/*
 * Connects engine-facing calls from CommonBaseActivity to the QYManager SDK singleton. Each
 * override calls the superclass, then posts its SDK call to the UI thread of
 * UnityPlayer.currentActivity. onCreate builds a single SDKListener and starts SDK initialisation.
 * The listener sets isInited, which Login checks, forwards login and logout results to the engine
 * through U3DInterface, and finishes the activity after a successful exit. Lifecycle events are
 * passed on to the SDK, and role fields from the base class are reported through submitRoleInfo.
 */
package com.renrilix.jinkesi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.jyjh.CommonBaseActivity;
import com.lanbevex.jyjh.MessageType;
import com.lanbevex.jyjh.U3DInterface;

public class MainActivity extends CommonBaseActivity {
	private SDKListener mListener;
	/**
	 * Set only when onInit reports code 0; until then Login shows a toast and does not call the
	 * SDK.
	 */
	private boolean isInited = false; //true:初始化成功

	@Override
	public void CreateRole(final String data) {
		super.CreateRole(data);

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				submitRoleInfo(0);//创建角色
			}
		});
	}

	@Override
	public void Exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QYManager.getInstance().sdkExit();
			}
		});
	}

	@Override
	public void Login() {
		super.Login();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isInited)
					QYManager.getInstance().login();
				else
					Toast.makeText(MainActivity.this, "正在初始化 请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void LoginOut() {
		super.LoginOut();

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QYManager.getInstance().logout();
			}
		});
	}

	@Override
	public void Pay(final String payinfo) {
		super.Pay(payinfo);

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// payinfo must hold at least three space-separated parts (price, name and order).
				// With fewer parts the indexing throws, and a price that is not an integer makes
				// parseInt throw.
				String[] strings = payinfo.split(" ");

				String price = strings[0];
				String gname = strings[1];
				String order = strings[2];

				QYPayInfo info = new QYPayInfo();
				// For "60 A|B X1" the callback string is "A|X1", the order id is "X1" and the
				// money is 60.
				info.setCallBackStr(gname.split("\\|")[0] + "|" + order);
				info.setCpOrderId(order);
				info.setGameGold("元宝");
				info.setMoreCharge(0);
				info.setNoticeUrl("http://pay-center.example/api/charge/channel/jinkesi");
				info.setPayType(1);
				info.setProductName("元宝");
				info.setRate(10);
				info.setRoleId(roleId);
				info.setRoleName(roleName);
				info.setMoney(Integer.parseInt(price));
				info.setExStr("");
				QYManager.getInstance().pay(info);

			}
		});
	}

	@Override
	public void UpdateLevel(int level) {
		super.UpdateLevel(level);
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				submitRoleInfo(2);
			}
		});
	}

	@Override
	public void UpdatePlayerInfo(final String data) {
		super.UpdatePlayerInfo(data);

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				submitRoleInfo(1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QYManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListener = new SDKListener() {

			@Override
			public void onExit(int i) {
				// Every callback treats code 0 as success. A successful exit destroys the SDK
				// before finishing, and onDestroy then calls sdkDestroy again.
				if (i == 0) {
					Print("退出成功");
					QYManager.getInstance().sdkDestroy();
					MainActivity.this.finish();
				} else {
					Print("退出失败");
				}
			}

			@Override
			public void onInit(final int i) {
				if (i == 0) {
					isInited = true;//初始化成功
					Print("初始化成功");
				} else {
					Print("初始化失败");
					// 初始化失败时重新初始化
					SdkInitInfo sdkInitInfo = new SdkInitInfo();
					sdkInitInfo.setmCtx(MainActivity.this);
					QYManager.getInstance().init(sdkInitInfo, mListener);
				}
			}

			@Override
			public void onLogin(Object o, int i) {
				if (i == 0) {
					Print("登陆成功");
					CallbackInfo info = (CallbackInfo) o;
					// The engine receives a query-style string, for example
					// "userId=7&platfromId=2&timestamp=…&sign=…".
					String key = "userId=" + info.userId + "&platfromId=" +
							info.platformId + "&timestamp=" + info.timestamp + "&sign=" + info.sign;

					U3DInterface.SendMessage(MessageType.ON_LOGIN, key);
				} else {
					Print("登陆失败");
				}
			}

			@Override
			public void onLogout(int i) {
				if (i == 0) {
					Print("注销成功");
					// Logout sends no payload, only the message type.
					U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
				} else {
					Print("注销失败");
				}
			}

			@Override
			public void onPay(int i) {
				if (i == 0) {
					Print("支付成功");
				} else {
					Print("支付失败");
				}
			}
		};

		SdkInitInfo sdkInitInfo = new SdkInitInfo();
		sdkInitInfo.setmCtx(MainActivity.this);
		sdkInitInfo.setDebugMode(false);	//关闭调试模式

		// mListener is assigned before init is called, which the retry path in onInit depends on.
		QYManager.getInstance().init(sdkInitInfo, mListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QYManager.getInstance().sdkDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QYManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		QYManager.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QYManager.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		QYManager.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		QYManager.getInstance().onStop(this);
	}

	/**
	 * Type codes used by the callers are 0 for role creation, 1 for player info and 2 for a level
	 * change.
	 */
	public void submitRoleInfo(int infotype) {
		RoleInfos info = new RoleInfos();
		info.setInfoType(infotype);
		info.setRoleId(roleId);
		info.setRoleLevel(roleLevel);
		info.setServerId(zoneId);
		info.setRoleName(roleName);
		info.setServerName(zoneName);
		info.setCreateRoleTime(roleCTime);
		info.setBalance(balance);
		info.setPartyName(partyName);
		// The level-up time is set to the current epoch seconds on every report, whatever the
		// type.
		info.setRoleUpLevelTime(String.valueOf(System.currentTimeMillis() / 1000));
		info.setVip(vip);
		QYManager.getInstance().sdkRoleInfo(info);

	}

}
