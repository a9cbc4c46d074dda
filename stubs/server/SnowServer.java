package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's two servers, which can't be had here: the snow-sports backend
 * ({@code ApiUrls.getApiBaseUrl()}) and the account service ({@code HttpConstants.HTTP_HOST}).
 * A plain program on the JDK's HTTP server and Gson. Editor-made content (users, channels, topics,
 * posts, banners, courses, report reasons, splash ads, live rooms) comes from seed.json; accounts,
 * tokens, posts, comments, likes, follows, uploads, inbox messages and feedback live in memory.
 * SMS codes can't be sent, so they are written to the log.
 *
 * Start: java -cp gson.jar stubs/server/SnowServer.java [port] (see README).
 */
public class SnowServer {

    static final int PAGE = 10;
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    final Gson gson = new Gson();
    final Random random = new Random();
    final HttpServer http;
    final String base;

    final Map<Long, JsonObject> users = new HashMap<>();
    final List<JsonObject> articles = new ArrayList<>();
    final Map<Long, List<JsonObject>> comments = new HashMap<>();
    final Set<String> likes = new HashSet<>();
    final Set<String> follows = new HashSet<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Long> appTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, List<JsonObject>> inbox = new HashMap<>();
    final Map<String, Float> progress = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, List<JsonObject>> feedback = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final JsonObject seed;
    long nextId = 10000;

