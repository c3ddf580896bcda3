// Stands in for the app's backend API server (and the SMS gateway), for local runs and tests.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory backend: POST /api with form field "param" = JSON array of requests (each with "c"),
 * answered with a JSON array of replies ("cr" 0 = ok). GET /img/NAME.png serves stubs/backend/img.
 */
public class BackendServer {

	private static final long TOKEN_SECONDS = 7200;
	private static final long SMS_SECONDS = 600;

	private final HttpServer http;
	private final JSONObject seed;
	private final long started = now();
	private final Random random = new SecureRandom();
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Long> smsExpiry = new HashMap<>();
	private final Map<Long, JSONObject> commodities = new LinkedHashMap<>();
	private final List<JSONObject> flashSales = new ArrayList<>();
	private final List<JSONObject> orders = new ArrayList<>();
	private long nextMsgId = 1;
	private int orderSeq;

	private BackendServer(int port) throws IOException, JSONException {
		byte[] seedBytes = read("/backend/seed.json", "stubs/backend/seed.json");
		if (seedBytes == null) {
			throw new IOException("seed.json not found");
		}
		seed = new JSONObject(new String(seedBytes, StandardCharsets.UTF_8));
		for (JSONObject c : list(seed.getJSONArray("commodities"))) {
			commodities.put(c.getLong("cid"), c);
		}
		for (JSONObject f : list(seed.getJSONArray("flashsales"))) {
			flashSales.add(new JSONObject(f.toString()).put("start", started + f.getLong("start")).put("end", started + f.getLong("end")));
		}
		for (JSONObject u : list(seed.optJSONArray("users"))) {
			addUser(u.getString("u"), u.getString("psw"), u.optString("u"), u.optString("qq"), u.optString("nick"));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/api", this::api);
		http.createContext("/img/", this::image);
		http.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad seed.json", e);
		}
	}

