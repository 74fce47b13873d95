/*
 * Builds and sends signed POST requests to the billing endpoints. Each sender takes the
 * domain_host string resource and appends an endpoint path read from WebUtil's properties. It
 * fills a map with UserManager.addCommon fields and the request fields, signs that map with
 * Signature.parse, and only then adds the sign entry. It posts through HttpUtils and reads the
 * reply with StreamUtils. Exceptions are caught and printed rather than thrown. saveData turns a
 * comma-separated "key:value" string into Order fields, and submit sends those fields back as
 * nested JSON.
 */
package com.obmebex.sdkall.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.Order;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.util.LogUtil;
import com.obmebex.sdkall.sdk.util.RHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class BillingManager {
	/**
	 * This is a key into the properties file, not an address: submit resolves it to the path that
	 * follows the host.
	 */
	public static final String BILLING_URL = "billing_url";
	static String hosStr = "";

	/**
	 * Writes each value as a JSON string, even numbers, so 5 becomes "5". Backslashes are doubled
	 * before quotes are escaped, so the backslash added for a quote is not doubled again: a"b
	 * becomes a\"b. Keys are not escaped, and a null value is written as the text null inside
	 * quotes.
	 */
	private String mapToJSON(HashMap<String, Object> map) {

		if (null != map) {
			StringBuffer sb = new StringBuffer();

			sb.append("{");

			for (HashMap.Entry<String, Object> entry : map.entrySet()) {
				// 转义引号和反斜杠，保证生成合法的JSON
				String value = String.valueOf(entry.getValue()).replace("\\", "\\\\").replace("\"", "\\\"");
				sb.append("\"" + entry.getKey() + "\":" + "\"" + value + "\",");
			}

			// Removes the comma left after the last entry.
			sb.deleteCharAt(sb.length() - 1);
			sb.append("}");
			return sb.toString();
		}

		return null;
	}

	public static void pay(Activity activity, String accessToken,
			String openid) {
		// Returns at once unless the user is logged in. Server id, role id and role name are then
		// checked in that order, and only the first empty one is shown in a toast.
		if (UserDeclare.isLogin(activity)) {
			ArrayList<String> successList = new ArrayList<String>();

			String severName = UserDeclare.getUser(activity).getServerid();
			if (severName == null || severName.equals("")) {
				Toast.makeText(activity, "缺少ServerId", Toast.LENGTH_LONG).show();
			} else if (true) {
				String role = UserDeclare.getUser(activity).getRoleid();
				if (role == null || role.equals("")) {
					Toast.makeText(activity, "缺少RoleId", Toast.LENGTH_LONG).show();
				} else if (true) {
					String roleName = UserDeclare.getUser(activity).getRolename();
					if (roleName == null || roleName.equals("")) {
						Toast.makeText(activity, "缺少角色名称", Toast.LENGTH_LONG).show();
					} else if (true) {
						successList.add(accessToken);
					}
				}
			}
		}
	}

	/**
	 * 提交谷歌订单
	 * 
	 * @param context
	 * @param signature
	 * @param signedData
	 * @param orderData
	 * @return
	 */
	public static String submitGoogleOrder(Context context, String signature,
			String signedData, String orderData) {
		// A failure anywhere returns this empty string, not null.
		String result = "";
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();

			WebUtil web = new WebUtil();
			Properties properties = web.getProperties(context);
			// The full URL is the domain_host resource text followed by the
			// submit_google_order_url property value, joined with nothing in between.
			String url = context.getResources().getString(
					RHelper.getStringResIDByName(context, "domain_host"))
					+ properties.getProperty("submit_google_order_url");

			map.putAll(UserManager.addCommon(context));
			map.put(Constants.USERNAME, UserManager.getCurrentName(context));
			map.put(Constants.SIGNTRE, signature);
			map.put(Constants.SIGNTRUE_DATA, signedData);
			map.put("order_data", orderData);
			// 签名
			String sign = Signature.parse(context, map);
			map.put(Constants.SIGN, sign);
			InputStream inputStream = HttpUtils.postByHttpClient(context,
					"submit_google_order_url", url, map);
			result = StreamUtils.read(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析结果
	 * 
	 * @param result
	 * @return
	 * 
	 */
	public BillingResult parseResult(String result) {
		return new BillingResult(result);
	}

	/**
	 * * 发送充值信息* @param context * @param payment 支付方式* @param paymentType
	 * 支付类型* @param amount 充值金额* @param cardNumber 卡号* @param cardSecret 密码 *
	 * 
	 * @return
	 */
	public String payByCaiFuTong(Context context, int payment,
			int paymentType, int amount, String cardNumber, String cardSecret,
			String info) {
		return payment(context, payment, paymentType, amount, cardNumber,
				cardSecret, info);
	}

	// 银联充值
	public String payByYinLian(Context context, int payment, int amount, String info) {
		// Passes a payment scope of 0 and an empty card number and password, so card_info becomes,
		// for example, "100@@" for an amount of 100.
		return payment(context, payment, 0, amount, "", "", info);
	}

	public String payModle(Context context, int payment, int amount, String info,
			String server, String role, String roleid) {
		// Unlike payment, simplePay takes server, role and role id from its arguments instead of
		// the stored user.
		return simplePay(context, payment, 0, amount, "", "", info, server,
				role, roleid);
	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param paymentType
	 *            支付方式
	 * @param paymentScope
	 *            支付范围
	 * @param value
	 *            面值
	 * @param cardNumber
	 *            卡号
	 * @param cardPassword
	 *            密码
	 * @return
	 * 
	 * 
	 */
	public String payment(Context context, int paymentType, int paymentScope,
			int value, String cardNumber, String cardPassword, String info) {
		// Stays null when any step throws, including when no user is stored.
		String result = null;
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			WebUtil web = new WebUtil();
			String host = context.getResources().getString(
					RHelper.getStringResIDByName(context, "domain_host"));
			Properties properties = web.getProperties(context);
			String url = host + properties.getProperty("deposit_url");
			map.putAll(UserManager.addCommon(context));
			map.put(Constants.USERNAME, UserManager.getCurrentName(context));
			map.put("payment", paymentType);
			map.put("payment_type", paymentScope);
			map.put(Constants.AMOUNT, value);
			// Server, role name and role id come from the stored user. UserDeclare.getUser is
			// called again for each field.
			map.put(Constants.SERVER, UserDeclare.getUser(context)
					.getServerid());
			map.put(Constants.ROLE, UserDeclare.getUser(context).getRolename());
			map.put("roleid", UserDeclare.getUser(context).getRoleid());
			// The amount, card number and password are joined with '@'. For example, 100, "123"
			// and "456" give "100@123@456".
			map.put("card_info", value + "@" + cardNumber + "@"
					+ cardPassword);
			map.put("info", info);
			map.put("package_name", context.getPackageName());
			String sign = Signature.parse(context, map);
			map.put(Constants.SIGN, sign);
			InputStream inputStream = HttpUtils.postByHttpClient(context,
					"deposit_url", url, map);
			result = StreamUtils.read(inputStream);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	public String[] saveData(String orderTime, Order order) {

		// orderTime needs at least nine comma-separated fields, in the order oid, create time,
		// user name, role, game, server, currency, amount, gold. Fewer fields throw
		// ArrayIndexOutOfBoundsException.
		String[] time = orderTime.split(",");

		String[] oid2 = time[0].split(":");
		// For "oid:77" the oid becomes "77". For "oid:" split drops the trailing empty piece, the
		// array has length 1, and the oid becomes "".
		String oid = oid2.length > 1 ? oid2[1] : "";
		order.setOid(oid);

		String[] createtime2 = time[1].split(":");
		String createTime = createtime2.length > 1 ? createtime2[1] : "";
		order.setCreateTime(createTime);

		String[] userName2 = time[2].split(":");
		String userName = userName2.length > 1 ? userName2[1] : "";
		order.setUserName(userName);

		String[] role2 = time[3].split(":");
		String role = role2.length > 1 ? role2[1] : "";
		order.setRole(role);

		String[] game2 = time[4].split(":");
		String game = game2.length > 1 ? game2[1] : "";
		order.setGame(game);

		String[] server2 = time[5].split(":");
		String server = server2.length > 1 ? server2[1] : "";
		order.setServer(server);

		String[] currency2 = time[6].split(":");
		String currency = currency2.length > 1 ? currency2[1] : "";
		order.setCurrency(currency);

		String[] amount2 = time[7].split(":");
		String amount = amount2.length > 1 ? amount2[1] : "";
		order.setAmount(amount);

		String[] gold2 = time[8].split(":");
		String gold = gold2.length > 1 ? gold2[1] : "";
		order.setGold(gold);

		// Returns the raw split array, including any fields after the ninth.
		return time;
	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param paymentType
	 *            支付方式
	 * @param paymentScope
	 *            支付范围
	 * @param value
	 *            面值
	 * @param cardNumber
	 *            卡号
	 * @param cardPassword
	 *            密码
	 * @return 服务器返回的订单信息
	 */
	public String simplePay(Context context, int paymentType, int paymentScope, int value, String cardNumber, String cardPassword, String info, String server,
			String role, String roleid) {
		String result;
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			WebUtil web = new WebUtil();
			Properties properties = web.getProperties(context);
			/*
			 * 读取host地址
			 */
			String hostUrl = context.getResources().getString(
					RHelper.getStringResIDByName(context, "domain_host"));
			String url = hostUrl + properties.getProperty("deposit_url");
			map.putAll(UserManager.addCommon(context));
			map.put(Constants.USERNAME, UserManager.getCurrentName(context));
			map.put("payment", paymentType);
			map.put("payment_type", paymentScope);
			map.put(Constants.AMOUNT, value);
			map.put(Constants.SERVER, server);
			map.put(Constants.ROLE, role);
			map.put("roleid", roleid);
			map.put("card_info", value + "@" + cardNumber + "@" + cardPassword);
			// A null info is sent as an empty string, so the "info" key is always present both in
			// the signed data and in the request body.
			if (info == null) {
				map.put("info", "");
			} else {
				map.put("info", info);
			}
			map.put("package_name", context.getPackageName());
			String sign = Signature.parse(context, map);
			map.put(Constants.SIGN, sign);
			// Each request field is logged before sending, and card_info is masked.
			Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
			System.out.println("=================================================================");
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				Object key = entry.getKey();
				// 卡号和密码不写入日志
				Object value2 = "card_info".equals(key) ? "***" : entry.getValue();
				LogUtil.log(key + " : " + value2 + "   ");
			}
			System.out.println("=================================================================");
			InputStream inputStream = HttpUtils.postByHttpClient(context, "deposit_url", url, map);
			result = StreamUtils.read(inputStream);
		} catch (Exception e) {
			// Callers get null, never an empty string, when the request fails.
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * submit
	 * 
	 * @param context
	 * @param order
	 *            请求参数 Order对象转成JSON
	 * @return
	 */
	public PayResult submit(Context context, Order order, String callbackInfo) {
		PayResult result = null;
		if (order != null) {
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				WebUtil web = new WebUtil();
				Properties properties = web.getProperties(context);
				String hostUrl = context.getResources().getString(
						RHelper.getStringResIDByName(context, "domain_host"));
				String url = hostUrl + properties.getProperty(BILLING_URL);
				// The callback info is stored on the order first so that getCallbackInfo below
				// returns it inside the JSON.
				order.setCallbackInfo(callbackInfo);
				map.putAll(UserManager.addCommon(context));
				map.put(Constants.USERNAME, UserManager.getCurrentName(context));
				map.put(Constants.SIGNTRE, order.getSignature());
				map.put(Constants.SIGNTRUE_DATA, order.getSignedData());
				// The order fields go into their own map, with the action fixed to "callback". The
				// create time is sent under the key "timestamp" (see Constants.CREATETIME).
				HashMap<String, Object> jo = new HashMap<String, Object>();
				jo.put(Constants.OID, order.getOid());
				jo.put(Constants.ACTION, "callback");
				jo.put(Constants.CREATETIME, order.getCreateTime());
				jo.put(Constants.ROLE, order.getRole());
				jo.put(Constants.SERVER, order.getServer());
				jo.put(Constants.CURRENCY, order.getCurrency());
				jo.put(Constants.AMOUNT, order.getAmount());
				jo.put(Constants.GOLD, order.getGold());
				jo.put(Constants.AGENTORDER, order.getAgentOrder());
				jo.put(Constants.AGENTMONEY, order.getAgentMoney());
				jo.put(Constants.SKU, order.getSku());
				jo.put(Constants.ITEMTYPE, order.getItemType());
				jo.put(Constants.DESCRIPTION, order.getDescription());
				jo.put(Constants.PAYTIME, order.getPayTime());
				jo.put(Constants.CALLBACKINFO, order.getCallbackInfo());
				jo.put(Constants.VERIFYKEY, order.getVerifykey());
				// The whole order is sent as one JSON string under order_data, so it is covered by
				// the same signature as the outer fields.
				map.put("order_data", mapToJSON(jo));
				String sign = Signature.parse(context, map);
				map.put(Constants.SIGN, sign);
				InputStream input = HttpUtils.postByHttpClient(context,
						"billingOrderComfirm", url, map);
				// A null stream only prints a message. Otherwise the reply is read byte by byte
				// into memory until end of stream.
				if (input == null) {
					Print.out("返回信息为空");
				} else {
					int r;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while ((r = input.read()) != -1) {
						baos.write(r);
					}

					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
