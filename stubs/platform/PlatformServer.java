/*
 * Stand-in for the platform's account and billing server (a sign-in and billing service, not
 * rebuilt here). It listens on this machine, answers the SDK's form POSTs on the paths of
 * server_url.properties, checks each request's sign, and keeps accounts in memory:
 * register_quick_url creates one and signs it in, register_url does so for a free name and the given
 * password, login_url signs a known name in with the MD5 of its password,
 * login_auto_url answers 5 for a known name and its access token, check_token_url answers 15 for
 * a signed-in user or a non-empty channel token. deposit_url answers unpaid unless setPaying(true)
 * was called, and deposits_url lists a user's paid deposits; every other path answers plainly.
 * A GET of the web pay page (framework Constants.webPayUrl) with a signed order answers a plain
 * page that names the order and says it is unpaid.
 *
 * By hand: java -cp target/classes platform.PlatformServer [port] [properties file]
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlatformServer {

	public static final int PORT = 18090;
	/** The web pay page's path in framework Constants.webPayUrl. */
	public static final String WEB_PAY = "/pay/webpay";

	private static final class Account {
		String userid, username, password, accesstoken = "", logintime = "", sign = "";
	}

	private static volatile boolean paying;
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	private final Map<String, List<String>> deposits = new ConcurrentHashMap<String, List<String>>();
	private final Map<String, String> keyOfPath = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;
	private int nextId = 10001;

	public PlatformServer(int port, Properties paths) throws Exception {
		for (String key : paths.stringPropertyNames()) {
			keyOfPath.put(paths.getProperty(key), key);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				answer(exchange);
			}
		});
		server.start();
	}

	/** Only a test's own call sets this: deposits then count as paid. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) {
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			Map<String, String> form = parse(body.toString("UTF-8"));
			String path = exchange.getRequestURI().getPath();
			String key = keyOfPath.get(path);
			String reply;
			if ("GET".equals(exchange.getRequestMethod()) && WEB_PAY.equals(path)) {
				reply = webPay(parse(exchange.getRequestURI().getRawQuery()));
				exchange.getResponseHeaders().set("Content-Type",
						reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
			} else {
				reply = key == null ? null : reply(key, form);
			}
			byte[] bytes = (reply == null ? "not found" : reply).getBytes("UTF-8");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private static Map<String, String> parse(String encoded) throws Exception {
		Map<String, String> form = new TreeMap<String, String>();
		for (String pair : String.valueOf(encoded).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** Whether "sign" is the MD5 of the other fields as key=value, in key order; removes it. */
	private static boolean signed(Map<String, String> form) {
		String sign = form.remove("sign");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			signed.append(e.getKey()).append('=').append(e.getValue());
		}
		return sign != null && sign.equals(md5(signed.toString()));
	}

	/** The order's page; "from" belongs to the page's address and is not signed. */
	private static String webPay(Map<String, String> query) {
		query.remove("from");
		if (!signed(query)) {
			return result(-1, "签名错误", null);
		}
		return "<html><head><meta charset=\"utf-8\"><title>充值</title></head><body><p>游戏：" + html(query.get("game"))
				+ "</p><p>角色：" + html(query.get("rolename")) + "</p><p>金额：" + html(query.get("amount"))
				+ " 元</p><p>未支付</p></body></html>";
	}

	private static String html(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;");
	}

	private String reply(String key, Map<String, String> form) {
		if (!signed(form)) {
			return result(-1, "签名错误", null);
		}
		Account account = accounts.get(String.valueOf(form.get("username")));
		if ("register_quick_url".equals(key)) {
			account = new Account();
			synchronized (this) {
				account.userid = String.valueOf(nextId++);
			}
			account.username = "qy" + account.userid + token(2);
			account.password = token(4);
			accounts.put(account.username, account);
			signIn(account);
			return result(1, "注册成功", user(account));
		}
		if ("register_url".equals(key)) {
			account = new Account();
			account.username = String.valueOf(form.get("username"));
			account.password = String.valueOf(form.get("password"));
			synchronized (this) {
				if (accounts.containsKey(account.username)) {
					return result(3, "用户名已存在", null);
				}
				account.userid = String.valueOf(nextId++);
				accounts.put(account.username, account);
			}
			signIn(account);
			return result(1, "注册成功", user(account));
		}
		if ("login_url".equals(key)) {
			if (account == null || !md5(account.password).equals(form.get("password"))) {
				return result(2, "用户名或密码错误", null);
			}
			signIn(account);
			return result(1, "登录成功", user(account));
		}
		if ("login_auto_url".equals(key)) {
			if (account == null || account.accesstoken.length() == 0
					|| !account.accesstoken.equals(form.get("accesstoken"))) {
				return result(6, "登录已失效，请重新登录", null);
			}
			return result(5, "登录成功", user(account));
		}
		if ("check_token_url".equals(key)) {
			return checkToken(form.get("args"));
		}
		if ("deposit_url".equals(key)) {
			if (!paying) {
				return result(0, "未支付", null);
			}
			String order = token(8);
			deposits.computeIfAbsent(String.valueOf(form.get("username")), k -> new CopyOnWriteArrayList<String>())
					.add("{\"game\":" + quote(String.valueOf(form.get("game"))) + ",\"paycode\":" + quote(form.get("payment"))
							+ ",\"gold\":" + quote(form.get("amount")) + ",\"money\":" + quote(form.get("amount"))
							+ ",\"time\":" + quote(form.get("timestamp")) + "}");
			return result(1, "支付成功", quote("{\"type\":\"" + form.get("payment") + "\",\"content\":\"order "
					+ order + " paid " + form.get("amount") + "\"}"));
		}
		if ("deposits_url".equals(key)) {
			List<String> list = deposits.get(String.valueOf(form.get("username")));
			return result(1, "ok", "[" + (list == null ? "" : String.join(",", list)) + "]");
		}
		return result(1, "ok", "{}");
	}

	/** A new access token, login time and sign for the account. */
	private void signIn(Account account) {
		account.accesstoken = token(16);
		account.logintime = String.valueOf(System.currentTimeMillis() / 1000);
		account.sign = md5(account.userid + account.username + account.logintime + account.accesstoken);
	}

	/** A signed-in user's id and the sign its login gave, or a channel user's non-empty token. */
	private String checkToken(String args) {
		String userid = field(args, "userid");
		if (userid != null) {
			for (Account a : accounts.values()) {
				if (a.userid.equals(userid) && a.sign.length() > 0 && a.sign.equals(field(args, "Sign"))) {
					return result(15, "验证成功", "{\"args\":" + quote(args) + "}");
				}
			}
			return result(16, "登录验证失败", "{\"args\":" + quote(args) + "}");
		}
		String token = field(args, "token");
		if (token != null && token.length() > 0) {
			return result(15, "验证成功", "{\"args\":" + quote(args) + "}");
		}
		return result(16, "登录验证失败", "{\"args\":" + quote(String.valueOf(args)) + "}");
	}

	/** The text value of "name" in a flat JSON object, or null. */
	private static String field(String json, String name) {
		if (json == null) {
			return null;
		}
		String marker = "\"" + name + "\":\"";
		int start = json.indexOf(marker);
		if (start < 0) {
			return null;
		}
		start += marker.length();
		StringBuilder value = new StringBuilder();
		for (int i = start; i < json.length() && json.charAt(i) != '"'; i++) {
			char c = json.charAt(i);
			if (c == '\\' && i + 1 < json.length()) {
				c = json.charAt(++i);
			}
			value.append(c);
		}
		return value.toString();
	}

	private static String user(Account a) {
		return "{\"userid\":" + quote(a.userid) + ",\"username\":" + quote(a.username) + ",\"password\":"
				+ quote(a.password) + ",\"accesstoken\":" + quote(a.accesstoken) + ",\"logintime\":"
				+ quote(a.logintime) + ",\"sign\":" + quote(a.sign) + ",\"nickname\":" + quote(a.username)
				+ ",\"sex\":\"0\",\"openuid\":\"\",\"account_status\":1}";
	}

	private static String result(int code, String message, String data) {
		return "{\"code\":" + code + ",\"message\":" + quote(message) + (data == null ? "" : ",\"data\":" + data) + "}";
	}

	private static String quote(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append('"').toString();
	}

	private String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		Properties paths = new Properties();
		FileInputStream in = new FileInputStream(args.length > 1 ? args[1] : "src/main/assets/server_url.properties");
		paths.load(in);
		in.close();
		new PlatformServer(port, paths);
		System.out.println("platform server on http://127.0.0.1:" + port);
	}
}