	public static void main(String[] args) throws Exception {
		BackendServer server = start(Integer.getInteger("pyw.api.port", 18080));
		System.out.println("Backend listening on " + server.getBaseUrl());
		Thread.currentThread().join();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return host() + "/api";
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code "sent" to the phone (also printed on stdout), or null. */
	public synchronized String getSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Sets an order's state (0 unpaid, 1 paid, 2 shipped, 3 confirmed, 4 done, 8 refunded, 9 void); false if unknown. */
	public synchronized boolean setOrderState(String oid, int state) throws JSONException {
		for (JSONObject o : orders) {
			if (o.getString("oid").equals(oid)) {
				o.put("state", state).put("updated", now());
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- HTTP

	private void api(HttpExchange ex) throws IOException {
		JSONArray out = new JSONArray();
		try {
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
			String query = ex.getRequestURI().getRawQuery();
			String param = formField(query == null ? body : body + "&" + query, "param",
					charsetOf(ex.getRequestHeaders().getFirst("Content-Type")));
			if (param == null) {
				throw new IllegalArgumentException("missing form field param");
			}
			JSONArray in = new JSONArray(param);
			synchronized (this) {
				for (int i = 0; i < in.length(); i++) {
					dispatch(in.getJSONObject(i), out);
				}
			}
		} catch (Exception e) {
			out = new JSONArray().put(fail("", 1, "bad request: " + e.getMessage()));
		}
		send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] png = name.matches("[\\w.-]+\\.png") ? read("/backend/img/" + name, "stubs/backend/img/" + name) : null;
		if (png == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/png", png);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static String formField(String form, String name, String charset) throws IOException {
		for (String pair : form.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), charset);
			}
		}
		return null;
	}

	private static String charsetOf(String contentType) {
		int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		return i < 0 ? "UTF-8" : contentType.substring(i + 8).split(";")[0].trim();
	}

	// ---------------------------------------------------------------- commands

	private void dispatch(JSONObject req, JSONArray out) throws JSONException {
		String c = req.optString("c");
		try {
			if (c.endsWith("001")) {
				out.put(token(req, c));
				return;
			}
			switch (c) {
			case "002": out.put(login(req)); break;
			case "003": out.put(register(req)); break;
			case "006": out.put(games(req));
				if (req.optInt("page", 1) <= 1) {
					out.put(notice());
					out.put(banners());
				}
				break;
			case "007": out.put(gameCommodities(req)); break;
			case "008": out.put(commodity(req)); break;
			case "009": out.put(orderList(req)); break;
			case "010": out.put(createOrder(req)); break;
			case "011": out.put(deleteOrder(req)); break;
			case "012": out.put(orderDetail(req)); break;
			case "013": out.put(banners()); break;
			case "014": out.put(messageList(req)); break;
			case "015": out.put(messageRead(req)); break;
			case "016": out.put(pay(req)); break;
			case "017": out.put(version(req)); break;
			case "020": out.put(sendSms(req)); break;
			case "021": out.put(changePassword(req)); break;
			case "022": out.put(resetPassword(req)); break;
			case "025": out.put(flashSaleList(req)); break;
			case "026": out.put(notice()); break;
			case "027": out.put(flashSaleDetail(req)); break;
			default: out.put(fail(c, 1, "unknown command " + c));
			}
		} catch (Exception e) {
			out.put(fail(c, 1, "bad request: " + e.getMessage()));
		}
	}

	/** 001: c = appId + channelId + "001", imsi = device id, t = yyMMddHHmmss, sec = md5(imsi + appId + t + channelId). */
	private JSONObject token(JSONObject req, String c) throws JSONException {
		String prefix = c.substring(0, c.length() - 3);
		String imsi = req.optString("imsi"), t = req.optString("t"), sec = req.optString("sec");
		// appId and channelId are joined in c without a separator, so every split point is tried
		for (int i = 0; i <= prefix.length(); i++) {
			if (md5(imsi + prefix.substring(0, i) + t + prefix.substring(i)).equalsIgnoreCase(sec)) {
				return ok(c).put("token", randomHex(16)).put("expires", TOKEN_SECONDS);
			}
		}
		return fail(c, 2, "签名错误");
	}

	private JSONObject login(JSONObject req) throws JSONException {
		JSONObject u = findUser(req.optString("u"));
		if (u == null || !u.getString("psw").equals(req.optString("sec"))) {
			return fail("002", 1, "用户名或密码错误");
		}
		return signIn("002", u);
	}

	/** 003: u = user name, sec = password md5, mo = mobile, qq, smscode = code from 020. */
	private JSONObject register(JSONObject req) throws JSONException {
		String mobile = req.optString("mo");
		String name = req.optString("u", mobile);
		if (name.isEmpty() || req.optString("sec").isEmpty()) {
			return fail("003", 9, "请输入手机号和密码");
		}
		if (findUser(name) != null || findUser(mobile) != null) {
			return fail("003", 9, "该手机号已注册");
		}
		if (!useSmsCode(mobile, req.optString("smscode"))) {
			return fail("003", 9, "验证码错误或已过期");
		}
		return signIn("003", addUser(name, req.getString("sec"), mobile, req.optString("qq"), name));
	}

	private JSONObject signIn(String c, JSONObject u) throws JSONException {
		String sess = randomHex(16);
		sessions.put(sess, u.getString("u"));
		long orderTime = 0;
		for (JSONObject o : orders) {
			if (o.getString("owner").equals(u.getString("u"))) {
				orderTime = Math.max(orderTime, o.getLong("updated") * 1000);
			}
		}
		int unread = 0;
		for (JSONObject m : list(u.getJSONArray("messages"))) {
			unread += m.getBoolean("read") || m.getBoolean("deleted") ? 0 : 1;
		}
		JSONObject r = ok(c).put("havemsg", String.valueOf(unread)).put("sess", sess)
				.put("u", u.getString("u")).put("nick", u.getString("nick")).put("pic", url("{base}/img/avatar.png"))
				.put("sex", 0).put("qq", u.getString("qq")).put("mobile", u.getString("mobile")).put("email", "")
				.put("regtime", String.valueOf(u.getLong("regtime"))).put("lasttime", String.valueOf(u.getLong("lasttime")))
				.put("lastpla", "").put("ordertime", orderTime);
		u.put("lasttime", now());
		return r;
	}

	private JSONObject sendSms(JSONObject req) throws JSONException {
		String phone = req.optString("phone");
		if (!phone.matches("\\d{11}")) {
			return fail("020", 1, "手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		smsExpiry.put(phone, now() + SMS_SECONDS);
		System.out.println("SMS to " + phone + ": " + code);
		return ok("020");
	}

	private JSONObject changePassword(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		if (u == null) {
			return fail("021", 10, "登录已失效，请重新登录");
		}
		if (!u.getString("psw").equals(req.optString("opsw"))) {
			return fail("021", 1, "原密码错误");
		}
		if (req.optString("npsw").isEmpty()) {
			return fail("021", 1, "请输入新密码");
		}
		u.put("psw", req.getString("npsw"));
		return ok("021");
	}

	private JSONObject resetPassword(JSONObject req) throws JSONException {
		String phone = req.optString("phone");
		JSONObject u = findUser(phone);
		if (u == null) {
			return fail("022", 1, "该手机号未注册");
		}
		if (req.optString("npsw").isEmpty()) {
			return fail("022", 1, "请输入新密码");
		}
		if (!useSmsCode(phone, req.optString("verify"))) {
			return fail("022", 1, "验证码错误或已过期");
		}
		u.put("psw", req.getString("npsw"));
		sessions.values().removeIf(name -> name.equals(u.optString("u")));
		return ok("022");
	}

	/** 006: one page of games (the app's home list) in groups: on page 1 the first game alone (the recommended row), then the others; plus 026 and 013 on page 1. */
	private JSONObject games(JSONObject req) throws JSONException {
		JSONArray cnum = new JSONArray(), rest = new JSONArray();
		boolean first = req.optInt("page", 1) <= 1;
		for (JSONObject g : page(list(seed.getJSONArray("games")), req)) {
			int lowest = 100;
			for (JSONObject c : commodities.values()) {
				if (c.getInt("game") == g.getInt("id")) {
					lowest = Math.min(lowest, c.getInt("discount"));
				}
			}
			boolean alone = first && cnum.length() == 0;
			// pcount 0: the entry is a game (gameid), which opens its commodities, not one commodity
			JSONObject row = new JSONObject().put("gameid", String.valueOf(g.getInt("id"))).put("gamename", g.getString("name"))
					.put("gamedesc", g.getString("desc")).put("gameurl", url(g.getString("icon"))).put("mark", g.getInt("mark"))
					.put("discount", BigDecimal.valueOf(lowest, 1).stripTrailingZeros().toPlainString()).put("pcount", 0)
					.put("type", 0).put("name", alone ? "推荐游戏" : "热门游戏");
			if (alone) {
				cnum.put(new JSONArray().put(row));
			} else {
				rest.put(row);
			}
		}
		if (rest.length() > 0) {
			cnum.put(rest);
		}
		return ok("006").put("cnum", cnum);
	}

	/** 026: the newest promotion as the home notice. */
	private JSONObject notice() throws JSONException {
		JSONObject latest = null;
		for (JSONObject p : list(seed.getJSONArray("promotions"))) {
			if (latest == null || p.getLong("time") > latest.getLong("time")) {
				latest = p;
			}
		}
		if (latest == null) {
			return fail("026", 1, "暂无公告");
		}
		return ok("026").put("msg", latest.getString("title")).put("newtime", started + latest.getLong("time"))
				.put("promourl", url(latest.getString("url")));
	}

	/** 013: the promotions as home banners. */
	private JSONObject banners() throws JSONException {
		JSONArray cnum = new JSONArray();
		for (JSONObject p : list(seed.getJSONArray("promotions"))) {
			cnum.put(new JSONObject().put("title", p.getString("title")).put("pic", url(p.getString("pic")))
					.put("url", url(p.getString("url"))));
		}
		return ok("013").put("cnum", cnum);
	}

	/** 007: classid = game id; type 1/2 = commodities of class 1/2, 3 = hot (by sales), 4 = new. */
	private JSONObject gameCommodities(JSONObject req) throws JSONException {
		JSONObject g = game(req.getInt("classid"));
		if (g == null) {
			return fail("007", 1, "游戏不存在");
		}
		int type = req.optInt("type");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject c : commodities.values()) {
			if (c.getInt("game") == g.getInt("id") && (type > 2 || c.getInt("class") == type)) {
				found.add(c);
			}
		}
		if (type == 3) {
			found.sort(Comparator.comparingInt((JSONObject c) -> c.optInt("sales")).reversed());
		} else if (type == 4) {
			found.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("added")).reversed());
		}
		JSONArray cnum = new JSONArray();
		for (JSONObject c : page(found, req)) {
			JSONObject row = firstPrice(c);
			cnum.put(new JSONObject().put("pic", url(c.getString("icon"))).put("cid", String.valueOf(c.getLong("cid")))
					.put("cn", c.getString("name")).put("promo", c.getInt("promo")).put("ctype", String.valueOf(c.getInt("class")))
					.put("oprice", row.getString("market_price")).put("os", c.getInt("platform"))
					.put("desc", c.getString("desc")).put("discount", c.getString("discount")).put("pp", row.getString("price")));
		}
		return ok("007").put("gamename", g.getString("name")).put("gamedesc", g.getString("desc"))
				.put("gameurl", url(g.getString("icon"))).put("cnum", cnum);
	}

