/*
 * Gathers a snapshot of the device and host app in its constructor: identifiers, build and screen
 * metrics, app version, network type and, later, location. buildJson serializes it under keys a
 * through t plus w. parseJson is empty, so the class only produces outgoing data. Location is
 * fetched on a background thread started at the end of the constructor. Until that thread
 * finishes, latitude, longitude and area stay 0, 0 and null, and a buildJson call made before then
 * sends those defaults.
 */
package com.obmebex.sdkall.sdk.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.LocationUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.NetworkImpl;
import com.obmebex.sdkall.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据Data
 */
public class DeviceProperties extends JsonParseInterface{
	private static String CLASS_NAME = DeviceProperties.class.getSimpleName();
	/**
	 * The same version text is also written literally into a log line in the constructor, so both
	 * places must change together.
	 */
	public static final String sdkVersion = "1.1.5";  //SDK version 
	public static final String sdkType = "0";     //sdk类型
	/**
	 * Sent under key w. It is the only instance field with a nonzero starting value.
	 */
	public int w = 1;		  				//渠道类型
	
	public String phoneModel;       //手机型号
	/**
	 * Holds the IMSI, or the IMEI when the IMSI is rejected by the check in the constructor.
	 */
	public String uuid;				//imsi，无效时使用imei
	public String imei;             //当前手机的IMEI
	public String gameVersionName;  //游戏版本名
	public String gameVersionNo;    //游戏版本号
	
	public int densityDpi;          //像素密度
	public int displayScreenWidth;  //屏幕宽度
	public int displayScreenHeight; //屏幕高度
	
	public double latitude;         //纬度值
	public double longitude;        //经度值
	public String area;             //地区位置
	public String networkInfo;      //手机联网状态
	public String douId;			//缓存的设备编号,用来标识一台设备
	public String packageName;      //应用程序包名
	public String deviceParams;     //设备系统属性配置信息
	
	public String currentUUID;		//当前手机的imsi
	public String currentDouId;		//当前手机的"douid"
	
	public String sysVersion;		//手机操作系统的版本
	
	public DeviceProperties(Context context)
	{
		this.imei = Utils.getIMEI(context);
		
		String imsi = Utils.getIMSI(context);
		
		// An IMSI that is null, empty or at least 24 characters long is replaced by the IMEI. For
		// example, a 15-digit IMSI is kept, and a 24-character one is swapped for the IMEI.
		if(imsi == null || "".equals(imsi) || imsi.length() >= 24)
		{
			imsi = imei;
		}
		
		this.uuid = imsi;
		this.douId = Utils.getDouId(context);
		this.sysVersion = String.valueOf(Build.VERSION.SDK_INT); //安卓版本号
		this.phoneModel = Build.PRODUCT;
		
		TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Read directly from TelephonyManager without the fallback, so it can differ from uuid;
		// for example, it can be null while uuid holds the IMEI.
		this.currentUUID = tManager.getSubscriberId();
		this.currentDouId = Utils.getCurrentDouId(context);
		Log.d("douwan_sdk", "SDK版本  -->1.1.5");
		Log.d("douwan_sdk", "缓存dou id -> "+douId);
		Log.d("douwan_sdk", "当前dou id ->"+currentDouId);
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm with the default display's pixel size and density for its current orientation.
		wm.getDefaultDisplay().getMetrics(dm);
		
		this.densityDpi = dm.densityDpi;
		this.displayScreenWidth = dm.widthPixels;
		this.displayScreenHeight = dm.heightPixels;
		
		this.packageName = context.getPackageName();	
		Log.d("douwan_sdk", "应用程序包名-->"+packageName);
		PackageManager pm =  context.getPackageManager();
		try 
		{
			// If the package is not found, both version fields stay null.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
			this.gameVersionName = pi.versionName;
			this.gameVersionNo = String.valueOf(pi.versionCode);
		} 
		catch (PackageManager.NameNotFoundException e) {
			
			if(Logger.DEBUG){
				e.printStackTrace();
			}
			
		}
		
		this.networkInfo = NetworkImpl.getNetworkTypeName(context);
		// A null network type name is sent as "unknown".
		if(this.networkInfo == null){
			this.networkInfo = "unknown";
		}
		
		// Runs off the calling thread, so the constructor returns without waiting for location or
		// address lookup.
		new Thread(){
			@Override
			public void run() {
				Location loc = LocationUtil.getLocation(context);
				if(loc != null){
					longitude = loc.getLongitude();
					latitude = loc.getLatitude();
					
					// area changes only when both a location and an address come back; otherwise
					// it keeps its previous value, null by default.
					String areaTemp = LocationUtil.getAddress(longitude, latitude);
					if(areaTemp != null){
						area = areaTemp;
						Logger.d(CLASS_NAME, areaTemp);
					}
				}
			}
		}.start();
	}

	@Override
	public JSONObject buildJson() {
		JSONObject result = null;

		try {
			json = new JSONObject();

			put("a", sdkVersion);
			put("b", phoneModel);
			put("c", uuid);
			put("d", imei);
			put("e", gameVersionName);
			put("f", gameVersionNo);
			put("g", densityDpi);
			put("h", displayScreenWidth);
			put("i", displayScreenHeight);
			put("j", latitude);
			put("k", longitude);
			put("l", area);
			put("m", networkInfo);
			put("n", douId);
			put("o", packageName);
			// The constructor does not set deviceParams, so it is sent as whatever value a caller
			// assigned, or null.
			put("p", deviceParams);
			put("q", currentUUID);
			put("r", currentDouId);
			put("s", sdkType);
			put("t", sysVersion);
			put("w", w);

			// result is set only when every put succeeds; a JSONException leads to a null return.
			result = json;
		} catch (JSONException e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public String getShortName() {
		return "a";
	}

	/**
	 * Does nothing: incoming JSON is ignored, so the fields come only from the constructor and
	 * from direct assignment.
	 */
	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion=" + sdkVersion + ", phoneModel="
				+ phoneModel + ", uuid=" + uuid + ", imei=" + imei
				+ ", gameVersionName " + gameVersionName + ", gameVersionNo="
				+ gameVersionNo + ", densityDpi=" + densityDpi
				+ ", displayScreenWidth=" + displayScreenWidth
				+ ", displayScreenHeight=" + displayScreenHeight
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", area=" + area + ", networkInfo=" + networkInfo
				+ ", douId=" + douId + ", packageName=" + packageName
				+ ", deviceParams=" + deviceParams + ", currentUUID="
				+ currentUUID + ", currentDouId=" + currentDouId + ", sdkType="
				+ sdkType + ", sysVersion=" + sysVersion + "]";
	}
}
