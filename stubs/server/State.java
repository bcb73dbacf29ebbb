// Stand-in for the app's backend (its data): users, tokens, addresses, guesses, orders, coupons and points, kept in memory and seeded from seed.json, with rows keyed by the JSON names of the app's beans.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class State {
	static final long MINUTE = 60000L;
	static final int ADDRESS_LIMIT = 10;

	final String base;
	final long start;
	final Random random = new Random();
	/** The prize ID the next lottery draw gives (HmServer.nextDraw), or null: a draw by weight. */
	Integer riggedDraw;

	// seeded, read-only
	final Map<Integer, JSONObject> shops = new HashMap<Integer, JSONObject>();
	final Map<Integer, JSONObject> items = new HashMap<Integer, JSONObject>();
	final List<JSONObject> products = new ArrayList<JSONObject>();
	final Map<Integer, JSONObject> couponTypes = new HashMap<Integer, JSONObject>();
	final List<JSONObject> prizes = new ArrayList<JSONObject>();
	final List<JSONObject> areas = new ArrayList<JSONObject>();
	final List<JSONObject> recommends = new ArrayList<JSONObject>();
	final JSONObject seed;
	JSONObject update;

	// per user
	final List<JSONObject> users = new ArrayList<JSONObject>();
	final Map<String, Integer> tokens = new HashMap<String, Integer>();
	final List<JSONObject> scoreLog = new ArrayList<JSONObject>();
	final List<JSONObject> addresses = new ArrayList<JSONObject>();
	final List<JSONObject> collects = new ArrayList<JSONObject>();
	final List<JSONObject> guesses = new ArrayList<JSONObject>();
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	final List<JSONObject> mallOrders = new ArrayList<JSONObject>();
	final List<JSONObject> userCoupons = new ArrayList<JSONObject>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final Set<String> shares = new HashSet<String>();
	/** Verification codes sent by text or mail, by "mobile or e-mail" (the test's inbox). */
	final Map<String, String> sentCodes = new HashMap<String, String>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	int nextId = 1000;

	State(String base, JSONObject seed) throws JSONException {
		this.base = base;
		this.seed = seed;
		this.start = System.currentTimeMillis() / MINUTE * MINUTE;
		for (JSONObject o : rows(seed, "shops")) shops.put(o.getInt("BI_ID"), o);
		for (JSONObject o : rows(seed, "items")) items.put(o.getInt("IN_ID"), o);
		for (JSONObject o : rows(seed, "couponTypes")) couponTypes.put(o.getInt("PCT_ID"), o);
		prizes.addAll(rows(seed, "lottery"));
		areas.addAll(rows(seed, "areas"));
		recommends.addAll(rows(seed, "recommend"));
		update = seed.getJSONObject("update");
		// day products and their rounds, placed by minutes from the server's start
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(start);
		for (JSONObject p : rows(seed, "products")) {
			long begin = start + p.getLong("_at") * MINUTE;
			Calendar d = (Calendar) day.clone();
			d.add(Calendar.DAY_OF_MONTH, p.getInt("_day"));
			p.put("DP_DATE", date(d.getTimeInMillis()));
			p.put("_begin", begin);
			long t = begin;
			int num = 1;
			for (JSONObject r : rows(p, "rounds")) {
				r.put("DPLD_DPL_ID", p.getInt("DPL_ID"));
				r.put("DPLD_NUM", num++);
				r.put("_begin", t);
				t += r.getLong("_minutes") * MINUTE;
				r.put("_end", t);
			}
			p.put("_end", p.has("_minutes") ? begin + p.getLong("_minutes") * MINUTE : t);
			products.add(p);
		}
		for (JSONObject u : rows(seed, "users")) {
			JSONObject user = addUser(u.getString("US_LOGIN_NAME"), u.getString("password"), 0);
			for (String k : Codec.keys(u)) {
				if (k.startsWith("US_") && !k.equals("US_ID")) user.put(k, u.get(k));
			}
			for (JSONObject s : rows(u, "scores")) {
				addScore(user, s.getInt("kind"), s.getInt("score"), s.getString("TYPE_NAME"), s.getString("DESC"),
						start + s.getLong("minutes") * MINUTE);
			}
			for (JSONObject a : rows(u, "addresses")) {
				saveAddress(user, a);
			}
			for (JSONObject c : rows(u, "coupons")) {
				addCoupon(user, c.getInt("PCT_ID"), c.optInt("status"));
			}
		}
	}

	static JSONObject loadSeed(String base) throws IOException, JSONException {
		String path = System.getProperty("hm.server.seed");
		byte[] data;
		if (path != null) {
			data = Files.readAllBytes(Paths.get(path));
		} else {
			InputStream in = State.class.getResourceAsStream("seed.json");
			if (in != null) {
				try {
					data = in.readAllBytes();
				} finally {
					in.close();
				}
			} else {
				Path p = Paths.get("stubs", "server", "seed.json");
				data = Files.readAllBytes(p);
			}
		}
		return new JSONObject(new String(data, StandardCharsets.UTF_8).replace("${base}", base));
	}

	// ---- helpers ----

	static List<JSONObject> rows(JSONObject o, String key) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String date(long t) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	long now() {
		return System.currentTimeMillis();
	}

	int newId() {
		return ++nextId;
	}

	/** A copy without the server's own "_" fields, as it goes on the wire. */
	static JSONObject pub(JSONObject row) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : Codec.keys(row)) {
			if (!k.startsWith("_") && !(row.get(k) instanceof JSONArray)) o.put(k, row.get(k));
		}
		return o;
	}

	static JSONObject find(List<JSONObject> list, String key, Object value) {
		for (JSONObject o : list) {
			if (String.valueOf(value).equals(o.optString(key))) return o;
		}
		return null;
	}

	// ---- users ----

	JSONObject addUser(String loginName, String password, int platform) throws JSONException {
		JSONObject u = new JSONObject();
		u.put("US_ID", newId());
		u.put("US_LOGIN_NAME", loginName);
		u.put("_pw", password);
		u.put("US_GUID", UUID.randomUUID().toString());
		u.put("US_REG_DATE", time(now()));
		u.put("US_STATUS", platform);
		u.put("US_THIRD_PLATFORM", platform);
		users.add(u);
		return u;
	}

	JSONObject user(int id) {
		return find(users, "US_ID", id);
	}

	JSONObject userByToken(String token) {
		Integer id = token == null ? null : tokens.get(token);
		return id == null ? null : user(id);
	}

	String newToken(JSONObject user) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user.getInt("US_ID"));
		return token;
	}

	/** The user as USERS[0] of a reply: points and degree follow from the history. */
	JSONObject userRow(JSONObject u) throws JSONException {
		JSONObject o = pub(u);
		o.put("US_INTEGRAL", points(u));
		o.put("US_DEGREE", degree(u));
		return o;
	}

	// ---- points and experience ----

	/** kind 0 = points, 1 = experience. */
	JSONObject addScore(JSONObject u, int kind, int score, String typeName, String desc, long when) throws JSONException {
		JSONObject s = new JSONObject();
		s.put("_us", u.getInt("US_ID"));
		s.put("_kind", kind);
		s.put("_t", when);
		s.put("SCORE", score);
		s.put("TYPE_NAME", typeName);
		s.put("DESC", desc);
		s.put("CREATE_DATE", time(when));
		scoreLog.add(0, s);
		return s;
	}

	int total(JSONObject u, int kind) throws JSONException {
		int sum = 0;
		for (JSONObject s : scoreLog) {
			if (s.getInt("_us") == u.getInt("US_ID") && s.getInt("_kind") == kind) sum += s.getInt("SCORE");
		}
		return sum;
	}

	int points(JSONObject u) throws JSONException {
		return total(u, 0);
	}

	/** Level 0 to 9, one per 50 experience. */
	int degree(JSONObject u) throws JSONException {
		return Math.min(9, total(u, 1) / 50);
	}

	/** The days of the check-in streak ending today or yesterday, and whether today's is done. */
	int[] checkInStreak(JSONObject u) throws JSONException {
		Set<String> days = new HashSet<String>();
		for (JSONObject s : scoreLog) {
			if (s.getInt("_us") == u.getInt("US_ID") && "checkin".equals(s.optString("_src"))) days.add(date(s.getLong("_t")));
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now());
		int today = days.contains(date(c.getTimeInMillis())) ? 1 : 0;
		if (today == 0) c.add(Calendar.DAY_OF_MONTH, -1);
		int streak = 0;
		while (days.contains(date(c.getTimeInMillis()))) {
			streak++;
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return new int[] { streak, today };
	}

	/** The points of the n-th day of a streak: 5, 6, ... up to 10. */
	static int checkInPoints(int day) {
		return Math.min(10, 4 + day);
	}

	// ---- addresses ----

	List<JSONObject> addressesOf(JSONObject u) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : addresses) {
			if (a.getInt("_us") == u.getInt("US_ID")) {
				if (a.optInt("DI_CHECK_FIRST") == 1) list.add(0, a);
				else list.add(a);
			}
		}
		return list;
	}

	/** Saves a new address or the user's own by DI_ID; null when it isn't the user's or the book is full. */
	JSONObject saveAddress(JSONObject u, JSONObject in) throws JSONException {
		List<JSONObject> own = addressesOf(u);
		JSONObject a = null;
		if (in.optInt("DI_ID") > 0) {
			a = find(own, "DI_ID", in.optInt("DI_ID"));
			if (a == null) return null;
		} else {
			if (own.size() >= ADDRESS_LIMIT) return null;
			a = new JSONObject();
			a.put("_us", u.getInt("US_ID"));
			a.put("DI_ID", newId());
			a.put("DI_CHECK_FIRST", own.isEmpty() ? 1 : 0);
			addresses.add(a);
		}
		for (String k : new String[] { "DI_CONSIGNEE", "DI_MOBILE", "DI_AREA", "DI_AREA_CODE", "DI_ADDR", "DI_POST_CODE" }) {
			if (in.has(k)) a.put(k, in.getString(k));
		}
		if (in.optInt("DI_CHECK_FIRST") == 1) {
			for (JSONObject o : own) o.put("DI_CHECK_FIRST", 0);
			a.put("DI_CHECK_FIRST", 1);
		}
		return a;
	}

	boolean deleteAddress(JSONObject u, int diId) throws JSONException {
		JSONObject a = find(addressesOf(u), "DI_ID", diId);
		if (a == null) return false;
		addresses.remove(a);
		List<JSONObject> rest = addressesOf(u);
		if (a.optInt("DI_CHECK_FIRST") == 1 && !rest.isEmpty()) rest.get(0).put("DI_CHECK_FIRST", 1);
		return true;
	}

	// ---- day products and rounds ----

	JSONObject product(int dplId) {
		return find(products, "DPL_ID", dplId);
	}

	JSONObject round(int dpldId) throws JSONException {
		for (JSONObject p : products) {
			JSONObject r = find(rows(p, "rounds"), "DPLD_ID", dpldId);
			if (r != null) return r;
		}
		return null;
	}

	List<JSONObject> guessesOf(int dplId, int dpldId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject g : guesses) {
			if (g.getInt("_dpl") == dplId && (dpldId < 0 || g.getInt("_dpld") == dpldId)) list.add(g);
		}
		return list;
	}

	int winners(List<JSONObject> list) throws JSONException {
		int n = 0;
		for (JSONObject g : list) {
			if (g.optBoolean("_won")) n++;
		}
		return n;
	}

	int likes(int dplId, int type) throws JSONException {
		int n = 0;
		for (JSONObject c : collects) {
			if (c.getInt("_dpl") == dplId && c.getInt("_type") == type) n++;
		}
		return n;
	}

	/** A forecast guess is settled once its product has ended: won when within the product's window. */
	void settle() throws JSONException {
		for (JSONObject g : guesses) {
			if (g.getInt("_dpld") == 0 && !g.has("_won")) {
				JSONObject p = product(g.getInt("_dpl"));
				if (p.getLong("_end") <= now()) {
					boolean won = Math.abs(g.getDouble("_price") - p.getDouble("DPL_GUESS_PRICE")) <= p.getDouble("DPL_GUESS_DEVIATION");
					g.put("_won", won);
					if (won) winOrder(user(g.getInt("_us")), p, g);
				}
			}
		}
	}

	/** The product with its shop and item as GL_DAY_PRODUCT_LIST (and past-list) rows read it. */
	JSONObject productRow(JSONObject p) throws JSONException {
		JSONObject o = pub(p);
		JSONObject item = items.get(p.getInt("IN_ID"));
		JSONObject shop = shops.get(item.getInt("IN_BI_ID"));
		for (String k : new String[] { "IN_NAME", "IN_CODE", "IN_MODEL", "IN_BRANS", "IN_BI_ID", "IN_LINK", "IN_IS_TMALL", "IN_FILE_PATH", "TY_ID" }) {
			if (item.has(k)) o.put(k, item.get(k));
		}
		for (String k : new String[] { "BI_ID", "BI_NAME", "BI_WAP_URL", "BI_WEB_URL" }) {
			if (shop.has(k)) o.put(k, shop.get(k));
		}
		o.put("BI_IM_FILE_PATH", shop.optString("IM_FILE_PATH"));
		o.put("IM_FILE_PATH", p.optString("DPL_FILE_PATH", item.optString("IN_FILE_PATH")));
		long begin = p.getLong("_begin"), end = p.getLong("_end"), t = now();
		o.put("DPL_BEGIN_DATE", time(begin));
		o.put("DPL_END_DATE", time(end));
		int status = t < begin ? 0 : t < end ? 1 : 2;
		o.put("DPL_STATUS", status);
		o.put("DP_STATUS", status);
		if (status < 2) o.remove("DPL_GUESS_PRICE"); // revealed when it ends
		List<JSONObject> all = guessesOf(p.getInt("DPL_ID"), -1);
		o.put("DPL_GUESS_NUMCOUNT", all.size());
		o.put("IN_GUESS_NUMCOUNT", all.size());
		o.put("DPL_SUCESS_COUNT", winners(all));
		o.put("DPL_LIKE_COUNT", likes(p.getInt("DPL_ID"), 0));
		return o;
	}

	JSONObject roundRow(JSONObject p, JSONObject r) throws JSONException {
		JSONObject o = pub(r);
		o.put("DPLD_BEGIN_DATE", time(r.getLong("_begin")));
		o.put("DPLD_END_DATE", time(r.getLong("_end")));
		o.put("DPLD_GUESS_TIPCOUNT", p.optInt("DPL_GUESS_TIPCOUNT"));
		if (!o.has("DPL_OLD_PRICE")) o.put("DPL_OLD_PRICE", r.get("DPLD_GUESS_PRICE"));
		List<JSONObject> list = guessesOf(p.getInt("DPL_ID"), r.getInt("DPLD_ID"));
		o.put("DPLD_GUESS_NUMCOUNT", list.size());
		o.put("DPLD_SUCESS_COUNT", winners(list));
		return o;
	}

	/** Products of one kind on the day offset from the server's start day (its seeded "today"), by their start. */
	List<JSONObject> productsOn(String kind, int dayOffset) throws JSONException {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		String d = date(c.getTimeInMillis());
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : products) {
			if (kind.equals(p.getString("_kind")) && d.equals(p.getString("DP_DATE"))) list.add(p);
		}
		list.sort((a, b) -> Long.compare(a.optLong("_begin"), b.optLong("_begin")));
		return list;
	}

	// ---- guesses ----

	/** A real-time guess on the round now open: won when within the round's price window, while prizes last. */
	JSONObject guessRound(JSONObject u, int dpldId, double price) throws JSONException {
		JSONObject r = round(dpldId);
		if (r == null) return HmServer.result(0, "竞猜轮次不存在", null);
		JSONObject p = product(r.getInt("DPLD_DPL_ID"));
		long t = now();
		if (t < r.getLong("_begin")) return HmServer.result(0, "本轮竞猜尚未开始", null);
		if (t >= r.getLong("_end")) return HmServer.result(0, "本轮竞猜已结束", null);
		List<JSONObject> list = guessesOf(p.getInt("DPL_ID"), dpldId);
		if (find(list, "_us", u.getInt("US_ID")) != null) return HmServer.result(0, "您已参与过本轮竞猜", null);
		boolean inWindow = Math.abs(price - r.getDouble("DPLD_GUESS_PRICE")) <= r.getDouble("DPLD_GUESS_DEVIATION");
		boolean won = inWindow && winners(list) < r.getInt("DPLD_COUNT");
		JSONObject g = addGuess(u, p, dpldId, price, won);
		addScore(u, 1, won ? 10 : 2, "经验", "参与竞猜 " + p.getString("DPL_TITLE"), t);
		if (won) {
			winOrder(u, p, g);
			return HmServer.result(1, "恭喜您以" + HmServer.money(price) + "元猜中" + p.getString("DPL_TITLE"), null);
		}
		// the guess's id is the key of the lottery draw this miss earns
		return HmServer.result(-1, "很遗憾，您的出价" + HmServer.money(price) + "元未猜中", String.valueOf(g.getInt("_id")));
	}

	/** A guess on a coming product, settled when it ends. */
	JSONObject guessForecast(JSONObject u, int dplId, double price) throws JSONException {
		JSONObject p = product(dplId);
		if (p == null) return HmServer.result(0, "商品不存在", null);
		if (now() >= p.getLong("_end")) return HmServer.result(0, "竞猜已结束", null);
		JSONObject old = find(guessesOf(dplId, 0), "_us", u.getInt("US_ID"));
		if (old != null) return HmServer.result(-1, "您已参与过该商品竞猜", HmServer.money(old.getDouble("_price")));
		addGuess(u, p, 0, price, false).remove("_won");
		addScore(u, 1, 2, "经验", "参与竞猜 " + p.getString("DPL_TITLE"), now());
		return HmServer.result(1, "竞猜成功，" + time(p.getLong("_end")) + "揭晓", null);
	}

	JSONObject addGuess(JSONObject u, JSONObject p, int dpldId, double price, boolean won) throws JSONException {
		JSONObject g = new JSONObject();
		g.put("_id", newId());
		g.put("_us", u.getInt("US_ID"));
		g.put("_dpl", p.getInt("DPL_ID"));
		g.put("_dpld", dpldId);
		g.put("_price", price);
		g.put("_won", won);
		g.put("_t", now());
		g.put("_lotteryType", p.optInt("DPL_LOTTERY_TYPE"));
		guesses.add(g);
		return g;
	}

	// ---- prize orders ----

	/** A won guess becomes an order for the user to confirm with an address. */
	void winOrder(JSONObject u, JSONObject p, JSONObject g) throws JSONException {
		JSONObject item = items.get(p.getInt("IN_ID"));
		JSONObject shop = shops.get(item.getInt("IN_BI_ID"));
		JSONObject o = new JSONObject();
		o.put("OF_ID", newId());
		o.put("OF_CODE", Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + o.getInt("OF_ID")));
		o.put("US_ID", u.getInt("US_ID"));
		o.put("IN_ID", item.getInt("IN_ID"));
		o.put("IN_NAME", item.getString("IN_NAME"));
		o.put("IN_LINK", item.optString("IN_LINK"));
		o.put("IN_IS_TMALL", item.optInt("IN_IS_TMALL"));
		o.put("IM_FILE_PATH", item.optString("IN_FILE_PATH"));
		o.put("BI_ID", shop.getInt("BI_ID"));
		o.put("BI_NAME", shop.getString("BI_NAME"));
		o.put("BI_WEB_URL", shop.optString("BI_WEB_URL"));
		o.put("BI_WAP_URL", shop.optString("BI_WAP_URL"));
		o.put("DPL_ID", p.getInt("DPL_ID"));
		o.put("DPL_TITLE", p.getString("DPL_TITLE"));
		o.put("DPL_OLD_PRICE", p.get("DPL_OLD_PRICE"));
		o.put("DPL_GUESS_PRICE", g.getDouble("_price"));
		o.put("OF_TYPE", 1);
		o.put("OF_CREATE_DATE", time(now()));
		o.put("_t", now());
		setOrderStatus(o, 1);
		orders.add(0, o);
	}

	static final String[] ORDER_STATUS = { "", "待用户确认", "待发货", "已发货", "已完成" };

	static void setOrderStatus(JSONObject o, int status) throws JSONException {
		o.put("OF_STATUS", status);
		o.put("OF_STATUS_NAME", ORDER_STATUS[status]);
	}

	List<JSONObject> ordersOf(List<JSONObject> from, JSONObject u) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : from) {
			if (o.getInt("US_ID") == u.getInt("US_ID")) list.add(o);
		}
		return list;
	}

	// ---- mall ----

	static final Map<Integer, String> MALL_STATUS = new HashMap<Integer, String>();
	static {
		MALL_STATUS.put(2, "已支付");
		MALL_STATUS.put(3, "已发货");
		MALL_STATUS.put(4, "已完成");
		MALL_STATUS.put(8, "待付款");
		MALL_STATUS.put(9, "订单已取消");
	}

	static void setMallStatus(JSONObject o, int status) throws JSONException {
		o.put("OF_STATUS", status);
		o.put("OF_STATUS_NAME", MALL_STATUS.get(status));
	}

	/** The SKU whose property key holds every "attribute:value" part of the chosen key. */
	static JSONObject sku(JSONObject item, String key) throws JSONException {
		if (key == null || key.isEmpty()) return null;
		for (JSONObject s : rows(item, "skus")) {
			boolean all = true;
			for (String part : key.split("\\|")) {
				all &= s.getString("IS_PROPERTITY_KEY").contains(part);
			}
			if (all) return s;
		}
		return null;
	}

	/** The names of the chosen attribute values, "color:red;size:M;". */
	static String skuName(JSONObject item, String key) throws JSONException {
		StringBuilder sb = new StringBuilder();
		for (String part : key.split("\\|")) {
			String[] iv = part.split(":");
			JSONObject ext = find(rows(item, "exts"), "IX_ID", iv[0]);
			JSONObject val = iv.length > 1 ? find(rows(item, "values"), "IEX_ID", iv[1]) : null;
			if (ext != null && val != null) sb.append(ext.getString("IX_NAME")).append(':').append(val.getString("IEX_VALUE")).append(';');
		}
		return sb.toString();
	}

	/**
	 * Places a mall order. Paying with points (isUseFen 1) covers as many units as the points
	 * buy, IN_GUESS_NUMCOUNT points and IN_FEN_MONEY yuan off each; the rest is paid by Alipay.
	 * Returns the order, or a String saying why not.
	 */
	Object placeMallOrder(JSONObject u, JSONObject in, JSONObject deliver) throws JSONException {
		JSONObject item = items.get(in.optInt("IN_ID"));
		if (item == null || !item.has("IN_GUESS_PRICE")) return "商品不存在";
		int count = in.optInt("OF_COUNT", 1);
		if (count < 1) return "购买数量不正确";
		String key = in.optString("OF_SKUS", "");
		JSONObject sku = sku(item, key);
		if (sku == null && item.has("skus") && item.getJSONArray("skus").length() > 0) return "请选择商品属性";
		int stock = sku != null ? sku.getInt("IS_KC") : item.getInt("IN_KC");
		if (stock < count) return "库存不足";
		if (deliver == null || deliver.optString("DI_ADDR").isEmpty()) return "请选择收货地址";
		double unit = sku != null ? sku.getDouble("IS_PRICE") : item.getDouble("IN_GUESS_PRICE");
		int fen = 0;
		double fenMoney = 0;
		if (in.optInt("IS_USE_FEN") == 1) {
			int perUnit = item.getInt("IN_GUESS_NUMCOUNT");
			int units = perUnit <= 0 ? 0 : Math.min(count, points(u) / perUnit);
			if (units == 0) return "积分不足";
			fen = units * perUnit;
			fenMoney = units * item.getDouble("IN_FEN_MONEY");
		}
		double money = Math.max(0, unit * count - fenMoney);
		if (sku != null) sku.put("IS_KC", stock - count);
		else item.put("IN_KC", stock - count);
		item.put("IN_SELLCOUNT", item.optInt("IN_SELLCOUNT") + count);
		JSONObject shop = shops.get(item.getInt("IN_BI_ID"));
		JSONObject o = new JSONObject();
		o.put("OF_ID", newId());
		o.put("OF_CODE", new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + o.getInt("OF_ID"));
		o.put("US_ID", u.getInt("US_ID"));
		o.put("US_LOGIN_NAME", u.getString("US_LOGIN_NAME"));
		o.put("IN_ID", item.getInt("IN_ID"));
		o.put("IN_NAME", item.getString("IN_NAME"));
		o.put("IN_STATUS", item.optString("IN_STATUS"));
		o.put("IN_LINK", item.optString("IN_LINK"));
		o.put("IN_BI_ID", item.getInt("IN_BI_ID"));
		o.put("IM_FILE_PATH", sku != null && sku.has("IS_FILE_PATH") ? sku.getString("IS_FILE_PATH") : item.optString("IM_FILE_PATH"));
		o.put("BI_ID", shop.getInt("BI_ID"));
		o.put("BI_NAME", shop.getString("BI_NAME"));
		o.put("BI_WEB_URL", shop.optString("BI_WEB_URL"));
		o.put("BI_WAP_URL", shop.optString("BI_WAP_URL"));
		o.put("OF_TYPE", 2);
		o.put("OF_SKUS", key);
		o.put("OF_SKUS_NAME", sku != null ? skuName(item, key) : "");
		o.put("OF_COUNT", count);
		o.put("OF_PRICE", unit);
		o.put("OF_FEN", fen);
		o.put("OF_FEN_MONEY", fenMoney);
		o.put("OF_MONEY", money);
		o.put("IS_USE_FEN", in.optInt("IS_USE_FEN"));
		o.put("OF_BUY_REMARK", in.optString("OF_BUY_REMARK"));
		o.put("OF_CREATE_DATE", time(now()));
		o.put("_deliver", deliver);
		setMallStatus(o, money > 0 ? 8 : 2);
		if (money <= 0) o.put("OF_ALIPAY_DATE", time(now()));
		if (fen > 0) addScore(u, 0, -fen, "积分", "商城兑换 " + item.getString("IN_NAME"), now());
		mallOrders.add(0, o);
		return o;
	}

	/** Cancels an unpaid order: the stock and the points come back. */
	boolean cancelMallOrder(JSONObject u, JSONObject o) throws JSONException {
		if (o.getInt("OF_STATUS") != 8) return false;
		setMallStatus(o, 9);
		JSONObject item = items.get(o.getInt("IN_ID"));
		JSONObject sku = sku(item, o.optString("OF_SKUS"));
		if (sku != null) sku.put("IS_KC", sku.getInt("IS_KC") + o.getInt("OF_COUNT"));
		else item.put("IN_KC", item.getInt("IN_KC") + o.getInt("OF_COUNT"));
		if (o.getInt("OF_FEN") > 0) addScore(u, 0, o.getInt("OF_FEN"), "积分", "取消订单退还 " + item.getString("IN_NAME"), now());
		return true;
	}

	// ---- coupons and lottery ----

	JSONObject addCoupon(JSONObject u, int pctId, int status) throws JSONException {
		JSONObject c = new JSONObject();
		c.put("_id", newId());
		c.put("_us", u.getInt("US_ID"));
		c.put("_pct", pctId);
		c.put("_status", status);
		userCoupons.add(c);
		return c;
	}

	/** Status -1 = expired, 0 = unused, 1 = used. */
	int couponStatus(JSONObject c) throws JSONException {
		JSONObject t = couponTypes.get(c.getInt("_pct"));
		if (c.getInt("_status") == 0 && t.getString("PCT_EN_DATE").compareTo(time(now())) < 0) return -1;
		return c.getInt("_status");
	}

	JSONObject couponRow(JSONObject c) throws JSONException {
		JSONObject t = couponTypes.get(c.getInt("_pct"));
		JSONObject o = pub(t);
		JSONObject shop = shops.get(t.getInt("PCT_BI_ID"));
		if (shop != null) {
			o.put("BI_NAME", shop.getString("BI_NAME"));
			o.put("BI_IM_FILE_PATH", shop.optString("IM_FILE_PATH"));
		}
		o.put("PCL_COUNT", 1);
		return o;
	}

	/**
	 * Draws once for the lottery key a missed guess earned: a prize of the wheel by weight, its
	 * coupon to the user. Answers the prize's ID (the wheel's "nothing" slot has ID 0), -1 when
	 * the key isn't the user's or was used.
	 */
	int draw(JSONObject u, int key, int type) throws JSONException {
		JSONObject g = find(guesses, "_id", key);
		if (g == null || g.getInt("_us") != u.getInt("US_ID") || g.optBoolean("_won") || g.has("_drawn")) return -1;
		List<JSONObject> wheel = new ArrayList<JSONObject>();
		int sum = 0;
		for (JSONObject p : prizes) {
			if (p.getInt("TYPE") == type) {
				wheel.add(p);
				sum += p.getInt("_weight");
			}
		}
		int prize = 0;
		if (sum > 0) {
			int n = random.nextInt(sum);
			for (JSONObject p : wheel) {
				n -= p.getInt("_weight");
				if (riggedDraw != null ? p.getInt("ID") == riggedDraw : n < 0) {
					if (p.optInt("_pct") > 0) addCoupon(u, p.getInt("_pct"), 0);
					prize = p.getInt("ID");
					break;
				}
			}
		}
		riggedDraw = null;
		g.put("_drawn", prize);
		return prize;
	}
}