	/** 008: one commodity with all its channels and price lists. */
	private JSONObject commodity(JSONObject req) throws JSONException {
		JSONObject c = commodities.get(req.getLong("cid"));
		if (c == null) {
			return fail("008", 1, "商品不存在");
		}
		JSONArray channels = new JSONArray();
		for (JSONObject ch : list(c.getJSONArray("channels"))) {
			JSONArray prices = new JSONArray();
			for (JSONObject p : list(ch.getJSONArray("prices"))) {
				prices.put(new JSONObject().put("market_price", p.getString("market_price"))
						.put("price", p.getString("price")).put("discount", p.getString("discount")));
			}
			channels.put(channelJson(ch.getString("channelid")).put("channelpricelist", prices));
		}
		JSONObject o = commodityJson(c).put("ctype", String.valueOf(c.getInt("class")))
				.put("discount", c.getString("discount")).put("channel", channels);
		return ok("008").put("cnum", o);
	}

	/** 025: one page of flash sales, with the server time. */
	private JSONObject flashSaleList(JSONObject req) throws JSONException {
		JSONArray cnum = new JSONArray();
		for (JSONObject f : page(flashSales, req)) {
			JSONObject c = commodities.get(f.getLong("cid"));
			cnum.put(new JSONObject().put("orderreqinfo", c.getString("orderreqinfo")).put("pic", url(c.getString("icon")))
					.put("cid", String.valueOf(c.getLong("cid"))).put("cn", c.getString("name"))
					.put("price", f.getString("price")).put("snum", String.valueOf(f.getInt("snum")))
					.put("saletime", f.getLong("start")).put("endtime", f.getLong("end"))
					.put("originprice", f.getString("market_price")).put("saletype", f.getInt("saletype"))
					.put("specialtype", saleState(f)).put("roles", c.getJSONArray("roles"))
					.put("areas", c.getJSONArray("areas")).put("ctype", c.getInt("class"))
					.put("plaform", c.getInt("platform")).put("channelid", f.getString("channelid")));
		}
		// newtime: when the newest running sale opened, so the app marks new specials only once
		return ok("025").put("newtime", flashSales.stream().mapToLong(f -> f.optLong("start")).filter(s -> s <= now()).max().orElse(0)).put("cnum", cnum);
	}

