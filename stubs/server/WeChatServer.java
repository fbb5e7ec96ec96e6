/*
 * Stand-in for WeChat's open API (https://api.weixin.qq.com/, the OAuth2 calls of LoginPassdActivity's WeChat
 * sign-in), which cannot be had here. A plain sign-in stand-in on 127.0.0.1 with one WeChat account, the one
 * signed in to the WeChat app stand-in (stubs/com/tencent/mm/plugin/base/stub/WXEntryActivity): that app asks
 * GET stub/authorize?appid= when its user approves a sign-in and hands the one-time code it gets to the app;
 * sns/oauth2/access_token trades an issued code for an access token and the account's openid for that app;
 * sns/userinfo answers the account's profile for a token it issued; headimg/ serves the account's picture.
 * Errors answer {errcode, errmsg} as the API does. The app's WeChat address is a setting: the system property
 * wechat.baseUrl (LoginPassdActivity); startForApp() starts the server and sets it.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class WeChatServer {
    public static final String PROPERTY = "wechat.baseUrl";
    /** The nickname of the WeChat account signed in here. */
    public static final String NICKNAME = "WeChat user";

    private final String unionId = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> codes = new ConcurrentHashMap<>();   // one-time code -> appid
    private final Map<String, String> tokens = new ConcurrentHashMap<>();  // access token -> openid
    private final Map<String, String> openIds = new ConcurrentHashMap<>(); // appid -> the account's openid for it
    private final HttpServer http;

    /** Starts the server and points the app's WeChat calls at it. */
    public static WeChatServer startForApp() throws IOException {
        WeChatServer s = new WeChatServer();
        System.setProperty(PROPERTY, s.baseUrl());
        return s;
    }

    private WeChatServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private JsonObject answer(String path, Map<String, String> q) {
        JsonObject o = new JsonObject();
        if (path.equals("stub/authorize") && q.get("appid") != null) {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, q.get("appid"));
            o.addProperty("code", code);
        } else if (path.equals("sns/oauth2/access_token")) {
            // The secret parameter is never read here, unlike WeChat, which requires appid and
            // secret for this call. A code also stays valid until it is used, while WeChat's codes
            // expire after a few minutes.
            String appId = q.get("code") == null ? null : codes.remove(q.get("code"));
            if (appId == null || !appId.equals(q.get("appid")) || !"authorization_code".equals(q.get("grant_type"))) {
                return error(40029, "invalid code");
            }
            String openId = openIds.computeIfAbsent(appId, k -> "o" + UUID.randomUUID().toString().replace("-", ""));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, openId);
            o.addProperty("access_token", token);
            // Tokens never expire here, although expires_in says 7200 seconds. The refresh_token
            // cannot be redeemed, because any other path gets errcode -1, unlike WeChat's refresh
            // call.
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("openid", openId);
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", unionId);
        } else if (path.equals("sns/userinfo")) {
            String openId = q.get("access_token") == null ? null : tokens.get(q.get("access_token"));
            if (openId == null || !openId.equals(q.get("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            o.addProperty("openid", openId);
            o.addProperty("nickname", NICKNAME);
            o.addProperty("sex", 0);
            o.addProperty("language", "");
            o.addProperty("city", "");
            o.addProperty("province", "");
            o.addProperty("country", "");
            o.addProperty("headimgurl", baseUrl() + "headimg/" + openId);
            o.add("privilege", new com.google.gson.JsonArray());
            o.addProperty("unionid", unionId);
        } else {
            return error(-1, "no such interface: " + path);
        }
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        if (path.startsWith("headimg/") && openIds.containsValue(path.substring(8))) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new java.awt.Color(0x07C160));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            out = png.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            out = answer(path, q).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
