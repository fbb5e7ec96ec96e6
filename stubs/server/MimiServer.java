/*
 * Stand-in for the Mimi hearing-test API (io.mimi.sdk.core.api: Environment.url, ".../app/v2/"), which
 * cannot be had. A small in-memory server on 127.0.0.1 serving the SDK's calls in the shapes its Retrofit
 * interfaces and Moshi models read: users (anonymous, me, update, elevate, merge), oauth2 (token: password,
 * refresh_token, client_credentials, device code; device authorize/approve; password reset), remote-config,
 * personalization (a preset per ear from the user's age), headphones, tests and results per user
 * (submit, load, latest, history pages, delete, export).
 * Accounts and passwords are kept, tokens are issued with an expiry, checked and refreshed; errors carry
 * the SDK's bodies: {statusCode, error, message}, and {error, error_description} under oauth2/.
 * Routes are a table of "METHOD path" (a "{}" segment matches any id): route(...) adds or replaces one.
 * Start: MimiServer.startForSdk() (sets the property mimi.baseUrl that Environment reads) or run main().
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

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class MimiServer {
    public static final String PROPERTY = "mimi.baseUrl";
    /** The one client this server knows (the example's plain values). */
    public static final String CLIENT_ID = "example-client-id", CLIENT_SECRET = "example-client-secret";
    static final String DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code";
    static final long ACCESS_MS = 3_600_000L, REFRESH_MS = 30L * 24 * 3_600_000L, DEVICE_MS = 600_000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    /** Users by id (their anonymousId); registered ones also by email in {@link #emails}. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> emails = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();   // user id -> hash
    private final Map<String, Token> access = new ConcurrentHashMap<>(), refresh = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();    // device_code -> request
    /** Stored tests per user id, newest last. */
    public final Map<String, List<JsonObject>> tests = new ConcurrentHashMap<>();
    /** The mails the API "sends" (there is no mail here), newest last: {to, subject, link or null}. */
    public final List<String[]> mails = new ArrayList<>();
    private final Map<String, String> verifications = new ConcurrentHashMap<>(); // link token -> user id

    /** An issued token: user id (null for a client token) and its end. */
    static final class Token {
        final String user;
        long until;

        Token(String user, long until) {
            this.user = user;
            this.until = until;
        }
    }

    static final class Device {
        final String userCode;
        final long until;
        String approvedBy;

        Device(String userCode, long until) {
            this.userCode = userCode;
            this.until = until;
        }
    }

    /** An HTTP error answer: status and body. */
    public static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** One request: method, path segments, query, form or JSON body, the bearer token's user. */
    public final class Req {
        public final Map<String, String> q = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        public String[] path;
        String bearer;

        public String s(String k) {
            JsonElement e = body.get(k);
            return e != null && !e.isJsonNull() ? e.getAsString() : form.containsKey(k) ? form.get(k) : q.get(k);
        }

        /** The user of a valid access token, else 401. */
        public JsonObject user() {
            Token t = bearer == null ? null : access.get(bearer);
            if (t == null || t.until < System.currentTimeMillis() || t.user == null || !users.containsKey(t.user)) {
                throw error(401, "Unauthorized", "Invalid or expired token");
            }
            return users.get(t.user);
        }

        void client() {
            Token t = bearer == null ? null : access.get(bearer);
            if (t == null || t.until < System.currentTimeMillis()) {
                throw error(401, "Unauthorized", "Invalid or expired token");
            }
        }
    }

    public static MimiServer start() throws IOException {
        return new MimiServer();
    }

    /** Starts the server and points the SDK's environment at it (before Environment is first used). */
    public static MimiServer startForSdk() throws IOException {
        MimiServer s = start();
        System.setProperty(PROPERTY, s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    private MimiServer() throws IOException {
        oauth();
        users();
        content();
        tests();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app/v2/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/v2/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds or replaces the handler of "METHOD path", e.g. route("GET", "tests/{}", r -> ...). */
    public void route(String method, String path, Function<Req, Object> handler) {
        routes.put(method + " " + path, handler);
    }

    /** Ends every access token now, as time would, and with refreshToo the refresh tokens as well. */
    public void expireTokens(boolean refreshToo) {
        access.values().forEach(t -> t.until = 0);
        if (refreshToo) {
            refresh.values().forEach(t -> t.until = 0);
        }
    }

    public static Fail error(int status, String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("error", error);
        o.addProperty("message", message);
        return new Fail(status, o);
    }

    static Fail oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Fail(status, o);
    }

    // ---------------------------------------------------------------- oauth2

    private void oauth() {
        route("POST", "oauth2/token", r -> {
            if (!CLIENT_ID.equals(r.s("client_id"))) {
                throw oauthError(401, "invalid_client", "Unknown client");
            }
            String grant = String.valueOf(r.s("grant_type"));
            if (DEVICE_GRANT.equals(grant)) {
                Device d = devices.get(String.valueOf(r.s("device_code")));
                if (d == null) {
                    throw oauthError(400, "invalid_grant", "Unknown device code");
                } else if (d.until < System.currentTimeMillis()) {
                    devices.remove(r.s("device_code"));
                    throw oauthError(400, "expired_token", "The device code has expired");
                } else if (d.approvedBy == null) {
                    throw oauthError(400, "authorization_pending", "The user has not approved yet");
                }
                devices.remove(r.s("device_code"));
                return token(d.approvedBy, grant);
            }
            if (!CLIENT_SECRET.equals(r.s("client_secret"))) {
                throw oauthError(401, "invalid_client", "Wrong client secret");
            }
            switch (grant) {
                case "password": {
                    String name = String.valueOf(r.s("username"));
                    String id = emails.getOrDefault(name.toLowerCase(), name);
                    if (!passwords.containsKey(id) || !passwords.get(id).equals(hash(id, r.s("password")))) {
                        throw oauthError(400, "invalid_grant", "Invalid user credentials");
                    }
                    return token(id, grant);
                }
                case "refresh_token": {
                    Token t = refresh.remove(String.valueOf(r.s("refresh_token")));
                    if (t == null || t.until < System.currentTimeMillis() || !users.containsKey(t.user)) {
                        throw oauthError(400, "invalid_grant", "Invalid refresh token");
                    }
                    return token(t.user, grant);
                }
                case "client_credentials":
                    return token(null, grant);
                default:
                    throw oauthError(400, "unsupported_grant_type", "Unsupported grant type " + grant);
            }
        });
        route("POST", "oauth2/device/authorize", r -> {
            if (!CLIENT_ID.equals(r.s("client_id"))) {
                throw oauthError(401, "invalid_client", "Unknown client");
            }
            String code = UUID.randomUUID().toString();
            String userCode = code(4) + "-" + code(4);
            devices.put(code, new Device(userCode, System.currentTimeMillis() + DEVICE_MS));
            return obj("device_code", code, "user_code", userCode, "verification_uri", baseUrl() + "device",
                    "verification_uri_complete", baseUrl() + "device?user_code=" + userCode, "expires_in", DEVICE_MS / 1000, "interval", 5);
        });
        route("POST", "oauth2/device/approve", r -> {
            JsonObject u = r.user();
            for (Device d : devices.values()) {
                if (d.userCode.equals(r.s("user_code")) && d.until >= System.currentTimeMillis()) {
                    d.approvedBy = id(u);
                    return null;
                }
            }
            throw oauthError(400, "invalid_request", "Unknown or expired user code");
        });
        route("POST", "oauth2/password/reset", r -> {
            if (r.s("email") == null || !r.s("email").contains("@")) {
                throw oauthError(400, "invalid_request", "An email is needed");
            }
            // Answered alike for known and unknown emails; only a known one gets a mail.
            if (emails.containsKey(r.s("email").toLowerCase())) {
                mail(r.s("email"), "Reset your password", null);
            }
            return null;
        });
    }

    private String code(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    private JsonObject token(String user, String grant) {
        long now = System.currentTimeMillis();
        String a = UUID.randomUUID().toString().replace("-", ""), rt = UUID.randomUUID().toString().replace("-", "");
        access.put(a, new Token(user, now + ACCESS_MS));
        boolean refreshable = user != null;
        if (refreshable) {
            refresh.put(rt, new Token(user, now + REFRESH_MS));
        }
        return obj("access_token", a, "refresh_token", refreshable ? rt : null, "access_token_expires_at", date(now + ACCESS_MS),
                "refresh_token_expires_at", refreshable ? date(now + REFRESH_MS) : null, "scope", "email",
                "client", obj("id", CLIENT_ID, "grants", new String[]{"password", "refresh_token", "client_credentials", DEVICE_GRANT},
                        "scopes", new String[]{"email"}, "redirect_uris", new String[0]),
                "user", obj("anonymousId", user == null ? "" : user));
    }

    // ---------------------------------------------------------------- users

    private void users() {
        route("POST", "users", r -> {
            boolean anonymous = !r.body.has("anonymous") || r.body.get("anonymous").getAsBoolean();
            String id = UUID.randomUUID().toString();
            JsonObject u = obj("email", null, "verified", null, "yearOfBirth", null, "sex", null, "nickname", null,
                    "country", null, "anonymous", true, "anonymousId", id);
            if (anonymous) {
                users.put(id, u);
                passwords.put(id, hash(id, "anonymous"));
                return u;
            }
            register(u, null, r.s("email"), r.s("password"));
            return u;
        });
        route("GET", "users/me", Req::user);
        route("GET", "verify", r -> {
            JsonObject u = users.get(verifications.getOrDefault(String.valueOf(r.q.get("token")), ""));
            if (u == null) {
                throw error(404, "Not Found", "Unknown or used link");
            }
            verifications.remove(r.q.get("token"));
            u.addProperty("verified", true);
            return "Your email is verified.";
        });
        route("PATCH", "users/me/update", r -> {
            JsonObject u = r.user();
            if (r.body.has("yearOfBirth") && !r.body.get("yearOfBirth").isJsonNull()) {
                int year = r.body.get("yearOfBirth").getAsInt(), now = Calendar.getInstance().get(Calendar.YEAR);
                if (year < now - 120 || year > now) {
                    throw error(422, "Unprocessable Entity", "yearOfBirth out of range");
                }
                u.addProperty("yearOfBirth", year);
            }
            if (r.body.has("sex") && !r.body.get("sex").isJsonNull()) {
                u.addProperty("sex", r.s("sex"));
            }
            return u;
        });
        route("POST", "users/me/elevate", r -> {
            JsonObject u = r.user();
            if (!u.get("anonymous").getAsBoolean()) {
                throw error(409, "Conflict", "Already registered");
            }
            register(u, r.s("nickname"), r.s("email"), r.s("password"));
            return u;
        });
        route("POST", "users/me/merge", r -> {
            JsonObject anon = r.user();
            String email = String.valueOf(r.s("email")).toLowerCase();
            String id = emails.get(email);
            if (id == null || !passwords.get(id).equals(hash(id, r.s("password")))) {
                throw error(401, "Unauthorized", "Invalid email or password");
            }
            JsonObject u = users.get(id);
            if (anon != u && anon.get("anonymous").getAsBoolean()) {
                String from = id(anon);
                tests.computeIfAbsent(id, k -> new ArrayList<>()).addAll(tests.getOrDefault(from, new ArrayList<>()));
                if (u.get("yearOfBirth").isJsonNull()) {
                    u.add("yearOfBirth", anon.get("yearOfBirth"));
                }
                forget(from);
            }
            return u;
        });
    }

    private void register(JsonObject u, String nickname, String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw error(400, "Bad Request", "A valid email is needed");
        }
        if (password == null || password.length() < 8) {
            throw error(400, "Bad Request", "The password needs 8 characters or more");
        }
        String id = id(u);
        if (emails.putIfAbsent(email.toLowerCase(), id) != null) {
            throw error(422, "Unprocessable Entity", "An account with this email exists");
        }
        users.put(id, u);
        passwords.put(id, hash(id, password));
        u.addProperty("email", email);
        u.addProperty("nickname", nickname);
        u.addProperty("anonymous", false);
        u.addProperty("verified", false);
        String token = UUID.randomUUID().toString();
        verifications.put(token, id);
        mail(email, "Verify your email", baseUrl() + "verify?token=" + token);
    }

    private void mail(String to, String subject, String link) {
        synchronized (mails) {
            mails.add(new String[]{to, subject, link});
        }
    }

    private void forget(String id) {
        users.remove(id);
        passwords.remove(id);
        tests.remove(id);
        access.values().removeIf(t -> id.equals(t.user));
        refresh.values().removeIf(t -> id.equals(t.user));
    }

    private static String id(JsonObject u) {
        return u.get("anonymousId").getAsString();
    }

    private static String hash(String id, String password) {
        return md5(id + ":" + password);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- remote-config, personalization, headphones

    private void content() {
        route("GET", "remote-config", r -> {
            r.client();
            return obj("features", obj("availableParadigms", new String[]{"mt", "ptt"}));
        });
        route("GET", "personalization", r -> {
            JsonObject u = r.user();
            Integer age = r.q.containsKey("age") ? Integer.valueOf(r.q.get("age")) : u.get("yearOfBirth").isJsonNull()
                    ? null : Calendar.getInstance().get(Calendar.YEAR) - u.get("yearOfBirth").getAsInt();
            if (age == null) {
                throw error(422, "Unprocessable Entity", "A year of birth or a test is needed");
            }
            String payload = Base64.getEncoder().encodeToString(preset(age, "right".equals(r.q.get("info")) ? 1 : 0,
                    Integer.parseInt(r.q.getOrDefault("techLevel", "3"))));
            return obj("preset", obj("payload", payload, "md5", md5(payload)));
        });
        route("GET", "headphones", r -> {
            r.client();
            JsonArray out = new JsonArray();
            for (String[] h : new String[][]{{"wired", "Garvolin", "Wired earphones"}, {"bluetooth", "Garvolin", "Zen II"},
                    {"bluetooth", "Garvolin", "Pearl"}}) {
                String type = r.q.getOrDefault("connectionType", "all");
                if (type.equals("all") || type.equals(h[0])) {
                    out.add(obj("category", "headphones", "connectionType", h[0], "displayIcon", null, "displayName", h[2],
                            "id", md5(h[1] + h[2]), "manufacturer", h[1], "type", h[0].equals("wired") ? "in-ear" : "earbuds"));
                }
            }
            return out;
        });
    }

    /**
     * A fitting for one ear: 98 bytes, 14 bands of 7 values (gain in dB for soft to loud input), from the
     * hearing loss typical at the age (grows with the square of the years over 20, more at high bands).
     */
    static byte[] preset(int age, int ear, int techLevel) {
        byte[] out = new byte[98];
        int over = Math.max(0, age - 20);
        for (int band = 0; band < 14; band++) {
            double loss = Math.min(60, over * over * (0.002 + 0.004 * band) + ear * 0.5);
            for (int level = 0; level < 7; level++) {
                out[band * 7 + level] = (byte) Math.round(loss * (1 - level / 7.0) * techLevel / 6.0);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- tests and results

    private void tests() {
        route("POST", "tests", r -> {
            JsonObject t = r.body.deepCopy();
            String id = UUID.randomUUID().toString();
            t.addProperty("id", id);
            t.addProperty("timestamp", date(System.currentTimeMillis()));
            JsonObject result = resultOf(t.getAsJsonArray("runs"), id, System.currentTimeMillis());
            t.add("_embedded", obj("resultsV2", result));
            tests.computeIfAbsent(id(r.user()), k -> new ArrayList<>()).add(t);
            if ("resultsV2".equals(r.q.get("embed"))) {
                return t;
            }
            JsonObject plain = t.deepCopy();
            plain.remove("_embedded");
            return plain;
        });
        route("GET", "tests", r -> mine(r));
        route("GET", "tests/{}", r -> test(r, r.path[1]));
        route("DELETE", "tests/{}", r -> {
            mine(r).remove(test(r, r.path[1]));
            return null;
        });
        route("GET", "tests/results/latest/v2", r -> {
            JsonObject out = obj("mt", null, "ptt", null);
            for (JsonObject result : results(r, null)) {
                out.add(result.get("testType").getAsString(), result);
            }
            return out;
        });
        route("GET", "tests/results/v2", r -> {
            List<JsonObject> all = results(r, r.q.get("testType"));
            int page = Integer.parseInt(r.q.getOrDefault("page", "1")), limit = Integer.parseInt(r.q.getOrDefault("limit", "20"));
            JsonArray items = new JsonArray();
            for (int i = all.size() - 1 - (page - 1) * limit; i >= 0 && items.size() < limit; i--) {
                items.add(all.get(i));
            }
            return obj("page", page, "total", all.size(), "items", items);
        });
        route("POST", "tests/{}/results/export", r -> {
            JsonObject t = test(r, r.path[1]);
            String pdf = "%PDF-1.4\n% Hearing test results for " + r.s("name") + ", test " + t.get("id").getAsString() + "\n%%EOF\n";
            return Base64.getEncoder().encodeToString(pdf.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Hearing grade of a hearing level in dB HL (WHO grades): 1 under 20, 2 under 35, 3 under 50, 4 under 65, else 5. */
    static int grade(double db) {
        return db < 20 ? 1 : db < 35 ? 2 : db < 50 ? 3 : db < 65 ? 4 : 5;
    }

    /**
     * The results of a test from its runs: for each ear, the audiogram of the levels the engine reported
     * (PTT), their mean as the hearing loss, its grade and (PTT) the hearing percentage 100 - 1.5 x (loss - 25);
     * overall, the better ear's grade, and which ear hears better. A PTT run on uncalibrated headphones
     * (none chosen) or with a level at the engine's bounds gets a warning; a run without levels, an error.
     * Signed as the SDK checks it: SHA-256 of the sorted JSON (see {@link #canonical}).
     */
    JsonObject resultOf(JsonArray runs, String id, long timestamp) {
        String type = "mt";
        JsonArray runsResults = new JsonArray();
        Map<String, Double> loss = new LinkedHashMap<>();
        for (JsonElement e : runs) {
            JsonObject run = e.getAsJsonObject(), res = run.getAsJsonObject("results");
            type = res.get("testType").getAsString();
            String ear = res.get("ear").getAsString();
            boolean ptt = type.equals("ptt");
            JsonArray audiogram = new JsonArray(), warnings = new JsonArray();
            double sum = 0;
            boolean outOfLimits = false;
            JsonArray levels = res.has("levels") ? res.getAsJsonArray("levels") : new JsonArray();
            for (JsonElement l : levels) {
                double db = l.getAsJsonObject().get("level").getAsDouble();
                audiogram.add(obj("frequency", l.getAsJsonObject().get("frequency").getAsInt(), "threshold", db));
                sum += db;
                outOfLimits |= db <= -10 || db >= 90;
            }
            JsonObject out = obj("ear", ear);
            if (levels.size() == 0) {
                out.add("error", ptt ? obj("code", 2111, "message", "Missing audiogram data") : obj("code", 1012, "message", "Missing data"));
            } else {
                double mean = sum / levels.size();
                loss.put(ear, mean);
                out.addProperty("hearingGrade", grade(mean));
                if (ptt) {
                    out.add("audiogram", audiogram);
                    out.addProperty("hearingPercentage", (int) Math.round(Math.max(0, Math.min(100, 100 - 1.5 * (mean - 25)))));
                    out.addProperty("dbHearingLoss", (int) Math.round(mean));
                }
            }
            JsonElement headphone = run.getAsJsonObject("metadata").get("headphone");
            if (ptt && (headphone == null || headphone.isJsonNull() || !headphone.getAsJsonObject().has("id")
                    || headphone.getAsJsonObject().get("id").isJsonNull())) {
                warnings.add(obj("code", 2031, "message", "Uncalibrated headphones"));
            }
            if (ptt && outOfLimits) {
                warnings.add(obj("code", 2013, "message", "Out of calibrated limits"));
            }
            out.add("warnings", warnings);
            runsResults.add(out);
        }
        JsonObject results = obj("runsResults", runsResults);
        if (!loss.isEmpty()) {
            double best = loss.values().stream().min(Double::compare).get();
            results.addProperty("overallHearingGrade", grade(best));
        }
        if (loss.size() == 2) {
            int left = grade(loss.get("left")), right = grade(loss.get("right"));
            results.addProperty("earSymmetry", left == right ? "equal" : left < right ? "left" : "right");
        }
        results.addProperty("signature", sha256(canonical(results, true)));
        return obj("testType", type, "id", id, "timestamp", timestamp, "results", results);
    }

    /** JSON with the keys of each object sorted, no nulls, no white space, and no top-level signature. */
    static String canonical(JsonElement e, boolean top) {
        if (e.isJsonObject()) {
            StringBuilder b = new StringBuilder("{");
            new java.util.TreeMap<>(e.getAsJsonObject().asMap()).forEach((k, v) -> {
                if (!v.isJsonNull() && !(top && k.equals("signature"))) {
                    b.append(b.length() > 1 ? "," : "").append('"').append(k).append("\":").append(canonical(v, false));
                }
            });
            return b.append('}').toString();
        }
        if (e.isJsonArray()) {
            List<String> items = new ArrayList<>();
            e.getAsJsonArray().forEach(v -> items.add(canonical(v, false)));
            return "[" + String.join(",", items) + "]";
        }
        return e.getAsJsonPrimitive().isString() ? '"' + e.getAsString() + '"' : e.getAsString();
    }

    static String sha256(String s) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> mine(Req r) {
        return tests.computeIfAbsent(id(r.user()), k -> new ArrayList<>());
    }

    private JsonObject test(Req r, String id) {
        for (JsonObject t : mine(r)) {
            if (t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        throw error(404, "Not Found", "No test " + id);
    }

    /** The user's results of the type (all when null), oldest first: each test's embedded resultsV2. */
    private List<JsonObject> results(Req r, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : mine(r)) {
            JsonObject e = t.has("_embedded") ? t.getAsJsonObject("_embedded") : null;
            JsonObject res = e != null && e.has("resultsV2") ? e.getAsJsonObject("resultsV2") : null;
            if (res != null && (type == null || type.equals(res.get("testType").getAsString()))) {
                out.add(res);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/app/v2/".length());
        int status = 200;
        Object out;
        try {
            Req r = new Req();
            r.path = path.split("/");
            Function<Req, Object> route = routes.get(ex.getRequestMethod() + " " + path);
            for (Map.Entry<String, Function<Req, Object>> e : routes.entrySet()) {
                if (route == null && matches(e.getKey(), ex.getRequestMethod() + " " + path)) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                throw error(404, "Not Found", "No route " + ex.getRequestMethod() + " " + path);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            parse(ex.getRequestURI().getRawQuery(), r.q);
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !raw.isEmpty()) {
                r.body = JsonParser.parseString(raw).getAsJsonObject();
            } else if (type.contains("form")) {
                parse(raw, r.form);
            }
            out = route.apply(r);
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (RuntimeException e) {
            status = 400;
            out = error(400, "Bad Request", String.valueOf(e)).body;
        }
        byte[] bytes = out == null ? new byte[0] : (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof String ? "text/plain" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(out == null && status == 200 ? 204 : status, out == null ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static boolean matches(String pattern, String actual) {
        String[] p = pattern.split("/"), a = actual.split("/");
        if (p.length != a.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (!p[i].equals("{}") && !p[i].equals(a[i])) {
                return false;
            }
        }
        return true;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        for (String kv : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