	/** A sale's state as the app reads "specialtype": 0 not open yet, 1 on sale, 3 ended or sold out. */
	private static int saleState(JSONObject f) throws JSONException {
		return now() >= f.getLong("end") || f.getInt("snum") <= 0 ? 3 : now() >= f.getLong("start") ? 1 : 0;
	}

	/** 027: one flash sale, by cid (and channel_id, market_price, saletype when given). */
	private JSONObject flashSaleDetail(JSONObject req) throws JSONException {
		JSONObject f = null;
		for (JSONObject s : flashSales) {
			if (s.getLong("cid") == req.getLong("cid") && matches(req, "channel_id", s.getString("channelid"))
					&& matches(req, "market_price", s.getString("market_price"))
					&& (!req.has("saletype") || req.getInt("saletype") == s.getInt("saletype"))) {
				f = s;
				break;
			}
		}
		if (f == null) {
			return fail("027", 1, "抢购不存在");
		}
		JSONObject c = commodities.get(f.getLong("cid"));
		BigDecimal market = new BigDecimal(f.getString("market_price"));
		String discount = market.signum() == 0 ? "100"
				: new BigDecimal(f.getString("price")).multiply(BigDecimal.valueOf(100)).divide(market, 0, RoundingMode.HALF_UP).toPlainString();
		JSONObject o = commodityJson(c).put("ctype", c.getInt("class")).put("starttime", f.getLong("start"))
				.put("endtime", f.getLong("end")).put("nprice", f.getString("price")).put("oprice", f.getString("market_price"))
				.put("discount", discount).put("snum", f.getInt("snum")).put("channel", channelJson(f.getString("channelid")))
				.put("specialtype", saleState(f));
		return ok("027").put("cnum", o);
	}

