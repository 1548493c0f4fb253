/*
 * Stand-in for the shop's HTTP API server (the remote "?url=<api>" JSON API the app POSTs to), which cannot be had.
 * A small working replacement: plain Java (com.sun.net.httpserver), bound to 127.0.0.1 only, all data in memory,
 * seeded from one data file (shop-data.json). Routes on the "url" query parameter; the body is a JSON string.
 * Replies: {"data":..,"status":{"succeed","error_code","error_desc"},"paginated":{"total","count","more"}}.
 * SMS codes are recorded and printed to stdout, never sent. GET /files/<name> serves static files from the
 * "files" folder beside the data file, plus a small PNG made at start ("shop.png", also used as the default avatar).
 * "${base}" in the seed becomes http://127.0.0.1:<port> in every reply.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ShopServer {

	/** 业务错误：带错误码与说明，回复为 succeed=0 */
	private static class ApiError extends RuntimeException {
		final int code;

		ApiError(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private final File filesDir;
	private final JSONObject seed;
	private final Map<String, JSONObject> goods = new LinkedHashMap<>();
	private final Map<String, JSONObject> shops = new LinkedHashMap<>();
	private final Map<String, JSONObject> coupons = new LinkedHashMap<>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<>();
	private final Map<String, JSONObject> users = new LinkedHashMap<>(); // id -> user
	private final Map<String, String> tokens = new HashMap<>(); // token -> user id
	private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
	private final Map<String, String> openCodes = new HashMap<>(); // mobile -> code not yet used
	private final Map<String, Set<String>> follows = new HashMap<>(); // user id -> seller ids
	private final List<JSONObject> userCoupons = new ArrayList<>(); // {user_coupon_id, user_id, coupon_id, used}
	private final Map<String, byte[]> madeFiles = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private int port;

	public ShopServer(String dataFile) {
		File f = new File(dataFile);
		filesDir = new File(f.getAbsoluteFile().getParentFile(), "files");
		try {
			seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			index(seed.getJSONArray("goods"), "goods_id", goods);
			index(seed.getJSONArray("shops"), "id", shops);
			index(seed.getJSONArray("coupons"), "coupon_id", coupons);
			index(seed.getJSONArray("orders"), "order_id", orders);
			// 4x4 纯色 PNG，作为商品/店铺/头像图片
			BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 4; x++) {
				for (int y = 0; y < 4; y++) {
					img.setRGB(x, y, 0x2E8B57);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			madeFiles.put("shop.png", png.toByteArray());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("cannot load " + dataFile, e);
		}
	}

	private static void index(JSONArray rows, String key, Map<String, JSONObject> into) {
		for (int i = 0; i < rows.length(); i++) {
			into.put(rows.optJSONObject(i).optString(key), rows.optJSONObject(i));
		}
	}

	/** 启动服务；port 为 0 时取空闲端口；只绑定 127.0.0.1；返回端口 */
	public int start(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", this::handle);
		server.start();
		this.port = server.getAddress().getPort();
		return this.port;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public String getUrlPrefix() {
		return base() + "/?url=";
	}

	/** 最近一次发给该手机号的短信验证码（未发过为 null） */
	public synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	private String base() {
		return "http://127.0.0.1:" + port;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] out;
			int code = 200;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("/files/")) {
				String name = path.substring("/files/".length());
				File file = new File(filesDir, name);
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
				if (madeFiles.containsKey(name)) {
					out = madeFiles.get(name);
				} else if (!name.contains("..") && !name.contains("/") && file.isFile()) {
					out = Files.readAllBytes(file.toPath());
				} else {
					out = "not found".getBytes(StandardCharsets.UTF_8);
					code = 404;
					type = "text/plain";
				}
			} else {
				String api = null;
				String query = ex.getRequestURI().getRawQuery();
				if (query != null) {
					for (String pair : query.split("&")) {
						if (pair.startsWith("url=")) {
							api = URLDecoder.decode(pair.substring(4), "UTF-8");
						}
					}
				}
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				out = call(api, body).replace("${base}", base()).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} finally {
			ex.close();
		}
	}

	/** 按接口名分发；业务错误与参数错误都回 succeed=0 */
	synchronized String call(String api, String body) {
		JSONObject req;
		try {
			req = new JSONObject(body == null || body.trim().isEmpty() ? "{}" : body);
		} catch (JSONException e) {
			req = new JSONObject();
		}
		try {
			switch (api == null ? "" : api) {
				case "home/data":
					return homeData(req);
				case "goods/suggestlist":
					return suggestList(req);
				case "goods/mobilebuygoods":
					return mobileBuyGoods(req);
				case "goods/detail":
					return goodsDetail(req);
				case "seller/category":
					return reply(seed.getJSONArray("seller_categories"), null);
				case "seller/list":
					return sellerList(req);
				case "seller/collect/create":
					return collect(req, true);
				case "seller/collect/delete":
					return collect(req, false);
				case "shop/config":
					return reply(seed.getJSONObject("shop_config"), null);
				case "shop/info":
					return reply(seed.getJSONArray("shop_info"), null);
				case "user/userbind":
					return userBind(req);
				case "connect/bind":
					return connectBind(req);
				case "connect/signup":
					return connectSignup(req);
				case "orders/comment":
					return orderComment(req);
				case "user/coupons":
					return userCouponList(req);
				case "coupon/available/coupons":
					return availableCoupons(req);
				case "coupon/contain/goods":
					return containGoods(req);
				case "coupon/user/receive":
					return receiveCoupon(req);
				default:
					throw new ApiError(404, "接口不存在：" + api);
			}
		} catch (ApiError e) {
			return fail(e.code, e.getMessage());
		} catch (JSONException e) {
			return fail(101, "参数错误");
		}
	}

	// ---------------- 回复 ----------------

	private static JSONObject status(int succeed, int code, String desc) throws JSONException {
		return new JSONObject().put("succeed", succeed).put("error_code", code).put("error_desc", desc);
	}

	private static String reply(Object data, JSONObject paginated) throws JSONException {
		JSONObject r = new JSONObject();
		if (data != null) {
			r.put("data", data);
		}
		r.put("status", status(1, 0, ""));
		if (paginated != null) {
			r.put("paginated", paginated);
		}
		return r.toString();
	}

	private static String fail(int code, String desc) {
		try {
			return new JSONObject().put("status", status(0, code, desc)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 按 pagination{page,count} 取一页；没有 pagination 时整表返回 */
	private static String page(List<JSONObject> rows, JSONObject req) throws JSONException {
		JSONObject p = req.optJSONObject("pagination");
		int total = rows.size();
		int page = p == null ? 1 : Math.max(1, p.optInt("page", 1));
		int count = p == null ? Math.max(total, 1) : p.optInt("count", 10);
		if (count <= 0) {
			count = 10;
		}
		int from = Math.min((page - 1) * count, total);
		int to = Math.min(from + count, total);
		JSONArray data = new JSONArray();
		for (JSONObject row : rows.subList(from, to)) {
			data.put(row);
		}
		JSONObject paginated = new JSONObject().put("total", total).put("count", to - from)
				.put("more", (long) page * count < total ? 1 : 0);
		return reply(data, paginated);
	}

	// ---------------- 用户与令牌 ----------------

	private JSONObject optUser(JSONObject req) {
		String uid = tokens.get(req.optString("token"));
		return uid == null ? null : users.get(uid);
	}

	private JSONObject needUser(JSONObject req) {
		JSONObject user = optUser(req);
		if (user == null) {
			throw new ApiError(100, "登录已失效，请重新登录");
		}
		return user;
	}

	private static String need(JSONObject req, String key) {
		String v = req.optString(key).trim();
		if (v.isEmpty()) {
			throw new ApiError(101, "缺少参数：" + key);
		}
		return v;
	}

	private JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (mobile.equals(u.optString("mobile_phone"))) {
				return u;
			}
		}
		return null;
	}

	private String newToken(JSONObject user) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		tokens.put(sb.toString(), user.optString("id"));
		return sb.toString();
	}

	/** 核对并用掉短信验证码 */
	private void checkSmsCode(String mobile, JSONObject req) {
		String code = req.optString("code");
		if (code.isEmpty() || !code.equals(openCodes.get(mobile))) {
			throw new ApiError(104, "验证码错误");
		}
		openCodes.remove(mobile);
	}

	private static JSONObject userOut(JSONObject u) throws JSONException {
		JSONObject r = new JSONObject();
		for (String k : new String[]{"id", "name", "mobile_phone", "integral", "balance", "red_paper", "avatar_img"}) {
			r.put(k, u.opt(k));
		}
		return r;
	}

	private String session(JSONObject user) throws JSONException {
		return reply(new JSONObject().put("token", newToken(user)).put("user", userOut(user)), null);
	}

	/** user/userbind：type=mobile，value=手机号；生成 6 位短信码（记录并打印），返回是否已注册/被邀请 */
	private String userBind(JSONObject req) throws JSONException {
		if (!"mobile".equals(req.optString("type"))) {
			throw new ApiError(101, "不支持的绑定类型");
		}
		String mobile = need(req, "value");
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError(101, "手机号格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		openCodes.put(mobile, code);
		System.out.println("[shopserver] SMS to " + mobile + ": " + code);
		JSONObject user = userByMobile(mobile);
		return reply(new JSONObject().put("registered", user == null ? "0" : "1")
				.put("is_invited", user != null && !user.optString("invite_code").isEmpty() ? "1" : "0"), null);
	}

	/** connect/bind：手机号 + 短信码；找到该手机号的用户，绑定第三方 openid/type，登录 */
	private String connectBind(JSONObject req) throws JSONException {
		String mobile = need(req, "mobile");
		checkSmsCode(mobile, req);
		JSONObject user = userByMobile(mobile);
		if (user == null) {
			throw new ApiError(102, "该手机号尚未注册");
		}
		if (!req.optString("openid").isEmpty()) {
			user.getJSONObject("connect").put(req.optString("type"), req.optString("openid"));
		}
		return session(user);
	}

	/** connect/signup：手机号 + 短信码；新建用户并登录，送新人礼券 */
	private String connectSignup(JSONObject req) throws JSONException {
		String mobile = need(req, "mobile");
		checkSmsCode(mobile, req);
		if (userByMobile(mobile) != null) {
			throw new ApiError(103, "该手机号已注册");
		}
		String id = String.valueOf(users.size() + 1);
		String name = req.optString("name").trim();
		String avatar = req.isNull("avatar_img") ? "" : req.optString("avatar_img").trim();
		JSONObject user = new JSONObject().put("id", id)
				.put("name", name.isEmpty() ? "用户" + mobile.substring(mobile.length() - 4) : name)
				.put("mobile_phone", mobile).put("integral", "0").put("balance", "0.00").put("red_paper", "0")
				.put("avatar_img", avatar.isEmpty() ? "${base}/files/shop.png" : avatar)
				.put("invite_code", req.optString("invite_code")).put("connect", new JSONObject());
		if (!req.optString("openid").isEmpty()) {
			user.getJSONObject("connect").put(req.optString("type"), req.optString("openid"));
		}
		users.put(id, user);
		JSONArray gifts = seed.optJSONArray("signup_gifts");
		for (int i = 0; gifts != null && i < gifts.length(); i++) {
			giveCoupon(id, gifts.getJSONObject(i).optString("coupon_id"), gifts.getJSONObject(i).optInt("used") == 1);
		}
		return session(user);
	}

	// ---------------- 商品 ----------------

	private static String money(double v) {
		return String.format(Locale.US, "¥%.2f", v);
	}

	/** GoodsItem 读的键：goods_id, name, shop_price, promote_price, market_price, img{thumb,url,small} */
	private static JSONObject goodsRow(JSONObject g) throws JSONException {
		JSONObject photo = new JSONObject().put("thumb", "${base}/files/shop.png").put("url", "${base}/files/shop.png")
				.put("small", "${base}/files/shop.png");
		double promote = g.optDouble("promote_price", 0);
		return new JSONObject().put("goods_id", g.optString("goods_id")).put("name", g.optString("name"))
				.put("shop_price", money(g.optDouble("shop_price"))).put("market_price", money(g.optDouble("market_price")))
				.put("promote_price", promote > 0 ? money(promote) : "").put("img", photo);
	}

	/** 手机专享商品（MobileBuyItem 读 goods_id, name, shop_price, img）：shop_price 为手机专享价 */
	private static JSONObject mobileRow(JSONObject g) throws JSONException {
		return goodsRow(g).put("shop_price", money(g.optDouble("mobile_buy_price")));
	}

	private JSONObject findGoods(JSONObject req) {
		JSONObject g = goods.get(need(req, "goods_id"));
		if (g == null) {
			throw new ApiError(102, "商品不存在");
		}
		return g;
	}

	/** goods/suggestlist：type=hot 时为热销商品，否则全部 */
	private String suggestList(JSONObject req) throws JSONException {
		String type = req.optString("type");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : goods.values()) {
			if (!"hot".equals(type) || g.optInt("is_hot") == 1) {
				rows.add(goodsRow(g));
			}
		}
		return page(rows, req);
	}

	private String mobileBuyGoods(JSONObject req) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : goods.values()) {
			if (g.has("mobile_buy_price")) {
				rows.add(mobileRow(g));
			}
		}
		return page(rows, req);
	}

	/** goods/detail：商品行 + id, goods_name, formated_shop_price, present_points（赠送积分）, rank_prices, price_ladder, coupons（可领的商品券） */
	private String goodsDetail(JSONObject req) throws JSONException {
		JSONObject g = findGoods(req);
		JSONObject user = optUser(req);
		JSONObject r = goodsRow(g).put("id", g.optString("goods_id")).put("goods_name", g.optString("name"))
				.put("formated_shop_price", money(g.optDouble("shop_price")))
				.put("present_points", String.valueOf(g.optInt("give_integral")));
		JSONArray ranks = new JSONArray();
		JSONArray src = g.optJSONArray("rank_prices");
		for (int i = 0; src != null && i < src.length(); i++) {
			JSONObject p = src.getJSONObject(i);
			ranks.put(new JSONObject().put("id", p.optString("id")).put("rank_name", p.optString("rank_name"))
					.put("unformatted_price", String.format(Locale.US, "%.2f", p.optDouble("price")))
					.put("price", money(p.optDouble("price"))));
		}
		JSONArray ladder = new JSONArray();
		src = g.optJSONArray("price_ladder");
		for (int i = 0; src != null && i < src.length(); i++) {
			JSONObject p = src.getJSONObject(i);
			ladder.put(new JSONObject().put("favorable_number", p.optString("favorable_number"))
					.put("favorable_price", String.format(Locale.US, "%.2f", p.optDouble("favorable_price")))
					.put("formated_favorable_price", money(p.optDouble("favorable_price"))));
		}
		JSONArray cps = new JSONArray();
		for (JSONObject c : coupons.values()) {
			if ("good_coupon".equals(c.optString("center_type")) && !expired(c) && inRange(c, g)) {
				cps.put(couponRow(c).put("whether_receive", user != null && received(user.optString("id"), c) ? 1 : 0));
			}
		}
		r.put("rank_prices", ranks).put("price_ladder", ladder).put("coupons", cps);
		return reply(r, null);
	}

	// ---------------- 首页 ----------------

	/** home/data：按种子顺序的模块 [{module, data}]；goods_ids/seller_ids 换成当前的商品/店铺行 */
	private String homeData(JSONObject req) throws JSONException {
		JSONObject user = optUser(req);
		JSONArray out = new JSONArray();
		JSONArray mods = seed.getJSONArray("home_modules");
		for (int i = 0; i < mods.length(); i++) {
			JSONObject m = mods.getJSONObject(i);
			Object data = m.opt("data");
			if (m.has("goods_ids")) {
				JSONArray rows = new JSONArray();
				JSONArray ids = m.getJSONArray("goods_ids");
				for (int k = 0; k < ids.length(); k++) {
					JSONObject g = goods.get(ids.getString(k));
					rows.put("mobile_buy_goods".equals(m.optString("module")) ? mobileRow(g) : goodsRow(g));
				}
				data = rows;
			} else if (m.has("seller_ids")) {
				JSONArray rows = new JSONArray();
				JSONArray ids = m.getJSONArray("seller_ids");
				for (int k = 0; k < ids.length(); k++) {
					rows.put(shopRow(shops.get(ids.getString(k)), user));
				}
				data = rows;
			} else if ("seckill_goods".equals(m.optString("module"))) {
				data = seckill(m.getJSONObject("data"));
			}
			out.put(new JSONObject().put("module", m.optString("module")).put("data", data));
		}
		return reply(out, null);
	}

	/** 秒杀模块：start_time/end_time（HH:mm:ss）+ 秒杀商品（商品名、原价、图、库存取自商品） */
	private JSONObject seckill(JSONObject src) throws JSONException {
		JSONArray rows = new JSONArray();
		JSONArray list = src.getJSONArray("goods");
		for (int i = 0; i < list.length(); i++) {
			JSONObject s = list.getJSONObject(i);
			JSONObject g = goods.get(s.optString("goods_id"));
			rows.put(new JSONObject().put("object_id", s.optString("object_id")).put("goods_id", s.optString("goods_id"))
					.put("goods_name", g.optString("name")).put("price", money(s.optDouble("price")))
					.put("market_price", money(g.optDouble("shop_price"))).put("stock", String.valueOf(g.optInt("stock")))
					.put("image", goodsRow(g).getJSONObject("img"))
					.put("start_time", src.optString("start_time")).put("end_time", src.optString("end_time")));
		}
		return new JSONObject().put("start_time", src.optString("start_time")).put("end_time", src.optString("end_time"))
				.put("goods", rows);
	}

	// ---------------- 店铺 ----------------

	/** 店铺行（SellerInfo 读 seller_id, seller_name, seller_logo, follow_count, collected "0"/"1"） */
	private JSONObject shopRow(JSONObject s, JSONObject user) throws JSONException {
		String id = s.optString("id");
		boolean collected = user != null && follows.getOrDefault(user.optString("id"), new HashSet<>()).contains(id);
		return new JSONObject().put("seller_id", id).put("seller_name", s.optString("seller_name"))
				.put("seller_logo", s.optString("seller_logo")).put("follow_count", s.optInt("follower"))
				.put("collected", collected ? "1" : "0");
	}

	/** seller/list：category_id 为空时全部 */
	private String sellerList(JSONObject req) throws JSONException {
		JSONObject user = optUser(req);
		String cat = req.optString("category_id");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : shops.values()) {
			if (cat.isEmpty() || cat.equals(s.optString("cat_id"))) {
				rows.add(shopRow(s, user));
			}
		}
		return page(rows, req);
	}

	/** seller/collect/create|delete：切换该用户对店铺的关注，并改关注数 */
	private String collect(JSONObject req, boolean follow) throws JSONException {
		JSONObject user = needUser(req);
		String id = need(req, "seller_id");
		JSONObject shop = shops.get(id);
		if (shop == null) {
			throw new ApiError(102, "店铺不存在");
		}
		Set<String> mine = follows.computeIfAbsent(user.optString("id"), k -> new HashSet<>());
		if (follow ? !mine.add(id) : !mine.remove(id)) {
			throw new ApiError(103, follow ? "您已关注该店铺" : "您未关注该店铺");
		}
		shop.put("follower", shop.optInt("follower") + (follow ? 1 : -1));
		return reply(null, null);
	}

	// ---------------- 订单 ----------------

	/** orders/comment：该用户订单里的商品与评价状态 */
	private String orderComment(JSONObject req) throws JSONException {
		JSONObject user = needUser(req);
		JSONObject order = orders.get(need(req, "order_id"));
		if (order == null || !order.optString("user_mobile").equals(user.optString("mobile_phone"))) {
			throw new ApiError(102, "订单不存在");
		}
		List<JSONObject> rows = new ArrayList<>();
		JSONArray list = order.getJSONArray("goods");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			JSONObject g = goods.get(o.optString("goods_id"));
			int number = o.optInt("goods_number");
			rows.add(goodsRow(g).put("goods_name", g.optString("name")).put("rec_id", o.optString("rec_id")).put("goods_number", String.valueOf(number))
					.put("formated_shop_price", money(g.optDouble("shop_price")))
					.put("subtotal", money(g.optDouble("shop_price") * number)).put("activity_type", "GENERAL_GOODS")
					.put("saving_price", 0).put("formatted_saving_price", money(0))
					.put("is_commented", o.optInt("is_commented")).put("allow_return", o.optInt("allow_return"))
					.put("return_number", o.optInt("return_number")).put("return_mark", new JSONArray()));
		}
		return page(rows, req);
	}

	// ---------------- 优惠券 ----------------

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static boolean expired(JSONObject c) {
		return c.optLong("end_date") < now();
	}

	private boolean received(String uid, JSONObject c) {
		for (JSONObject uc : userCoupons) {
			if (uid.equals(uc.optString("user_id")) && c.optString("coupon_id").equals(uc.optString("coupon_id"))) {
				return true;
			}
		}
		return false;
	}

	private void giveCoupon(String uid, String couponId, boolean used) throws JSONException {
		userCoupons.add(new JSONObject().put("user_coupon_id", String.valueOf(userCoupons.size() + 1))
				.put("user_id", uid).put("coupon_id", couponId).put("used", used));
	}

	/** 商品是否在优惠券的适用范围内（all / category / part） */
	private static boolean inRange(JSONObject c, JSONObject g) {
		String range = c.optString("available_goodsrange");
		if ("category".equals(range)) {
			return c.optJSONArray("cat_ids").toString().contains("\"" + g.optString("cat_id") + "\"");
		}
		if ("part".equals(range)) {
			return c.optJSONArray("goods_ids").toString().contains("\"" + g.optString("goods_id") + "\"");
		}
		return true;
	}

	private static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
	}

	/** 券的公共键（TelnoTix_COUPON / _CENTER / _GOODS / _BALANCE 读的键） */
	private static JSONObject couponRow(JSONObject c) throws JSONException {
		double request = c.optDouble("request_amount", 0);
		JSONObject r = new JSONObject();
		for (String k : new String[]{"coupon_id", "coupon_name", "coupon_type", "coupon_type_id", "coupon_type_name",
				"available_store", "store_id", "available_goodsrange"}) {
			r.put(k, c.optString(k));
		}
		return r.put("coupon_money", c.optDouble("coupon_money")).put("formatted_coupon_money", money(c.optDouble("coupon_money")))
				.put("request_amount", request).put("formatted_request_amount", money(request))
				.put("label_request_amount", request > 0 ? "满" + (int) request + "元可用" : "无门槛")
				.put("start_date", c.optLong("start_date")).put("end_date", c.optLong("end_date"))
				.put("formatted_start_date", date(c.optLong("start_date"))).put("formatted_end_date", date(c.optLong("end_date")));
	}

	/** user/coupons：use_status = unuse | used | expired */
	private String userCouponList(JSONObject req) throws JSONException {
		JSONObject user = needUser(req);
		String want = req.optString("use_status", "unuse");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject uc : userCoupons) {
			JSONObject c = coupons.get(uc.optString("coupon_id"));
			if (!user.optString("id").equals(uc.optString("user_id")) || c == null) {
				continue;
			}
			String state = uc.optBoolean("used") ? "used" : expired(c) ? "expired" : "unuse";
			if (state.equals(want)) {
				rows.add(couponRow(c).put("user_coupon_id", uc.optString("user_coupon_id"))
						.put("use_range", c.optString("available_store")).put("status", state)
						.put("label_status", "used".equals(state) ? "已使用" : "expired".equals(state) ? "已过期" : "未使用"));
			}
		}
		return page(rows, req);
	}

	/** coupon/available/coupons：领券中心，按 coupon_type（good_coupon|task_coupon|freeship_coupon） */
	private String availableCoupons(JSONObject req) throws JSONException {
		JSONObject user = optUser(req);
		String type = need(req, "coupon_type");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : coupons.values()) {
			if (type.equals(c.optString("center_type")) && !expired(c)) {
				double percent = c.optInt("total") == 0 ? 0 : c.optInt("left") * 100.0 / c.optInt("total");
				rows.add(couponRow(c).put("left_percent", percent >= 100 ? "100.0" : String.format(Locale.US, "%.2f", percent))
						.put("whether_receive", user != null && received(user.optString("id"), c) ? 1 : 0));
			}
		}
		return page(rows, req);
	}

	/** coupon/contain/goods：券适用范围内的商品；filter 的 keywords / category_id 进一步筛选 */
	private String containGoods(JSONObject req) throws JSONException {
		JSONObject c = coupons.get(need(req, "coupon_id"));
		if (c == null) {
			throw new ApiError(102, "优惠券不存在");
		}
		JSONObject filter = req.optJSONObject("filter") == null ? new JSONObject() : req.optJSONObject("filter");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject g : goods.values()) {
			if (inRange(c, g) && g.optString("name").contains(filter.optString("keywords"))
					&& (filter.optString("category_id").isEmpty() || filter.optString("category_id").equals(g.optString("cat_id")))) {
				rows.add(goodsRow(g));
			}
		}
		return page(rows, req);
	}

	/** coupon/user/receive：领取；每人一张，领完/过期/重复领取失败 */
	private String receiveCoupon(JSONObject req) throws JSONException {
		JSONObject user = needUser(req);
		JSONObject c = coupons.get(need(req, "coupon_id"));
		if (c == null || c.optString("center_type").isEmpty()) {
			throw new ApiError(102, "优惠券不存在");
		}
		if (received(user.optString("id"), c)) {
			throw new ApiError(103, "您已领取过该优惠券");
		}
		if (expired(c)) {
			throw new ApiError(103, "优惠券已过期");
		}
		if (c.optInt("left") <= 0) {
			throw new ApiError(103, "优惠券已领完");
		}
		c.put("left", c.optInt("left") - 1);
		giveCoupon(user.optString("id"), c.optString("coupon_id"), false);
		return reply(null, null);
	}

	/** 启动：参数 [端口 [数据文件]]，端口缺省为空闲端口；打印 URL 前缀 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		String data = args.length > 1 ? args[1] : "stubs/shopserver/shop-data.json";
		ShopServer server = new ShopServer(data);
		server.start(port);
		System.out.println("shop.url=" + server.getUrlPrefix());
	}
}
