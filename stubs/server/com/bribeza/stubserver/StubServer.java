/*
 * Working replacement of the app's backend (http://<host>/mobile2.php/Line2/...) for tests and tries.
 * One in-memory store, seeded from stubs/server/seed.json and the app's src/main/assets/area.json (paths
 * relative to the working directory), answers any host by path: the JSON endpoints, /Public/images/*,
 * and the plain HTML pages. Reach it through the JVM proxy setting http.proxyHost/http.proxyPort.
 * Tests: StubServer.start(0), port(), stop(); alone: main with the port as first argument (default 8089).
 */
package com.bribeza.stubserver;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	private static final String API = "/mobile2.php/Line2/", IMG = "/Public/images/";
	private static final int SIZE = 10;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	/** Last SMS code made per phone, until it is used (no SMS is sent: tests read it with smsCode, a run alone prints it). */
	private static final Map<String, String> CODES = new ConcurrentHashMap<>();
	/** Membership packages of Shop/paymon: type -> price, and the level a paid one gives. */
	private static final Map<String, String[]> JOIN = new HashMap<>();
	static {
		String[][] j = {{"4", "39.8", "1"}, {"5", "980", "2"}, {"6", "15800", "3"}, {"7", "56000", "4"}, {"8", "15800", "5"}, {"9", "7900", "6"}};
		for (String[] x : j) JOIN.put(x[0], new String[]{x[1], x[2]});
	}

	private final HttpServer http;
	private final JsonObject db;
	private final JsonArray areas;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Integer> ids = new HashMap<>();
	private final Random rnd = new Random();
	private byte[] blank;

	private StubServer(int port) throws IOException {
		db = read(System.getProperty("stub.seed", "stubs/server/seed.json")).getAsJsonObject();
		areas = read("src/main/assets/area.json").getAsJsonArray();
		for (JsonObject o : all("orders")) fill(o);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The SMS code last made for this phone by Login/regyzm or Login/lostyzm. */
	public static String smsCode(String phone) {
		return CODES.get(phone);
	}

	/** What the payment provider's notification does: settles the unpaid order with this number
	 * and, for a goods order, takes its goods total from the buyer's 红嘴巴 (hzb). */
	public synchronized void pay(String ddh) {
		JsonObject o = find("orders", "ddh", ddh), u = byId("users", s(o, "uid"));
		if (o == null || !s(o, "pay").equals("0")) throw new IllegalStateException("no unpaid order " + ddh);
		String t = s(o, "type");
		o.addProperty("pay", "1");
		o.addProperty("ztime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (t.equals("1")) for (JsonObject l : list(o.getAsJsonArray("_child"))) {
			JsonObject p = byId("products", s(l, "sid")), k = sku(p, s(l, "sku"));
			add(k == null ? p : k, "num", -n(l, "num"));
			add(p, "ynum", n(l, "num"));
			u.addProperty("hzb", fmt(d(u, "hzb") - d(l, "money")));
		}
		else o.addProperty("zt", "2");
		if (t.equals("2")) add(byId("shops", s(o, "bid")), "xl", 1);
		if (t.equals("3")) u.addProperty("hzb", fmt(d(u, "hzb") + d(o, "amount") * 5));
		if (JOIN.containsKey(t)) {
			u.addProperty("lv", JOIN.get(t)[1]);
			if (!s(o, "city").isEmpty()) {
				u.addProperty("city", s(o, "city"));
				u.addProperty("county", s(o, "county"));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8089"));
		System.out.println("StubServer listening on 127.0.0.1:" + start(port).port());
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			List<Object[]> up = new ArrayList<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p, up);
			else form(new String(body, UTF_8), p);
			synchronized (this) {
				if (path.startsWith(IMG)) {
					out = files.containsKey(path.substring(IMG.length())) ? files.get(path.substring(IMG.length())) : blank();
					type = "image/png";
				} else if (path.startsWith(API)) {
					String[] seg = path.substring(API.length()).split("/");
					String key = seg.length > 1 ? (seg[0] + "/" + seg[1]).toLowerCase(Locale.ROOT) : seg[0];
					for (int i = 2; i + 1 < seg.length; i += 2) p.put(seg[i], seg[i + 1]);
					String page = html(key, p);
					if (page != null) {
						out = page.getBytes(UTF_8);
						type = "text/html; charset=utf-8";
					} else {
						JsonObject r = new JsonObject();
						try {
							JsonElement data = api(key, p, up);
							r.addProperty("code", 200);
							r.addProperty("msg", "成功");
							r.add("data", data);
						} catch (Fail f) {
							r.addProperty("code", f.code);
							r.addProperty("msg", f.getMessage());
							r.add("data", JsonNull.INSTANCE);
						}
						out = GSON.toJson(r).getBytes(UTF_8);
					}
				} else {
					status = 404;
					out = "not found".getBytes(UTF_8);
					type = "text/plain";
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(UTF_8);
			type = "text/plain; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** Text parts become parameters; parts with a file name (or no name) are uploads {file name, bytes}. */
	private static void multipart(byte[] body, String ct, Map<String, String> p, List<Object[]> up) {
		String b = "--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(b))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), v = part.substring(h + 4);
			if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
			Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) up.add(new Object[]{file.group(1), v.getBytes(ISO_8859_1)});
			else if (name.find()) p.put(name.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
			else up.add(new Object[]{"", v.getBytes(ISO_8859_1)});
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
		return o.toByteArray();
	}

	private static JsonElement read(String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), UTF_8));
	}

	private byte[] blank() throws IOException {
		if (blank == null) {
			BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			g.setColor(new Color(0xD8, 0x3A, 0x3A));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			blank = png(im);
		}
		return blank;
	}

	private static byte[] png(BufferedImage im) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(im, "PNG", o);
		return o.toByteArray();
	}

	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	// ---------------------------------------------------------------- JSON endpoints

	private JsonElement api(String key, Map<String, String> p, List<Object[]> up) throws IOException {
		String uid = p.getOrDefault("uid", ""), id = p.getOrDefault("id", ""), t = p.getOrDefault("type", "");
		JsonObject u, o, x;
		switch (key) {
			case "login/regyzm":
			case "login/lostyzm": {
				String ph = p.getOrDefault("phone", "");
				if (!ph.matches("1\\d{10}")) throw new Fail(1001, "手机号格式不正确");
				boolean reg = key.equals("login/regyzm");
				if ((find("users", "phone", ph) != null) == reg) throw new Fail(1001, reg ? "该手机号已注册" : "该手机号未注册");
				String c = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
				CODES.put(ph, c);
				System.out.println("SMS code for " + ph + ": " + c);
				return JsonNull.INSTANCE;
			}
			case "login/regpost": {
				String ph = p.getOrDefault("phone", ""), pwd = need(p, "pwd", "密码");
				if (!ph.matches("1\\d{10}")) throw new Fail(1001, "手机号格式不正确");
				if (find("users", "phone", ph) != null) throw new Fail(1001, "该手机号已注册");
				code(ph, p);
				JsonObject ref = find("users", "mytui", p.getOrDefault("usetui", ""));
				String nid = nextId("users");
				a("users").add(obj("id", nid, "phone", ph, "pwd", pwd, "lv", "1", "name", ph, "money", "0.00", "hzb", "0", "tou", "",
						"sex", "1", "addr", "", "sign", "", "mytui", String.valueOf(100000 + Integer.parseInt(nid)),
						"tui", ref == null ? "" : s(ref, "id"), "city", "", "county", ""));
				return new JsonPrimitive(nid);
			}
			case "login/loginpost":
				u = find("users", "phone", p.getOrDefault("phone", ""));
				if (u == null || !s(u, "pwd").equals(p.get("pwd"))) throw new Fail(1001, "账号或密码错误");
				return obj("uid", s(u, "id"), "set", "0");
			case "login/lostpwd": {
				u = find("users", "phone", p.getOrDefault("phone", ""));
				if (u == null) throw new Fail(1001, "该手机号未注册");
				String pwd = need(p, "pwd", "新密码");
				code(s(u, "phone"), p);
				u.addProperty("pwd", pwd);
				return JsonNull.INSTANCE;
			}
			case "login/userquery":
				return pick(me(p), "lv", "name", "money", "hzb", "tou", "sex", "addr", "phone", "sign", "mytui");

			case "index/shouy":
				return obj("list", a("banners"), "slist", page(cards(all("products")), p));
			case "index/shoplist": {
				String q = p.getOrDefault("search", ""), pp = p.getOrDefault("pp", "");
				JsonObject r = find("ranges", "jgid", p.getOrDefault("jgfw", ""));
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject g : all("products"))
					if ((t.isEmpty() || s(g, "type").equals(t)) && s(g, "title").contains(q) && (pp.isEmpty() || s(g, "pp").equals(pp))
							&& (r == null || d(g, "ymoney") >= d(r, "min") && d(g, "ymoney") <= d(r, "max"))) l.add(g);
				if ("1".equals(p.get("sales"))) l.sort(by("ynum").reversed());
				else if ("1".equals(p.get("price"))) l.sort(by("ymoney"));
				else if ("2".equals(p.get("price"))) l.sort(by("ymoney").reversed());
				if (!q.isEmpty() && page(p) == 0) {
					JsonObject h = find("hot", "content", q);
					if (h == null) a("hot").add(h = obj("content", q, "n", "0"));
					add(h, "n", 1);
				}
				JsonArray pl = new JsonArray(), jl = new JsonArray();
				for (JsonObject b : all("brands")) if (t.isEmpty() || s(b, "type").equals(t)) pl.add(pick(b, "ppid", "name"));
				for (JsonObject g : all("ranges")) jl.add(pick(g, "jgid", "name"));
				return obj("splist", page(cards(l), p), "pplist", pl, "jglist", jl);
			}
			case "index/shopxx": {
				x = need("products", id, "商品不存在");
				Map<String, JsonArray> colours = new LinkedHashMap<>();
				for (JsonObject k : skus(x)) {
					if (!colours.containsKey(s(k, "color"))) colours.put(s(k, "color"), new JsonArray());
					colours.get(s(k, "color")).add(obj("id", s(k, "id"), "size", s(k, "size"), "num", s(k, "num"), "select", "0"));
				}
				JsonArray model = new JsonArray();
				for (Map.Entry<String, JsonArray> e : colours.entrySet()) model.add(obj("model", e.getKey(), "select", "0", "list", e.getValue()));
				int cart = 0;
				for (JsonObject c : all("cart")) if (s(c, "uid").equals(uid)) cart++;
				String[] st = stats("1", id);
				JsonArray kf = db.getAsJsonArray("kf");
				return obj("title", s(x, "title"), "num", String.valueOf(stock(x, "")), "ynum", s(x, "ynum"), "ymoney", s(x, "ymoney"),
						"smoney", s(x, "smoney"), "content", "Index/content/id/" + id, "gwdnum", String.valueOf(cart),
						"kfone", kf.get(0).getAsString(), "kftwo", kf.get(1).getAsString(), "count", st[0], "pjf", st[1], "hpl", st[2],
						"show", skus(x).isEmpty() ? "0" : "1", "imgs", imgs(x), "model", model);
			}
			case "index/addshouc": {
				me(p);
				String ty = t.equals("2") ? "2" : "1";
				need(ty.equals("2") ? "shops" : "products", id, "收藏对象不存在");
				for (JsonObject f : all("favs"))
					if (s(f, "uid").equals(uid) && s(f, "type").equals(ty) && s(f, "sid").equals(id)) throw new Fail(1003, "已收藏");
				a("favs").add(obj("id", nextId("favs"), "uid", uid, "type", ty, "sid", id));
				return JsonNull.INSTANCE;
			}
			case "index/search": {
				List<JsonObject> l = all("hot");
				l.sort(by("n").reversed());
				JsonArray r = new JsonArray();
				for (int i = 0; i < Math.min(4, l.size()); i++) r.add(obj("content", s(l.get(i), "content"), "id", String.valueOf(i + 1)));
				return r;
			}

			case "shop/business": {
				String dq = p.getOrDefault("dq", ""), q = p.getOrDefault("search", ""), ord = p.getOrDefault("order", "");
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject b : all("shops"))
					if ((dq.isEmpty() || dq.equals(s(b, "city")) || dq.equals(s(b, "county"))) && s(b, "name").contains(q)) {
						JsonObject c = pick(b, "id", "name", "xl", "addr", "rq");
						c.addProperty("img", img0(b));
						c.addProperty("pjf", stats("2", s(b, "id"))[1]);
						l.add(c);
					}
				if (ord.matches("[123]")) l.sort(by(new String[]{"rq", "xl", "pjf"}[ord.charAt(0) - '1']).reversed());
				return obj("banner", a("bbanners"), "blist", page(l, p));
			}
			case "shop/businessxx": {
				x = need("shops", id, "商家不存在");
				String[] st = stats("2", id);
				return obj("id", id, "name", s(x, "name"), "tel", s(x, "tel"), "hp", st[2], "pjf", st[1], "addr", s(x, "addr"),
						"con", s(x, "con"), "sygz", "/Shop/sygz/id/" + id, "imgs", imgs(x));
			}
			case "shop/addgwd": {
				me(p);
				x = need("products", p.get("sid"), "商品不存在");
				String k = skuId(x, p.get("model"));
				JsonObject row = null;
				for (JsonObject c : all("cart"))
					if (s(c, "uid").equals(uid) && s(c, "sid").equals(s(x, "id")) && s(c, "sku").equals(k)) row = c;
				int total = num(p.get("num")) + (row == null ? 0 : n(row, "num"));
				if (total > stock(x, k)) throw new Fail(1001, "库存不足");
				if (row == null) a("cart").add(obj("id", nextId("cart"), "uid", uid, "sid", s(x, "id"), "sku", k, "num", String.valueOf(total)));
				else row.addProperty("num", String.valueOf(total));
				return JsonNull.INSTANCE;
			}
			case "shop/nowshop": {
				me(p);
				x = need("products", p.get("sid"), "商品不存在");
				String k = skuId(x, p.get("model"));
				int n = num(p.get("num"));
				if (n > stock(x, k)) throw new Fail(1001, "库存不足");
				o = order(uid, "1");
				o.add("_child", arr(obj("sid", s(x, "id"), "sku", k, "num", String.valueOf(n))));
				return placed(o);
			}
			case "shop/paymon": {
				me(p);
				o = order(uid, t);
				if (t.equals("1")) {
					JsonArray c = new JsonArray();
					for (String g : p.getOrDefault("gwids", "").split(",")) {
						JsonObject row = own("cart", g, uid);
						if (row == null) continue;
						if (n(row, "num") > stock(byId("products", s(row, "sid")), s(row, "sku")))
							throw new Fail(1001, "库存不足");
						c.add(pick(row, "sid", "sku", "num"));
					}
					if (c.size() == 0) throw new Fail(1001, "请选择商品");
					for (String g : p.get("gwids").split(",")) a("cart").remove(own("cart", g, uid));
					o.add("_child", c);
				} else if (t.equals("2")) {
					o.addProperty("bid", s(need("shops", p.get("gwids"), "商家不存在"), "id"));
					o.addProperty("amount", money(p));
				} else if (t.equals("3")) {
					o.addProperty("amount", money(p));
				} else if (JOIN.containsKey(t)) {
					o.addProperty("amount", JOIN.get(t)[0]);
					o.addProperty("city", p.getOrDefault("city", ""));
					o.addProperty("county", p.getOrDefault("county", ""));
					if (t.matches("[4569]") && s(o, "city").isEmpty()) throw new Fail(1001, "请选择地区");
				} else throw new Fail(1001, "订单类型不正确");
				return placed(o);
			}
			case "shop/carpre":
				me(p);
				for (String pair : p.getOrDefault("key", "").split(";")) {
					String[] kv = pair.split(",");
					JsonObject row = kv.length == 2 ? own("cart", kv[0], uid) : null;
					if (row != null) row.addProperty("num", String.valueOf(Math.max(1,
							Math.min(num(kv[1]), stock(byId("products", s(row, "sid")), s(row, "sku"))))));
				}
				return JsonNull.INSTANCE;
			case "shop/ddhedit":
				o = mine("orders", p.get("oid"), uid, "订单不存在");
				o.addProperty("order_addr", s(mine("addrs", p.get("addr"), uid, "地址不存在"), "id"));
				return JsonNull.INSTANCE;

			case "order/orders": {
				o = find("orders", "ddh", p.getOrDefault("oid", ""));
				if (o == null) throw new Fail(1001, "订单不存在");
				if (!s(o, "pay").equals("0")) throw new Fail(1001, "订单已支付");
				double fee;
				try {
					fee = Double.parseDouble(p.getOrDefault("fee", ""));
				} catch (NumberFormatException e) {
					throw new Fail(1001, "金额不正确");
				}
				if (Math.abs(fee - d(o, s(o, "type").equals("1") ? "yf" : "amount")) > 0.001) throw new Fail(1001, "金额与订单不符");
				// This stub builds the prepay id from "wx" and the order number and creates no
				// WeChat Pay order; a real prepay_id is issued by WeChat Pay itself.
				return obj("prepay_id", "wx" + s(o, "ddh"));
			}

			case "member/uploadpost": {
				StringBuilder names = new StringBuilder();
				for (Object[] f : up) {
					String ext = String.valueOf(f[0]).replaceFirst("^.*?(\\.\\w+)?$", "$1");
					String name = "up" + (files.size() + 1) + (ext.isEmpty() ? ".png" : ext);
					files.put(name, (byte[]) f[1]);
					names.append(names.length() > 0 ? "," : "").append(name);
				}
				if (names.length() == 0) throw new Fail(1001, "没有上传文件");
				return new JsonPrimitive(names.toString());
			}
			case "member/mytou":
				me(p).addProperty("tou", need(p, "tou", "头像"));
				return JsonNull.INSTANCE;
			case "member/datasetpost": {
				u = me(p);
				String ph = p.getOrDefault("phone", "");
				if (!ph.isEmpty() && find("users", "phone", ph) != null && find("users", "phone", ph) != u)
					throw new Fail(1001, "该手机号已被使用");
				String[][] m = {{"uname", "name"}, {"sex", "sex"}, {"addr", "addr"}, {"phone", "phone"}, {"sign", "sign"}};
				for (String[] k : m) if (p.containsKey(k[0]) && !(k[0].equals("phone") && ph.isEmpty())) u.addProperty(k[1], p.get(k[0]));
				return pick(u, "lv", "name", "money", "hzb", "tou", "sex", "addr", "phone", "sign", "mytui");
			}
			case "member/editpwdpost":
				u = me(p);
				if (!s(u, "pwd").equals(p.get("oldpwd"))) throw new Fail(1001, "原密码错误");
				u.addProperty("pwd", need(p, "newpwd", "新密码"));
				return JsonNull.INSTANCE;
			case "member/fkdatapost":
				me(p);
				a("feedback").add(obj("uid", uid, "content", need(p, "content", "反馈内容")));
				return JsonNull.INSTANCE;
			case "member/wzlist": {
				JsonArray r = new JsonArray();
				for (JsonObject w : all("articles")) r.add(obj("name", s(w, "name"), "url", "/Index/article/id/" + s(w, "id")));
				return r;
			}
			case "member/wzcontent":
				return new JsonPrimitive("/Index/article/id/" + s(need("articles", id, "文章不存在"), "id"));
			case "member/bbupdate":
				return db.get("version");
			case "member/mytrans": {
				u = me(p);
				if (n(u, "lv") < 2) throw new Fail(2001, "账号无权限");
				JsonObject to = find("users", "phone", p.getOrDefault("user", ""));
				if (to == null || to == u || s(to, "lv").equals("0")) throw new Fail(1102, "对方账号不是会员");
				double v = positive(p.get("num"), 1002);
				if (d(u, "hzb") < v) throw new Fail(2002, "余额不足");
				u.addProperty("hzb", fmt(d(u, "hzb") - v));
				to.addProperty("hzb", fmt(d(to, "hzb") + v));
				a("transfers").add(obj("from", uid, "to", s(to, "id"), "num", fmt(v)));
				return JsonNull.INSTANCE;
			}
			case "member/mywith": {
				u = me(p);
				int v = num(p.get("num"));
				if (v < 100) throw new Fail(1001, "提现最低100元");
				if (d(u, "money") < v) throw new Fail(1001, "余额不足");
				double fee = t.equals("2") ? 20 : Math.min(28, v * 0.005);
				a("withdrawals").add(obj("uid", uid, "type", t, "account", need(p, "account", "支付宝账号"), "user", need(p, "user", "姓名"),
						"num", String.valueOf(v), "fee", money(fee)));
				u.addProperty("money", money(d(u, "money") - v));
				return JsonNull.INSTANCE;
			}
			case "member/memactive": {
				u = me(p);
				if (s(u, "city").isEmpty()) return JsonNull.INSTANCE;
				String city = "", county = "";
				for (JsonObject c : list(areas))
					if (s(c, "sid").equals(s(u, "city"))) {
						city = s(c, "sname");
						for (JsonObject q : list(c.getAsJsonArray("list"))) if (s(q, "qid").equals(s(u, "county"))) county = s(q, "qname");
					}
				return obj("city", city, "cityid", s(u, "city"), "county", county, "countyid", county.isEmpty() ? "" : s(u, "county"));
			}

			case "member/shouc": {
				me(p);
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject f : all("favs"))
					if (s(f, "uid").equals(uid) && s(f, "type").equals(t.equals("2") ? "2" : "1")) {
						boolean prod = s(f, "type").equals("1");
						x = byId(prod ? "products" : "shops", s(f, "sid"));
						l.add(obj("id", s(f, "id"), "img", img0(x), "title", s(x, prod ? "title" : "name"),
								"num", prod ? String.valueOf(stock(x, "")) : "", "price", prod ? s(x, "ymoney") : ""));
					}
				return page(l, p);
			}
			case "member/delsc":
				a("favs").remove(mine("favs", id, uid, "收藏不存在"));
				return JsonNull.INSTANCE;
			case "member/car": {
				me(p);
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject c : all("cart"))
					if (s(c, "uid").equals(uid)) {
						x = byId("products", s(c, "sid"));
						JsonObject row = line(x, s(c, "sku"), n(c, "num"));
						row.addProperty("id", s(c, "id"));
						row.addProperty("spnum", String.valueOf(stock(x, s(c, "sku"))));
						l.add(row);
					}
				return page(l, p);
			}
			case "member/gwddel": {
				int n = 0;
				for (String g : p.getOrDefault("gwids", "").split(",")) if (a("cart").remove(own("cart", g, uid))) n++;
				if (n == 0) throw new Fail(1002, "删除失败");
				return JsonNull.INSTANCE;
			}
			case "member/carsub": {
				o = mine("orders", p.get("oid"), uid, "订单不存在");
				JsonObject ad = null; // the default address; the app binds the order to it (Shop/ddhedit) when order_addr differs
				for (JsonObject g : all("addrs")) if (ad == null && s(g, "uid").equals(uid) && s(g, "mr").equals("1")) ad = g;
				for (JsonObject g : all("addrs")) if (ad == null && s(g, "uid").equals(uid)) ad = g;
				if (ad == null) throw new Fail(10021, "请添加收货地址");
				JsonArray l = new JsonArray();
				for (JsonObject c : list(o.getAsJsonArray("_child"))) l.add(pick(c, "title", "model", "num", "money", "img"));
				return obj("yf", s(o, "yf"), "order_addr", own("addrs", s(o, "order_addr"), uid) == null ? "" : s(o, "order_addr"),
						"addrs", pick(ad, "id", "name", "phone", "addr"), "list", l);
			}
			case "member/addr": {
				me(p);
				JsonArray l = new JsonArray();
				for (JsonObject g : all("addrs")) if (s(g, "uid").equals(uid)) l.add(pick(g, "id", "name", "phone", "addr", "mr"));
				return obj("list", l);
			}
			case "member/mraddr":
				x = mine("addrs", id, uid, "地址不存在");
				for (JsonObject g : all("addrs")) if (s(g, "uid").equals(uid)) g.addProperty("mr", g == x ? "1" : "0");
				return JsonNull.INSTANCE;
			case "member/addrdel":
				x = mine("addrs", id, uid, "地址不存在");
				a("addrs").remove(x);
				for (JsonObject g : all("addrs"))
					if (s(x, "mr").equals("1") && s(g, "uid").equals(uid)) {
						g.addProperty("mr", "1");
						break;
					}
				return JsonNull.INSTANCE;
			case "member/addraddpost": {
				me(p);
				int n = 0;
				for (JsonObject g : all("addrs")) if (s(g, "uid").equals(uid)) n++;
				if (n >= 10) throw new Fail(1001, "最多保存10个地址");
				a("addrs").add(obj("id", nextId("addrs"), "uid", uid, "name", need(p, "name", "收货人"), "phone", need(p, "phone", "电话"),
						"addr", need(p, "addr", "地址"), "mr", n == 0 ? "1" : "0"));
				return JsonNull.INSTANCE;
			}
			case "member/addredit":
				return pick(mine("addrs", id, uid, "地址不存在"), "id", "name", "phone", "addr", "mr");
			case "member/addreditpost":
				x = mine("addrs", id, uid, "地址不存在");
				for (String k : new String[]{"name", "phone", "addr"}) x.addProperty(k, need(p, k, "收货信息"));
				return JsonNull.INSTANCE;

			case "member/order": {
				me(p);
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject g : all("orders"))
					if (s(g, "uid").equals(uid) && s(g, "type").matches("[12]") && is(g, t.matches("[1-4]") ? new String[]{"0...", "10..", "11..", "120[01]"}[t.charAt(0) - '1'] : ""))
						l.add(0, g);
				return page(l, p);
			}
			case "member/orderdel":
				o = mine("orders", p.get("oid"), uid, "订单不存在");
				if (!is(o, "0...") && !is(o, "12..") && !s(o, "over").equals("1") && !s(o, "tui").equals("2"))
					throw new Fail(1001, "订单进行中，不能删除");
				a("orders").remove(o);
				return JsonNull.INSTANCE;
			case "member/ordertx":
				o = state(p, "10..", "订单不是待发货状态");
				o.addProperty("tx", "1");
				return JsonNull.INSTANCE;
			case "member/orderqr":
				o = state(p, "11.0", "订单不是待收货状态");
				o.addProperty("zt", "2");
				return JsonNull.INSTANCE;
			case "member/orderback":
				o = state(p, "11.0", "订单不能申请退货");
				o.addProperty("why", need(p, "why", "退货原因"));
				o.addProperty("explain", p.getOrDefault("explain", ""));
				o.addProperty("tui", "1");
				return JsonNull.INSTANCE;
			case "member/commentpost": {
				o = state(p, "120[01]", "订单不能评价");
				double xx = positive(p.get("xx"), 1001);
				String c = need(p, "comment", "评论内容"), score = String.format(Locale.ROOT, "%.1f", xx);
				if (xx > 5) throw new Fail(1001, "评分不正确");
				if (s(o, "type").equals("2")) a("reviews").add(obj("type", "2", "sid", s(o, "bid"), "uid", uid, "content", c, "xx", score));
				else for (JsonObject l : list(o.getAsJsonArray("_child")))
					a("reviews").add(obj("type", "1", "sid", s(l, "sid"), "uid", uid, "content", c, "xx", score));
				o.addProperty("pingl", "1");
				return JsonNull.INSTANCE;
			}
			case "member/pllist": {
				JsonArray r = new JsonArray();
				for (JsonObject v : all("reviews"))
					if (s(v, "type").equals(t) && s(v, "sid").equals(p.getOrDefault("sid", "")))
						r.add(obj("name", s(byId("users", s(v, "uid")), "name"), "content", s(v, "content"), "xx", s(v, "xx")));
				return r;
			}
			case "member/ordersj": {
				me(p);
				String shop = s(find("shops", "uid", uid), "id");
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject g : all("orders"))
					if (s(g, "type").equals("2") && is(g, "1...") && (t.equals("2") ? !shop.isEmpty() && s(g, "bid").equals(shop) : s(g, "uid").equals(uid)))
						l.add(0, g);
				return page(l, p);
			}
			case "member/myshop": {
				me(p);
				x = find("shops", "uid", uid);
				if (x == null) throw new Fail(1004, "请先编辑商铺");
				String name = "ewm" + s(x, "id") + ".png";
				try {
					files.put(name, png(MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(s(x, "id"), BarcodeFormat.QR_CODE, 300, 300))));
				} catch (WriterException e) {
					throw new IOException(e);
				}
				return new JsonPrimitive(name);
			}
			case "member/myshopxx": {
				me(p);
				x = find("shops", "uid", uid);
				if (x == null) throw new Fail(1004, "请先编辑商铺");
				JsonArray rest = imgs(x);
				if (rest.size() > 0) rest.remove(0);
				return obj("id", s(x, "id"), "title", s(x, "name"), "addr", s(x, "addr"), "tel", s(x, "tel"), "con", s(x, "con"),
						"meth", s(x, "meth"), "img", img0(x), "imgs", rest);
			}
			case "member/myshopxxpost": {
				u = me(p);
				if (!s(u, "lv").matches("[236]")) throw new Fail(2001, "权限不足");
				x = find("shops", "uid", uid);
				if (!id.isEmpty() && (x == null || !s(x, "id").equals(id))) throw new Fail(1001, "商铺不存在");
				String addr = need(p, "addr", "地址"), city = p.getOrDefault("city", ""), meth = p.getOrDefault("meth", "1");
				if (!addr.matches(".+,.+")) throw new Fail(1001, "地址不完整");
				if (x == null && city.isEmpty()) throw new Fail(1001, "请选择地区");
				JsonArray im = new JsonArray();
				for (String g : need(p, "imgs", "图片").split(",")) if (!g.isEmpty()) im.add(g);
				JsonObject b = obj("name", need(p, "title", "店名"), "addr", addr, "tel", need(p, "tel", "电话"), "con", need(p, "con", "简介"),
						"meth", s(u, "lv").equals("2") && meth.matches("[123]") ? meth : "1", "imgs", im);
				if (x == null) a("shops").add(x = obj("id", nextId("shops"), "uid", uid, "xl", "0", "rq", "0"));
				if (!city.isEmpty()) {
					x.addProperty("city", city);
					x.addProperty("county", p.getOrDefault("county", ""));
				}
				for (Map.Entry<String, JsonElement> e : b.entrySet()) x.add(e.getKey(), e.getValue());
				return JsonNull.INSTANCE;
			}
			case "member/myservice": {
				u = me(p);
				for (int i = 0; i < 10 && u != null && !s(u, "lv").matches("[45]"); i++) u = byId("users", s(u, "tui"));
				x = u == null ? null : find("services", "uid", s(u, "id"));
				if (x == null) throw new Fail(1004, "暂无服务商信息");
				return pick(x, "id", "title", "addr", "tel", "con", "img");
			}
			case "member/servicepost": {
				u = me(p);
				if (!s(u, "lv").matches("[45]")) throw new Fail(2001, "权限不足");
				x = find("services", "uid", uid);
				JsonObject v = obj("title", need(p, "title", "名称"), "addr", need(p, "addr", "地址"), "tel", need(p, "tel", "电话"), "con", need(p, "con", "简介"));
				if (x == null) a("services").add(x = obj("id", nextId("services"), "uid", uid, "img", ""));
				for (Map.Entry<String, JsonElement> e : v.entrySet()) x.add(e.getKey(), e.getValue());
				String im = p.getOrDefault("img", "");
				if (!im.isEmpty() && !im.equals("null")) x.addProperty("img", im);
				return JsonNull.INSTANCE;
			}
			default:
				throw new Fail(404, "没有这个接口: " + key);
		}
	}

	// ---------------------------------------------------------------- HTML pages

	private String html(String key, Map<String, String> p) {
		String id = p.getOrDefault("id", "");
		JsonObject x;
		switch (key) {
			case "index/content":
				x = byId("products", id);
				if (x == null) return doc("商品", "商品不存在");
				return doc(s(x, "title"), "<p>价格：" + s(x, "ymoney") + " 红嘴巴（市场价 ¥" + s(x, "smoney") + "）</p><p>品牌："
						+ esc(s(find("brands", "ppid", s(x, "pp")), "name")) + "</p><p>库存：" + stock(x, "") + "　已售：" + s(x, "ynum") + "</p>");
			case "index/article":
				x = byId("articles", id);
				return x == null ? doc("文章", "文章不存在") : doc(s(x, "name"), "<p>" + esc(s(x, "body")) + "</p>");
			case "shop/sygz":
				x = byId("shops", id);
				return x == null ? doc("使用规则", "商家不存在") : doc(s(x, "name") + " 使用规则", "<p>到店出示付款码或扫描商家二维码付款，付款后可评价。</p><p>地址："
						+ esc(s(x, "addr").replace(",", "")) + "</p><p>电话：" + esc(s(x, "tel")) + "</p>");
			case "member/singer": {
				x = find("orders", "ddh", p.getOrDefault("order", ""));
				if (x == null || !s(x, "uid").equals(p.get("uid"))) return doc("物流详情", "没有这个订单");
				String st = is(x, "0...") ? "待付款" : is(x, "10..") ? "待发货" : is(x, "11..") ? "已发货，运输中" : "已签收";
				StringBuilder b = new StringBuilder("<p>订单号：" + s(x, "ddh") + "</p><p>运单号：" + esc(s(x, "wul")) + "</p><p>状态：" + st + "</p><ul>");
				for (JsonObject l : list(x.getAsJsonArray("_child")))
					b.append("<li>").append(esc(s(l, "title"))).append(" ").append(esc(s(l, "model"))).append(" ×").append(s(l, "num")).append("</li>");
				return doc("物流详情", b + "</ul>");
			}
			case "login/reg": {
				x = find("users", "mytui", p.getOrDefault("tui", ""));
				return doc("注册红嘴巴", x == null ? "<p>推荐码无效</p>" : "<p>" + esc(s(x, "name")) + " 邀请您加入红嘴巴。</p><p>注册时填写推荐码：<b>"
						+ s(x, "mytui") + "</b></p>");
			}
			default:
				return null;
		}
	}

	private static String doc(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
				+ body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- store helpers

	private JsonArray a(String coll) {
		return db.getAsJsonArray(coll);
	}

	private static List<JsonObject> list(JsonArray arr) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : arr) l.add(e.getAsJsonObject());
		return l;
	}

	private List<JsonObject> all(String coll) {
		return list(a(coll));
	}

	private JsonObject find(String coll, String k, String v) {
		for (JsonObject o : all(coll)) if (s(o, k).equals(v)) return o;
		return null;
	}

	private JsonObject byId(String coll, String id) {
		return find(coll, "id", id == null ? "" : id);
	}

	private JsonObject need(String coll, String id, String msg) {
		JsonObject o = byId(coll, id);
		if (o == null) throw new Fail(1001, msg);
		return o;
	}

	private JsonObject own(String coll, String id, String uid) {
		JsonObject o = byId(coll, id);
		return o != null && s(o, "uid").equals(uid) ? o : null;
	}

	private JsonObject mine(String coll, String id, String uid, String msg) {
		JsonObject o = own(coll, id, uid);
		if (o == null) throw new Fail(1001, msg);
		return o;
	}

	private JsonObject me(Map<String, String> p) {
		JsonObject u = byId("users", p.get("uid"));
		if (u == null) throw new Fail(1001, "请先登录");
		return u;
	}

	/** Ids count up per collection from the seed's highest; a deleted id is never given again. */
	private String nextId(String coll) {
		int m = ids.containsKey(coll) ? ids.get(coll) : 0;
		for (JsonObject o : all(coll)) m = Math.max(m, n(o, "id"));
		ids.put(coll, m + 1);
		return String.valueOf(m + 1);
	}

	/** The caller's order in state pattern (see is) or a failure. */
	private JsonObject state(Map<String, String> p, String pattern, String msg) {
		JsonObject o = mine("orders", p.get("oid"), p.getOrDefault("uid", ""), "订单不存在");
		if (!is(o, pattern) || s(o, "type").equals("2") && !pattern.startsWith("12")) throw new Fail(1001, msg);
		return o;
	}

	/** Matches pay, zt, pingl, tui against a pattern such as "11.0" ('.' = any); "" matches all. */
	private static boolean is(JsonObject o, String pattern) {
		return pattern.isEmpty() || (s(o, "pay") + s(o, "zt") + s(o, "pingl") + s(o, "tui")).matches(pattern);
	}

	private JsonObject order(String uid, String type) {
		String id = nextId("orders");
		return obj("id", id, "ddh", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format(Locale.ROOT, "%06d", Integer.parseInt(id)),
				"uid", uid, "type", type);
	}

	private JsonObject placed(JsonObject o) {
		fill(o);
		a("orders").add(o);
		return obj("ddh", s(o, "ddh"), "oid", s(o, "id"), "yf", s(o, "yf"));
	}

	/** Completes an order record: status defaults, buyer phone, lines (_child) and postage. */
	private void fill(JsonObject o) {
		for (String k : new String[]{"pay", "zt", "tx", "tui", "over", "pingl"}) if (!o.has(k)) o.addProperty(k, "0");
		for (String k : new String[]{"wul", "ztime", "order_addr", "bid", "amount"}) if (!o.has(k)) o.addProperty(k, "");
		o.addProperty("uphone", s(byId("users", s(o, "uid")), "phone"));
		JsonArray c = new JsonArray();
		int yf = 0;
		if (s(o, "type").equals("2")) {
			JsonObject b = byId("shops", s(o, "bid"));
			c.add(obj("id", s(b, "id"), "title", s(b, "name"), "img", img0(b), "model", "", "num", "1", "price", s(o, "amount"),
					"money", s(o, "amount"), "jg", s(o, "amount")));
		} else if (o.has("_child")) for (JsonObject l : list(o.getAsJsonArray("_child"))) {
			JsonObject x = byId("products", s(l, "sid"));
			c.add(line(x, s(l, "sku"), n(l, "num")));
			yf = Math.max(yf, n(x, "yf"));
		}
		o.add("_child", c);
		o.addProperty("yf", String.valueOf(yf));
	}

	/** One product line: product id, sku, title, image, colour and size text, num, unit price, total. */
	private JsonObject line(JsonObject x, String sku, int num) {
		JsonObject k = sku(x, sku);
		String money = String.valueOf(num * n(x, "ymoney"));
		return obj("id", s(x, "id"), "sid", s(x, "id"), "sku", sku, "title", s(x, "title"), "img", img0(x),
				"model", k == null ? "" : (s(k, "color") + " " + s(k, "size")).trim(), "num", String.valueOf(num), "price", s(x, "ymoney"),
				"money", money, "jg", money);
	}

	private List<JsonObject> skus(JsonObject x) {
		return x.has("skus") ? list(x.getAsJsonArray("skus")) : new ArrayList<JsonObject>();
	}

	private JsonObject sku(JsonObject x, String id) {
		for (JsonObject k : skus(x)) if (s(k, "id").equals(id)) return k;
		return null;
	}

	/** The sku a request names: "" for a product without variants, else one of its skus. */
	private String skuId(JsonObject x, String model) {
		if (skus(x).isEmpty()) return "";
		if (sku(x, model) == null) throw new Fail(1001, "请选择颜色和尺寸");
		return model;
	}

	private int stock(JsonObject x, String sku) {
		if (skus(x).isEmpty()) return n(x, "num");
		if (!sku.isEmpty()) return n(sku(x, sku), "num");
		int t = 0;
		for (JsonObject k : skus(x)) t += n(k, "num");
		return t;
	}

	private static String img0(JsonObject x) {
		return x == null || !x.has("imgs") || x.getAsJsonArray("imgs").size() == 0 ? "" : x.getAsJsonArray("imgs").get(0).getAsString();
	}

	private static JsonArray imgs(JsonObject x) {
		JsonArray r = new JsonArray();
		for (JsonElement e : x.getAsJsonArray("imgs")) r.add(obj("img", e.getAsString()));
		return r;
	}

	private List<JsonObject> cards(List<JsonObject> products) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : products) {
			JsonObject c = pick(x, "id", "title", "ymoney", "smoney", "ynum");
			c.addProperty("img", img0(x));
			l.add(c);
		}
		return l;
	}

	/** Review count, average score and good-review percentage of one product ("1") or business ("2"). */
	private String[] stats(String type, String sid) {
		int c = 0, good = 0;
		double sum = 0;
		for (JsonObject r : all("reviews"))
			if (s(r, "type").equals(type) && s(r, "sid").equals(sid)) {
				c++;
				sum += d(r, "xx");
				if (d(r, "xx") >= 4) good++;
			}
		return new String[]{String.valueOf(c), c == 0 ? "0.0" : String.format(Locale.ROOT, "%.1f", sum / c), c == 0 ? "0" : String.valueOf(good * 100 / c)};
	}

	private static int page(Map<String, String> p) {
		try {
			return Math.max(0, Integer.parseInt(p.getOrDefault("page", "0")));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JsonArray page(List<JsonObject> l, Map<String, String> p) {
		JsonArray r = new JsonArray();
		for (int i = page(p) * SIZE; i < Math.min(l.size(), (page(p) + 1) * SIZE); i++) r.add(l.get(i));
		return r;
	}

	private static Comparator<JsonObject> by(String k) {
		return Comparator.comparingDouble(o -> d(o, k));
	}

	// ---------------------------------------------------------------- values

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int n(JsonObject o, String k) {
		return s(o, k).isEmpty() ? 0 : (int) Double.parseDouble(s(o, k));
	}

	private static double d(JsonObject o, String k) {
		return s(o, k).isEmpty() ? 0 : Double.parseDouble(s(o, k));
	}

	private static void add(JsonObject o, String k, int v) {
		o.addProperty(k, String.valueOf(n(o, k) + v));
	}

	/** Checks the SMS code the user typed (yzm) against the one made for this phone, and uses it up. */
	private static void code(String phone, Map<String, String> p) {
		if (!p.getOrDefault("yzm", "").equals(CODES.get(phone))) throw new Fail(1001, "验证码错误");
		CODES.remove(phone);
	}

	private static String need(Map<String, String> p, String k, String what) {
		String v = p.getOrDefault(k, "").trim();
		if (v.isEmpty()) throw new Fail(1001, what + "不能为空");
		return v;
	}

	private static int num(String s) {
		try {
			int v = Integer.parseInt(s == null ? "" : s.trim());
			if (v > 0) return v;
		} catch (NumberFormatException ignored) {
		}
		throw new Fail(1001, "数量不正确");
	}

	private static double positive(String s, int code) {
		try {
			double v = Double.parseDouble(s == null ? "" : s.trim());
			if (v > 0) return v;
		} catch (NumberFormatException ignored) {
		}
		throw new Fail(code, "数值不正确");
	}

	private static String money(Map<String, String> p) {
		return fmt(positive(p.get("money"), 1001));
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static String fmt(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v).replaceFirst("0$", "");
	}

	/** A JSON object from key/value pairs; String values become JSON strings. */
	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof JsonElement) o.add((String) kv[i], (JsonElement) kv[i + 1]);
			else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
		}
		return o;
	}

	private static JsonArray arr(JsonElement... es) {
		JsonArray r = new JsonArray();
		for (JsonElement e : es) r.add(e);
		return r;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) r.addProperty(k, s(o, k));
		return r;
	}
}
