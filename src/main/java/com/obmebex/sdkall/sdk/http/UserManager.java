/*
 * Wraps the account server's HTTP endpoints for login, registration, account binding, password and
 * SMS flows, rank and share reporting, error reporting and runtime configuration, and keeps the
 * related local state in SharedPreferences. Each request method builds a map from addCommon, adds
 * its own fields, appends a sign computed over that map, and posts it through HttpUtils to hostStr
 * plus a path read from PropertiesUtils. The reply is then parsed into a JSONObject or returned as
 * raw text. hostStr and appInfo are static and filled in by the constructors, so a UserManager
 * must be built before the static setRank or addCommon give a full URL or a channel field. Replies
 * become User objects through parseJSON and are stored per username, per user id, for quick login
 * and as configuration, each in its own preferences file.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.NetworkError;
import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.RHelper;
import com.obmebex.sdkall.sdk.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

  /**
   * Name of the preferences file holding the quick-login user JSON and binding flag, used only by
   * saveQuickLoginData and getQuickLoginData.
   */
  private static final String QUICK_LOGIN_PATH = "quick_login";
  public static final String QUICK_LOGIN_KEY = "user_json";
  public static final String QUICK_LOGIN_BINDING_KEY = "is_binding";

  /**
   * Static and shared by every instance; openUserWithData replaces it with each user it builds.
   */
  public static User currentUser;
  /**
   * Static and overwritten by every constructor; addCommon sends a channel field only once this is
   * non-null, that is after some instance looked up this package's info.
   */
  private static ApplicationInfo appInfo;
  public static String isPhoneBing = "0";
  Context context;
  Handler handler;
  Runnable runnable;

  /**
   * Base of every request URL. It is static and rewritten from the domain_host string resource by
   * each constructor, so it stays empty until the first UserManager is created.
   */
  private static String hostStr = "";

  /**
   * Supplies the path part of each endpoint by key; the path is appended to hostStr.
   */
  PropertiesUtils properties = new PropertiesUtils();

  /**
   * Without a Handler, handler and runnable stay null, so the offline checks in the request
   * methods return null without showing anything.
   */
  public UserManager(Context context) {
    super();
    this.context = context;
    hostStr = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
    try {
      // Looks up this app's own package with meta-data; if that fails the exception is only
      // printed and appInfo keeps its previous value, possibly null.
      appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public UserManager(Context context, Handler handler) {
    super();
    this.context = context;
    this.handler = handler;
    hostStr = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
    // The offline checks post this to the handler; it shows a long toast with a network-error
    // message on the handler's thread.
    runnable = new Runnable() {
      public void run() {
        Toast.makeText(context, "网络出错", Toast.LENGTH_LONG).show();
      }
    };
    try {
      appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 增加公共参数
   */
  public static HashMap<String, Object> addCommon(Context mContext) {

    // A fresh map is built on each call, so callers can add fields without affecting other
    // requests.
    HashMap<String, Object> params = new HashMap<String, Object>();
    // A nonzero offset is added to the device time in seconds: device time 1000 with offset 30
    // sends timestamp 1030, and with offset 0 the plain 1000 is sent.
    long apiTime = WebUtil.getAPISystemTime(mContext);
    long new_time = System.currentTimeMillis() / 1000;
    if (apiTime != 0) {
      new_time = new_time + apiTime;
    }
    params.put("mobile", "android");
    params.put("phoneid", DeviceUtils.getPhoneId(mContext));
    // Sent as a string; autoLogin overwrites this key with the user's stored login time.
    params.put("timestamp", new_time + "");
    params.put("pvc", Utils.getMetaData(mContext, "com_game_pvc"));
    params.put("game", Utils.getNOXMetaData(mContext, "com_game_name"));
    // The channel value is read through mContext, but it is added only after a constructor has set
    // appInfo.
    if (appInfo != null) {
      params.put("channel", Utils.getMetaData(mContext, "com_game_channel"));
    }

    return params;
  }

  /**
   * 在后台线程提交等级
   */
  public static void setRank(final Context context, final String rank) throws Exception {
    // The request runs on a new thread and its reply is ignored. Any failure inside the thread is
    // caught and printed, so the caller never sees it and cannot wait for the post to finish.
    new Thread() {
      @Override
      public void run() {
        try {
          PropertiesUtils utils = new PropertiesUtils();
          String url = hostStr + utils.getProperties(context, "rank_url");
          HashMap<String, Object> params = addCommon(context);
          params.put("rank", rank);
          // The username comes from the autoname preference, so it is an empty string when none is
          // saved.
          params.put("username", getCurrentName(context));
          // sign is put last so it is computed over every other field already in the map; every
          // request method below keeps this order.
          params.put("sign", Signature.parse(context, params));
          HttpUtils.postByHttpClient(context, "submitRank", url, params);
        } catch (Exception e) {
          e.printStackTrace();
          System.out.println("submitRank异常");
        }
      }
    }.start();
  }

  /**
   * 自动登录接口
   */
  public JSONObject autoLogin(User user) {
    JSONObject json = null;

    // When offline, no request is made and null is returned, with a toast only if a Handler was
    // supplied; the other checked methods follow the same pattern.
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }

    } else {
      // A null user returns null without a request.
      if (user == null) {
        return json;
      }
      try {
        String url =
            hostStr + properties.getProperties(context, "login_auto_url");
        LogUtil.log("UUUUUUUU-->>" + url);
        HashMap<String, Object> params = addCommon(context);

        params.put("username", user.getUsername());
        // Replaces the current timestamp from addCommon with the user's stored login time before
        // signing.
        params.put("timestamp", user.getLogintime());
        params.put("accesstoken", user.getAccesstoken());
        params.put("sign", Signature.parse(context, params));

        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "autoLogin", url, params);

        // Any exception from the request, the stream read or the JSON parse is caught below and
        // leaves json null.
        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return json;
  }

  /**
   * 登录接口
   */
  public JSONObject login(String username, String password) {
    JSONObject json = null;

    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }

    } else {
      // Both credentials are required; if either is null, null is returned without a request.
      if (username == null || password == null) {
        return json;
      }
      try {
        String url =
            hostStr + properties.getProperties(context, "login_url");
        LogUtil.log("UUUUUUUU-->>" + url);
        HashMap<String, Object> params = addCommon(context);

        params.put("username", username);
        // Only the MD5 of the password is sent here, while register sends the password as given.
        params.put("password", Signature.MD5(password));
        params.put("sign", Signature.parse(context, params));

        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "login", url, params);

        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
        Print.out("login==" + json.toString());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return json;
  }

  /**
   * 自动注册接口
   */
  public JSONObject quickLogin() {
    // Unlike the other account calls there is no connectivity check; an offline failure surfaces
    // as an exception, which is caught below and gives null.
    JSONObject json = null;

    try {
      String url =
          hostStr + properties.getProperties(context, "register_quick_url");
      LogUtil.log("UUUUUUUU-->>" + url);

      // Only the common fields and the sign are sent; the reply carries the generated account.
      HashMap<String, Object> params = addCommon(context);

      params.put("sign", Signature.parse(context, params));

      Print.out("quickLogin==登录接口（一键注册）:" + url);

      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "autoRegist", url, params);

      String result = StreamUtils.read(inputStream);
      json = new JSONObject(result);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return json;
  }

  /**
   * 注册接口
   */
  public JSONObject register(String username, String password) {
    JSONObject json = null;

    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }

    } else {
      if (username == null || password == null) {
        return json;
      }
      try {
        String url = hostStr
            + properties.getProperties(context, "register_url");
        LogUtil.log("UUUUUUUU-->>" + url);

        HashMap<String, Object> params = addCommon(context);

        params.put("username", username);
        // The password is sent as typed, not hashed as it is in login.
        params.put("password", password);
        params.put("sign", Signature.parse(context, params));

        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "regist", url, params);

        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return json;
  }

  /**
   * 注册表单：帐号和密码仍是一键注册给的时用一键注册的返回，改过的（或没有一键注册的）按填写的注册
   */
  public JSONObject registerAsTyped(JSONObject quickJson, String username, String password) {
    // parseJSON returns null only for a null quickJson, so a missing quick result always goes on
    // to register.
    User quick = parseJSON(quickJson);
    // Reuses the quick reply only when both typed values equal the parsed ones. Quick user u1/p1
    // typed as u1/p1 returns quickJson with no request, while u1/p2 registers u1/p2. username and
    // password must be non-null because equals is called on them.
    if (quick != null && username.equals(quick.getUsername()) && password.equals(quick.getPassword())) {
      return quickJson;
    }
    return register(username, password);
  }

  /**
   * 返回里有帐号：登录或注册成功（密码错误或服务器出错时没有）
   */
  public static boolean hasAccount(User user) {
    // parseJSON returns a User even for an error reply, but its username is non-empty only when
    // the reply's data section carries one, so this tells success from failure.
    return user != null && !TextUtils.isEmpty(user.getUsername());
  }

  /**
   * 开放登陆
   */
  public JSONObject openLogin(String openId, String openInfo, String state) {
    JSONObject json = null;

    // No connectivity check here. The URL and the signed map are built outside the try, so a
    // failure there propagates, while a request or parse failure gives null.
    String url = hostStr
        + properties.getProperties(context, "openLogin_url");
    System.out.println("openLogin---url---:" + url);
    HashMap<String, Object> params = addCommon(context);

    params.put("openid", openId);
    params.put("openinfo", openInfo);
    // The state argument is sent as the type field.
    params.put("type", state);
    params.put("sign", Signature.parse(context, params));

    try {
      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "openLogin", url, params);
      String result = StreamUtils.read(inputStream);
      json = new JSONObject(result);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
  /**
   * 开放登陆
   */
  public JSONObject openLogin(String openId, String openInfo, String bindingUserId,
      String bindingPas, String bindingEmail) {
    JSONObject json = null;

    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }

    } else {
      // openId and openInfo are required; if either is null, null is returned without a request.
      if (openId == null || openInfo == null) {
        return json;
      }
      try {
        String url = hostStr
            + properties.getProperties(context, "openid_url");

        HashMap<String, Object> params = addCommon(context);

        // Each optional binding field is sent only when non-empty, so the signature covers exactly
        // the fields present.
        if (bindingUserId != null && !bindingUserId.equals("")) {
          params.put("bindinguserid", bindingUserId);
        }
        if (bindingPas != null && !bindingPas.equals("")) {
          params.put("bindingpas", bindingPas);
        }
        if (bindingEmail != null && !bindingEmail.equals("")) {
          params.put("bindingemail", bindingEmail);
        }

        params.put("openuid", openId);
        // The open-login channel is fixed to facebook for this endpoint.
        params.put("openidchannel", "facebook");
        params.put("openidinfo", openInfo);
        params.put("sign", Signature.parse(context, params));

        Print.out("登录接口（密码）:" + url);
        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "openLogin", url, params);

        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
        Print.out("openLogin==" + json.toString());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return json;
  }
  /**
   * 绑定检测
   *
   * @param user 用户名
   * @param pas 密码
   * @param account 邮箱/账号
   */
  public JSONObject bindingCheck(String user, String pas, String account) {
    // No connectivity check; only the request and the parse are inside the try, so a failure while
    // building the map or the sign reaches the caller.
    String url = hostStr
        + properties.getProperties(context, "bindingCheck_url");

    HashMap<String, Object> data = new HashMap<String, Object>();

    // Copies the common fields into a new map before adding username, password and email.
    data.putAll(addCommon(context));
    data.put("username", user);
    data.put("password", pas);
    data.put("email", account);
    data.put("sign", Signature.parse(context, data));
    JSONObject json = null;
    try {
      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "bindingCheck", url, data);
      // Like the other binding calls, this reads the reply with WebUtil.read rather than
      // StreamUtils.read.
      String result = WebUtil.read(inputStream);
      json = new JSONObject(result);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
  /**
   * 开放登陆绑定数据
   *
   * @param user 用户名
   * @param pas 密码
   * @param account 旧用户名
   */
  public JSONObject bindingQuickLoginData(String user, String pas, String account) {
    // Shares the binding_account_url endpoint with bindingAccount but posts under a different
    // request name and sends no email field.
    String url = hostStr
        + properties.getProperties(context, "binding_account_url");

    HashMap<String, Object> data = new HashMap<String, Object>();

    data.putAll(addCommon(context));
    data.put("username", user);
    data.put("password", pas);
    // The account argument is sent as oldusername.
    data.put("oldusername", account);
    data.put("sign", Signature.parse(context, data));
    JSONObject json = null;
    try {
      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "bindingAutoRegs", url, data);
      String result = WebUtil.read(inputStream);
      Print.out("bindingQuickLoginData==" + result.toString());
      json = new JSONObject(result);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
  /**
   * 开放登陆绑定
   *
   * @param user 用户名
   * @param pas 密码
   * @param account 邮箱/账号
   * @param oldusername 旧用户名
   */
  public JSONObject bindingAccount(String user, String pas, String account, String oldusername) {
    // Same endpoint as bindingQuickLoginData, plus an email field taken from account.
    String url = hostStr
        + properties.getProperties(context, "binding_account_url");

    HashMap<String, Object> data = new HashMap<String, Object>();

    data.putAll(addCommon(context));
    data.put("username", user);
    data.put("password", pas);
    data.put("email", account);
    data.put("oldusername", oldusername);
    data.put("sign", Signature.parse(context, data));
    JSONObject json = null;
    try {
      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "bindingAccount", url, data);
      String result = WebUtil.read(inputStream);
      Print.out("bindingAccount==" + result.toString());
      json = new JSONObject(result);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * 忘记密码
   */
  public JSONObject forgetPassword(String username, String phoneNum) {
    // Offline returns null; otherwise username and phone number are sent without checks, so null
    // values go into the map as given.
    JSONObject json = null;

    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {
      try {
        String url = hostStr
            + properties.getProperties(context, "forget_password_url");

        HashMap<String, Object> params = addCommon(context);

        params.put("username", username);
        params.put("callnumber", phoneNum);
        params.put("sign", Signature.parse(context, params));

        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "forgetPassword", url, params);

        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
        Print.out("forgetPassword==" + json.toString());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return json;
  }

  /**
   * 找回密码
   */
  public JSONObject findPassword(String username, String phoneNum) {
    JSONObject json = null;
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {
      // Same endpoint and fields as forgetPassword, but a null or empty phone number returns null
      // without a request, and the post uses a different request name.
      if (isEmpty(phoneNum)) {
        return json;
      }
      try {
        String url = hostStr
            + properties.getProperties(context, "forget_password_url");

        HashMap<String, Object> params = addCommon(context);

        params.put("callnumber", phoneNum);
        params.put("username", username);
        params.put("sign", Signature.parse(context, params));

        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "findPasswordError", url, params);

        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return json;
  }

  /**
   * 获取短信验证码
   */
  public JSONObject getSmsCode(String phoneNum) throws Exception {
    JSONObject json = null;
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {
      // Offline or an empty phone number returns null; any exception from the request or parsing
      // is not caught and reaches the caller.
      if (isEmpty(phoneNum)) {
        return json;
      }
      String url = hostStr
          + properties.getProperties(context, "get_sms_code_url");

      HashMap<String, Object> params = addCommon(context);

      params.put("phoneNum", phoneNum);
      // The username is the saved autoname, which may be empty.
      params.put("username", getCurrentName(context));
      params.put("sign", Signature.parse(context, params));

      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "getSmsCodeError", url, params);

      String result = StreamUtils.read(inputStream);
      json = new JSONObject(result);
    }

    return json;
  }

  /**
   * 获取短信验证码(注册)
   */
  public JSONObject getSmsCodeForRegister(String phoneNum) throws Exception {
    // Sends the same fields to the same endpoint as getSmsCode, including the saved autoname as
    // username.
    JSONObject json = null;
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {
      if (isEmpty(phoneNum)) {
        return json;
      }
      String url = hostStr
          + properties.getProperties(context, "get_sms_code_url");

      HashMap<String, Object> params = addCommon(context);

      params.put("phoneNum", phoneNum);
      params.put("username", getCurrentName(context));
      params.put("sign", Signature.parse(context, params));

      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "getSmsCodeError", url, params);

      String result = StreamUtils.read(inputStream);
      json = new JSONObject(result);
    }

    return json;
  }

  /**
   * 验证短信验证码
   */
  public JSONObject valSmsCode(String phoneNum, String veriCode) throws Exception {

    // There is no connectivity or empty-value check, and every failure propagates to the caller.
    String url = hostStr
        + properties.getProperties(context, "val_sms_code_url");

    HashMap<String, Object> params = addCommon(context);

    params.put("phoneNum", phoneNum);
    params.put("veriCode", veriCode);
    params.put("username", getCurrentName(context));
    params.put("sign", Signature.parse(context, params));

    InputStream inputStream =
        HttpUtils.postByHttpClient(context, "valSmsCode", url, params);

    String result = StreamUtils.read(inputStream);
    JSONObject json = new JSONObject(result);

    return json;
  }

  /**
   * 验证短信验证码（注册）
   */
  public JSONObject valSmsCodeForRegister(String phoneNum, String veriCode) throws Exception {

    String url = hostStr
        + properties.getProperties(context, "val_sms_code_url");

    HashMap<String, Object> params = addCommon(context);

    params.put("phoneNum", phoneNum);
    params.put("veriCode", veriCode);
    // The phone number is sent as username, unlike valSmsCode, which sends the saved autoname.
    params.put("username", phoneNum);
    params.put("sign", Signature.parse(context, params));

    InputStream inputStream =
        HttpUtils.postByHttpClient(context, "valSmsCode", url, params);

    String result = StreamUtils.read(inputStream);
    JSONObject json = new JSONObject(result);

    return json;
  }

  /**
   * 修改密码
   */
  public JSONObject changePassword(String username, String oldPassword, String newPassword)
      throws Exception {
    JSONObject json = null;
    // Offline returns null; otherwise any failure of the request or parsing propagates to the
    // caller.
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {
      String url = hostStr
          + properties.getProperties(context, "change_password_url");

      HashMap<String, Object> params = addCommon(context);

      params.put("username", username);
      // The old password goes under password and the new one under newpassword, both sent as
      // given.
      params.put("password", oldPassword);
      params.put("newpassword", newPassword);
      params.put("sign", Signature.parse(context, params));

      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "changePassword", url, params);
      String result = StreamUtils.read(inputStream);
      json = new JSONObject(result);
    }

    return json;
  }

  /**
   * 获取用户登录信息
   */
  public User parseJSON(JSONObject json) {
    // Returns a User for any non-null json, even an error reply. If parsing throws partway, the
    // fields set before the failure are kept and the rest keep User's defaults.
    User user = null;
    if (json != null) {
      user = new User();
      try {
        parseUser(json, user);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return user;
  }

  public User parseJSON(String result) {
    User user = null;
    if (result != null) {
      user = new User();
      try {
        // Invalid JSON text yields an empty User rather than null, so callers rely on hasAccount
        // rather than a null check.
        JSONObject json = new JSONObject(result);
        parseUser(json, user);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return user;
  }

  public void saveDataToXML(JSONObject json, String username) {
    SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = sp.edit();
    // Nothing is written when json is null or username is null or empty.
    if(json!=null&&username!=null&&!username.equals("")){
      Map<String, Object> allSp = null;
      // Every existing entry is written back as a String before the new one is added, so each
      // value in this file must already be a String. An existing entry for the same username is
      // replaced.
      allSp = (Map<String, Object>) sp.getAll();
      if(allSp!=null){
        Iterator iter = allSp.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry) iter.next();
          Object spKey = entry.getKey();
          Object value = entry.getValue();
          editor.putString((String) spKey, (String) value);
        }

        editor.putString(username, json.toString());
        Print.out("saveDataToXML==保存了用户 "+username+"："+json.toString());
        // commit writes synchronously, and only after the new entry has been put.
        editor.commit();
      }
    }
  }

  /**
   * 解析登录流程接口
   */
  private void parseUser(JSONObject json, User user) throws JSONException {
    // Top-level fields use opt calls, so missing keys give empty strings or 0.
    user.setA(json.optString("a"));
    user.setMessage(json.optString("message"));
    user.setCode(json.optInt("code"));

    // data is read as text: a nested object comes back as its JSON string and is parsed again
    // below. A missing key gives an empty string and skips every account field, while a data
    // string that is not a JSON object throws JSONException to the caller.
    String data = json.optString("data");

    if (data != null && !data.equals("")) {
      JSONObject item = new JSONObject(data);
      user.setAccesstoken(item.optString("accesstoken"));
      user.setAccount_status(item.optInt("account_status"));
      user.setChannel(item.optString("channel"));

      user.setLogintime(item.optString("logintime"));
      user.setNickname(item.optString("nickname"));
      user.setOpenuid(item.optString("openuid"));
      user.setPassword(item.optString("password"));
      user.setRoleid(item.optString("roleid"));
      user.setRolename(item.optString("rolename"));
      user.setServerid(item.optString("serverid"));
      user.setSex(item.optString("sex"));
      user.setSign(item.optString("sign"));
      user.setUserid(item.optString("userid"));
      user.setUsername(item.optString("username"));
      user.setBind_username(item.optString("bind_username"));
      user.setGame(item.optString("game"));
      // bind_phone defaults to the string 0 when absent.
      user.setBind_phone(item.optString("bind_phone","0"));
      user.setIsBind(item.optString("is_bind"));
      user.setOauth(item.optBoolean("isOauth"));
    }
  }
  /**
   * 根据开放登陆成功后返回的json生成用户
   */
  public User openUserWithData(JSONObject json) {
    User user = null;
    // A JSONObject's toString is at least {}, so any non-null json produces a User; a null json
    // throws.
    if (!TextUtils.isEmpty(json.toString())) {
      user = new User();
      user.setSex(json.optString("sex", ""));
      user.setUsername(json.optString("username", ""));
      user.setAccesstoken(json.optString("accesstoken", ""));
      // A missing logintime falls back to the current time in milliseconds.
      user.setLogintime(json.optString("logintime", "" + System.currentTimeMillis()));
      user.setNickname(json.optString("nickname", ""));
      user.setUserid(json.optString("userid", ""));
      user.setGame(json.optString("game", ""));

      // 用户状态信息
      user.setAccount_status(json.optInt("account_status", 1));
      // 用户登录渠道
      user.setChannel(json.optString("channel", ""));
      // Server and role fields are cleared, so the open-login user has no selected server or role.
      user.setServerid("");
      user.setServerName("");
      user.setRoleid("");
      user.setRolename("");

      // 开放登录
      user.setOauth(true);

      // 更新当前用户信息
      currentUser = user;
    }

    return user;
  }

  /**
   * 上报网络错误
   */
  public String networkerror(NetworkError e) {
    String msg = null;
    // Returns the raw reply text, or null when offline or when the request fails.
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {

      String url =
          hostStr + properties.getProperties(context, "networkerror_url");
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.putAll(addCommon(context));
      // The four NetworkError fields are sent under the names time, action, code and status.
      params.put("time", e.ntime);
      params.put("action", e.naction);
      params.put("code", e.ncode);
      params.put("status", e.nstatus);

      params.put("sign", Signature.parse(context, params));
      try {
        InputStream inputStream =
                HttpUtils.postByHttpClient(context, "catchNetworkError", url, params);
        msg = WebUtil.read(inputStream);
        Print.out("networkerror==" + (msg != null ? msg : "null"));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return msg;
  }

  /**
   * 查询运行时配置
   */
  public String getSdkRuntimeConf() {
    String msg = null;
    // Returns the raw reply text without parsing it, or null when offline or on failure.
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {

      String url = hostStr
              + properties.getProperties(context, "getSdkRuntimeConf_url");
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.putAll(addCommon(context));
      params.put("sign", Signature.parse(context, params));
      try {
        InputStream inputStream =
                HttpUtils.postByHttpClient(context, "getSdkRuntimeConf", url, params);
        msg = WebUtil.read(inputStream);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return msg;
  }
  /**
   * 按用户id保存用户名
   */
  public void saveUsernameByid(User user) {
    SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
    // Maps the given user's id to the username of UserDeclare's current user, not to the given
    // user's own name; nothing is saved when that name is null.
    String name = UserDeclare.getUser(context).getUsername();
    if (name != null) {
      String id = user.getUserid();
      SharedPreferences.Editor editor = sp.edit();
      editor.putString(id, name);
      editor.commit();
    }
  }

  /**
   * 将服务端返回的配置参数保存到本地
   */
  public void parseCof(String result) {

    // A null or empty result leaves the cof file unchanged.
    if (result == null) return;
    if (result.equals("")) return;
    SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();

    try {
      JSONObject json = new JSONObject(result);
      // data must be present, since getString throws otherwise, and must parse as a JSON object.
      // Any exception skips the remaining keys, but the finally block still commits the ones
      // already put.
      String data = json.getString("data");
      JSONObject item = new JSONObject(data);

      String session = item.optString("session_id");
      // An empty session_id keeps the previously saved one.
      if (!session.equals("")) {
        editor.putString("session_id", session);
      }

      // The logger flag is stored as a boolean and applied at once to Print; any value other than
      // 1 turns it off.
      if ("1".equals(item.optString("logger"))) {
        editor.putBoolean("logger", true);
        Print.setIsAcceptPrint(true);
      } else {
        editor.putBoolean("logger", false);
        Print.setIsAcceptPrint(false);
      }

      String timestamp = item.optString("timestamp");
      // The lag is the server value minus device time in seconds: server 5000 and device 4990
      // store 10. A missing or null timestamp keeps the earlier lag, and non-numeric text throws
      // NumberFormatException, which ends the parse here.
      if (!timestamp.equals("") && !"null".equals(timestamp)) {
        Print.out("timestamp: " + timestamp);

        long temp_st = Long.valueOf(timestamp);
        long do_time = System.currentTimeMillis() / 1000;
        long st = temp_st - do_time;

        Print.out("服务端时间：" + temp_st);
        Print.out("本手机时间：" + do_time);
        Print.out("保存时差：" + st);

        editor.putLong("lag", st);
      }

      //支付方式
      editor.putString("payment", item.optString("payment"));
      //心跳频率
      String obje = item.optString("heartbeat_frequency");
      // An empty heartbeat_frequency keeps the earlier value, while the site and service fields
      // below are overwritten with empty strings when absent.
      if (!obje.equals("")) {
        editor.putString("heartbeat_frequency", obje);
      }
      editor.putString("fb_site", item.optString("fb_site"));
      editor.putString("agreement_site", item.optString("agreement_site"));
      editor.putString("service_qq", item.optString("service_qq"));
      editor.putString("service_email", item.optString("service_email"));
      editor.putString("official_site", item.optString("official_site"));
      editor.putString("service_tel", item.optString("service_tel"));
      //推送相关字段
      editor.putString("setNotification", item.optString("setNotification"));
      editor.putString("setTitle", item.optString("setTitle"));
      editor.putString("setTitleUrl", item.optString("setTitleUrl"));
      editor.putString("setText", item.optString("setText"));
      editor.putString("setUrl", item.optString("setUrl"));
      // isration defaults to 0 and is stored as a boolean under the key isRation.
      String is = item.optString("isration", "0");
      Print.out("isRation==" + is);
      if ("1".equals(is)) {
        editor.putBoolean("isRation", true);
      } else {
        editor.putBoolean("isRation", false);
      }
      //浮标是否可见
      editor.putString("visible_float", item.optString("visible_float"));
      //推送图片保存
      String str_push_adv = item.optString("push_adv");

      Print.out("str_push_adv==" + str_push_adv);

      // Every array element writes the same two keys, so only the last element's image and
      // android_link remain, and an empty array leaves the earlier values. A string that is not an
      // array throws and ends the parse.
      if (str_push_adv != null && !"".equals(str_push_adv)) {
        JSONArray push_adv = new JSONArray(str_push_adv);
        for (int i = 0; i < push_adv.length(); i++) {
          JSONObject image_item = push_adv.getJSONObject(i);
          editor.putString("image", image_item.optString("image"));
          editor.putString("android_link", image_item.optString("android_link"));
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Commits whatever was put, even after an exception.
      editor.commit();
    }
  }

  /**
   * 获取本地保存的键值
   */
  public String getConfByKey(String key) {
    SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
    // A missing key returns an empty string. Keys stored here as booleans or longs, such as
    // logger, isRation and lag, cannot be read through getString, which throws ClassCastException
    // for them.
    return sp.getString(key, "");
  }

  /**
   * 获取储值记录
   */
  public ArrayList<HashMap<String, Object>> getDepositsRecord() throws Exception {

    ArrayList<HashMap<String, Object>> list = null;
    // Returns null when offline or when the reply or its data is empty; request and parse failures
    // propagate to the caller.
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }
    } else {

      list = new ArrayList<HashMap<String, Object>>();

      String url = hostStr
          + properties.getProperties(context, "deposits_url");

      HashMap<String, Object> params = addCommon(context);

      params.put("username", getCurrentName(context));
      params.put("sign", Signature.parse(context, params));

      InputStream inputStream =
          HttpUtils.postByHttpClient(context, "payRecord", url, params);

      String result = StreamUtils.read(inputStream);
      if (result == null || result.equals("")) {
        return null;
      }
      JSONObject json = new JSONObject(result);
      String data = json.optString("data", "");
      // data equal to [], to the empty string or to the text null means there are no records.
      if (data.equals("[]") || data.equals("") || "null".equals(data) || data == null) {
        return null;
      }
      // data is read again as a JSONArray; if it is not an array, getJSONArray throws to the
      // caller.
      JSONArray array = json.getJSONArray("data");

      int len = array.length();

      for (int i = 0; i < len; i++) {
        JSONObject item = array.getJSONObject(i);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Each record becomes a map with deposit_record_ keys, and missing fields become empty
        // strings.
        map.put("deposit_record_game", item.optString("game", ""));
        map.put("deposit_record_way", item.optString("paycode", ""));
        map.put("deposit_record_gold", item.optString("gold", ""));
        map.put("deposit_record_money", item.optString("money", ""));
        map.put("deposit_record_time", item.optString("time", ""));
        list.add(map);
      }
    }

    return list;
  }

  /**
   * 获取用户数据
   */
  public HashMap<String, Object> getUserParams() {
    // Token, nickname and timestamp come from UserDeclare's user. The username prefers the locally
    // saved User for the autoname key and falls back to the autoname itself when no such User
    // exists.
    User user = UserDeclare.getUser(context);

    HashMap<String, Object> params = new HashMap<String, Object>();
    String orignalName = getCurrentName(context);
    User curUser = getUser(context, orignalName);
    if (curUser != null) {
      Print.out("getUserParams==user.getUsername(): " + curUser.getUsername());
      params.put("username", curUser.getUsername());
    } else {
      params.put("username", orignalName);
    }

    params.put("accesstoken", user.getAccesstoken());
    params.put("nickname", user.getNickname());
    params.put("timestamp", user.getLogintime());

    return params;
  }

  public static String getCurrentName(Context context) {
    // The current name is kept under key autoname in the autoname preferences file; an absent key
    // gives an empty string.
    SharedPreferences sp = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
    if (sp != null) {
      return sp.getString("autoname", "");
    }
    return "";
  }

  /**
   * 获取本地保存的非开放登录用户名
   */
  public ArrayList<String> getSavedUserNames() {
    // Lists the usernames saved by saveDataToXML whose stored reply has a data object with isOauth
    // false or absent.
    SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);

    ArrayList<String> userList = new ArrayList<String>();

    Map<String, String> map = (Map<String, String>) sp.getAll();

    Iterator iter = map.entrySet().iterator();
    while (iter.hasNext()) {

      Map.Entry entry = (Map.Entry) iter.next();

      String key = (String) entry.getKey();
      String value = (String) entry.getValue();
      try {
        // An entry whose value is not valid JSON is printed and skipped. One whose data is not a
        // JSON object, such as a string, is also skipped because optJSONObject gives null.
        JSONObject jsonObject = new JSONObject(value);
        if (jsonObject != null) {
          JSONObject data = jsonObject.optJSONObject("data");
          if (data != null) {
            boolean isOauth = data.optBoolean("isOauth", false);
            if(!isOauth){
              userList.add(key);
            }
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return userList;
  }

  /**
   * 根据用户名本地获取保存的User信息
   */
  public User getUser(Context context, String username) {
    User user = null;
    try {
      SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
      // A missing username reads as empty and returns null; invalid stored JSON is caught and also
      // returns null.
      String user_data = sp.getString(username, "");
      Print.out("getUser==根据名"+username+"本地獲取到的getUser："+user_data);
      if (!user_data.equals("")) {
        user = parseJSON(new JSONObject(user_data));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return user;
  }

  public boolean isEmpty(String args) {
    // Treats null and the empty string alike.
    return args == null || "".equals(args);
  }

  /**
   * 保存快速登录相关数据
   *
   * @param userData     User的json字符串
   * @param userBindFlag 是否账号绑定的标识
   */
  public void saveQuickLoginData(String userData, boolean userBindFlag) {
    SharedPreferences.Editor ee =
        context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE).edit();
    // A null userData leaves the previously saved JSON in place, while the binding flag is always
    // overwritten.
    if (userData != null) {
      ee.putString(QUICK_LOGIN_KEY, userData);
    }
    ee.putBoolean(QUICK_LOGIN_BINDING_KEY, userBindFlag);
    ee.commit();
  }

  /**
   * 获取快速登录相关数据
   */
  public HashMap<String, Object> getQuickLoginData() {
    SharedPreferences sp =
        context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
    // When nothing has been saved, the defaults are an empty string and false.
    String userData = sp.getString(QUICK_LOGIN_KEY, "");
    boolean isBinding = sp.getBoolean(QUICK_LOGIN_BINDING_KEY, false);

    HashMap<String, Object> data = new HashMap<String, Object>();
    data.put(QUICK_LOGIN_KEY, userData);
    data.put(QUICK_LOGIN_BINDING_KEY, isBinding);

    return data;
  }

  /**
   * 更新密码状态
   *
   * @param name 用户名
   */
  public JSONObject updatePasswordStatus(String name) {
    JSONObject json = null;
    // Offline returns null; otherwise the name is posted to the ignore_change_url endpoint, and
    // failures give null.
    if (!CheckNetUtils.isNetworkConnected(context)) {
      if (handler != null) {
        handler.post(runnable);
      }

    } else {
      try {
        String url = hostStr
            + properties.getProperties(context, "ignore_change_url");
        LogUtil.log("UUUUUUUU-->>" + url);

        HashMap<String, Object> params = addCommon(context);

        params.put("username", name);
        params.put("sign", Signature.parse(context, params));
        InputStream inputStream =
            HttpUtils.postByHttpClient(context, "updatePasswordStatus", url, params);
        String result = StreamUtils.read(inputStream);
        json = new JSONObject(result);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return json;
  }

  /**
   * 用户分享成功操作
   */
  public void submitShareSuccess(String alias) {
    // Runs on the caller's thread with no connectivity check. The reply is ignored, and only the
    // post is inside the try, so an error while building the URL or the sign propagates.
    String url = hostStr
        + properties.getProperties(context, "share_record_url");
    HashMap<String, Object> params = addCommon(context);

    params.put("alias", alias);
    params.put("username", getCurrentName(context));
    params.put("sign", Signature.parse(context, params));

    try {
      HttpUtils.postByHttpClient(context, "SubmitShareSuccess", url, params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