	/** 010: creates an unpaid order; the price comes from the seed, or from an active flash sale asked for by nprice. */
	private JSONObject createOrder(JSONObject req) throws JSONException, IOException {
		JSONObject u = userOf(req);
		if (u == null) {
			return fail("010", 10, "请先登录");
		}
		JSONObject c = commodities.get(req.getLong("cid"));
		if (c == null) {
			return fail("010", 1, "商品不存在");
		}
		int count = Math.max(1, req.optInt("cnum", 1));
		JSONObject channel = c.getJSONArray("channels").getJSONObject(0);
		for (JSONObject ch : list(c.getJSONArray("channels"))) {
			if (ch.getString("channelid").equals(req.optString("channelid"))) {
				channel = ch;
			}
		}
		JSONObject row = null;
		for (JSONObject p : list(channel.getJSONArray("prices"))) {
			if (p.getString("market_price").equals(req.optString("marketprice"))) {
				row = p;
			}
		}
		for (JSONObject p : list(channel.getJSONArray("prices"))) {
			if (row == null && p.getString("price").equals(req.optString("nprice"))) {
				row = p;
			}
		}
		row = row == null ? channel.getJSONArray("prices").getJSONObject(0) : row;
		String price = row.getString("price"), market = row.getString("market_price");
		for (JSONObject f : flashSales) {
			if (f.getLong("cid") == c.getLong("cid") && f.getString("channelid").equals(channel.getString("channelid"))
					&& f.getString("price").equals(req.optString("nprice")) && f.getLong("start") <= now() && now() < f.getLong("end")) {
				if (f.getInt("snum") < count) {
					return fail("010", 1, "库存不足");
				}
				f.put("snum", f.getInt("snum") - count);
				price = f.getString("price");
				market = f.getString("market_price");
				break;
			}
		}
		String total = new BigDecimal(price).multiply(BigDecimal.valueOf(count)).stripTrailingZeros().toPlainString();
		String oid = String.format("%tY%<tm%<td%<tH%<tM%<tS%03d", System.currentTimeMillis(), ++orderSeq % 1000);
		JSONObject o = new JSONObject().put("oid", oid).put("owner", u.getString("u")).put("cid", c.getLong("cid"))
				.put("cn", c.getString("name")).put("icon", c.getString("icon")).put("gamename", game(c.getInt("game")).getString("name"))
				.put("os", c.getInt("platform")).put("ctype", c.getInt("class")).put("channelid", channel.getString("channelid"))
				.put("tp", total).put("op", market).put("count", count).put("state", 0).put("deleted", false)
				.put("addt", now()).put("updated", now());
		for (String k : new String[] {"refillname", "refillpsw", "phonenum", "qqnum", "zonenum"}) {
			o.put(k, req.optString(k));
		}
		for (String k : new String[] {"odetail1", "odetail2", "odetail3", "odetail4"}) {
			o.put(k, URLDecoder.decode(req.optString(k), "UTF-8"));
		}
		o.put("autoname", req.optInt("autoname"));
		orders.add(o);
		return ok("010").put("oid", oid).put("tp", Double.parseDouble(total));
	}