    public static void main(String[] args) throws IOException {
        SnowServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/server/seed.json");
        System.out.println("SnowServer on " + server.base);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one), seeded from the file. */
    public static SnowServer start(int port, String seedFile) throws IOException {
        SnowServer server = new SnowServer(port, new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        server.http.start();
        return server;
    }

    SnowServer(int port, String seedJson) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = new JsonParser().parse(seedJson).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("createTime", now);
            users.put(u.get("uid").getAsLong(), u);
        }
        int age = 0;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("pubTimestamp", now - (++age) * 3600_000L);
            articles.add(0, a);
        }
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** The last SMS code sent to the phone, as its log line shows it; null when none is pending. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Request parameters: query, url-encoded form, multipart text parts and JSON body fields. */
    static class Req {
        String method;
        String path;
        Map<String, List<String>> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Long uid;

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        long l(String name, long def) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        void add(String name, String value) {
            List<String> v = params.get(name);
            if (v == null) params.put(name, v = new ArrayList<>());
            v.add(value);
        }
    }

    /** An answer with a status code and a JSON body, thrown to end a handler early. */
    static class Answer extends RuntimeException {
        final int http;
        final JsonElement body;

        Answer(int http, JsonElement body) {
            super(null, null, false, false);
            this.http = http;
            this.body = body;
        }
    }

    void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        parseForm(req, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0 && body[0] == '{') {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                req.add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (body.length > 0) {
            parseForm(req, new String(body, StandardCharsets.UTF_8));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        synchronized (this) {
            req.uid = token == null ? null : appTokens.get(token);
            int status = 200;
            Object out;
            try {
                out = route(req);
            } catch (Answer a) {
                status = a.http;
                out = a.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = envelope(1, "服务器错误", null);
            }
            byte[] bytes;
            String contentType = "application/json; charset=utf-8";
            if (out == null) {
                status = 404;
                bytes = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[]) {
                bytes = (byte[]) out;
                contentType = req.path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
            } else {
                bytes = gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(req.method + " /" + req.path + " -> " + status);
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        }
    }

    Object route(Req r) {
        switch (r.path) {
            // --- account service ---
            case "token": return token(r);
            case "external_token_with_info": return externalToken(r);
            case "check_external_bind": return checkBind(r);
            case "check_user_exsit_by_nickname": return okData(new com.google.gson.JsonPrimitive(findByNick(r.p("keyword")) == null ? 0 : 1));
            case "verify_mobile_request": return sendCode(r.p("mobile"), findByMobile(r.p("mobile")) == null);
            case "verify_mobile_check": return checkCode(r.p("mobile"), r.p("code"));
            case "v2/ucenter/mobile_regist": return register(r);
            case "forget_pwd_sms_request": return sendCode(r.p("mobile"), findByMobile(r.p("mobile")) != null);
            case "forget_pwd_sms_verifysms": return checkCode(r.p("mobile"), r.p("code"));
            case "forget_pwd_sms_setpwd": return setPassword(r);
            // --- backend ---
            case "auth/login": return login(r);
            case "auth/logout": return logout(r);
            case "auth/register": return ok(authJson(r.uid != null ? findToken(r.uid) : newToken(null), r.uid, false));
            case "auth/change_nick": return changeNick(r);
            case "find/index": return home(r, 0);
            case "find/channelIndex": return home(r, r.l("channel_id", 0));
            case "find/recommond_list": return ok(page(r, feed(0, r.uid)));
            case "find/articles_of_channel": return ok(page(r, feed(r.l("channel_id", 0), r.uid)));
            case "find/articles_of_tag": return okBoth(page(r, byTag(r.l("tag_id", 0), r.uid)));
            case "find/follow": return okLive(page(r, followed(me(r))));
            case "find/articles": return ok(page(r, byAuthor(r.l("uid", 0) <= 0 ? me(r) : r.l("uid", 0), r.uid)));
            case "find/tags": return ok(listOf("tags", seed.getAsJsonArray("tags"), r));
            case "find/remarks": return okBoth(page(r, remarks(r.l("aid", 0)), "remarks"));
            case "feeds": return feedDetail(r);
            case "find/add_remark": return addRemark(r);
            case "find/remove_remark": return removeRemark(r);
            case "find/delete": return deleteArticle(r);
            case "find/like": case "tutorial/like": return like(r, true);
            case "find/cancel_like": case "tutorial/cancel_like": return like(r, false);
            case "find/publish": return publish(r);
            case "find/search_user": return ok(users(r, "users", searchUsers(r.p("name"))));
            case "friend/recommend": return ok(friends(r));
            case "friend/maybe": return okLive(users(r, "friends", maybe(r.uid)));
            case "my/user_info": return ok(userJson(r.l("uid", 0) <= 0 ? me(r) : r.l("uid", 0), r.uid, true));
            case "my/follows": return ok(page(r, followList(r.l("uid", 0) <= 0 ? me(r) : r.l("uid", 0), true, r.uid), "data"));
            case "my/fans": return ok(page(r, followList(r.l("uid", 0) <= 0 ? me(r) : r.l("uid", 0), false, r.uid), "data"));
            case "my/follow": return follow(r, true);
            case "my/cancel_follow": return follow(r, false);
            case "my/remove_fans": follows.remove(r.l("uid", 0) + ">" + me(r)); return ok(status(0, "ok"));
            case "my/like": return ok(page(r, liked(me(r))));
            case "my/check_nick": return checkNick(r);
            case "passport/profile": return profile(r);
            case "passport/setting": user(me(r)).addProperty("commentValid", r.p("commentValid")); return ok(status(0, "ok"));
            case "my/videoes": return ok(watched(r));
            case "message/inbox": return ok(inbox(r));
            case "find/tutorials": return okLive(page(r, tutorials(), "channels"));
            case "tutorial/themes": return okBoth(page(r, themes(r.l("cid", 0)), "themes"));
            case "tutorial/videoes": return ok(videos(r));
            case "tutorial/progress": progress.put(me(r) + ":" + r.l("tid", 0), Float.parseFloat(r.p("progress"))); return ok(status(0, "ok"));
            case "report/reason": return ok(seed.getAsJsonArray("reportReasons"));
            case "report": return report(r);
            case "upload/token": me(r); return ok(obj("token", uploadToken()));
            case "splash/ads": return ok(splash());
            case "live_broadcast/living": return okLive(lives(0L, r));
            case "live_broadcast/list_of_user": return okLive(lives(me(r), r));
            case "live_broadcast/create": return createLive(r);
            case "feedback/thread": return ok(feedbackThread(r.p("device")));
            case "feedback/send": return feedbackAdd(r.p("device"), r.p("content"), "user_reply");
            case "operator/feedback_reply": return feedbackAdd(r.p("device"), r.p("content"), "dev_reply");
            case "operator/announce": return announce(r.l("uid", 0), r.p("title"), r.p("content"), r.p("action"));
            case "": return upload(r);
            default: return files(r);
        }
    }

    // ----- envelopes -----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static JsonObject status(int code, String message) {
        return obj("code", code, "message", message);
    }

    static JsonObject envelope(int code, String message, JsonElement resp) {
        return obj("status", status(code, message), "resp", resp);
    }

    static JsonObject ok(JsonElement resp) {
        return envelope(0, "ok", resp);
    }

    /** The older screens' envelope: the same status, the payload under "data". */
    static JsonObject okLive(JsonElement data) {
        return obj("status", status(0, "ok"), "data", data);
    }

    /** For a path both generations call: the payload under "resp" and under "data". */
    static JsonObject okBoth(JsonElement payload) {
        JsonObject o = ok(payload);
        o.add("data", payload);
        return o;
    }

    static Answer fail(int code, String message) {
        return new Answer(200, envelope(code, message, null));
    }

    /** Account-service envelope: {status, rs, description, data}. */
    static JsonObject accountAnswer(boolean ok, String description, JsonElement data) {
        return obj("status", ok ? "ok" : "error", "rs", ok ? "0" : "1", "description", description, "data", data);
    }

    static JsonObject okData(JsonElement data) {
        return accountAnswer(true, "", data);
    }

    long me(Req r) {
        if (r.uid == null) throw fail(10101, "请先登录");
        return r.uid;
    }

    JsonObject user(long uid) {
        JsonObject u = users.get(uid);
        if (u == null) throw fail(1, "用户不存在");
        return u;
    }

    JsonObject page(Req r, List<JsonObject> all) {
        return page(r, all, "articles");
    }

    JsonObject page(Req r, List<JsonObject> all, String key) {
        int page = (int) Math.max(1, r.l("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) items.add(all.get(i));
        return obj("pager", obj("curPage", page, "hasNext", page * PAGE < all.size(), "count", all.size()), key, items);
    }

    JsonObject listOf(String key, JsonArray all, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) list.add(e.getAsJsonObject());
        return page(r, list, key);
    }

    String image(String name) {
        return name.startsWith("http") ? name : name.contains("/") || name.contains(".") ? base + "uploads/" + name : base + "images/sample/" + name + ".png";
    }

    // ----- account service -----

    JsonObject findByMobile(String mobile) {
        for (JsonObject u : users.values()) if (mobile != null && mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    JsonObject findByNick(String nick) {
        for (JsonObject u : users.values()) if (nick != null && nick.equals(str(u, "nickname"))) return u;
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    Object token(Req r) {
        String account = r.p("email");
        JsonObject u = findByMobile(account);
        if (u == null) u = findByNick(account);
        if (u == null || !String.valueOf(r.p("password")).equals(str(u, "password"))) {
            throw new Answer(400, obj("status", "error", "error_code", 3003, "description", "账号或密码错误"));
        }
        return accessToken(u.get("uid").getAsLong(), false);
    }

    JsonObject accessToken(long uid, boolean created) {
        String token = "at-" + UUID.randomUUID();
        accessTokens.put(token, uid);
        return obj("status", "ok", "access_token", token, "refresh_token", "rt-" + UUID.randomUUID(), "token_type", "bearer",
                "expire_in", "2592000", "scope", "user", "timestamp", String.valueOf(System.currentTimeMillis()), "new_created", created);
    }

    Object externalToken(Req r) {
        String key = r.p("source") + ":" + r.p("external_user_id");
        for (JsonObject u : users.values()) {
            if (key.equals(str(u, "external"))) return accessToken(u.get("uid").getAsLong(), false);
        }
        JsonObject u = newUser(r.p("nick"), null, null, r.p("gender"));
        u.addProperty("external", key);
        return accessToken(u.get("uid").getAsLong(), true);
    }

    JsonObject newUser(String nick, String mobile, String password, String gender) {
        long uid = ++nextId;
        String name = nick == null || nick.isEmpty() || findByNick(nick) != null ? "雪友" + uid : nick;
        JsonObject u = obj("uid", uid, "nickname", name, "mobile", mobile, "password", password,
                "gender", gender == null ? "S" : gender, "role", "normal", "newUser", true, "createTime", System.currentTimeMillis(),
                "profile", "", "province", "", "city", "", "district", "");
        users.put(uid, u);
        return u;
    }

    Object checkBind(Req r) {
        // Bindings are kept as externalToken stores them: "source:external_user_id".
        String key = r.p("source") + ":" + r.p("external_id");
        JsonObject u = null;
        for (JsonObject user : users.values()) if (key.equals(str(user, "external"))) u = user;
        return okData(obj("has_bind", u != null, "external_id", r.p("external_id"),
                "bind_user_id", u == null ? null : str(u, "uid"), "bind_user_nick", u == null ? null : str(u, "nickname")));
    }

    Object sendCode(String mobile, boolean allowed) {
        if (mobile == null || !mobile.matches("\\d{11}")) return accountAnswer(false, "手机号格式不正确", null);
        if (!allowed) return accountAnswer(false, findByMobile(mobile) == null ? "该手机号未注册" : "该手机号已注册", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return okData(null);
    }

    Object checkCode(String mobile, String code) {
        boolean ok = code != null && code.equals(smsCodes.get(mobile));
        return accountAnswer(ok, ok ? "" : "验证码错误", null);
    }

    Object register(Req r) {
        String mobile = r.p("mobile");
        if (findByMobile(mobile) != null) return accountAnswer(false, "该手机号已注册", null);
        if (!String.valueOf(r.p("verification_code")).equals(smsCodes.get(mobile))) return accountAnswer(false, "验证码错误", null);
        smsCodes.remove(mobile);
        JsonObject u = newUser(r.p("nick"), mobile, r.p("password"), null);
        return okData(obj("nick", str(u, "nickname"), "code", 0, "id", str(u, "uid")));
    }

    Object setPassword(Req r) {
        JsonObject u = findByMobile(r.p("mobile"));
        if (u == null || !String.valueOf(r.p("code")).equals(smsCodes.get(r.p("mobile")))) return accountAnswer(false, "验证码错误", null);
        if (r.p("password") == null || r.p("password").length() < 6) return accountAnswer(false, "密码至少6位", null);
        smsCodes.remove(r.p("mobile"));
        u.addProperty("password", r.p("password"));
        return okData(null);
    }

    // ----- app sign-in -----

    String newToken(Long uid) {
        String token = "t-" + UUID.randomUUID();
        if (uid != null) appTokens.put(token, uid);
        return token;
    }

    String findToken(long uid) {
        for (Map.Entry<String, Long> e : appTokens.entrySet()) if (e.getValue() == uid) return e.getKey();
        return newToken(uid);
    }

    JsonObject authJson(String token, Long uid, boolean isNew) {
        JsonObject u = uid == null ? null : users.get(uid);
        return obj("token", token, "tokenExpire", 2592000, "uid", uid == null ? null : String.valueOf(uid), "isNewUser", isNew,
                "userInfo", u == null ? null : obj("nickName", str(u, "nickname"), "nickname", str(u, "nickname"), "gender", str(u, "gender")));
    }

    Object login(Req r) {
        Long uid = accessTokens.get(r.p("access_token"));
        if (uid == null) throw fail(10101, "登录已失效");
        boolean isNew = users.get(uid).has("newUser");
        return ok(authJson(newToken(uid), uid, isNew));
    }

    Object logout(Req r) {
        appTokens.values().remove(r.uid);
        return ok(authJson(newToken(null), null, false));
    }

    Object changeNick(Req r) {
        JsonObject u = user(me(r));
        String nick = r.p("nickname");
        JsonObject other = findByNick(nick);
        if (nick == null || nick.trim().isEmpty()) throw fail(500, "昵称不能为空");
        if (other != null && other != u) throw fail(502, "昵称已被占用");
        u.addProperty("nickname", nick);
        if (r.p("gender") != null) u.addProperty("gender", r.p("gender"));
        u.remove("newUser");
        return ok(obj("nickname", nick, "avatars", avatar(u), "gender", str(u, "gender")));
    }

    Object checkNick(Req r) {
        String nick = r.p("nickname");
        JsonObject other = findByNick(nick);
        if (nick == null || nick.trim().isEmpty()) throw fail(500, "昵称不能为空");
        if (nick.length() > 20) throw fail(501, "昵称过长");
        if (other != null && other.get("uid").getAsLong() != me(r)) throw fail(502, "昵称已被占用");
        return ok(obj("valid", true));
    }

    Object profile(Req r) {
        JsonObject u = user(me(r));
        for (String key : new String[]{"nickname", "province", "city", "district", "gender", "profile", "avatars"}) {
            String v = r.p(key);
            if (v == null || v.isEmpty()) continue;
            if (key.equals("nickname") && findByNick(v) != null && findByNick(v) != u) throw fail(502, "昵称已被占用");
            u.addProperty(key, v);
        }
        return ok(userJson(u.get("uid").getAsLong(), r.uid, true));
    }

    // ----- people -----

    String avatar(JsonObject u) {
        return u.has("avatars") ? image(str(u, "avatars")) : base + "images/sample/avatar_" + (u.get("uid").getAsLong() % 5 + 1) + ".png";
    }

    JsonObject userJson(long uid, Long viewer, boolean counts) {
        JsonObject u = user(uid);
        JsonObject o = obj("id", uid, "uid", uid, "nickname", str(u, "nickname"), "avatars", avatar(u), "gender", str(u, "gender"),
                "profile", str(u, "profile"), "pubDesc", str(u, "profile"), "province", str(u, "province"), "city", str(u, "city"),
                "district", str(u, "district"), "role", str(u, "role"),
                "createTime", TIME.format(new Date(u.get("createTime").getAsLong())), "easemonId", "u" + uid,
                "commentValid", str(u, "commentValid"));
        boolean iFollow = viewer != null && follows.contains(viewer + ">" + uid);
        boolean followsMe = viewer != null && follows.contains(uid + ">" + viewer);
        o.addProperty("follow", iFollow);
        o.addProperty("followed", iFollow);
        o.addProperty("followedAuther", iFollow);
        o.addProperty("followMe", followsMe);
        o.addProperty("isFans", followsMe);
        o.addProperty("autherFollowed", followsMe);
        o.addProperty("followEach", iFollow && followsMe);
        if (counts) {
            o.addProperty("follows", followList(uid, true, null).size());
            o.addProperty("fans", followList(uid, false, null).size());
            o.addProperty("pubs", byAuthor(uid, null).size());
            o.addProperty("likes", liked(uid).size());
            o.addProperty("tutorialWatchs", watchedCount(uid));
            o.addProperty("login", viewer != null && viewer == uid);
            List<JsonObject> mine = byAuthor(uid, null);
            if (!mine.isEmpty() && mine.get(0).getAsJsonArray("images").size() > 0) {
                o.addProperty("lastPubImage", mine.get(0).getAsJsonArray("images").get(0).getAsString());
            }
        }
        return o;
    }

    JsonObject users(Req r, String key, List<Long> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : ids) list.add(userJson(id, r.uid, true));
        return page(r, list, key);
    }

    List<Long> searchUsers(String name) {
        List<Long> out = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (name != null && !name.isEmpty() && str(u, "nickname").contains(name)) out.add(u.get("uid").getAsLong());
        }
        return out;
    }

    /** People followed by the people the viewer follows, whom the viewer doesn't follow yet. */
    List<Long> maybe(Long viewer) {
        List<Long> out = new ArrayList<>();
        if (viewer == null) return out;
        for (String f : follows) {
            String[] ab = f.split(">");
            long a = Long.parseLong(ab[0]), b = Long.parseLong(ab[1]);
            if (follows.contains(viewer + ">" + a) && b != viewer && !follows.contains(viewer + ">" + b) && !out.contains(b)) out.add(b);
        }
        return out;
    }

    JsonObject friends(Req r) {
        JsonObject out = users(r, "recommend", suggested(r.uid));
        out.add("maybe", users(r, "maybe", maybe(r.uid)).get("maybe"));
        return out;
    }

    List<Long> suggested(Long viewer) {
        List<Long> out = new ArrayList<>();
        // The longest-standing riders are suggested first.
        for (long id : new java.util.TreeSet<>(users.keySet())) {
            if ((viewer == null || id != viewer) && (viewer == null || !follows.contains(viewer + ">" + id))) out.add(id);
        }
        return out;
    }

    List<JsonObject> followList(long uid, boolean following, Long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split(">");
            long a = Long.parseLong(ab[0]), b = Long.parseLong(ab[1]);
            if (following && a == uid) out.add(userJson(b, viewer, false));
            if (!following && b == uid) out.add(userJson(a, viewer, false));
        }
        return out;
    }

    Object follow(Req r, boolean on) {
        long me = me(r), uid = r.l("uid", 0);
        user(uid);
        if (uid == me) throw fail(1, "不能关注自己");
        if (on && follows.add(me + ">" + uid)) notify(uid, me, "follow", 0, "关注了你");
        if (!on) follows.remove(me + ">" + uid);
        return ok(status(0, "ok"));
    }

    // ----- posts -----

    JsonObject article(long id) {
        for (JsonObject a : articles) if (a.get("articleId").getAsLong() == id) return a;
        throw fail(20102, "内容已删除");
    }

    JsonObject articleJson(JsonObject a, Long viewer) {
        long id = a.get("articleId").getAsLong();
        JsonObject author = user(a.get("autherId").getAsLong());
        JsonArray images = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("images")) images.add(image(e.getAsString()));
        JsonArray tags = new JsonArray();
        if (a.has("tags")) for (JsonElement t : a.getAsJsonArray("tags")) tags.add(tag(t.getAsLong()));
        JsonObject o = obj("articleId", id, "id", id, "tid", id, "autherId", author.get("uid").getAsLong(), "uid", author.get("uid").getAsLong(),
                "autherName", str(author, "nickname"), "avatars", avatar(author), "title", str(a, "title"), "subTitle", str(a, "title"), "summary", str(a, "summary"),
                "content", str(a, "summary"), "type", str(a, "type"), "time", TIME.format(new Date(a.get("pubTimestamp").getAsLong())),
                "pubTimestamp", a.get("pubTimestamp").getAsLong(), "images", images, "tagViews", tags,
                "cover", images.size() > 0 ? images.get(0).getAsString() : null,
                "detailUrl", base + "web/article/" + id + ".html",
                "sourceLink", a.has("sourceLink") ? base + str(a, "sourceLink") : null,
                "videoUrl", a.has("videoUrl") ? base + str(a, "videoUrl") : null,
                "url", a.has("videoUrl") ? base + str(a, "videoUrl") : base + "web/article/" + id + ".html",
                "pubDesc", str(a, "address"), "longitude", str(a, "longitude"), "latitude", str(a, "latitude"),
                "likeCount", count(likes, ":" + id), "liked", viewer != null && likes.contains(viewer + ":" + id),
                "remarkCount", remarks(id).size(),
                "followedAuther", viewer != null && follows.contains(viewer + ">" + author.get("uid").getAsLong()));
        return o;
    }

    static int count(Set<String> set, String suffix) {
        int n = 0;
        for (String s : set) if (s.endsWith(suffix)) n++;
        return n;
    }

    JsonObject tag(long id) {
        for (JsonElement e : seed.getAsJsonArray("tags")) if (e.getAsJsonObject().get("id").getAsLong() == id) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("image", base + "images/sample/topic_" + id + ".png");
            return t;
        }
        return obj("id", id, "name", "#" + id);
    }

    List<JsonObject> feed(long channel, Long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) if (channel == 0 || a.has("channel") && a.get("channel").getAsLong() == channel) out.add(articleJson(a, viewer));
        return out;
    }

    List<JsonObject> byTag(long tag, Long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) if (a.has("tags") && a.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag))) out.add(articleJson(a, viewer));
        return out;
    }

    List<JsonObject> byAuthor(long uid, Long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) if (a.get("autherId").getAsLong() == uid) out.add(articleJson(a, viewer));
        return out;
    }

    List<JsonObject> followed(long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) if (follows.contains(me + ">" + a.get("autherId").getAsLong())) out.add(articleJson(a, me));
        return out;
    }

    List<JsonObject> liked(long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles) if (likes.contains(uid + ":" + a.get("articleId").getAsLong())) out.add(articleJson(a, uid));
        return out;
    }

    Object home(Req r, long channel) {
        JsonArray carousels = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("carousels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("channel").getAsLong() != channel) continue;
            String url = str(c, "url");
            // An app link carries its post, which the banner opens on its own screen.
            carousels.add(obj("id", str(c, "id"), "title", str(c, "title"), "image", image(str(c, "image")),
                    "url", url.startsWith("app") ? url : base + url,
                    "article", url.startsWith("app://feed?id=") ? articleJson(article(Long.parseLong(url.substring(14))), r.uid) : null));
        }
        List<JsonObject> list = feed(channel, r.uid);
        // The recommended page carries a course block for each course channel after its first two posts.
        int at = Math.min(2, list.size());
        if (channel == 0) for (JsonObject t : tutorials()) list.add(at++, obj("type", "course", "channel", t.get("channel")));
        JsonArray friends = new JsonArray();
        for (long id : suggested(r.uid)) friends.add(userJson(id, r.uid, false));
        return ok(obj("carousels", obj("type", "banner", "carousels", carousels),
                "tagsResp", listOf("tags", topicCards(), r),
                "maybeFriendResp", obj("type", "user_recommend", "friends", friends),
                "articleListResp", page(r, list)));
    }

    JsonArray topicCards() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            JsonObject t = tag(e.getAsJsonObject().get("id").getAsLong());
            t.addProperty("type", "topic");
            out.add(t);
        }
        return out;
    }

    List<JsonObject> remarks(long aid) {
        // A removed post's remarks are gone with it; a course video keeps its own.
        if (courseVideo(aid, null) == null) article(aid);
        List<JsonObject> list = comments.get(aid);
        return list == null ? new ArrayList<JsonObject>() : list;
    }

    Object feedDetail(Req r) {
        // A course video is a feed of its own too.
        JsonObject a = courseVideo(r.l("feedId", 0), r.uid);
        if (a == null) a = articleJson(article(r.l("feedId", 0)), r.uid);
        JsonObject out = page(r, remarks(a.get("articleId").getAsLong()), "remarks");
        out.add("article", a);
        return ok(out);
    }

    Object addRemark(Req r) {
        long me = me(r), aid = r.l("aid", 0);
        JsonObject a = article(aid);
        String content = r.p("content");
        if (content == null || content.trim().isEmpty()) throw fail(1, "评论不能为空");
        JsonObject u = user(me);
        JsonObject c = obj("id", ++nextId, "uid", me, "aid", aid, "content", content, "autherName", str(u, "nickname"),
                "name", str(u, "nickname"), "avatars", avatar(u), "time", TIME.format(new Date()), "type", "comment");
        if (!comments.containsKey(aid)) comments.put(aid, new ArrayList<JsonObject>());
        comments.get(aid).add(0, c);
        notify(a.get("autherId").getAsLong(), me, "comment", aid, content);
        // The app reads the new comment's id from status.message.
        return envelope(0, String.valueOf(c.get("id").getAsLong()), c);
    }

    Object removeRemark(Req r) {
        long me = me(r), id = r.l("id", 0);
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (c.get("id").getAsLong() != id) continue;
                if (c.get("uid").getAsLong() != me && article(c.get("aid").getAsLong()).get("autherId").getAsLong() != me) throw fail(1, "只能删除自己的评论");
                list.remove(c);
                return ok(status(0, "ok"));
            }
        }
        throw fail(1, "评论不存在");
    }

    Object deleteArticle(Req r) {
        // the records of one's own broadcasts are deleted the same way
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("liveId").getAsLong() == r.l("aid", 0) && l.get("uid").getAsLong() == me(r)) {
                seed.getAsJsonArray("lives").remove(e);
                return ok(status(0, "ok"));
            }
        }
        JsonObject a = article(r.l("aid", 0));
        if (a.get("autherId").getAsLong() != me(r)) throw fail(1, "只能删除自己的内容");
        articles.remove(a);
        return ok(status(0, "ok"));
    }

    Object like(Req r, boolean on) {
        long me = me(r), id = r.l("id", 0);
        if (r.path.startsWith("tutorial")) {
            if (on) likes.add(me + ":v" + id); else likes.remove(me + ":v" + id);
            return ok(status(0, "ok"));
        }
        JsonObject a = article(id);
        if (on && likes.add(me + ":" + id)) notify(a.get("autherId").getAsLong(), me, "like", id, "赞了你的动态");
        if (!on) likes.remove(me + ":" + id);
        return ok(status(0, "ok"));
    }

    Object publish(Req r) {
        long me = me(r);
        String text = r.p("text");
        List<String> urls = r.params.containsKey("urls") ? r.params.get("urls") : new ArrayList<String>();
        if ((text == null || text.trim().isEmpty()) && urls.isEmpty()) throw fail(1, "内容不能为空");
        JsonArray images = new JsonArray();
        for (String key : urls) images.add(key);
        JsonArray tags = new JsonArray();
        if (r.params.containsKey("ids")) for (String id : r.params.get("ids")) tags.add(Long.parseLong(id));
        JsonObject a = obj("articleId", ++nextId, "autherId", me, "type", images.size() > 0 ? "picture" : "microblog",
                "title", "", "summary", text, "images", images, "tags", tags, "address", r.p("address"),
                "longitude", r.p("longitude"), "latitude", r.p("latitude"), "pubTimestamp", System.currentTimeMillis());
        articles.add(0, a);
        JsonObject out = articleJson(a, me);
        return ok(obj("title", str(out, "title"), "summary", text, "detailUrl", str(out, "detailUrl"), "images", out.get("images")));
    }

    Object report(Req r) {
        me(r);
        List<String> reasons = r.params.get("reasons");
        if (reasons == null || reasons.isEmpty()) throw fail(1, "请选择举报原因");
        reports.add(obj("reporter", r.uid, "feedid", r.p("feedid"), "beuid", r.p("beuid"), "type", r.p("type"), "reasons", gson.toJsonTree(reasons)));
        return ok(status(0, "举报成功"));
    }

    // ----- inbox -----

    void notify(long to, long from, String type, long feedId, String content) {
        if (to == from) return;
        JsonObject u = user(from);
        if (!inbox.containsKey(to)) inbox.put(to, new ArrayList<JsonObject>());
        long now = System.currentTimeMillis();
        inbox.get(to).add(0, obj("id", ++nextId, "uid", from, "feedId", feedId, "type", type, "nickname", str(u, "nickname"),
                "avatars", avatar(u), "title", str(u, "nickname"), "content", content, "timestamp", now,
                "timeFormat", TIME.format(new Date(now)), "isNew", true, "gender", str(u, "gender")));
    }

    /** An official message with a link, which an operator sends to one user's inbox. */
    Object announce(long to, String title, String content, String action) {
        user(to);
        if (!inbox.containsKey(to)) inbox.put(to, new ArrayList<JsonObject>());
        long now = System.currentTimeMillis();
        inbox.get(to).add(0, obj("id", ++nextId, "uid", 0, "type", "official", "nickname", "雪乐园", "title", title,
                "content", content, "action", base + action, "timestamp", now, "timeFormat", TIME.format(new Date(now)),
                "isNew", true));
        return ok(status(0, "ok"));
    }

    JsonObject inbox(Req r) {
        long me = me(r), start = r.l("starttime", 0), end = r.l("endtime", 0);
        List<JsonObject> out = new ArrayList<>();
        boolean more = false;
        for (JsonObject m : inbox.containsKey(me) ? inbox.get(me) : new ArrayList<JsonObject>()) {
            long t = m.get("timestamp").getAsLong();
            // The window runs from starttime (newest) back to endtime (oldest); 0 leaves an end open.
            if ((start > 0 && t > start) || (end > 0 && t <= end)) continue;
            if (out.size() == PAGE) {
                more = true;
                break;
            }
            out.add(m);
        }
        JsonArray items = new JsonArray();
        for (JsonObject m : out) {
            JsonObject item = m.deepCopy();
            item.addProperty("timeDesc", timeDesc(System.currentTimeMillis() - m.get("timestamp").getAsLong()));
            items.add(item);
        }
        return obj("pager", obj("curPage", Math.max(1, r.l("page", 1)), "hasNext", more, "count", out.size()), "inboxs", items);
    }

    /** How long ago, as the inbox shows it: 刚刚 within a minute, then minutes, hours, days. */
    static String timeDesc(long ago) {
        long minutes = ago / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    // ----- courses -----

    List<JsonObject> tutorials() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tutorials")) {
            JsonObject t = e.getAsJsonObject();
            long id = t.get("id").getAsLong(), channel = t.get("channel").getAsLong();
            JsonArray themes = new JsonArray();
            for (JsonElement th : t.getAsJsonArray("themes")) {
                themes.add(obj("id", th.getAsJsonObject().get("id").getAsLong(), "name", str(th.getAsJsonObject(), "name"),
                        "image", base + "images/sample/theme_" + th.getAsJsonObject().get("id").getAsLong() + ".png"));
            }
            // A channel is known by its category, as the training screen's tabs read it.
            out.add(obj("id", channel, "tid", id, "articleId", id, "type", "tutorial", "title", str(t, "title"), "name", str(t, "title"),
                    "summary", str(t, "profile"), "cover", base + "images/sample/course_" + id + ".png", "themes", themes,
                    "channel", obj("id", channel, "name", str(t, "title"), "themes", themes)));
        }
        return out;
    }

    List<JsonObject> themes(long cid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tutorials")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement th : t.getAsJsonArray("themes")) {
                JsonObject theme = th.getAsJsonObject();
                long id = theme.get("id").getAsLong();
                if (cid != 0 && t.get("id").getAsLong() != cid && id != cid && !(t.has("category") && t.get("category").getAsLong() == cid)) continue;
                out.add(obj("id", id, "tid", id, "themeId", id, "title", str(theme, "name"), "themeName", str(theme, "name"),
                        "name", str(theme, "name"), "type", "course_video", "cover", base + "images/sample/theme_" + id + ".png",
                        "summary", theme.getAsJsonArray("videos").size() + " 节"));
            }
        }
        return out;
    }

    JsonObject videoJson(JsonObject v, JsonObject theme, Long viewer) {
        long id = v.get("id").getAsLong();
        Float p = viewer == null ? null : progress.get(viewer + ":" + id);
        return obj("id", id, "tid", id, "articleId", id, "title", str(v, "title"), "type", "course_video",
                "videoTime", v.get("videoTime").getAsInt(), "themeId", theme.get("id").getAsLong(), "themeName", str(theme, "name"),
                "cover", base + "images/sample/video_" + id + ".png", "url", base + "videos/" + id + ".mp4", "videoUrl", base + "videos/" + id + ".mp4",
                "percent", p == null ? 0 : p * 100, "likeCount", count(likes, ":v" + id), "liked", viewer != null && likes.contains(viewer + ":v" + id));
    }

    JsonObject courseVideo(long id, Long viewer) {
        for (JsonElement e : seed.getAsJsonArray("tutorials")) {
            for (JsonElement th : e.getAsJsonObject().getAsJsonArray("themes")) {
                for (JsonElement v : th.getAsJsonObject().getAsJsonArray("videos")) {
                    if (v.getAsJsonObject().get("id").getAsLong() == id) return videoJson(v.getAsJsonObject(), th.getAsJsonObject(), viewer);
                }
            }
        }
        return null;
    }

    JsonObject videos(Req r) {
        long tid = r.l("tid", 0);
        for (JsonElement e : seed.getAsJsonArray("tutorials")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement th : t.getAsJsonArray("themes")) {
                JsonObject theme = th.getAsJsonObject();
                if (theme.get("id").getAsLong() != tid && t.get("id").getAsLong() != tid) continue;
                List<JsonObject> list = new ArrayList<>();
                float total = 0;
                for (JsonElement v : theme.getAsJsonArray("videos")) {
                    JsonObject video = videoJson(v.getAsJsonObject(), theme, r.uid);
                    total += video.get("percent").getAsFloat();
                    list.add(video);
                }
                JsonObject out = page(r, list, "videoes");
                out.addProperty("title", str(theme, "name"));
                out.addProperty("profile", str(t, "profile"));
                out.addProperty("cover", base + "images/sample/theme_" + theme.get("id").getAsLong() + ".png");
                out.addProperty("totalPercent", Math.round(total / list.size()) + "%");
                return out;
            }
        }
        throw fail(1, "课程不存在");
    }

    int watchedCount(long uid) {
        int n = 0;
        for (String k : progress.keySet()) if (k.startsWith(uid + ":")) n++;
        return n;
    }

    JsonObject watched(Req r) {
        long me = me(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tutorials")) {
            for (JsonElement th : e.getAsJsonObject().getAsJsonArray("themes")) {
                for (JsonElement v : th.getAsJsonObject().getAsJsonArray("videos")) {
                    if (progress.containsKey(me + ":" + v.getAsJsonObject().get("id").getAsLong())) {
                        list.add(videoJson(v.getAsJsonObject(), th.getAsJsonObject(), me));
                    }
                }
            }
        }
        return page(r, list, "videoes");
    }

    // ----- splash, live, feedback -----

    JsonObject splash() {
        JsonArray pushs = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("splash")) {
            JsonObject s = e.getAsJsonObject();
            String action = str(s, "action");
            pushs.add(obj("id", s.get("id").getAsLong(), "image", image(str(s, "image")), "action", action.startsWith("app") ? action : base + action,
                    "starttime", now - 60_000L, "endtime", now + s.get("days").getAsLong() * 86400_000L, "status", str(s, "status")));
        }
        return obj("pushs", pushs, "cancels", new JsonArray());
    }

    JsonObject lives(Long owner, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject l = e.getAsJsonObject();
            if (owner != 0 && l.get("uid").getAsLong() != owner) continue;
            JsonObject host = user(l.get("uid").getAsLong());
            long id = l.get("liveId").getAsLong();
            list.add(obj("liveId", id, "id", id, "title", str(l, "title"), "screenName", str(host, "nickname"), "position", str(l, "position"),
                    "cover", l.has("cover") ? image(str(l, "cover")) : base + "images/sample/live_" + id + ".png", "status", "living",
                    "chatroomId", "room" + id, "chatRoomId", "room" + id, "visitors", 0, "watchCountDes", "0人在看",
                    "location", str(l, "position"), "anchorId", "u" + l.get("uid").getAsLong(), "anchorName", str(host, "nickname"),
                    "playUrl", "rtmp://127.0.0.1/live/" + id, "tags", tags(l),
                    "rtmpUrl", "rtmp://127.0.0.1/live/" + id, "hlsUrl", base + "live/" + id + ".m3u8", "hdlUrl", base + "live/" + id + ".flv"));
        }
        // the live lists count their pages from 0
        int page = (int) r.l("page", 0);
        JsonArray items = new JsonArray();
        for (int i = page * PAGE; i < Math.min(list.size(), (page + 1) * PAGE); i++) items.add(list.get(i));
        JsonObject out = obj("pager", obj("curPage", page, "hasNext", (page + 1) * PAGE < list.size(), "count", list.size()), "lives", items);
        if (r.uid != null) {
            out.addProperty("easemobUid", "u" + r.uid);
            out.addProperty("easemobPwd", "p" + r.uid);
        }
        return out;
    }

    JsonArray tags(JsonObject live) {
        JsonArray out = new JsonArray();
        if (live.has("tags")) for (JsonElement t : live.getAsJsonArray("tags")) out.add(tag(t.getAsLong()));
        return out;
    }

    Object createLive(Req r) {
        long me = me(r);
        if (r.p("title") == null || r.p("title").trim().isEmpty()) throw fail(1, "请填写标题");
        long id = ++nextId;
        String cover = null;
        if (r.files.containsKey("img")) {
            cover = "live_" + id + ".jpg";
            uploads.put(cover, r.files.get("img"));
        }
        JsonArray tagIds = new JsonArray();
        if (r.params.containsKey("tagids")) for (String t : r.params.get("tagids")) tagIds.add(Long.parseLong(t));
        seed.getAsJsonArray("lives").add(obj("liveId", id, "uid", me, "title", r.p("title"), "position", r.p("position"), "cover", cover, "tags", tagIds));
        return okLive(obj("chatRoomId", "room" + id, "imUsername", "u" + me, "imPassword", "p" + me,
                "publishUrl", "rtmp://127.0.0.1/live/" + id));
    }

    JsonArray feedbackThread(String device) {
        JsonArray out = new JsonArray();
        if (feedback.containsKey(device)) for (JsonObject m : feedback.get(device)) out.add(m);
        return out;
    }

    Object feedbackAdd(String device, String content, String type) {
        if (device == null || content == null || content.trim().isEmpty()) throw fail(1, "内容不能为空");
        if (!feedback.containsKey(device)) feedback.put(device, new ArrayList<JsonObject>());
        feedback.get(device).add(obj("content", content, "id", String.valueOf(++nextId), "type", type, "time", System.currentTimeMillis()));
        return obj("resp", feedbackThread(device));
    }

    // ----- files -----

    /** A token in Qiniu's form, which its SDK parses: access key, signature, then the policy in base64. */
    static String uploadToken() {
        String policy = "{\"scope\":\"snowx\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return "snowx:" + UUID.randomUUID() + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu-style form upload: parts token, key and file; answers {key, hash}. */
    Object upload(Req r) {
        if (!"POST".equals(r.method)) return obj("service", "SnowServer");
        if (r.p("token") == null || !r.p("token").startsWith("snowx:")) throw new Answer(401, obj("error", "bad token"));
        String key = r.p("key") != null ? r.p("key") : "u" + (++nextId);
        byte[] file = r.files.get("file");
        if (file == null) throw new Answer(400, obj("error", "no file"));
        uploads.put(key, file);
        return obj("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
    }

    Object files(Req r) {
        String path = r.path;
        if (path.startsWith("images/sample/") && path.endsWith(".png")) return placeholder(path);
        if (path.startsWith("uploads/")) {
            byte[] b = uploads.get(path.substring(8));
            return b != null ? b : placeholder(path);
        }
        if (path.startsWith("web/article/")) {
            JsonObject a = article(Long.parseLong(path.replaceAll("\\D", "")));
            return html(str(a, "title"), a.has("content") ? str(a, "content") : str(a, "summary"));
        }
        if (path.startsWith("web/")) return html("雪道", path.substring(4).replace(".html", ""));
        return null;
    }

    static byte[] html(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain solid image, its colour taken from the name so different images tell apart. */
    static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ----- parsing -----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(Req req, String form) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            req.add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void parseMultipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) {
                req.files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (head.contains("application/json")) {
                // a part the app's Gson converter wrote: a JSON string or a list of values
                JsonElement json = new JsonParser().parse(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : Collections.singletonList(json)) {
                    req.add(m.group(1), e.getAsString());
                }
            } else {
                req.add(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
