/*
 * Stand-in for the app's HTTP API server (api.AppApi, base URL .../api/). A small working server:
 * its state is kept in memory, seeded from the data files under stubs/server/data/, and every
 * answer is computed from the request and that state. Orders are never paid; the SMS step writes
 * the login code to this server's log instead of sending it.
 *
 * Run:  java stubs/server/src/ApiServer.java [port] [data-dir]
 *       (port 8765 and stubs/server/data by default; listens on 127.0.0.1 under /api/)
 * Point the app at it with the system property  mutil.api.url=http://127.0.0.1:8765/api/
 *
 * Plain Java 17, no dependency (JSON by hand). Endpoints and the test-only /api/test/* calls are
 * listed in stubs/server/README.md.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ApiServer {

    static final long DAY = 24L * 60 * 60 * 1000;
    /** The app reads message times as China time ("...'Z'" taken as local, then +8 h). */
    static final long APP_TIME_SHIFT = 8L * 60 * 60 * 1000;
    static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final Path dataDir;
    final SecureRandom random = new SecureRandom();

    // ---- seeded sections (data/*.json), replaceable through /api/test/set ----
    Map<String, Object> config, switches, keys, versions, reward;
    List<Object> plans, help, messages, mask;

    // ---- state ----
    final Map<String, UserRec> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> smsCodes = new LinkedHashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> judges = new ArrayList<>();
    long clockOffset;

    ApiServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        ApiServer api = new ApiServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", api::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        log("listening on http://127.0.0.1:" + port + "/api/ (data " + data.toAbsolutePath() + ")");
    }

    static Path defaultDataDir() {
        for (String p : new String[]{"stubs/server/data", "server/data", "data", "../data"}) {
            if (Files.isDirectory(Paths.get(p))) return Paths.get(p);
        }
        return Paths.get("stubs/server/data");
    }

    static void log(String s) {
        System.out.println("[" + Instant.now() + "] " + s);
        System.out.flush();
    }

    // =============================================================================================
    // seed data

    synchronized void reset() throws IOException {
        config = obj(readData("config.json", "{}"));
        switches = obj(readData("switches.json", "{}"));
        keys = obj(readData("keys.json", "{}"));
        versions = obj(readData("versions.json", "{}"));
        reward = obj(readData("reward.json", "{}"));
        plans = list(readData("plans.json", "[]"));
        help = list(readData("help.json", "[]"));
        messages = list(readData("messages.json", "[]"));
        mask = list(readData("mask.json", "[]"));
        users.clear();
        sessions.clear();
        smsCodes.clear();
        orders.clear();
        feedbacks.clear();
        judges.clear();
        clockOffset = 0;
        // Seeded accounts (data/users.json): each may carry a "token" that logs it in at once, and
        // the paid records ("deal") that a payment would have left; the server makes none itself.
        for (Object o : list(readData("users.json", "[]"))) {
            Map<String, Object> m = obj(o);
            UserRec u = newUser(str(m.get("type"), "phone"));
            patchUser(u, m);
            for (Object d : list(m.get("deal"))) u.deals.add(obj(d));
            if (m.get("id") != null) {
                users.remove(u.id);
                u.id = str(m.get("id"), u.id);
                users.put(u.id, u);
            }
            if (m.get("token") != null) sessions.put(str(m.get("token"), ""), new Session(u.id, now()));
        }
    }

    Object readData(String name, String fallback) throws IOException {
        Path p = dataDir.resolve(name);
        String text = Files.exists(p) ? Files.readString(p, StandardCharsets.UTF_8) : fallback;
        return Json.parse(text);
    }

    // =============================================================================================
    // HTTP

    void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        int status = 500;
        try {
            Reply r;
            synchronized (this) {
                r = route(ex, path);
            }
            status = r.status;
            byte[] bytes = r.bytes != null ? r.bytes : Json.write(r.json).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Throwable t) {
            // A body that is not JSON is the client's fault (400); anything else is ours (500).
            status = t instanceof IllegalArgumentException || t instanceof IndexOutOfBoundsException ? 400 : 500;
            if (status == 500) t.printStackTrace();
            try {
                byte[] bytes = Json.write(result(status, String.valueOf(t))).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, bytes.length);
                ex.getResponseBody().write(bytes);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
            log(ex.getRequestMethod() + " /api/" + path + " -> " + status);
        }
    }

    Reply route(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith("view/")) return page(path.substring("view/".length()), query.get("name"));
        if (path.startsWith("download/")) return download(path.substring("download/".length()));
        if (path.startsWith("test/")) return test(path.substring("test/".length()), body(ex), query);

        Map<String, Object> body = body(ex);
        String token = ex.getRequestHeaders().getFirst("token");
        UserRec user = userOf(token);
        String base = "http://" + firstNonNull(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1") + "/api/";

        switch (path) {
            // ---- account ----
            case "user/sms": return sendSms(body);
            case "user/login/phone": return phoneLogin(body);
            case "user/login/qq": return socialLogin(body, "qq");
            case "user/login/wechat": return socialLogin(body, "wechat");
            case "user/login/oneclick":
                return ok(result(400, "本机号码一键登录不可用，请使用验证码登录"));
            case "user/count": {
                Map<String, Object> r = result(200, null);
                r.put("count", users.size());
                return ok(r);
            }
            case "user/judge": {
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("judgeId", str(body.get("username"), ""));
                j.put("time", iso(now()));
                judges.add(j);
                return ok(result(200, null));
            }
            case "user/fetch": {
                if (user == null) return unauthorized();
                sessions.remove(token);
                String fresh = newToken(user);
                Map<String, Object> r = result(200, null);
                r.put("token", fresh);
                r.put("user", user.toJson());
                return ok(r);
            }
            case "user/status": {
                if (user == null) return unauthorized();
                Map<String, Object> r = result(200, null);
                r.put("user", user.toJson());
                return ok(r);
            }
            case "user/logout": {
                if (user == null) return unauthorized();
                if (!user.id.equals(str(body.get("username"), ""))) return ok(result(403, "只能注销自己的账号"));
                users.remove(user.id);
                sessions.values().removeIf(s -> s.userId.equals(user.id));
                log("account " + user.id + " cancelled");
                return ok(result(200, "账号已注销"));
            }

            // ---- VIP ----
            case "plan/list": {
                List<Object> open = new ArrayList<>();
                for (Object p : plans) if (!Boolean.FALSE.equals(obj(p).get("status"))) open.add(p);
                Map<String, Object> r = result(200, null);
                r.put("list", open);
                r.put("total", open.size());
                return ok(r);
            }
            case "plan/enable": return ok(planEnable(str(body.get("channelId"), "")));
            case "order/create": return createOrder(user, str(body.get("plan"), ""));

            // ---- texts, help, feedback ----
            case "key/value": {
                String key = str(body.get("key"), "");
                Object v = keys.get(key);
                if (v == null) return ok(result(404, "没有这个键：" + key));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("key", key);
                data.put("desc", obj(v).get("desc"));
                data.put("value", obj(v).get("value"));
                Map<String, Object> r = result(200, null);
                r.put("data", data);
                return ok(r);
            }
            case "help/list": {
                Map<String, Object> r = result(200, null);
                r.put("list", page(help, num(body.get("start"), 0), num(body.get("count"), 20)));
                r.put("total", help.size());
                return ok(r);
            }
            case "feedback": return feedback("feedback", body, user);
            case "feedback2": return feedback("feedback2", body, user);
            case "message/system": {
                long last = num(body.get("lastTime"), 0L);
                List<Object> out = new ArrayList<>();
                for (Object o : messages) {
                    Map<String, Object> m = obj(o);
                    if (Boolean.FALSE.equals(m.get("receive"))) continue;
                    if (parseIso(str(m.get("createTime"), "")) + APP_TIME_SHIFT > last) out.add(m);
                }
                Map<String, Object> r = result(200, null);
                r.put("list", out);
                return ok(r);
            }
            case "message/reply": {
                if (user == null) return unauthorized();
                long last = num(body.get("lastTime"), 0L);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : user.replies) {
                    if (parseIso(str(m.get("createTime"), "")) + APP_TIME_SHIFT > last) out.add(m);
                }
                Map<String, Object> r = result(200, null);
                r.put("list", out);
                return ok(r);
            }

            // ---- app and in-app versions ----
            case "app/update": return ok(appUpdate(body, base));
            case "app/inner/versions":
            case "app/latest/versions":
            case "app/versions": return ok(innerVersions(body, base));
            case "app/inner/version": {
                int bits = num(query.get("bits"), 64);
                for (Object o : list(versions.getOrDefault("inner", new ArrayList<>()))) {
                    Map<String, Object> v = obj(o);
                    if ("com.tencent.mm".equals(v.get("packageName")) && num(v.get("bits"), 64) == bits) {
                        return ok(innerJson(v, base));
                    }
                }
                return new Reply(404, result(404, "没有 " + bits + " 位的版本"));
            }
            case "app/mask": {
                // An icon given as a file name is served from data/files.
                List<Object> out = new ArrayList<>();
                for (Object o : mask) {
                    Map<String, Object> m = new LinkedHashMap<>(obj(o));
                    String icon = str(m.get("icon"), "");
                    if (!icon.isEmpty() && !icon.contains("://")) m.put("icon", base + "download/" + icon);
                    out.add(m);
                }
                Map<String, Object> r = result(200, null);
                r.put("list", out);
                return ok(r);
            }

            // ---- coins ----
            case "reward/system": {
                Map<String, Object> r = result(200, null);
                r.putAll(reward);
                return ok(r);
            }
            case "reward/user": {
                if (user == null) return unauthorized();
                Map<String, Object> r = result(200, null);
                r.put("userCoin", user.coin);
                r.put("canSignToday", !today().equals(user.signDay));
                r.put("signTodayCoin", rewardInt("signCoin", 0));
                r.put("todayRemainVideoAdCount", remainingVideos(user));
                r.put("videoAdCoin", rewardInt("videoAdCoin", 0));
                r.put("exchange", reward.getOrDefault("exchange", new ArrayList<>()));
                r.put("coinDescription", reward.getOrDefault("coinDescription", ""));
                r.put("coinDescriptionArray", reward.getOrDefault("coinDescriptionArray", new ArrayList<>()));
                return ok(r);
            }
            case "reward/consume": return consume(user, str(body.get("type"), "launch_app"));
            case "reward/signin": {
                if (user == null) return unauthorized();
                if (today().equals(user.signDay)) return ok(coinResult(user, 400, "今天已经签到过了", 0));
                int coin = rewardInt("signCoin", 0);
                user.signDay = today();
                user.addCoin(coin, "sign", "每日签到", now());
                Map<String, Object> r = coinResult(user, 200, "签到成功", coin);
                r.put("signCoin", coin);
                return ok(r);
            }
            case "reward/video": {
                if (user == null) return unauthorized();
                if (remainingVideos(user) <= 0) return ok(coinResult(user, 400, "今日视频奖励次数已用完", 0));
                if (!today().equals(user.videoDay)) {
                    user.videoDay = today();
                    user.videoCount = 0;
                }
                user.videoCount++;
                int coin = rewardInt("videoAdCoin", 0);
                user.addCoin(coin, "video", "观看视频奖励", now());
                return ok(coinResult(user, 200, "获得视频奖励", coin));
            }
            case "reward/exchange": return exchange(user, str(body.get("id"), ""));
            case "reward/detail": {
                if (user == null) return unauthorized();
                List<Object> newestFirst = new ArrayList<>();
                for (int i = user.details.size() - 1; i >= 0; i--) newestFirst.add(user.details.get(i));
                Map<String, Object> r = result(200, null);
                r.put("list", page(newestFirst, num(body.get("start"), 0), num(body.get("count"), 20)));
                r.put("total", newestFirst.size());
                return ok(r);
            }
            default:
                return new Reply(404, result(404, "no such endpoint: " + path));
        }
    }

    // =============================================================================================
    // account

    Reply sendSms(Map<String, Object> body) {
        String phone = str(body.get("phone"), "").trim();
        if (!phone.matches("1\\d{10}")) return ok(result(400, "手机号格式不正确"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        String requestId = UUID.randomUUID().toString().replace("-", "");
        long minutes = num(config.get("smsCodeMinutes"), 5);
        smsCodes.put(requestId, new Sms(phone, code, now() + minutes * 60_000));
        // Not sent anywhere: the code goes to this log (and to /api/test/sms).
        log("SMS to " + phone + ": 验证码 " + code + " (requestId " + requestId + ", " + minutes + " 分钟内有效)");
        Map<String, Object> r = result(200, "验证码已发送");
        r.put("requestId", requestId);
        return ok(r);
    }

    Reply phoneLogin(Map<String, Object> body) {
        String phone = str(body.get("phone"), "").trim();
        String code = str(body.get("code"), "").trim();
        Sms sms = smsCodes.get(str(body.get("requestId"), ""));
        if (sms == null || !sms.phone.equals(phone) || sms.used) return ok(result(400, "请先获取验证码"));
        if (now() > sms.expires) return ok(result(400, "验证码已过期，请重新获取"));
        if (!sms.code.equals(code)) {
            if (++sms.failures >= 5) sms.used = true;
            return ok(result(400, "验证码错误"));
        }
        sms.used = true;
        UserRec user = null;
        for (UserRec u : users.values()) if ("phone".equals(u.type) && phone.equals(u.phone)) user = u;
        if (user == null) {
            user = newUser("phone");
            user.phone = phone;
            user.nickName = "用户" + phone.substring(phone.length() - 4);
        }
        return ok(loggedIn(user));
    }

    Reply socialLogin(Map<String, Object> body, String type) {
        String uid = str(body.get("uid"), "").trim();
        if (uid.isEmpty()) return ok(result(400, "缺少账号标识"));
        UserRec user = null;
        for (UserRec u : users.values()) {
            if (uid.equals("qq".equals(type) ? u.qqUid : u.wechatUid)) user = u;
        }
        if (user == null) {
            user = newUser(type);
            if ("qq".equals(type)) user.qqUid = uid; else user.wechatUid = uid;
        }
        user.nickName = str(body.get("nickname"), user.nickName);
        user.avatar = str(body.get("avatar"), user.avatar);
        user.gender = num(body.get("gender"), user.gender);
        user.imei = str(body.get("imei"), user.imei);
        return ok(loggedIn(user));
    }

    Map<String, Object> loggedIn(UserRec user) {
        Map<String, Object> r = result(200, "登录成功");
        r.put("token", newToken(user));
        r.put("user", user.toJson());
        log("login " + user.type + " " + user.id);
        return r;
    }

    UserRec newUser(String type) {
        UserRec u = new UserRec();
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02x", x));
        u.id = id.toString();
        u.type = type;
        u.nickName = "";
        u.addCoin(rewardInt("initCoin", 0), "init", "新用户赠送", now());
        users.put(u.id, u);
        return u;
    }

    String newToken(UserRec user) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        sessions.put(token, new Session(user.id, now()));
        return token;
    }

    /** The account a token belongs to, or null when the token is missing, unknown or too old. */
    UserRec userOf(String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        if (s == null) return null;
        if (now() - s.issued > num(config.get("tokenDays"), 30) * DAY) return null;
        return users.get(s.userId);
    }

    static Reply unauthorized() {
        return new Reply(401, result(401, "登录已过期，请重新登录"));
    }

    // =============================================================================================
    // VIP, texts, feedback

    Map<String, Object> planEnable(String channel) {
        Map<String, Object> r = result(200, null);
        for (Map.Entry<String, Object> e : switches.entrySet()) {
            if (!e.getKey().equals("channels")) r.put(e.getKey(), e.getValue());
        }
        // Overrides for channels whose name contains the key (e.g. "weixin_huawei").
        Map<String, Object> byChannel = obj(switches.getOrDefault("channels", new LinkedHashMap<>()));
        for (Map.Entry<String, Object> e : byChannel.entrySet()) {
            if (channel.contains(e.getKey())) r.putAll(obj(e.getValue()));
        }
        return r;
    }

    Reply createOrder(UserRec user, String planId) {
        if (user == null) return ok(result(401, "请先登录"));
        Map<String, Object> plan = null;
        for (Object p : plans) if (planId.equals(obj(p).get("id"))) plan = obj(p);
        if (plan == null || Boolean.FALSE.equals(plan.get("status"))) return ok(result(404, "套餐不存在"));
        String orderId = "MJ" + now() + String.format("%04d", random.nextInt(10_000));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", orderId);
        order.put("userId", user.id);
        order.put("plan", planId);
        order.put("amount", plan.get("amount"));
        order.put("status", "unpaid");
        order.put("createTime", iso(now()));
        orders.add(order);
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", orderId);
        biz.put("total_amount", String.valueOf(plan.get("amount")));
        biz.put("subject", str(plan.get("name"), planId));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // An order string in the payment SDK's form; nothing here ever marks an order paid.
        String orderString = "app_id=" + str(config.get("payAppId"), "0")
                + "&biz_content=" + enc(Json.write(biz))
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + enc(iso(now())) + "&version=1.0";
        // The order string names sign_type RSA2 but carries no sign field, which an Alipay app-pay
        // order string must have, so the payment SDK cannot complete a payment from it.
        Map<String, Object> r = result(200, null);
        r.put("order", orderString);
        return ok(r);
    }

    Reply feedback(String kind, Map<String, Object> body, UserRec user) {
        String content = str(body.get("content"), "").trim();
        if (content.isEmpty()) return ok(result(400, "反馈内容不能为空"));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", UUID.randomUUID().toString().replace("-", ""));
        f.put("kind", kind);
        f.put("userId", user == null ? "" : user.id);
        f.putAll(body);
        f.put("receivedAt", iso(now()));
        feedbacks.add(f);
        log(kind + " from " + (user == null ? "guest" : user.id) + ": " + content);
        return ok(result(200, "反馈已提交"));
    }

    // =============================================================================================
    // versions

    Map<String, Object> appUpdate(Map<String, Object> body, String base) {
        Map<String, Object> r = result(200, null);
        Map<String, Object> app = obj(versions.getOrDefault("app", new LinkedHashMap<>()));
        String pkg = str(app.get("packageName"), "");
        boolean samePackage = pkg.isEmpty() || pkg.equals(body.get("packageName"));
        if (samePackage && !Boolean.FALSE.equals(app.get("enable"))
                && num(app.get("version"), 0) > num(body.get("versionCode"), 0)) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", str(app.get("id"), ""));
            a.put("version", num(app.get("version"), 0));
            a.put("versionName", str(app.get("versionName"), ""));
            a.put("downloadUrl", base + "download/" + str(app.get("file"), ""));
            a.put("enable", true);
            a.put("forceUpdate", Boolean.TRUE.equals(app.get("forceUpdate")));
            a.put("content", str(app.get("content"), ""));
            r.put("app", a);
        }
        return r;
    }

    /** abi 32 asks for 32-bit builds; anything else for 64-bit ones. */
    Map<String, Object> innerVersions(Map<String, Object> body, String base) {
        List<Object> latest = new ArrayList<>();
        for (Object q : list(body.getOrDefault("list", new ArrayList<>()))) {
            Map<String, Object> ask = obj(q);
            int bits = num(ask.get("abi"), 64) == 32 ? 32 : 64;
            for (Object o : list(versions.getOrDefault("inner", new ArrayList<>()))) {
                Map<String, Object> v = obj(o);
                if (str(v.get("packageName"), "").equals(ask.get("packageName")) && num(v.get("bits"), 64) == bits) {
                    latest.add(innerJson(v, base));
                }
            }
        }
        Map<String, Object> r = result(200, null);
        r.put("latest", latest);
        return r;
    }

    static Map<String, Object> innerJson(Map<String, Object> v, String base) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("packageName", str(v.get("packageName"), ""));
        a.put("versionName", str(v.get("versionName"), ""));
        a.put("versionCode", num(v.get("versionCode"), 0L));
        a.put("downloadUrl", base + "download/" + str(v.get("file"), ""));
        a.put("bits", num(v.get("bits"), 64));
        a.put("open", !Boolean.FALSE.equals(v.get("open")));
        a.put("force", Boolean.TRUE.equals(v.get("force")));
        return a;
    }

    Reply page(String name, String appName) throws IOException {
        String file = name.replace('/', '_');
        Path p = dataDir.resolve("pages").resolve(file + ".html");
        if (file.contains("..") || !Files.exists(p)) {
            return new Reply(404, "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        String title = appName == null || appName.isEmpty() ? str(config.get("appName"), "微信分身版") : appName;
        String html = Files.readString(p, StandardCharsets.UTF_8).replace("{{name}}", htmlEscape(title));
        return new Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    Reply download(String file) throws IOException {
        Path p = dataDir.resolve("files").resolve(file);
        if (file.isEmpty() || file.contains("/") || file.contains("..") || !Files.isRegularFile(p)) {
            return new Reply(404, result(404, "文件不存在"));
        }
        String type = file.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Reply(200, Files.readAllBytes(p), type);
    }

    // =============================================================================================
    // coins

    int rewardInt(String key, int def) {
        return num(reward.get(key), def);
    }

    int remainingVideos(UserRec user) {
        int used = today().equals(user.videoDay) ? user.videoCount : 0;
        return Math.max(0, rewardInt("videoAdDailyLimit", 0) - used);
    }

    Map<String, Object> coinResult(UserRec user, int code, String message, int coin) {
        Map<String, Object> r = result(code, message);
        r.put("userCoin", user.coin);
        r.put("coin", coin);
        r.put("signCoin", 0);
        r.put("todayRemainVideoAdCount", remainingVideos(user));
        r.put("updateTime", iso(now()));
        return r;
    }

    /** One clone launch: costs launchBranchAppCoin, charged for at most the daily limit of launches. */
    Reply consume(UserRec user, String type) {
        if (user == null) return unauthorized();
        if (!"launch_app".equals(type)) return ok(coinResult(user, 400, "未知的消费类型：" + type, 0));
        if (!today().equals(user.chargeDay)) {
            user.chargeDay = today();
            user.chargeCount = 0;
        }
        if (user.chargeCount >= rewardInt("launchBranchAppCoinDailyLimit", 10)) {
            return ok(coinResult(user, 200, "今日启动已达收费上限，本次免费", 0));
        }
        int cost = rewardInt("launchBranchAppCoin", 10);
        if (user.coin < cost) return ok(coinResult(user, 400, "金币不足", 0));
        user.chargeCount++;
        user.addCoin(-cost, "launch_app", "启动分身", now());
        return ok(coinResult(user, 200, "已扣除金币", -cost));
    }

    /** Coins buy an exchange entry; VIP time (type 0) is billing and is refused as unpaid. */
    Reply exchange(UserRec user, String id) {
        if (user == null) return unauthorized();
        Map<String, Object> item = null;
        for (Object o : list(reward.getOrDefault("exchange", new ArrayList<>()))) {
            if (id.equals(obj(o).get("id"))) item = obj(o);
        }
        if (item == null) return ok(coinResult(user, 404, "兑换项不存在", 0));
        int price = num(item.get("coin"), 0);
        if (user.coin < price) return ok(coinResult(user, 400, "金币不足，无法兑换", 0));
        if (num(item.get("type"), 0) == 0) {
            log("exchange " + id + " by " + user.id + " refused: VIP time is not granted without payment");
            return ok(coinResult(user, 402, "兑换会员未完成支付", 0));
        }
        user.addCoin(-price, "exchange", "兑换" + str(item.get("title"), id), now());
        return ok(coinResult(user, 200, "兑换成功", -price));
    }

    // =============================================================================================
    // test-only calls: read and set the server's state

    Reply test(String what, Map<String, Object> body, Map<String, String> query) throws IOException {
        switch (what) {
            case "reset":
                reset();
                return ok(result(200, "reset"));
            case "state": {
                Map<String, Object> r = result(200, null);
                List<Object> us = new ArrayList<>();
                for (UserRec u : users.values()) {
                    Map<String, Object> m = u.toJson();
                    m.put("details", u.details);
                    m.put("replies", u.replies);
                    List<Object> tokens = new ArrayList<>();
                    for (Map.Entry<String, Session> e : sessions.entrySet()) {
                        if (e.getValue().userId.equals(u.id)) tokens.add(e.getKey());
                    }
                    m.put("tokens", tokens);
                    us.add(m);
                }
                r.put("users", us);
                r.put("orders", orders);
                r.put("feedback", feedbacks);
                r.put("judges", judges);
                r.put("clockOffset", clockOffset);
                return ok(r);
            }
            case "sms": {
                String phone = firstNonNull(query.get("phone"), str(body.get("phone"), ""));
                Map<String, Object> r = result(404, "没有发给这个号码的验证码");
                for (Map.Entry<String, Sms> e : smsCodes.entrySet()) {
                    if (e.getValue().phone.equals(phone)) {
                        r = result(200, null);
                        r.put("phone", phone);
                        r.put("code", e.getValue().code);
                        r.put("requestId", e.getKey());
                    }
                }
                return ok(r);
            }
            case "set": {
                // {"section": "plans|help|messages|mask|switches|keys|versions|reward|config", "value": ...}
                String section = str(body.get("section"), "");
                Object v = body.get("value");
                switch (section) {
                    case "plans": plans = list(v); break;
                    case "help": help = list(v); break;
                    case "messages": messages = list(v); break;
                    case "mask": mask = list(v); break;
                    case "switches": switches = obj(v); break;
                    case "keys": keys = obj(v); break;
                    case "versions": versions = obj(v); break;
                    case "reward": reward = obj(v); break;
                    case "config": config = obj(v); break;
                    default: return ok(result(400, "unknown section: " + section));
                }
                return ok(result(200, section + " set"));
            }
            case "user": {
                // Finds the account by id or phone and changes coin, nickName, expireTokens (drops
                // its logins).
                UserRec u = users.get(str(body.get("id"), ""));
                if (u == null) {
                    for (UserRec x : users.values()) if (x.phone.equals(body.get("phone"))) u = x;
                }
                if (u == null) return ok(result(404, "no such user"));
                patchUser(u, body);
                if (Boolean.TRUE.equals(body.get("expireTokens"))) {
                    String uid = u.id;
                    sessions.values().removeIf(s -> s.userId.equals(uid));
                }
                Map<String, Object> r = result(200, null);
                r.put("user", u.toJson());
                return ok(r);
            }
            case "reply": {
                // {"userId": ..., "reply": ...}: the team answers the user's latest feedback.
                UserRec u = users.get(str(body.get("userId"), ""));
                if (u == null) return ok(result(404, "no such user"));
                Map<String, Object> last = null;
                for (Map<String, Object> f : feedbacks) if (u.id.equals(f.get("userId"))) last = f;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", UUID.randomUUID().toString().replace("-", ""));
                m.put("user", u.id);
                m.put("reply", str(body.get("reply"), ""));
                m.put("createTime", iso(now()));
                m.put("phone", last == null ? "" : str(last.get("phone"), ""));
                m.put("qq", last == null ? "" : str(last.get("qq"), ""));
                m.put("channel", last == null ? "" : str(last.get("channel"), ""));
                m.put("appVersion", last == null ? "" : str(last.get("appVersion"), ""));
                m.put("phoneSystem", last == null ? "" : str(last.get("system"), ""));
                m.put("phoneModel", last == null ? "" : str(last.get("device"), ""));
                m.put("detail", last == null ? "" : str(last.get("content"), ""));
                m.put("tag", last == null ? "" : str(last.get("kind"), ""));
                u.replies.add(m);
                return ok(result(200, "reply added"));
            }
            case "clock":
                // {"offsetMillis": n}: the server's clock runs n ms ahead (token age, days).
                clockOffset = num(body.get("offsetMillis"), 0L);
                return ok(result(200, "clock offset " + clockOffset));
            default:
                return new Reply(404, result(404, "no such test call: " + what));
        }
    }

    void patchUser(UserRec u, Map<String, Object> m) {
        if (m.get("phone") != null) u.phone = str(m.get("phone"), u.phone);
        if (m.get("nickName") != null) u.nickName = str(m.get("nickName"), u.nickName);
        if (m.get("avatar") != null) u.avatar = str(m.get("avatar"), u.avatar);
        if (m.get("qqUid") != null) u.qqUid = str(m.get("qqUid"), u.qqUid);
        if (m.get("wechatUid") != null) u.wechatUid = str(m.get("wechatUid"), u.wechatUid);
        if (m.get("coin") != null) {
            int coin = num(m.get("coin"), u.coin);
            u.addCoin(coin - u.coin, "adjust", "余额调整", now());
        }
    }

    // =============================================================================================
    // records

    static final class Session {
        final String userId;
        final long issued;

        Session(String userId, long issued) {
            this.userId = userId;
            this.issued = issued;
        }
    }

    static final class Sms {
        final String phone, code;
        final long expires;
        boolean used;
        int failures;

        Sms(String phone, String code, long expires) {
            this.phone = phone;
            this.code = code;
            this.expires = expires;
        }
    }

    static final class UserRec {
        String id, type, phone = "", wechatUid = "", qqUid = "", nickName = "", avatar = "", imei = "";
        int gender, coin;
        String signDay = "", videoDay = "", chargeDay = "";
        int videoCount, chargeCount;
        final List<Map<String, Object>> deals = new ArrayList<>();
        final List<Map<String, Object>> details = new ArrayList<>();
        final List<Map<String, Object>> replies = new ArrayList<>();

        void addCoin(int delta, String type, String message, long now) {
            coin += delta;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("message", message);
            d.put("type", type);
            d.put("createTime", iso(now));
            d.put("coin", delta);
            details.add(d);
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("wechatUid", wechatUid);
            m.put("qqUid", qqUid);
            m.put("nickName", nickName);
            m.put("gender", gender);
            m.put("avatar", avatar);
            m.put("imei", imei);
            m.put("type", type);
            m.put("phone", phone);
            m.put("deal", new ArrayList<>(deals));
            m.put("coin", coin);
            return m;
        }
    }

    static final class Reply {
        final int status;
        final Object json;
        final byte[] bytes;
        final String type;

        Reply(int status, Object json) {
            this.status = status;
            this.json = json;
            this.bytes = null;
            this.type = "application/json; charset=utf-8";
        }

        Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.json = null;
            this.bytes = bytes;
            this.type = type;
        }
    }

    // =============================================================================================
    // helpers

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Days turn over at midnight China time. */
    String today() {
        return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneId.of("Asia/Shanghai")).toString();
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    static long parseIso(String s) {
        try {
            return Instant.from(ISO.parse(s)).toEpochMilli();
        } catch (Exception e) {
            return 0;
        }
    }

    static Reply ok(Object json) {
        return new Reply(200, json);
    }

    static Map<String, Object> result(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    static List<Object> page(List<Object> all, int start, int count) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, count)));
        return new ArrayList<>(all.subList(from, to));
    }

    static Map<String, Object> body(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            bytes = out.toByteArray();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new LinkedHashMap<>();
        Object o = Json.parse(text);
        return o instanceof Map ? obj(o) : new LinkedHashMap<>();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String htmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o, String def) {
        return o == null ? def : String.valueOf(o);
    }

    static int num(Object o, int def) {
        return (int) num(o, (long) def);
    }

    static long num(Object o, long def) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof String) {
            try {
                return (long) Double.parseDouble((String) o);
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    // =============================================================================================
    // JSON: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double.

    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw p.error("trailing text");
            return v;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("bad JSON at " + i + ": " + what);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    if (s.charAt(i) != '"') throw error("expected a key");
                    String k = string();
                    ws();
                    if (s.charAt(i++) != ':') throw error("expected ':'");
                    m.put(k, value());
                    ws();
                    char d = s.charAt(i++);
                    if (d == '}') return m;
                    if (d != ',') throw error("expected ',' or '}'");
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    char d = s.charAt(i++);
                    if (d == ']') return l;
                    if (d != ',') throw error("expected ',' or ']'");
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error("unexpected '" + c + "'");
            if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
            return Long.parseLong(n);
        }

        private String string() {
            i++; // opening quote
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: b.append(e); // " \ /
                }
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) o).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<?, ?> e = it.next();
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    if (it.hasNext()) b.append(',');
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                List<?> l = (List<?>) o;
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) b.append(',');
                    write(b, l.get(k));
                }
                b.append(']');
            } else if (o instanceof Boolean || o instanceof Long || o instanceof Integer) {
                b.append(o);
            } else if (o instanceof Number) {
                double d = ((Number) o).doubleValue();
                b.append(Double.isFinite(d) ? String.valueOf(d) : "null");
            } else {
                quote(b, String.valueOf(o));
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
