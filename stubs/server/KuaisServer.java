/*
 * Stand-in for the app maker's HTTP server (the "kuais" API behind HttpUtil.BaseUrl), which cannot be had.
 * A small in-memory server on 127.0.0.1 serving the calls of NetWorkUtil, OtaUploadUtils, UploadHelper and
 * CommonUploadUtil in the shapes they parse: HTTP 200 with {code, message, data}, code 1000 = success.
 * Catalogue data (goods, FAQ, app versions, firmware, sensitive words) comes from catalogue.json
 * next to this file. The SMS service is a stand-in: the code it "sends" is printed ("[sms] tel: code"), as
 * a phone would show it, and kept (code()). The app encrypts a login password with the RSA key of the setting
 * app.pwdKey (LoginPassdActivity): this server makes its own key pair, sets that key in startForApp(), and
 * decrypts the password to check it.
 * Tests in the same JVM use the server object (forApp()): code(), addCompanyReply(), putFile().
 * Start: KuaisServer.start() (then System.setProperty(KuaisServer.PROPERTY, server.baseUrl()) before the app's
 * first network use) or startForApp(), or run main() which prints the base URL.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;

public final class KuaisServer {
    public static final String PROPERTY = "app.baseUrl";
    public static final String KEY_PROPERTY = "app.pwdKey";
    private static final String PHONE = "^(13|14|15|16|17|18|19)\\d{9}$";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair pwdKey;
    private final HttpServer http;
    private final JsonObject catalogue;
    private static KuaisServer forApp;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();   // by tel (WeChat users by "wx:"+openid)
    private final Map<String, String> tokens = new ConcurrentHashMap<>();      // token -> user key
    private final Map<String, String> codes = new ConcurrentHashMap<>();       // tel -> SMS code sent
    private final Map<String, Long> verified = new ConcurrentHashMap<>();      // tel -> time its code was checked
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, List<JsonObject>> sense = new ConcurrentHashMap<>(); // "h:"/"t:"+uid -> records
    private final Map<String, JsonObject> thresholds = new ConcurrentHashMap<>();

    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private final class Req {
        final Map<String, String> q = new LinkedHashMap<>();
        JsonObject body;
        byte[] raw;
        String contentType;
        String token;

        String s(String k) {
            JsonElement e = body == null ? null : body.get(k);
            return e != null && !e.isJsonNull() ? e.getAsString() : q.get(k);
        }

        JsonObject user() {
            String key = token == null ? null : tokens.get(token);
            JsonObject u = key == null ? null : users.get(key);
            if (u == null) {
                throw new Fail("Please log in again");
            }
            return u;
        }
    }

    public static KuaisServer start() throws Exception {
        return new KuaisServer(new File(System.getProperty("app.server.catalogue", "stubs/server/catalogue.json")));
    }

    /** Starts the server and points the app at it (call before the app's first network use). */
    public static KuaisServer startForApp() throws Exception {
        forApp = start();
        System.setProperty(PROPERTY, forApp.baseUrl());
        System.setProperty(KEY_PROPERTY, Base64.getEncoder().encodeToString(forApp.pwdKey.getPublic().getEncoded()));
        return forApp;
    }

    /** The server startForApp() started (in this class loader), or null. */
    public static KuaisServer forApp() {
        return forApp;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().baseUrl());
    }

    private KuaisServer(File catalogueFile) throws Exception {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // each firmware of the catalogue is served as an image that names its model and version
        for (JsonElement f : catalogue.getAsJsonArray("firmware")) {
            JsonObject o = f.getAsJsonObject();
            String head = o.get("headphoneModel").getAsString() + " " + o.get("version").getAsString() + "\n";
            files.put(o.get("downloadUrl").getAsString().substring(6), java.util.Arrays.copyOf(head.getBytes(StandardCharsets.UTF_8), 2048));
        }
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        pwdKey = keys.generateKeyPair();
        accounts();
        content();
        sense();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/kuais/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/kuais/";
    }

    /** The last SMS code "sent" to this phone, or null. */
    public String code(String tel) {
        return codes.get(tel);
    }

    /** A company reply to a feedback (there is no app-side endpoint for it); it shows as unread. */
    public synchronized void addCompanyReply(String feedbackId, String text) {
        feedback(feedbackId, null).getAsJsonArray("replys").add(reply("0", "Service", text));
        feedback(feedbackId, null).addProperty("isReadReply", false);
    }

    /** The id of the latest feedback sent. */
    public synchronized String latestFeedback() {
        return String.valueOf(feedbacks.size());
    }

    /** Adds a file served at baseUrl()+"files/"+name, e.g. a firmware image named in catalogue.json. */
    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        routes.put("essleyWeb/essley/keUser/captcha/graphCaptcha", r -> {
            String tel = r.s("tel");
            if (tel == null || !tel.matches(PHONE)) {
                throw new Fail("Invalid phone number");
            }
            codes.put(tel, String.format("%06d", random.nextInt(1000000)));
            System.out.println("[sms] " + tel + ": " + codes.get(tel));
            return "Verification code sent";
        });
        routes.put("essleyWeb/essley/keUser/captcha/verifyCaptcha", r -> {
            checkCode(r.s("tel"), r.s("captcha"));
            return null;
        });
        routes.put("essleyWeb/essley/keUser/userLoginAuth/loginByCaptcha", r -> {
            checkCode(r.s("tel"), r.s("captcha"));
            return login(userFor(r.s("tel")));
        });
        routes.put("essleyWeb/essley/keUser/post/userLoginAuth/loginByPwd", r -> {
            JsonObject u = users.get(String.valueOf(r.s("tel")));
            if (u == null || !u.has("pwd") || !passwordMatches(u, r.s("pwd"))) {
                throw new Fail("Wrong account or password");
            }
            return login(u);
        });
        routes.put("essleyWeb/essley/keUser/api/modifyForgetPwd", r -> {
            String tel = r.s("tel");
            Long at = tel == null ? null : verified.remove(tel);
            if (at == null || System.currentTimeMillis() - at > 30 * 60_000) {
                throw new Fail("Please verify your phone number first");
            }
            JsonObject u = userFor(tel);
            u.addProperty("pwd", hash(r.s("pwd")));
            JsonObject out = login(u);
            out.remove("registDate");
            return out;
        });
        routes.put("essleyWeb/essley/keUser/modifyPwd", r -> {
            JsonObject u = r.user();
            u.addProperty("pwd", hash(r.s("pwd")));
            tokens.values().removeIf(k -> k.equals(key(u)));
            return profile(u);
        });
        routes.put("token/refresh", r -> {
            JsonObject u = r.user();
            tokens.remove(r.token);
            return token(u);
        });
        routes.put("token/logout", r -> {
            r.user();
            tokens.remove(r.token);
            return null;
        });
        routes.put("essleyWeb/essley/keUser/logOffApp", r -> {
            JsonObject u = r.user();
            users.remove(key(u));
            tokens.values().removeIf(k -> k.equals(key(u)));
            return null;
        });
        routes.put("essleyWeb/essley/keUser/modifyUser", r -> {
            JsonObject u = r.user();
            for (String f : new String[]{"headImg", "nickName"}) {
                String v = r.s(f);
                if (v != null && !v.isEmpty()) {
                    u.addProperty(f, v);
                }
            }
            return profile(u);
        });
        routes.put("lutrack/sensitveWords/sensitiveHelper", r -> {
            for (JsonElement w : r.body.getAsJsonArray("sensiteWords")) {
                for (JsonElement bad : catalogue.getAsJsonArray("sensitiveWords")) {
                    if (w.getAsString().contains(bad.getAsString())) {
                        throw new Fail("Contains sensitive words");
                    }
                }
            }
            return null;
        });
        routes.put("essleyWeb/essley/keUser/userLoginAuth/loginByOpenid", r -> {
            String openid = r.s("openid");
            if (openid == null || openid.isEmpty()) {
                throw new Fail("No openid");
            }
            JsonObject u = users.computeIfAbsent("wx:" + openid, k -> newUser(""));
            u.addProperty("openid", openid);
            return obj("token", token(u), "openid", openid);
        });
    }

    private void checkCode(String tel, String code) {
        if (code == null || tel == null || !code.equals(codes.get(tel))) {
            throw new Fail("Wrong verification code");
        }
        codes.remove(tel);
        verified.put(tel, System.currentTimeMillis());
    }

    private JsonObject newUser(String tel) {
        return obj("tel", tel, "nickName", tel.isEmpty() ? "user" : "user" + tel.substring(tel.length() - 4), "headImg", "",
                "gender", "0", "registDate", now("yyyy-MM-dd HH:mm:ss"));
    }

    private JsonObject userFor(String tel) {
        return users.computeIfAbsent(tel, this::newUser);
    }

    private String key(JsonObject u) {
        return u.has("openid") ? "wx:" + u.get("openid").getAsString() : u.get("tel").getAsString();
    }

    private String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, key(u));
        return t;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("pwd");
        p.remove("openid");
        p.addProperty("pwdCheck", u.has("pwd"));
        return p;
    }

    private JsonObject login(JsonObject u) {
        JsonObject p = profile(u);
        p.addProperty("token", token(u));
        return p;
    }

    private String hash(String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            throw new Fail("Password is empty");
        }
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** pwd is Base64 RSA/ECB/PKCS1 ciphertext (StringUtil.encryptByPublicKey) made with this server's public key (app.pwdKey). */
    private boolean passwordMatches(JsonObject u, String pwd) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pwdKey.getPrivate());
            return u.get("pwd").getAsString().equals(hash(new String(cipher.doFinal(Base64.getMimeDecoder().decode(pwd)), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- files, catalogue, feedback, OTA

    private void content() {
        routes.put("essleyWeb/essley/fileUrl/uploadOss", r -> {
            r.user();
            String name = upload(r, "file");
            return obj("id", name, "url", baseUrl() + "files/" + name);
        });
        routes.put("essleyWeb/essley/keProdApp/prodAppList", r -> {
            JsonArray goods = catalogue.getAsJsonArray("goods");
            return obj("pageNum", 1, "pageSize", goods.size(), "total", goods.size(), "results", withUrls(goods));
        });
        routes.put("essleyWeb/essley/keProdApp/getProdApp", r -> {
            for (JsonElement g : withUrls(catalogue.getAsJsonArray("goods"))) {
                if (g.getAsJsonObject().get("id").getAsString().equals(r.s("id"))) {
                    g.getAsJsonObject().addProperty("statusStr", g.getAsJsonObject().get("status").getAsInt() == 1 ? "on sale" : "off sale");
                    return g;
                }
            }
            throw new Fail("No such product");
        });
        routes.put("lutrack/lutrack/kGarvolinQuestionDetail/questionList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement h : catalogue.getAsJsonArray("faq")) {
                if (h.getAsJsonObject().get("deviceId").getAsString().equals(r.s("deviceId"))) {
                    out.add(h);
                }
            }
            return out;
        });
        routes.put("lutrack/zen/kUpdateVersion/getVersionByLastNew", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement v : withUrls(catalogue.getAsJsonArray("appVersions"))) {
                JsonObject o = v.getAsJsonObject();
                if (o.get("brandType").getAsString().equals(r.s("brandType")) && o.get("appType").getAsString().equals(r.s("appType"))) {
                    out.add(o);
                }
            }
            return out;
        });
        routes.put("lutrack/zen/kZenOta/getZenOtaLast", r -> {
            JsonObject last = null;
            for (JsonElement f : withUrls(catalogue.getAsJsonArray("firmware"))) {
                JsonObject o = f.getAsJsonObject();
                if (o.get("headphoneModel").getAsString().equals(r.s("headphoneModel"))
                        && (last == null || o.get("versionNum").getAsInt() > last.get("versionNum").getAsInt())) {
                    last = o;
                }
            }
            if (last == null) {
                throw new Fail("No firmware for this model");
            }
            return last;
        });
        // The service-code gate of the patch upgrade is an entitlement check: the stand-in holds no
        // codes and always refuses.
        routes.put("lutrack/controller/kOtaUpgrade/api/getOtaUpgrade", r -> obj("code", r.s("code"), "match", false));
        routes.put("lutrack/lutrack/gsAppOtaRe/addAppOtaRe", r -> {
            String session = r.s("otaCode");
            if (session == null || session.isEmpty()) {
                session = UUID.randomUUID().toString();
            }
            return session;
        });
        for (String sink : new String[]{"lutrack/lutrack/gsAppPage/addAppPage", "lutrack/lutrack/gsAppButton/addAppButton",
                "lutrack/lutrack/gsAppCommand/addAppCommand"}) {
            routes.put(sink, r -> null);
        }
        routes.put("lutrack/zen/kZenFeedback/addFeedBack", r -> {
            JsonObject u = r.user();
            if (r.s("feedContent") == null || r.s("feedContent").trim().isEmpty()) {
                throw new Fail("Please describe the problem");
            }
            JsonObject f = r.body.deepCopy();
            String id;
            synchronized (this) {
                id = String.valueOf(feedbacks.size() + 1);
                feedbacks.add(f);
            }
            f.addProperty("feedbackId", id);
            f.addProperty("owner", key(u));
            f.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
            f.addProperty("isReadReply", true);
            if (!f.has("feedType")) {
                f.addProperty("feedType", "0");
            }
            JsonArray imgs = new JsonArray();
            int seq = 0;
            for (JsonElement i : f.has("imgCondList") ? f.getAsJsonArray("imgCondList") : new JsonArray()) {
                if (seq < 4) {
                    JsonObject img = i.getAsJsonObject().deepCopy();
                    img.addProperty("feedId", id);
                    img.addProperty("id", id + "-" + ++seq);
                    img.addProperty("seq", String.valueOf(seq));
                    imgs.add(img);
                }
            }
            f.add("imgCondList", imgs);
            f.add("replys", new JsonArray());
            return id;
        });
        routes.put("lutrack/lutrack/gsEssleyFeedbackReply/selectFeedbackReplyList", r -> {
            String owner = key(r.user());
            List<JsonObject> mine = new ArrayList<>();
            boolean allRead = true;
            synchronized (this) {
                for (int i = feedbacks.size() - 1; i >= 0; i--) {
                    if (feedbacks.get(i).get("owner").getAsString().equals(owner)) {
                        JsonObject f = feedbacks.get(i).deepCopy();
                        f.remove("replys");
                        f.remove("owner");
                        mine.add(f);
                        allRead &= f.get("isReadReply").getAsBoolean();
                    }
                }
            }
            JsonObject page = page(mine, r);
            page.addProperty("isReadReply", allRead);
            return page;
        });
        routes.put("lutrack/lutrack/gsEssleyFeedbackReply/updateReadReply", r -> {
            feedback(r.s("id"), key(r.user())).addProperty("isReadReply", true);
            return null;
        });
        routes.put("lutrack/lutrack/gsEssleyFeedbackReply/selectReply", r -> {
            JsonObject f = feedback(r.s("id"), key(r.user()));
            List<JsonObject> replys = new ArrayList<>();
            for (JsonElement e : f.getAsJsonArray("replys")) {
                JsonObject rep = e.getAsJsonObject().deepCopy();
                rep.addProperty("feedContent", f.get("feedContent").getAsString());
                rep.addProperty("feedType", f.get("feedType").getAsString());
                rep.addProperty("feedContact", f.has("feedContact") ? f.get("feedContact").getAsString() : "");
                replys.add(0, rep);
            }
            return page(replys, r);
        });
        routes.put("lutrack/lutrack/gsEssleyFeedbackReply/addUserReply", r -> {
            JsonObject u = r.user();
            String text = r.s("replyContent");
            if (text == null || text.trim().isEmpty()) {
                throw new Fail("Reply is empty");
            }
            feedback(r.s("feedbackId"), key(u)).getAsJsonArray("replys").add(reply("1", u.get("nickName").getAsString(), text));
            return null;
        });
    }

    private JsonObject reply(String contentType, String name, String text) {
        return obj("contentType", contentType, "name", name, "replyContent", text, "replyTime", now("yyyy-MM-dd HH:mm:ss"));
    }

    /** The feedback with this id; owner null = any owner. */
    private synchronized JsonObject feedback(String id, String owner) {
        for (JsonObject f : feedbacks) {
            if (f.get("feedbackId").getAsString().equals(id) && (owner == null || f.get("owner").getAsString().equals(owner))) {
                return f;
            }
        }
        throw new Fail("No such feedback");
    }

    private JsonObject page(List<JsonObject> all, Req r) {
        int num = Math.max(1, Integer.parseInt(r.q.getOrDefault("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(r.q.getOrDefault("pageSize", "10")));
        JsonArray results = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            results.add(all.get(i));
        }
        return obj("pageNum", num, "pageSize", size, "total", all.size(), "results", results);
    }

    /** Catalogue entries name their files relatively ("files/…"); the app needs absolute URLs back to this server. */
    private JsonArray withUrls(JsonArray a) {
        // also inside JSON held in strings (prodDetailImg), where the quote is escaped
        return JsonParser.parseString(gson.toJson(a).replace("\"files/", "\"" + baseUrl() + "files/")).getAsJsonArray();
    }

    /** The named part of a multipart/form-data body, stored under a new name ending in its file name; returns that name. */
    private String upload(Req r, String part) {
        String ct = r.contentType == null ? "" : r.contentType;
        int b = ct.indexOf("boundary=");
        if (b < 0) {
            throw new Fail("Expected multipart/form-data");
        }
        String sep = "--" + ct.substring(b + 9).replace("\"", "");
        for (String p : new String(r.raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(sep))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("name=\"" + part + "\"")) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(p.substring(0, head));
            String name = UUID.randomUUID() + "-" + (m.find() ? m.group(1).replaceAll("[^A-Za-z0-9._-]", "_") : "file");
            files.put(name, p.substring(head + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return name;
        }
        throw new Fail("No file uploaded");
    }

    // ---------------------------------------------------------------- Sense heart rate / temperature

    private void sense() {
        routes.put("lutrack/lutrack/kSenceHeartrate/addHeartrate", r -> addSense("h:", r));
        routes.put("lutrack/lutrack/kSenceHeartrate/addTemperature", r -> addSense("t:", r));
        routes.put("lutrack/lutrack/kSenceThreshold/getThresholdByUid", r -> limits(r.s("uid")));
        routes.put("lutrack/lutrack/kSenceThreshold/updateThreshold", r -> {
            JsonObject t = r.body.deepCopy();
            thresholds.put(String.valueOf(r.s("uid")), t);
            return null;
        });
        routes.put("lutrack/lutrack/kSenceHeartrate/getAbnormalData", r -> {
            return obj("kSenceIVo", "0".equals(r.s("type")) ? abnormal("h:", r.s("uid")) : new JsonArray(),
                    "kSenceDVo", "1".equals(r.s("type")) ? abnormal("t:", r.s("uid")) : new JsonArray());
        });
        routes.put("lutrack/lutrack/kSenceNotice/getNotice", r -> {
            return obj("uid", r.s("uid"), "heartrateNotice", abnormal("h:", r.s("uid")).size() > 0 ? "0" : "1",
                    "tempNotice", abnormal("t:", r.s("uid")).size() > 0 ? "0" : "1");
        });
        routes.put("lutrack/lutrack/kSenceHeartrate/heartList", r -> history("h:", r));
        routes.put("lutrack/lutrack/kSenceTemperature/temperatureList", r -> history("t:", r));
    }

    private Object addSense(String kind, Req r) {
        JsonObject rec = r.body.deepCopy();
        Long.parseLong(r.s("dateStr"));
        List<JsonObject> list = sense.computeIfAbsent(kind + r.s("uid"), k -> new ArrayList<>());
        synchronized (list) {
            list.removeIf(o -> o.get("dateStr").getAsString().equals(r.s("dateStr")));
            list.add(rec);
            list.sort((a, b) -> Long.compare(a.get("dateStr").getAsLong(), b.get("dateStr").getAsLong()));
        }
        return null;
    }

    /** Thresholds in force: stored ones, 0 = unset (the app then uses 100 / 40 / 37.3). */
    private JsonObject limits(String uid) {
        JsonObject t = thresholds.containsKey(String.valueOf(uid)) ? thresholds.get(String.valueOf(uid)).deepCopy() : new JsonObject();
        for (String f : new String[]{"heartrateMax", "heartrateMin", "temperatureMax", "temperatureMin"}) {
            if (!t.has(f)) {
                t.addProperty(f, 0);
            }
        }
        t.addProperty("uid", uid);
        return t;
    }

    /** [max, min] limits for a kind; off = +/- infinity. */
    private double[] bounds(String kind, String uid) {
        JsonObject t = limits(uid);
        double max = t.get(kind.equals("h:") ? "heartrateMax" : "temperatureMax").getAsDouble();
        double min = kind.equals("h:") ? t.get("heartrateMin").getAsDouble() : 0;
        max = max == 0 ? (kind.equals("h:") ? 100 : 37.3) : max == 999 ? Double.MAX_VALUE : max;
        min = kind.equals("h:") && min == 0 ? 40 : min == -1 ? -Double.MAX_VALUE : min;
        return new double[]{max, min};
    }

    private List<JsonObject> records(String kind, String uid) {
        List<JsonObject> list = sense.getOrDefault(kind + uid, new ArrayList<>());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private JsonArray abnormal(String kind, String uid) {
        double[] b = bounds(kind, uid);
        JsonArray out = new JsonArray();
        for (JsonObject rec : records(kind, uid)) {
            double max = rec.get("max").getAsDouble(), min = rec.get("min").getAsDouble();
            if (max > b[0] || min < b[1]) {
                JsonObject o = rec.deepCopy();
                long ts = rec.get("dateStr").getAsLong();
                o.addProperty("timeStamp", ts);
                o.addProperty("measureDate", format(ts, "yyyy-MM-dd HH:mm:ss"));
                o.addProperty("avg", String.valueOf((max + min) / 2));
                o.addProperty("maxAbnormal", max > b[0] ? "0" : "1");
                o.addProperty("minAbnormal", min < b[1] ? "0" : "1");
                o.addProperty("thresholdMax", b[0] == Double.MAX_VALUE ? 999 : b[0]);
                o.addProperty("thresholdMin", b[1] == -Double.MAX_VALUE ? -1 : b[1]);
                out.add(o);
            }
        }
        return out;
    }

    /** Records of the token's user between startDate and endDate in 5-minute (1), hour (2) or day (3) slots, ascending,
     *  up to the last slot with data (at least one slot). */
    private JsonArray history(String kind, Req r) {
        String uid = r.user().get("tel").getAsString();
        long step = "1".equals(r.s("type")) ? 300_000L : "2".equals(r.s("type")) ? 3_600_000L : 86_400_000L;
        long from = parse(r.s("startDate").substring(0, 10)), to = parse(r.s("endDate").substring(0, 10)) + 86_400_000L;
        double[] b = bounds(kind, uid);
        Map<Long, double[]> slots = new LinkedHashMap<>();
        long last = from;
        for (JsonObject rec : records(kind, uid)) {
            long ts = rec.get("dateStr").getAsLong();
            if (ts >= from && ts < to) {
                long slot = from + (ts - from) / step * step;
                double[] s = slots.computeIfAbsent(slot, k -> new double[]{-Double.MAX_VALUE, Double.MAX_VALUE});
                s[0] = Math.max(s[0], rec.get("max").getAsDouble());
                s[1] = Math.min(s[1], rec.get("min").getAsDouble());
                last = Math.max(last, slot);
            }
        }
        JsonArray out = new JsonArray();
        for (long slot = from; slot <= last; slot += step) {
            double[] s = slots.get(slot);
            boolean h = kind.equals("h:");
            out.add(obj("max", s == null ? "0" : h ? String.valueOf((int) s[0]) : String.valueOf(s[0]),
                    "min", s == null ? "0" : h ? String.valueOf((int) s[1]) : String.valueOf(s[1]),
                    "maxAbnormal", s != null && s[0] > b[0] ? "0" : "1", "minAbnormal", s != null && s[1] < b[1] ? "0" : "1",
                    "thresholdMax", String.valueOf(b[0] == Double.MAX_VALUE ? 999 : b[0]),
                    "thresholdMin", String.valueOf(b[1] == -Double.MAX_VALUE ? -1 : b[1]),
                    "measureDate", format(slot, step == 300_000L ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd"),
                    "dateStr", format(slot, step == 86_400_000L ? "MM-dd" : "HH:mm"), "dateFullStr", format(slot, "yyyy-MM-dd HH:mm")));
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/kuais/".length());
        if (path.startsWith("files/")) {
            byte[] f = files.get(path.substring(6));
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
            ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : f.length);
            if (f != null) {
                ex.getResponseBody().write(f);
            }
            ex.close();
            return;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        Function<Req, Object> route = routes.get(path);
        try {
            if (route == null) {
                throw new Fail("No such interface: " + path);
            }
            Req r = new Req();
            r.raw = ex.getRequestBody().readAllBytes();
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                int i = kv.indexOf('=');
                r.q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            boolean json = r.contentType != null && r.contentType.contains("json") && r.raw.length > 0;
            r.body = json ? JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            Object data = route.apply(r);
            env.put("code", 1000);
            env.put("message", "success");
            env.put("data", data);
        } catch (Fail f) {
            env.put("code", 1001);
            env.put("message", f.getMessage());
        } catch (RuntimeException e) {
            env.put("code", 1002);
            env.put("message", "Bad request: " + e);
        }
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String now(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    private static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static long parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new Fail("Bad date " + day);
        }
    }
}