	/** 009: type 1 = unfinished orders, 2 = finished (confirmed, done, refunded, void), newest first. */
	private JSONObject orderList(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		if (u == null) {
			return fail("009", 10, "请先登录");
		}
		int type = req.optInt("type");
		List<JSONObject> mine = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			int state = o.getInt("state");
			boolean finished = state == 3 || state == 4 || state == 8 || state == 9;
			if (o.getString("owner").equals(u.getString("u")) && !o.getBoolean("deleted")
					&& (type == 1 ? !finished : type == 2 ? finished : true)) {
				mine.add(o);
			}
		}
		JSONArray onum = new JSONArray();
		for (JSONObject o : page(mine, req)) {
			onum.put(new JSONObject().put("oid", o.getString("oid")).put("icon", url(o.getString("icon")))
					.put("otype", String.valueOf(o.getInt("state"))).put("cn", o.getString("cn"))
					.put("addt", String.valueOf(o.getLong("addt"))).put("endtime", o.getLong("updated"))
					.put("plamform", platform(o.getInt("os"))).put("totalprice", o.getString("tp")).put("os", o.getInt("os")));
		}
		return ok("009").put("onum", onum);
	}

	private JSONObject orderDetail(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		JSONObject o = u == null ? null : order(u, req.optString("oid"));
		if (o == null) {
			return fail("012", u == null ? 10 : 1, u == null ? "请先登录" : "订单不存在");
		}
		JSONObject r = ok("012");
		for (String k : new String[] {"oid", "cn", "tp", "op", "odetail1", "odetail2", "odetail3", "odetail4",
				"refillname", "refillpsw", "phonenum", "qqnum", "gamename"}) {
			r.put(k, o.getString(k));
		}
		return r.put("addt", String.valueOf(o.getLong("addt"))).put("icon", url(o.getString("icon")))
				.put("plamform", new JSONObject().put("name", platform(o.getInt("os"))))
				.put("ctype", String.valueOf(o.getInt("ctype"))).put("state", String.valueOf(o.getInt("state")));
	}

	/** 011: the app deletes an order from its list with this command. */
	private JSONObject deleteOrder(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		JSONObject o = u == null ? null : order(u, req.optString("oid"));
		if (o == null) {
			return fail("011", u == null ? 10 : 1, u == null ? "请先登录" : "订单不存在");
		}
		o.put("deleted", true).put("updated", now());
		return ok("011");
	}

	/** 016: Alipay order info for an unpaid order. */
	private JSONObject pay(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		JSONObject o = u == null ? null : order(u, req.optString("orderid"));
		if (o == null) {
			return fail("016", u == null ? 10 : 1, u == null ? "请先登录" : "订单不存在");
		}
		if (o.getInt("state") != 0) {
			return fail("016", 1, "该订单已支付或已失效");
		}
		String info = "partner=\"2088000000000000\"&seller_id=\"pay@pengyouwan.local\"&out_trade_no=\"" + o.getString("oid")
				+ "\"&subject=\"" + o.getString("cn") + "\"&body=\"" + o.getString("gamename") + "\"&total_fee=\"" + o.getString("tp")
				+ "\"&notify_url=\"" + getBaseUrl() + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&chargetype=\"" + req.optInt("chargetype") + "\"";
		return ok("016").put("orderinfo", info);
	}

	/** 014: type 0 = all, 1 = unread, 2 = read; deleted messages are left out; newest first. */
	private JSONObject messageList(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		if (u == null) {
			return fail("014", 10, "请先登录");
		}
		int type = req.optInt("type");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject m : list(u.getJSONArray("messages"))) {
			boolean read = m.getBoolean("read");
			if (!m.getBoolean("deleted") && (type == 1 ? !read : type == 2 ? read : true)) {
				found.add(0, m);
			}
		}
		JSONArray cnum = new JSONArray();
		for (JSONObject m : page(found, req)) {
			cnum.put(new JSONObject().put("msg_id", String.valueOf(m.getLong("id"))).put("addt", String.valueOf(m.getLong("addt")))
					.put("content", m.getString("content")).put("link", url(m.getString("link")))
					.put("read", m.getBoolean("read") ? 1 : 0));
		}
		return ok("014").put("cnum", cnum);
	}

	/** 015: marks a message read and removes it from the list (the app uses it to delete). */
	private JSONObject messageRead(JSONObject req) throws JSONException {
		JSONObject u = userOf(req);
		if (u == null) {
			return fail("015", 10, "请先登录");
		}
		for (JSONObject m : list(u.getJSONArray("messages"))) {
			if (m.getLong("id") == req.optLong("msgid", -1) && !m.getBoolean("deleted")) {
				m.put("read", true).put("deleted", true);
				return ok("015");
			}
		}
		return fail("015", 1, "消息不存在");
	}

	/** 017: the latest version in cnum when vcode is older, else no cnum. Keys as UpdateApi reads them. */
	private JSONObject version(JSONObject req) throws JSONException {
		JSONObject v = seed.getJSONObject("version");
		JSONObject r = ok("017");
		if (req.optInt("vcode") < v.getInt("vcode")) {
			r.put("cnum", new JSONObject().put("vcode", v.getInt("vcode")).put("vname", v.getString("vname"))
					.put("ulog", v.getString("changelog")).put("url", url(v.getString("download")))
					.put("isforce", v.getInt("force")).put("hash", v.getString("md5")));
		}
		return r;
	}

	// ---------------------------------------------------------------- data helpers

	private JSONObject addUser(String name, String psw, String mobile, String qq, String nick) throws JSONException {
		JSONArray messages = new JSONArray();
		for (JSONObject m : list(seed.optJSONArray("messages"))) {
			messages.put(new JSONObject().put("id", nextMsgId++).put("addt", now() + m.optLong("time"))
					.put("content", m.getString("content")).put("link", m.getString("link"))
					.put("read", false).put("deleted", false));
		}
		JSONObject u = new JSONObject().put("u", name).put("psw", psw).put("mobile", mobile).put("qq", qq)
				.put("nick", nick.isEmpty() ? name : nick).put("regtime", now()).put("lasttime", now()).put("messages", messages);
		users.put(name, u);
		return u;
	}

	private JSONObject findUser(String nameOrMobile) {
		JSONObject u = users.get(nameOrMobile);
		for (JSONObject x : users.values()) {
			if (u == null && !nameOrMobile.isEmpty() && nameOrMobile.equals(x.optString("mobile"))) {
				u = x;
			}
		}
		return u;
	}

	private JSONObject userOf(JSONObject req) {
		String name = sessions.get(req.optString("sess"));
		return name == null ? null : users.get(name);
	}

	private boolean useSmsCode(String phone, String code) {
		Long expiry = smsExpiry.get(phone);
		if (code.isEmpty() || !code.equals(smsCodes.get(phone)) || expiry == null || expiry < now()) {
			return false;
		}
		smsCodes.remove(phone);
		smsExpiry.remove(phone);
		return true;
	}

	private JSONObject order(JSONObject u, String oid) throws JSONException {
		for (JSONObject o : orders) {
			if (o.getString("oid").equals(oid) && o.getString("owner").equals(u.getString("u")) && !o.getBoolean("deleted")) {
				return o;
			}
		}
		return null;
	}

	private JSONObject game(int id) throws JSONException {
		for (JSONObject g : list(seed.getJSONArray("games"))) {
			if (g.getInt("id") == id) {
				return g;
			}
		}
		return null;
	}

	private String platform(int os) throws JSONException {
		return seed.getJSONArray("platforms").optString(os, "");
	}

	private static JSONObject firstPrice(JSONObject c) throws JSONException {
		return c.getJSONArray("channels").getJSONObject(0).getJSONArray("prices").getJSONObject(0);
	}

	/** Fields 008 and 027 share; cid is numeric text. */
	private JSONObject commodityJson(JSONObject c) throws JSONException {
		return new JSONObject().put("icon", url(c.getString("icon"))).put("cid", String.valueOf(c.getLong("cid")))
				.put("cn", c.getString("name")).put("specialtype", c.getInt("specialtype"))
				.put("classname", game(c.getInt("game")).getString("name")).put("orderreqinfo", c.getString("orderreqinfo"))
				.put("desc", c.getString("desc")).put("include", c.getString("include"))
				.put("roles", c.getJSONArray("roles")).put("areas", c.getJSONArray("areas")).put("plaform", c.getInt("platform"));
	}

	private JSONObject channelJson(String id) throws JSONException {
		for (JSONObject ch : list(seed.getJSONArray("channels"))) {
			if (ch.getString("id").equals(id)) {
				return new JSONObject().put("channelid", id).put("channelname", ch.getString("name"))
						.put("channelurl", url(ch.getString("url")));
			}
		}
		return new JSONObject().put("channelid", id).put("channelname", "").put("channelurl", "");
	}

	private static boolean matches(JSONObject req, String key, String value) {
		return req.isNull(key) || req.optString(key).isEmpty() || req.optString(key).equals(value);
	}

	private static <T> List<T> page(List<T> all, JSONObject req) {
		int size = Math.max(1, req.optInt("psize", 10));
		int from = (Math.max(1, req.optInt("page", 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> result = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	private static JSONObject ok(String c) throws JSONException {
		return new JSONObject().put("cr", 0).put("cmd", c);
	}

	private static JSONObject fail(String c, int cr, String msg) {
		try {
			return new JSONObject().put("cr", cr).put("cmd", c).put("msg", msg == null ? "" : msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private String host() {
		return "http://127.0.0.1:" + getPort();
	}

	private String url(String s) {
		return s.replace("{base}", host());
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] read(String resource, String file) throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
			if (in != null) {
				return readAll(in);
			}
		}
		File f = new File(file);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
