/*
 * Holds shared static values: request parameter names, keys into the properties file that resolve
 * endpoint paths, intent and broadcast action strings, and integer request and result codes.
 * Several names share a value: TIMESTAMP and CREATETIME, USERID and OPEN_ID, token and TOKEN,
 * USERNAME and GAME_USERID, and forget_password_url and FORGET_PASSWORD_URL. Either name of a pair
 * produces the same key. flag is the one field that is not final.
 */
package com.obmebex.sdkall.sdk.http;

public class Constants {
    public static final int GAME_LIST_SUCCESS_CODE = 16;
    /**
     * The failure codes 4001 to 4006 are consecutive, so each value is distinct.
     */
    public static final int SDK_GAME_SCALE_FAIL = 4006;
    public static final int SDK_GAME_FAIL = 4005;
    public static final int MONEY_FAIL = 4004;
    public static final int AOID_FAIL = 4003;
    public static final int OID_FAIL = 4002;
    public static final int ACTION_FAIL = 4001;
    public static final int DETAIL_RESULT_CODE = 10021;
    /**
     * The request code 10020 and the result codes 10021 and 10022 are consecutive and differ from
     * each other.
     */
    public static final int DETAIL_REQUEST_CODE = 10020;
    public static final String SPECIALGAME = "daojianol";
    public static final int BINDING_RESULT_CODE = 10022;
    public static final String PLATFORM = "platform";
    public static final String SEX = "sex";
    public static final int SUCCESS = 4;
    
    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String RETCODE = "retcode";
    public static final String RETMSG = "retmsg";
    public static final String CONTENT = "content";
    
    /**
     * These keys name the order fields in the JSON that BillingManager.submit builds. Several are
     * camelCase, such as payTime, agentOrder and itemType, so the receiving side must match that
     * exact spelling.
     */
    public static final String DESCRIPTION = "description";
	public static final String CURRENCY = "currency";
	public static final String AMOUNT = "amount";
	public static final String GOLD = "gold";
	public static final String PAYTIME = "payTime";
	public static final String VERIFYKEY = "verifykey";
	
	public static final String AGENTORDER = "agentOrder";
	public static final String AGENTMONEY = "agentMoney";
	public static final String SKU = "sku";
	public static final String ITEMTYPE = "itemType";
	public static final String CALLBACKINFO = "callbackInfo";
    
