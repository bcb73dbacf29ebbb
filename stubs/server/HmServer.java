// Stand-in for the app's backend: an HTTP server on 127.0.0.1 that answers every Api.tkx?Source=<service> the app calls, on its own State, in the app's wire format (Codec).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HmServer {
	private static HmServer running;

	final HttpServer http;
	final String base;
	final State state;
	/** The mobile number each user asked a binding code for. */
	private final Map<Integer, String> bindings = new HashMap<Integer, String>();
	/** The device each password-reset code was sent from, by mobile or e-mail. */
	private final Map<String, String> resets = new HashMap<String, String>();

	private HmServer(int port) throws IOException, JSONException {
		// The server binds to the loopback address only, so unlike a public backend it answers
		// only clients on the same machine.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		state = new State(base, State.loadSeed(base));
		http.createContext("/", this::handle);
	}

	/**
	 * Starts the server on the port (0 = any free one) and answers its address, which is the value
	 * of the app's setting hm.server.url (no slash at the end: the app adds "/Api.tkx").
	 */
	public static synchronized String start(int port) throws IOException {
		if (running != null) {
			throw new IllegalStateException("already running at " + running.base);
		}
		try {
			running = new HmServer(port);
		} catch (JSONException e) {
			throw new IOException("bad seed: " + e.getMessage(), e);
		}
		running.http.start();
		return running.base;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running = null;
		}
	}

	public static synchronized String url() {
		return running == null ? null : running.base;
	}

	/** Runs the server alone: java ... server.HmServer [port], 8686 by default. */
	public static void main(String[] args) throws IOException {
		String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
		System.out.println("Hm server at " + url + "  (run the app with -Dhm.server.url=" + url + ")");
	}

	// ---- test hooks: what happens outside the app ----

	/** The last verification code texted or mailed to this mobile number or e-mail address. */
	public static String sentCode(String mobileOrEmail) {
		synchronized (running.state) {
			return running.state.sentCodes.get(mobileOrEmail);
		}
	}

	/** The shop publishes a build of the app: the record ReqCheckUpdatePage answers from now on, its package under /apk/. */
	public static void publishUpdate(String version, int versionCode, String notes) throws JSONException {
		synchronized (running.state) {
			running.state.update = new JSONObject().put("VERSION", version).put("VERSION_CODE", versionCode)
					.put("FILE_PATH", running.base + "/apk/hm-" + version + ".apk").put("DEMO", notes);
		}
	}

	/** Alipay's notice that a mall order is paid; true when an unpaid order became paid. */
	public static boolean alipayNotify(String ofCode) throws JSONException {
		synchronized (running.state) {
			JSONObject o = State.find(running.state.mallOrders, "OF_CODE", ofCode);
			if (o == null || o.getInt("OF_STATUS") != 8) return false;
			State.setMallStatus(o, 2);
			o.put("OF_ALIPAY_DATE", State.time(running.state.now()));
			return true;
		}
	}

	/** The shop sends a paid mall order or a confirmed prize order; true when it was waiting to be sent. */
	public static boolean ship(String ofCode, String company, String number) throws JSONException {
		return ship(ofCode, company, company, number);
	}

	/** As ship above, with the express company's name and its code (the tracking page's type, e.g. shunfeng). */
	public static boolean ship(String ofCode, String company, String companyCode, String number) throws JSONException {
		synchronized (running.state) {
			State st = running.state;
			JSONObject o = State.find(st.mallOrders, "OF_CODE", ofCode);
			if (o != null && o.getInt("OF_STATUS") == 2) {
				State.setMallStatus(o, 3);
			} else if ((o = State.find(st.orders, "OF_CODE", ofCode)) != null && o.getInt("OF_STATUS") == 2) {
				State.setOrderStatus(o, 3);
			} else {
				return false;
			}
			o.put("OF_SEND_DATE", State.time(st.now()));
			o.put("OF_SEND_CPY", company);
			o.put("OF_SEND_CPY_CODE", companyCode);
			o.put("OF_SEND_CODE", number);
			return true;
		}
	}

	/** The shop sets a round's guide price and whether its product takes whole (1) or one-decimal (0) guesses. */
	public static void reprice(int dpldId, double price, int tipCount) throws JSONException {
		synchronized (running.state) {
			JSONObject r = running.state.round(dpldId);
			r.put("DPLD_GUESS_PRICE", price).put("DPL_OLD_PRICE", price);
			running.state.product(r.getInt("DPLD_DPL_ID")).put("DPL_GUESS_TIPCOUNT", tipCount);
		}
	}

	/** The shop hands the user (by login name) an unused coupon of this type (its PCT_ID). */
	public static void giveCoupon(String loginName, int pctId) throws JSONException {
		synchronized (running.state) {
			running.state.addCoupon(State.find(running.state.users, "US_LOGIN_NAME", loginName), pctId, 0);
		}
	}

	/** The lottery's next draw gives this prize (its ID; 0 = the "nothing" slot) instead of one by weight. */
	public static void nextDraw(int prizeId) {
		synchronized (running.state) {
			running.state.riggedDraw = prizeId;
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> params = params(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/img/")) {
				image(ex, path.substring(5));
			} else if (path.startsWith("/apk/")) {
				// The /apk/ body is a short line of text, not an installable package, so an update
				// the app downloads from here cannot be installed.
				send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/Api.tkx")) {
				api(ex, params, body);
			} else {
				// This branch also answers the notify_url that alipayOrder writes into the order
				// string, since /alipayNotify matches none of the paths above. Payment notices
				// therefore reach the server only through the alipayNotify test hook, never over
				// HTTP as Alipay would send them.
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, Map<String, String> params, byte[] body) throws Exception {
		String source = params.get("Source");
		boolean post = "POST".equals(ex.getRequestMethod());
		synchronized (state) {
			JSONObject user = state.userByToken(params.get("Token"));
			String key = null;
			JSONObject in = null;
			if (post) {
				String hex = Codec.contentHex(body);
				key = Codec.keyOf(hex, params.get("sign"), user == null ? null : user.getString("US_GUID"), Codec.GUEST_GUID);
				if (key == null) {
					send(ex, 403, "text/plain", "sign".getBytes(StandardCharsets.UTF_8));
					return;
				}
				in = Codec.open(hex, params.get("sign"), key);
			}
			if ("ReqTimePage".equals(source)) {
				send(ex, 200, "text/plain", Codec.gzip(State.time(state.now()).getBytes(StandardCharsets.UTF_8)));
				return;
			}
			if ("StaticPage".equals(source) || "ReqCouponRedirectPage".equals(source)) {
				String html = "StaticPage".equals(source) ? state.seed.getJSONObject("pages").optString(params.get("key"), null)
						: couponRedirect(user, params);
				send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject reply = service(source, params, in == null ? new JSONObject() : in, user);
			if (reply == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				send(ex, 200, "application/json", Codec.gzip(post ? Codec.seal(reply, key) : reply.toString().getBytes(StandardCharsets.UTF_8)));
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
		}
	}

	/** Uploaded avatars as stored; any other picture is drawn in a colour of its name. */
	private void image(HttpExchange ex, String name) throws IOException {
		for (String ext : new String[] { ".png", ".jpg" }) {
			int i = name.indexOf(ext);
			if (i > 0) name = name.substring(0, i + ext.length());
		}
		byte[] data;
		synchronized (state) {
			data = state.uploads.get(name);
		}
		if (data == null) {
			// When nothing was uploaded under the name, the picture is a plain 64 by 64 square in
			// a colour taken from the name's hash, not a real product, shop or avatar image.
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			data = out.toByteArray();
		}
		send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", data);
	}

	/** The query as the app writes it: raw, first value of a name wins. */
	static Map<String, String> params(String query) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null) return map;
		for (String part : query.split("&")) {
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			try {
				v = URLDecoder.decode(v, "UTF-8");
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				// left raw, as the app sent it
			}
			if (!k.isEmpty() && !map.containsKey(k)) map.put(k, v);
		}
		return map;
	}

	// ---- replies ----

	static JSONObject result(int code, String message, String extDate) {
		try {
			JSONObject m = new JSONObject().put("CODE", code).put("MESSAGE", message);
			if (extDate != null) m.put("EXT_DATE", extDate);
			return new JSONObject().put("RESULT", new JSONArray().put(m));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}

	static JSONArray arr(List<JSONObject> rows) {
		JSONArray a = new JSONArray();
		for (JSONObject o : rows) a.put(o);
		return a;
	}

	static JSONArray arr(JSONObject... rows) {
		JSONArray a = new JSONArray();
		for (JSONObject o : rows) {
			if (o != null) a.put(o);
		}
		return a;
	}

	static int num(String s, int def) {
		try {
			return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The first item of a list in the request body, or an empty one. */
	static JSONObject first(JSONObject in, String list) throws JSONException {
		JSONArray a = in.optJSONArray(list);
		return a == null || a.length() == 0 ? new JSONObject() : a.getJSONObject(0);
	}

	/** The value of a QUERY condition on a field, or null. */
	static String query(JSONObject in, String field) throws JSONException {
		for (JSONObject q : State.rows(in, "QUERY")) {
			if (field.equals(q.optString("FIELD_NAME"))) return q.optString("FIELD_VALUE");
		}
		return null;
	}

	/** One page of the rows (Page from 0, PageSize; all of them without it) with PAGE_INFO. */
	static JSONObject page(JSONObject reply, String list, List<JSONObject> rows, Map<String, String> params) throws JSONException {
		int size = num(params.get("PageSize"), 0);
		if (size <= 0) size = Math.max(rows.size(), 1);
		int page = Math.max(0, num(params.get("Page"), 0));
		JSONArray a = new JSONArray();
		for (int i = page * size; i < rows.size() && i < (page + 1) * size; i++) {
			a.put(rows.get(i).put("ROW", i + 1));
		}
		reply.put(list, a);
		reply.put("PAGE_INFO", arr(new JSONObject().put("ITEMCOUNT", rows.size()).put("CURRENTPAGE", page).put("PAGESIZE", size)));
		return reply;
	}

	private static final JSONObject NOT_LOGGED_IN = result(0, "请先登录", null);

	/** The reply to a service, or null for a service this server doesn't know. */
	JSONObject service(String source, Map<String, String> params, JSONObject in, JSONObject user) throws Exception {
		State st = state;
		st.settle();
		switch (source == null ? "" : source) {
		// ---- accounts ----
		case "ReqLoginPage": {
			JSONObject u0 = first(in, "USERS");
			JSONObject u = null;
			for (JSONObject o : st.users) {
				if (o.getInt("US_THIRD_PLATFORM") == 0 && o.getString("US_LOGIN_NAME").equals(u0.optString("US_LOGIN_NAME"))) u = o;
			}
			if (u == null || !u.getString("_pw").equals(u0.optString("US_PASSWORD"))) {
				return result(0, "用户名或密码错误", null);
			}
			return login(u, u0, "登录成功");
		}
		case "ReqThirdLoginPage": {
			JSONObject u0 = first(in, "USERS");
			String uid = u0.optString("US_LOGIN_NAME");
			int platform = u0.optInt("US_STATUS");
			if (uid.isEmpty() || platform <= 0) return result(0, "授权信息不完整", null);
			JSONObject u = null;
			for (JSONObject o : st.users) {
				if (o.getInt("US_THIRD_PLATFORM") == platform && o.getString("US_LOGIN_NAME").equals(uid)) u = o;
			}
			if (u == null) u = st.addUser(uid, null, platform);
			for (String k : new String[] { "US_NICK_NAME", "US_SEX", "US_ADDR", "IM_FILE_PATH" }) {
				String v = u0.optString(k);
				if (!v.isEmpty() && !v.equals("null")) u.put(k, v);
			}
			return login(u, u0, "登录成功");
		}
		case "ReqRegPage": {
			JSONObject u0 = first(in, "USERS");
			String name = u0.optString("US_LOGIN_NAME").trim();
			String pw = u0.optString("US_PASSWORD");
			if (name.isEmpty() || pw.isEmpty()) return result(0, "用户名和密码不能为空", null);
			for (JSONObject o : st.users) {
				if (o.getInt("US_THIRD_PLATFORM") == 0 && o.getString("US_LOGIN_NAME").equals(name)) return result(0, "该账号已注册", null);
			}
			return login(st.addUser(name, pw, 0), u0, "注册成功");
		}
		case "ForgetPasswordPage": {
			JSONObject f = first(in, "FORGET_PASSWORD");
			String target = f.optString("MOBILE_EMAIL").trim();
			boolean byMobile = "mobile".equals(f.optString("CONFIRM_WAY"));
			JSONObject u = null;
			for (JSONObject o : st.users) {
				if (o.getInt("US_THIRD_PLATFORM") == 0 && target.equals(o.optString(byMobile ? "US_MOBILE" : "US_LOGIN_NAME"))) u = o;
			}
			if (u == null) return result(0, byMobile ? "该手机号未绑定账号" : "该邮箱未注册", null);
			String device = f.optString("KEY_CODE");
			switch (f.optString("STEP")) {
			case "1":
				// No text message or e-mail goes out. The six-digit code is only kept in
				// sentCodes, where a test reads it through sentCode and then types it in as the
				// user would.
				st.sentCodes.put(target, String.format("%06d", st.random.nextInt(1000000)));
				resets.put(target, device);
				return result(1, "验证码已发送", null);
			case "2":
			case "3":
				String code = st.sentCodes.get(target);
				if (code == null || !code.equals(f.optString("CHECK_CODE")) || !device.equals(resets.get(target))) {
					return result(0, "验证码错误", null);
				}
				if (f.optString("STEP").equals("2")) return result(1, "验证成功", null);
				if (f.optString("PASSWORD").isEmpty()) return result(0, "新密码不能为空", null);
				u.put("_pw", f.getString("PASSWORD"));
				st.sentCodes.remove(target);
				resets.remove(target);
				return result(1, "修改密码成功", null);
			default:
				return result(0, "步骤不正确", null);
			}
		}
		case "wCheckCodePage": {
			if (user == null) return NOT_LOGGED_IN;
			if ("get".equals(params.get("m"))) {
				String mobile = params.getOrDefault("mobile", "").trim();
				if (!mobile.matches("1\\d{10}")) return result(0, "手机号码不正确", null);
				for (JSONObject o : st.users) {
					if (mobile.equals(o.optString("US_MOBILE")) && o != user) return result(0, "该手机号已被其他账号绑定", null);
				}
				// The binding code is not texted either: it is only stored under the mobile number
				// for sentCode to read.
				st.sentCodes.put(mobile, String.format("%06d", st.random.nextInt(1000000)));
				bindings.put(user.getInt("US_ID"), mobile);
				return result(1, "验证码已发送", null);
			}
			String mobile = bindings.get(user.getInt("US_ID"));
			if (mobile == null || !params.getOrDefault("code", "").equals(st.sentCodes.get(mobile))) {
				return result(0, "验证码错误", null);
			}
			bindings.remove(user.getInt("US_ID"));
			st.sentCodes.remove(mobile);
			boolean rebind = !user.optString("US_MOBILE").isEmpty();
			user.put("US_MOBILE", mobile);
			if (rebind) return result(1, mobile, "0");
			int bonus = st.seed.getInt("bindMobilePoints");
			st.addScore(user, 0, bonus, "积分", "绑定手机", st.now());
			return result(1, mobile, String.valueOf(bonus));
		}
		case "ReqUserInfoPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject u0 = first(in, "USERS");
			String image = u0.optString("IM_FILE_FIELD");
			if (!image.isEmpty()) {
				String name = "u" + user.getInt("US_ID") + "_" + st.newId() + ".jpg";
				st.uploads.put(name, Base64.getMimeDecoder().decode(image));
				user.put("IM_FILE_PATH", base + "/img/" + name);
				return result(1, user.getString("IM_FILE_PATH"), null);
			}
			// the password screen sends the new password on this service too
			if (!u0.optString("US_PASSWORD").isEmpty()) {
				if (user.getInt("US_THIRD_PLATFORM") != 0) return result(0, "第三方账号不能修改密码", null);
				user.put("_pw", u0.getString("US_PASSWORD"));
			}
			for (String k : new String[] { "US_NICK_NAME", "US_SEX", "US_BIRTHDAY" }) {
				if (u0.has(k)) user.put(k, u0.getString(k));
			}
			return result(1, "保存成功", null);
		}
		case "wGetUserDegreePage":
			return user == null ? NOT_LOGGED_IN : result(1, String.valueOf(st.degree(user)), null);
		case "wGetUserIntegralPage":
			return user == null ? NOT_LOGGED_IN : result(1, String.valueOf(st.points(user)), null);
		case "ReqFenListPage": {
			if (user == null) return NOT_LOGGED_IN;
			int type = num(params.get("Type"), -1);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject s : st.scoreLog) {
				if (s.getInt("_us") == user.getInt("US_ID") && (type < 0 || s.getInt("_kind") == type)) rows.add(s);
			}
			rows.sort((a, b) -> Long.compare(b.optLong("_t"), a.optLong("_t")));
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject s : rows) out.add(State.pub(s));
			return page(new JSONObject(), "USERS_INTEGRAL_LOG", out, params);
		}
		case "wLoginFenInfoPage": {
			if (user == null) return NOT_LOGGED_IN;
			int[] streak = st.checkInStreak(user);
			int days = streak[1] == 1 ? streak[0] : streak[0] + 1;
			JSONObject info = new JSONObject().put("HAS_GET", streak[1]).put("DAYS", days)
					.put("FENS", State.checkInPoints(days)).put("HAS_FENS", st.points(user));
			return new JSONObject().put("FEN_TODAY_INFO", arr(info));
		}
		case "wLoginFenSendPage": {
			if (user == null) return NOT_LOGGED_IN;
			int[] streak = st.checkInStreak(user);
			if (streak[1] == 1) return result(0, "今天已经签到过了", null);
			int fens = State.checkInPoints(streak[0] + 1);
			st.addScore(user, 0, fens, "积分", "每日签到", st.now()).put("_src", "checkin");
			st.addScore(user, 1, fens, "经验", "每日签到", st.now());
			return result(1, "签到成功，获得" + fens + "积分", String.valueOf(fens));
		}
		case "wShareFenPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject info = first(in, "INFO");
			int points = st.seed.getJSONObject("sharePoints").optInt(info.optString("TYPE"));
			String mark = user.getInt("US_ID") + "|" + info.optString("TYPE") + "|" + info.optString("RELATIONID") + "|" + State.date(st.now());
			if (points <= 0) return result(0, "该操作没有积分", null);
			if (!st.shares.add(mark)) return result(0, "今天已经获得过该积分", null);
			st.addScore(user, 0, points, "积分", info.optString("DESC"), st.now());
			return result(1, String.valueOf(points), null);
		}
		case "wFeedBackPage": {
			JSONObject f = first(in, "PRODUCT_FEEDBACK");
			if (f.optString("CONTENT").trim().isEmpty()) return result(0, "反馈内容不能为空", null);
			st.feedback.add(f.put("_us", user == null ? 0 : user.getInt("US_ID")).put("_t", State.time(st.now())));
			return result(1, "提交成功", null);
		}
		// ---- addresses ----
		case "ReqUserConsigneePage": {
			if (user == null) return NOT_LOGGED_IN;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : st.addressesOf(user)) rows.add(State.pub(a));
			if (params.containsKey("Default") && rows.size() > 1) rows = rows.subList(0, 1);
			JSONObject reply = page(new JSONObject(), "USERS_DELIVER_INFO", rows, params);
			// no default address: no list at all, which the checkout reads as "none" (an empty one it can't)
			if (params.containsKey("Default") && rows.isEmpty()) reply.remove("USERS_DELIVER_INFO");
			return reply;
		}
		case "ReqUserDeliverPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject d = first(in, "USERS_DELIVER_INFO");
			JSONObject a = st.saveAddress(user, d);
			if (a == null) return result(0, d.optInt("DI_ID") > 0 ? "地址不存在" : "地址已满，最多保存" + State.ADDRESS_LIMIT + "个地址", null);
			return result(1, "保存成功", String.valueOf(a.getInt("DI_ID")));
		}
		case "ReqUserConsigneeDelPage":
			if (user == null) return NOT_LOGGED_IN;
			return st.deleteAddress(user, num(query(in, "DI_ID"), 0)) ? result(1, "删除成功", null) : result(0, "地址不存在", null);
		case "ReqAreaPage": {
			String parent = params.getOrDefault("CodeValue", "-1");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : st.areas) {
				if (a.optString("_parent", "-1").equals(parent)) rows.add(State.pub(a));
			}
			return page(new JSONObject(), "CD_TABLE", rows, params);
		}
		// ---- start-up and home ----
		case "ReqCheckUpdatePage":
			return new JSONObject().put("APP_UPDATE", arr(st.update));
		case "ReqIndexPage": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : st.recommends) {
				if (r.getString("_position").equals(params.get("Position"))) rows.add(State.pub(r));
			}
			return page(new JSONObject(), "PRODUCT_RECOMMEND", rows, params);
		}
		case "ReqHomeGuessIndexPage": {
			// three real-time products, the open and coming ones first, then the next forecast
			List<JSONObject> today = st.productsOn("realtime", 0);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int pass = 0; pass < 2; pass++) {
				for (JSONObject p : pass == 0 ? today : reversed(today)) {
					boolean ended = p.getLong("_end") <= st.now();
					if (rows.size() < 3 && ended == (pass == 1)) rows.add(st.productRow(p));
				}
			}
			JSONObject forecast = null;
			for (JSONObject p : st.products) {
				if (p.getString("_kind").equals("forecast") && p.getLong("_end") > st.now()
						&& (forecast == null || p.getLong("_begin") < forecast.getLong("_begin"))) forecast = p;
			}
			if (forecast != null) rows.add(st.productRow(forecast));
			return page(new JSONObject(), "GL_DAY_PRODUCT_LIST", rows, params);
		}
		// ---- guessing ----
		case "ReqDayProductDateAllListPage": {
			List<JSONObject> list = st.productsOn("realtime", "YES".equals(params.get("After")) ? 1 : 0);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			List<JSONObject> rounds = new ArrayList<JSONObject>();
			for (JSONObject p : list) {
				rows.add(st.productRow(p));
				for (JSONObject r : State.rows(p, "rounds")) rounds.add(st.roundRow(p, r));
			}
			return new JSONObject().put("GL_DAY_PRODUCT_LIST", arr(rows)).put("GL_DAY_PRODUCT_LIST_DETAIL", arr(rounds));
		}
		case "ReqProductDayInfoNewPage": {
			JSONObject p = st.product(num(query(in, "ID"), 0));
			JSONObject reply = new JSONObject();
			if (p == null) return page(reply.put("GL_DAY_PRODUCT_LIST", new JSONArray()), "PRODUCT_COLLECT", new ArrayList<JSONObject>(), params);
			List<JSONObject> rounds = new ArrayList<JSONObject>();
			for (JSONObject r : State.rows(p, "rounds")) rounds.add(st.roundRow(p, r));
			List<JSONObject> likes = new ArrayList<JSONObject>();
			for (JSONObject c : st.collects) {
				if (c.getInt("_dpl") == p.getInt("DPL_ID") && c.getInt("_type") == 0) likes.add(State.pub(c));
			}
			JSONObject item = items(p);
			reply.put("PRODUCT_INFO", arr(item));
			reply.put("GL_DAY_PRODUCT_LIST", arr(st.productRow(p)));
			reply.put("GL_DAY_PRODUCT_LIST_DETAIL", arr(rounds));
			reply.put("B_BUSINESS_INFO", arr(State.pub(st.shops.get(item.getInt("IN_BI_ID")))));
			return page(reply, "PRODUCT_COLLECT", likes, params);
		}
		case "ReqDayGuess2Page": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject r = first(in, "GL_DAY_PRODUCT_LIST_DETAIL");
			return st.guessRound(user, r.optInt("DPLD_ID"), r.optDouble("DPLD_GUESS_PRICE", 0));
		}
		case "ReqDayGuessForecastPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject p = first(in, "GL_DAY_PRODUCT_LIST");
			return st.guessForecast(user, p.optInt("DPL_ID"), p.optDouble("DPL_GUESS_PRICE", 0));
		}
		case "wGetGuessWinPage": {
			JSONObject p = st.product(num(params.get("ID"), 0));
			if (p == null) return result(0, "商品不存在", null);
			List<JSONObject> all = st.guessesOf(p.getInt("DPL_ID"), -1);
			java.util.Set<Integer> people = new java.util.HashSet<Integer>();
			for (JSONObject g : all) people.add(g.getInt("_us"));
			return result(1, String.valueOf(st.winners(all)), String.valueOf(people.size()));
		}
		case "wGetGuessWinListPage":
		case "wGetGuessWinList2Page": {
			JSONObject p = st.product(num(params.get("ID"), 0));
			if (p == null) return result(0, "商品不存在", null);
			List<JSONObject> prices = new ArrayList<JSONObject>();
			for (JSONObject r : State.rows(p, "rounds")) {
				if (r.getLong("_begin") <= st.now()) {
					prices.add(new JSONObject().put("DPLD_ID", String.valueOf(r.getInt("DPLD_ID"))).put("DPL_GUESS_PRICE", r.get("DPLD_GUESS_PRICE")));
				}
			}
			if (!p.has("rounds") && p.getLong("_end") <= st.now()) {
				prices.add(new JSONObject().put("DPLD_ID", "0").put("DPL_GUESS_PRICE", p.get("DPL_GUESS_PRICE")));
			}
			List<JSONObject> winners = new ArrayList<JSONObject>();
			for (JSONObject g : st.guessesOf(p.getInt("DPL_ID"), -1)) {
				if (g.optBoolean("_won")) {
					JSONObject u = st.user(g.getInt("_us"));
					JSONObject w = new JSONObject().put("DPLD_ID", String.valueOf(g.getInt("_dpld"))).put("US_ID", u.getInt("US_ID"))
							.put("US_LOGIN_NAME", u.getString("US_LOGIN_NAME")).put("SuccessDate", State.time(g.getLong("_t")));
					if (u.has("US_NICK_NAME")) w.put("US_NICK_NAME", u.getString("US_NICK_NAME"));
					if (u.has("IM_FILE_PATH")) w.put("IM_FILE_PATH", u.getString("IM_FILE_PATH"));
					winners.add(w);
				}
			}
			return new JSONObject().put("GUESS_PRICE", arr(prices)).put("GUESS_LIST", arr(winners));
		}
		case "ReqDayProductHistoryTabPage": {
			List<String> days = new ArrayList<String>();
			for (JSONObject p : st.products) {
				if (p.getString("_kind").equals("realtime") && p.getLong("_end") <= st.now() && !days.contains(p.getString("DP_DATE"))) {
					days.add(p.getString("DP_DATE"));
				}
			}
			days.sort(java.util.Collections.reverseOrder());
			JSONArray tabs = new JSONArray();
			for (String d : days) tabs.put(new JSONObject().put("DPH_TAB_CONDITION", d).put("DPH_TAB_NAME", d.substring(5)));
			return new JSONObject().put("DAY_PRODUCT_HIS_TAB", tabs);
		}
		case "ReqDayProductHistotyTabListPage": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : reversed(sorted(st.products))) {
				if (p.getString("_kind").equals("realtime") && p.getLong("_end") <= st.now() && p.getString("DP_DATE").equals(params.get("Condition"))) {
					rows.add(st.productRow(p));
				}
			}
			return page(new JSONObject(), "GL_DAY_PRODUCT_LIST", rows, params);
		}
		case "ReqDayProductForecastListPage": {
			// JC: forecasts still open, soonest first; JSJC: those settled, latest first
			boolean history = "JSJC".equals(params.get("Condition"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : history ? reversed(sorted(st.products)) : sorted(st.products)) {
				if (p.getString("_kind").equals("forecast") && (p.getLong("_end") <= st.now()) == history) rows.add(st.productRow(p));
			}
			return page(new JSONObject(), "GL_DAY_PRODUCT_LIST", rows, params);
		}
		// ---- likes and collections ----
		case "wCollectPage":
		case "ReqMallCollectPage": {
			JSONObject c = first(in, "PRODUCT_COLLECT");
			boolean mall = source.equals("ReqMallCollectPage");
			// the guess screens send the product in PC_DPL_ID and the action in PC_IN_ID; the mall
			// screen sends the item in PC_IN_ID and the action in PC_DPL_ID
			int id = mall ? c.optInt("PC_IN_ID") : c.optInt("PC_DPL_ID");
			int op = mall ? c.optInt("PC_DPL_ID") : c.optInt("PC_IN_ID");
			int type = mall ? 2 : c.optInt("PC_TYPE");
			if (mall ? st.items.get(id) == null || !st.items.get(id).has("IN_GUESS_PRICE") : st.product(id) == null) {
				return result(0, "商品不存在", null);
			}
			JSONObject mine = null;
			int count = 0;
			for (JSONObject o : st.collects) {
				if (o.getInt("_dpl") == id && o.getInt("_type") == type) {
					count++;
					if (user != null && o.getInt("_us") == user.getInt("US_ID")) mine = o;
				}
			}
			if (op != 2) {
				if (user == null) return NOT_LOGGED_IN;
				if (op == 1 && mine == null) {
					mine = new JSONObject().put("_us", user.getInt("US_ID")).put("_dpl", id).put("_type", type).put("_t", st.now())
							.put("PC_US_ID", user.getInt("US_ID")).put("PC_TYPE", mall ? 1 : type).put(mall ? "PC_IN_ID" : "PC_DPL_ID", id)
							.put("PC_DATE", State.time(st.now()));
					st.collects.add(0, mine);
					count++;
				} else if (op == 0 && mine != null) {
					st.collects.remove(mine);
					mine = null;
					count--;
				}
			}
			return result(1, op == 1 ? "添加成功" : op == 0 ? "取消成功" : "", (mine != null ? 1 : 0) + "|" + count);
		}
		case "wCollectProductListPage": {
			if (user == null) return NOT_LOGGED_IN;
			boolean mall = "1".equals(params.get("Type"));
			int type = mall ? 2 : num(query(in, "PC_TYPE"), 0);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : st.collects) {
				if (c.getInt("_us") != user.getInt("US_ID") || c.getInt("_type") != type) continue;
				JSONObject o;
				if (mall) {
					JSONObject item = st.items.get(c.getInt("_dpl"));
					o = new JSONObject().put("IN_ID", item.getInt("IN_ID")).put("IN_NAME", item.getString("IN_NAME"))
							.put("DPL_HISTITLE", item.getString("IN_NAME")).put("DPL_OLD_PRICE", item.get("IN_GUESS_PRICE"))
							.put("IM_FILE_PATH", item.optString("IM_FILE_PATH")).put("TY_ID", item.optInt("TY_ID"));
				} else {
					o = st.productRow(st.product(c.getInt("_dpl")));
				}
				for (String k : Codec.keys(c)) {
					if (k.startsWith("PC_")) o.put(k, c.get(k));
				}
				rows.add(o);
			}
			JSONObject reply = page(new JSONObject(), "PRODUCT_COLLECT", rows, params);
			// none: the list is left out, which is how the collection and like screens read "no data"
			if (rows.isEmpty()) reply.remove("PRODUCT_COLLECT");
			return reply;
		}
		// ---- prize orders ----
		case "ReqOrderFormListPage": {
			if (user == null) return NOT_LOGGED_IN;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : st.ordersOf(st.orders, user)) rows.add(State.pub(o));
			return page(new JSONObject(), "PRODUCT_ORDER_FORM", rows, params);
		}
		case "ReqOrderFormDetailPage": {
			if (user == null) return NOT_LOGGED_IN;
			List<JSONObject> mine = st.ordersOf(st.orders, user);
			int ofId = num(query(in, "OF_ID"), 0);
			if (ofId > 0) {
				JSONObject o = State.find(mine, "OF_ID", ofId);
				mine = o == null ? new ArrayList<JSONObject>() : java.util.Collections.singletonList(o);
			}
			return orderDetail(user, mine, params);
		}
		case "ReqOrderFormComfirmPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject f = first(in, "PRODUCT_ORDER_FORM");
			List<JSONObject> mine = st.ordersOf(st.orders, user);
			JSONObject o = f.optInt("OF_ID") > 0 ? State.find(mine, "OF_ID", f.optInt("OF_ID")) : State.find(mine, "OF_CODE", f.optString("OF_CODE"));
			if (o == null) return result(0, "订单不存在", null);
			if (o.getInt("OF_STATUS") != 1) return result(0, "订单已确认", null);
			JSONObject d = deliver(first(in, "PRODUCT_ORDER_DELIVER"));
			if (d.optString("DI_ADDR").isEmpty()) return result(0, "请选择收货地址", null);
			o.put("_deliver", d);
			o.put("DI_ID", d.optInt("DI_ID"));
			o.put("OF_ORDER_DATE", State.time(st.now()));
			State.setOrderStatus(o, 2);
			return result(1, "提交成功", String.valueOf(o.getLong("OF_CODE")));
		}
		// ---- mall ----
		case "wBuyInfoDetailPage": {
			JSONObject item = st.items.get(num(params.get("ID"), 0));
			if (item == null || !item.has("IN_GUESS_PRICE")) return new JSONObject();
			JSONObject shop = st.shops.get(item.getInt("IN_BI_ID"));
			JSONObject detail = new JSONObject().put("PRODUCT_INFO", arr(items(item))).put("PRODUCT_IMAGE", item.getJSONArray("images"))
					.put("B_BUSINESS_INFO", arr(State.pub(shop)));
			// an item without attributes has no attribute lists at all (the detail screen reads a missing list as "none to choose")
			if (item.getJSONArray("exts").length() > 0) {
				detail.put("PRODUCT_INFO_EXT", item.getJSONArray("exts")).put("PRODUCT_INFO_EXT_VALUE", item.getJSONArray("values"))
						.put("PRODUCT_INFO_SKU", item.getJSONArray("skus"));
			}
			return detail;
		}
		case "wOrderFormSavePage": {
			if (user == null) return NOT_LOGGED_IN;
			Object placed = st.placeMallOrder(user, first(in, "PRODUCT_ORDER_FORM"), chosenAddress(user, first(in, "PRODUCT_ORDER_DELIVER")));
			if (placed instanceof String) return result(0, (String) placed, null);
			JSONObject o = (JSONObject) placed;
			return result(1, o.getString("OF_CODE"), o.getInt("OF_STATUS") == 8 ? alipayOrder(o) : "");
		}
		case "wOrderFormPayPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject o = State.find(st.ordersOf(st.mallOrders, user), "OF_CODE", params.get("OF_CODE"));
			if (o == null) return result(0, "订单不存在", null);
			if (o.getInt("OF_STATUS") != 8) return result(0, "订单不是待付款状态", null);
			return result(1, o.getString("OF_CODE"), alipayOrder(o));
		}
		case "ReqMallOrderFormListPage": {
			if (user == null) return NOT_LOGGED_IN;
			int status = num(query(in, "OF_STATUS"), -1);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : st.ordersOf(st.mallOrders, user)) {
				if (status < 0 || o.getInt("OF_STATUS") == status) rows.add(State.pub(o));
			}
			return page(new JSONObject(), "PRODUCT_ORDER_FORM", rows, params);
		}
		case "ReqMallOrderFormDetailPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject o = State.find(st.ordersOf(st.mallOrders, user), "OF_CODE", query(in, "OF_CODE"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			if (o != null) list.add(o);
			return orderDetail(user, list, params);
		}
		case "wOrderFormCancelPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject o = State.find(st.ordersOf(st.mallOrders, user), "OF_CODE", params.get("OF_CODE"));
			if (o == null) return result(0, "订单不存在", null);
			return st.cancelMallOrder(user, o) ? result(1, "取消订单成功", null) : result(0, "只有待付款的订单可以取消", null);
		}
		case "ReqMallOrderFormReceivePage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject o = State.find(st.ordersOf(st.mallOrders, user), "OF_CODE", params.get("OF_CODE"));
			if (o == null) return result(0, "订单不存在", null);
			if (o.getInt("OF_STATUS") != 3) return result(0, "订单尚未发货", null);
			State.setMallStatus(o, 4);
			o.put("OF_ORDER_DATE", State.time(st.now()));
			return result(1, "确认收货成功", null);
		}
		// ---- coupons and lottery ----
		case "wGetCouponListPage": {
			if (user == null) return NOT_LOGGED_IN;
			// Type is the state: 0 unused, 1 used, -1 expired; Top limits the count
			int type = num(params.get("Type"), 0);
			int top = num(params.get("Top"), 0);
			String shop = query(in, "PCT_BI_ID");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : st.userCoupons) {
				if (c.getInt("_us") != user.getInt("US_ID") || st.couponStatus(c) != type) continue;
				JSONObject row = st.couponRow(c);
				if (shop == null || shop.equals(row.optString("PCT_BI_ID"))) {
					if (top <= 0 || rows.size() < top) rows.add(row);
				}
			}
			return page(new JSONObject(), "COUPON_LIST", rows, params);
		}
		case "wGetLotteryPage": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : st.prizes) {
				if (p.getString("TYPE").equals(params.get("Type"))) rows.add(State.pub(p));
			}
			return page(new JSONObject(), "PRODUCT_LOTTERY", rows, params);
		}
		case "wLotteryPage": {
			if (user == null) return NOT_LOGGED_IN;
			JSONObject l = first(in, "PRODUCT_LOTTERY");
			int prize = st.draw(user, l.optInt("KEY"), l.optInt("TYPE"));
			// the message is the prize's ID (0 = nothing won), as the wheel reads it
			return prize < 0 ? result(0, "0", null) : result(1, String.valueOf(prize), null);
		}
		default:
			return null;
		}
	}

	private JSONObject login(JSONObject u, JSONObject from, String message) throws JSONException {
		for (String k : new String[] { "US_DEVICE_ID", "US_DEVICE_NAME", "US_OS", "US_OS_VER" }) {
			if (from.has(k)) u.put(k, from.getString(k));
		}
		return result(1, message, state.newToken(u)).put("USERS", arr(state.userRow(u)));
	}

	/** A delivery address as an order keeps it. */
	private static JSONObject deliver(JSONObject in) throws JSONException {
		JSONObject d = new JSONObject();
		for (String k : new String[] { "DI_ID", "DI_CONSIGNEE", "DI_MOBILE", "DI_AREA", "DI_AREA_CODE", "DI_ADDR", "DI_POST_CODE" }) {
			if (in.has(k)) d.put(k, in.get(k));
		}
		return d;
	}

	/** The delivery of a mall order: the user's stored address named by DI_ID (the checkout sends little else for the default one), with what was sent over it. */
	private JSONObject chosenAddress(JSONObject user, JSONObject in) throws JSONException {
		JSONObject d = deliver(in);
		JSONObject stored = State.find(state.addressesOf(user), "DI_ID", in.optInt("DI_ID"));
		if (stored == null) return d;
		JSONObject full = deliver(stored);
		for (String k : Codec.keys(d)) full.put(k, d.get(k));
		return full;
	}

	/** The item with its shop's fields, as PRODUCT_INFO rows read it. */
	private JSONObject items(JSONObject productOrItem) throws JSONException {
		JSONObject item = productOrItem.has("DPL_ID") ? state.items.get(productOrItem.getInt("IN_ID")) : productOrItem;
		JSONObject o = State.pub(item);
		JSONObject shop = state.shops.get(item.getInt("IN_BI_ID"));
		for (String k : new String[] { "BI_ID", "BI_NAME", "BI_WAP_URL", "BI_WEB_URL" }) {
			if (shop.has(k)) o.put(k, shop.get(k));
		}
		return o;
	}

	/** An order with its delivery (or, before one is chosen, the default address), user, item and shop. */
	private JSONObject orderDetail(JSONObject user, List<JSONObject> list, Map<String, String> params) throws JSONException {
		JSONObject reply = new JSONObject();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : list) {
			JSONObject row = State.pub(o);
			if (o.has("_deliver")) row.put("DI_ID", o.getJSONObject("_deliver").optInt("DI_ID"));
			rows.add(row);
		}
		if (!list.isEmpty()) {
			JSONObject o = list.get(0);
			List<JSONObject> own = state.addressesOf(user);
			JSONObject d = o.has("_deliver") ? o.getJSONObject("_deliver") : own.isEmpty() ? null : deliver(own.get(0));
			reply.put("PRODUCT_ORDER_DELIVER", arr(d));
			JSONObject item = state.items.get(o.getInt("IN_ID"));
			reply.put("PRODUCT_INFO", arr(items(item)));
			reply.put("INFO_EXT", item.optJSONArray("info") == null ? new JSONArray() : item.getJSONArray("info"));
			reply.put("B_BUSINESS_INFO", arr(State.pub(state.shops.get(item.getInt("IN_BI_ID")))));
		}
		reply.put("USERS", arr(state.userRow(user)));
		return page(reply, "PRODUCT_ORDER_FORM", rows, params);
	}

	/** The order string handed to Alipay's PayTask for an unpaid mall order. */
	private String alipayOrder(JSONObject o) throws JSONException {
		// The partner and seller fields hold a fixed text, and the sign is MD5 keyed by the order
		// code rather than a merchant key. Alipay itself would not take this string; the PayTask
		// in these stubs never reads it.
		String info = "partner=\"stand-in\"&seller_id=\"stand-in\"&out_trade_no=\"" + o.getString("OF_CODE") + "\"&subject=\""
				+ o.getString("IN_NAME") + "\"&body=\"" + o.optString("OF_SKUS_NAME") + "\"&total_fee=\"" + money(o.getDouble("OF_MONEY"))
				+ "\"&notify_url=\"" + base + "/alipayNotify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
		return info + "&sign=\"" + Codec.sign(info, o.getString("OF_CODE")) + "\"&sign_type=\"MD5\"";
	}

	/** Binds a coupon by using it at its shop: the user's unused coupon of that kind becomes used. */
	private String couponRedirect(JSONObject user, Map<String, String> params) throws JSONException {
		if (user == null) return html("请先登录", "");
		for (JSONObject c : state.userCoupons) {
			if (c.getInt("_us") == user.getInt("US_ID") && String.valueOf(c.getInt("_pct")).equals(params.get("ID"))
					&& state.couponStatus(c) == 0) {
				c.put("_status", 1);
				JSONObject t = state.couponTypes.get(c.getInt("_pct"));
				JSONObject shop = state.shops.get(t.getInt("PCT_BI_ID"));
				String link = shop == null ? "" : "<p><a href=\"" + shop.optString("BI_WAP_URL") + "\">" + shop.getString("BI_NAME") + "</a></p>";
				return html("优惠券已使用", t.getString("PCT_NAME") + " " + t.optString("PCT_MONEY_NAME") + link);
			}
		}
		return html("没有可用的优惠券", "");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "<p><a href=\"hm://page?Action=BACK\">返回</a></p></body></html>";
	}

	private static List<JSONObject> sorted(List<JSONObject> list) {
		List<JSONObject> l = new ArrayList<JSONObject>(list);
		l.sort((a, b) -> Long.compare(a.optLong("_begin"), b.optLong("_begin")));
		return l;
	}

	private static List<JSONObject> reversed(List<JSONObject> list) {
		List<JSONObject> l = new ArrayList<JSONObject>(list);
		java.util.Collections.reverse(l);
		return l;
	}
}