    /**
     * Has the same value as TOKEN below, so either name gives the key "token".
     */
    public static final String token = "token";
    public static final String MOBILE = "mobile";
    public static final String VERICODE = "veriCode";
    public static final String OPENINFO = "openinfo";
    public static final String OPENUID = "openuid";
    public static final String OPENIDINFO = "openidinfo";
    public static final String CALLNUMBER = "callnumber";
    public static final String PHONENUM = "phoneNum";
    public static final String ROLE = "role";
    public static final String SERVER = "server";
    public static final String PHONEID = "phoneid";
    public static final String NICKNAME = "nickname";
    /**
     * Unlike the names ending in _url, which are keys into the properties file, these four
     * constants hold complete HTTPS addresses.
     */
    public static final String SNS_AUTH = "https://api.weixin.qq.com/sns/auth";
    public static final String SNS_OAUTH2_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String SNS_OAUTH2_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String SNS_USERINFO = "https://api.weixin.qq.com/sns/userinfo";
    public static final String TIMESTAMP = "timestamp";
    /**
     * Has the same value as TIMESTAMP, so the order create time that submit sends uses the key
     * "timestamp".
     */
    public static final String CREATETIME = "timestamp";
    public static final String ISSUBMIT = "isSubmit";
    public static final String APITIMEURL = "api_time_url";
    public static final String MID = "mid";
    public static final String SID = "sid";
    public static final String TID = "tid";
    public static final String PREFIX_URL = "prefix_url";
    public static final String LOGIN_OTHER_UCAPP_URL = "login_other_ucapp_url";
    public static final String CONFIG = "config";
    public static final String INSTRUCT = "instruct";
    public static final String PVC = "pvc";
    public static final String ACCESSTOKEN = "accesstoken";
    public static final String OPENID = "openid";
    public static final String NEXT = "next";
    public static final String OID = "oid";
    public static final String ACTION = "action";
    /**
     * The values "signtrue" and "signtrue_data" are spelled that way, and they are the parameter
     * names sent with the Google order and the billing confirmation.
     */
    public static final String SIGNTRE = "signtrue";
    /**
     * BillingManager adds this key only after computing the signature over all the other fields.
     */
    public static final String SIGN = "sign";
    public static final String SIGNTRUE_DATA = "signtrue_data";
    public static final String CALLBACK = "callback";
    public static final String KEY = "key";
    public static final int LOADING_DIALOG = 1;
    public static final String APPID = "appid";
    /**
     * Bound state is stored as the strings "1" and "0", not as booleans.
     */
    public static final String BINDED = "1";
    public static final String UNBINDED = "0";
    public static final String SDPath = "_2y9y/tmp";
    public static final String SDFileName = "xlcompany";
    public static final String SDUserName = "user";
    public static final String IGNORE_CHANGE_URL = "ignore_change_url";
    public static final String BINDING_ACCOUNT_URL = "binding_account_url";
    public static final String LANG = "lang";
    public static final String change_password_auto_url = "change_password_auto_url";
    public static final String change_password_url = "change_password_url";
    public static final String newpassword = "newpassword";
    public static final String newemail = "newemail";
    public static final String forget_password_url = "forget_password_url";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String TOKEN = "token";
    public static final String register_url = "register_url";
    public static final String register_quick_url = "register_quick_url";
    public static final String login_auto_url = "login_auto_url";
    public static final String login_url = "login_url";
    public static final String openid_url = "openid_url";
    public static final String OPENLOGIN_URL = "openLogin_url";
    public static final String forgetPassword = "forgetPassword";
    public static final String DOWNLOAD_RECORD_URL = "download_record_url";
    public static final String SHARE_RECORD_URL = "share_record_url";
    public static final String CHANNEL = "channel";
    public static final String REGIST = "regist";
    public static final String LOGIN = "login";
    public static final String LOGIN_AUTO = "autoLogin";
    public static final String REGIST_AUTO = "autoRegist";
    public static final String GETSMSCODE_URL = "get_sms_code_url";
    public static final String USERNAME = "username";
    public static final String VALSMSCODE_URL = "val_sms_code_url";
    public static final String changePassword = "changePassword";
    public static final String changeAutoPassword = "changeAutoPassword";
    public static final String GAME_LIST_URL = "game_list_url";
    public static final String GAME = "game";
    public static final String GAME_DETAIL_URL = "game_detail_url";
    public static final String AD_LIST_URL = "ad_list_url";
    public static final String RANK_URL = "rank_url";
    public static final String ANDROID = "android";
    public static final String TARGET = "target";
    public static final String PASSWORD = "password";
    public static final String EMAIL = "email";
    public static final String GAMEACTIVITY = "gameactivity";
    public static final String LOGINACTIVITY = "loginactivity";
    public static final String SHAREBOARDACTIVITY = "ShareBoardActivity";
    public static final String OPENIDCHANNEL = "openidchannel";
    public static final String USERID = "userid";
    /**
     * Has the same value as USERID, so both names give the key "userid".
     */
    public static final String OPEN_ID = "userid";
    public static final String OPENID_VALUE = "facebook";
    public static final String OPEN_ACTION_VALUE = "openLogin";
    public static final String GRANT_TYPE = "grant_type";
    /**
     * This is the only mutable field here: any code can change it, and every reader of the class
     * sees the change.
     */
    public static boolean flag = true;
    public static final String ROWS = "rows";
    /**
     * Has the same value as forget_password_url, declared above.
     */
    public static final String FORGET_PASSWORD_URL = "forget_password_url";
    /**
     * Has the same value as USERNAME, so both give the key "username".
     */
    public static final String GAME_USERID = "username";
    public static final String DEPOSITS_URL = "deposits_url";
    public static final String AGREEMENT_URL = "agreement_url";
    public static final String GET_COM_QUESTIONS_URL = "get_com_questions_url";
    public static final String SUBMITI_SSUES_URL = "submiti_ssues_url";
    public static final String GET_SERVICE_TYPE_URL = "get_service_type_url";
    /**
     * Two scope names held in one comma-separated string.
     */
    public static final String SCOPE_USERINFO = "get_simple_userinfo,add_topic";
    public static final String OTOPGAME_FILE = "otopGame";

    /**
     * All members are static, so no instance is needed, although the public constructor allows
     * one.
     */
    public Constants() {
    }
    
    
    /**
     * These are fully qualified action strings, matched exactly as written.
     */
    public static final String OUTOSERVICE = "otopgame.sdk.service.OUTOSERVICE";
    public static final String OUTORECEIVE = "otopgame.sdk.receive.OUTORECEIVE";
    
    public static final String PAY_RESULT = "com.quanyou.pay_result";
    
    
    /*
     * 分享常量
     * */
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_SUMMARY = "summary";
	public static final String PARAM_TARGET_URL = "targetUrl";
	public static final String PARAM_IMAGE_URL = "imageUrl";
	public static final String PARAM_APPNAME = "appName";
	public static final String PARAM_APP_SOURCE = "appSource";
	public static final String LOCK = "xunlecompanylock";
	
	public static final String WECHAT = "wechat";
	public static final String WEIXIN = "weixin";
	public static final String QQ = "qq";
	public static final String FACEBOOK = "facebook";
	
	/**
	 * Despite the lowercase name, this holds a broadcast action string.
	 */
	public static final String intentFilter = "com.xunle.action.broadcast";
    
}
