// Stands in for the shop's backend: answers MainControl's endpoints from stubs/shop.json and in-memory users and messages.
package com.velvador.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    private static final int PAGE = 10;
    private static final String ENDPOINTS = "login|Logged_sync|default_ho|version|shop_setting|Custom_menu|Message|"
            + "First_login_reply|Fans_reply|Fans_upload_pic|Read_msg|chat_history|User_setting|App_login_wfx|"
            + "user_login_store_init|bind_store_initialized";
    private final Gson gson = new Gson();
    private final JsonObject shop;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Msg> msgs = new HashMap<>();
    private final Map<String, byte[]> pics = new HashMap<>();
    private int lastUser = 1000, lastMsg;
    private HttpServer server;

    static class User {
        String id, nickname, mobile = "", init = "0";
        final List<Msg> history = new ArrayList<>();
    }

    static class Msg {
        String msg_id, type, action, value, url, add_time, is_fans;
    }

    private ShopServer(File data) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(data), "UTF-8")) {
            shop = gson.fromJson(r, JsonObject.class);
        }
    }

    public static ShopServer start(int port) throws IOException {
        return start(port, new File("stubs/shop.json"));
    }

    public static ShopServer start(int port, File data) throws IOException {
        ShopServer s = new ShopServer(data);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The loaded shop.json; a test may change a value before the app asks for it. */
    public JsonObject shop() {
        return shop;
    }

    /** A shop message to the user, as a push announces it; returns its msg_id. */
    public synchronized String push(String wxUserId, String text) {
        return keep(users.get(wxUserId), "6", "2", text, null, "0").msg_id;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String ep = ex.getRequestURI().getPath().substring(1);
        try {
            byte[] pic = ep.startsWith("pic/") ? pics.get(ep.substring(4)) : null;
            if (pic != null) {
                send(ex, pic[0] == (byte) 0xFF ? "image/jpeg" : "image/png", pic);
            } else if (ep.matches(ENDPOINTS)) {
                send(ex, "application/json; charset=utf-8", answer(ep, form(ex.getRequestBody())).toString().getBytes("UTF-8"));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
        ex.close();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> p = new HashMap<>();
        for (String kv : buf.toString("UTF-8").split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private JsonObject out(String status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    private String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private JsonObject answer(String ep, Map<String, String> p) {
        if (ep.equals("login")) {
            User u = new User();
            u.id = String.valueOf(++lastUser);
            u.nickname = str(shop, "nickname") + u.id;
            users.put(u.id, u);
            JsonObject d = new JsonObject();
            d.addProperty("wx_user_id", u.id);
            for (String k : new String[]{"shop_id", "app_name", "app_icon"}) {
                d.add(k, shop.get(k));
            }
            return out("1", "登录成功", d);
        }
        if (ep.equals("shop_setting")) {
            return out("1", "ok", shop.get("shop_setting"));
        }
        User u = users.get(p.get("wx_user_id"));
        boolean shopKnown = str(shop, "shop_id").equals(p.get("shop_id"));
        if (ep.equals("App_login_wfx")) {
            if (u == null || !shopKnown) {
                return out("0", "用户或店铺不存在", null);
            }
            String q = "shop_id=" + p.get("shop_id") + "&wx_user_id=" + u.id;
            String url = p.get("url");
            return out("1", "ok", new JsonPrimitive((url != null && url.contains("?") ? "&" : "?") + q + "&sign="
                    + sha1(q + "&key=" + str(shop, "sign_key"))));
        }
        if (u == null) {
            return out("-1", "登录已失效，请重新登录", null);
        }
        JsonObject last = shop.getAsJsonObject("last_data");
        switch (ep) {
            case "Logged_sync": {
                JsonObject info = new JsonObject();
                info.addProperty("is_bind_store_init", u.init);
                info.addProperty("mobile_exist", u.mobile.isEmpty() ? "0" : "1");
                info.addProperty("nickname", u.nickname);
                JsonObject d = last.deepCopy();
                d.add("user_info", info);
                JsonObject w = new JsonObject();
                w.add("last_data", d);
                return out("1", "ok", w);
            }
            case "default_ho": {
                JsonObject d = new JsonObject();
                d.add("default_home", last.get("default_home"));
                d.add("custom_url", last.get("custom_url"));
                return out("1", "ok", d);
            }
            case "version":
                return shopKnown ? out("1", "ok", shop.get("version")) : out("0", "店铺不存在", null);
            case "Custom_menu": {
                JsonArray src = shop.getAsJsonArray("menus");
                if (src.size() == 0) {
                    return out("0", "暂无菜单", null);
                }
                JsonArray menus = new JsonArray();
                for (int i = 0; i < src.size(); i++) {
                    JsonObject m = menu(src.get(i).getAsJsonObject(), String.valueOf(i));
                    JsonArray kids = src.get(i).getAsJsonObject().getAsJsonArray("child");
                    for (int j = 0; kids != null && j < kids.size(); j++) {
                        m.getAsJsonArray("child").add(menu(kids.get(j).getAsJsonObject(), i + "-" + j));
                    }
                    m.addProperty("expandable", m.getAsJsonArray("child").size() > 0);
                    menus.add(m);
                }
                JsonObject d = new JsonObject();
                d.add("shop_domain", last.getAsJsonObject("shop_info").get("docking_shop_url"));
                d.add("public_msg_enable", last.get("public_msg_enable"));
                d.add("public_msg", last.get("public_msg"));
                d.add("version_id", shop.get("version_id"));
                d.add("menus", menus);
                return out("1", "ok", d);
            }
            case "Message": {
                if (!str(shop, "version_id").equals(p.get("version_id"))) {
                    return out("0", "菜单已更新，请重新进入", null);
                }
                JsonObject m = find(shop.getAsJsonArray("menus"), p.get("type_id"));
                return m == null ? out("0", "菜单不存在", null) : out("1", "ok", reply(u, m.getAsJsonObject("reply")));
            }
            case "First_login_reply":
                return out("1", "ok", reply(u, shop.getAsJsonObject("welcome")));
            case "Fans_reply": {
                String c = p.get("content");
                if (c == null || c.trim().isEmpty()) {
                    return out("0", "消息不能为空", null);
                }
                keep(u, p.get("type"), "1", c, null, "1");
                JsonObject r = shop.getAsJsonObject("default_reply");
                rules:
                for (JsonElement rule : shop.getAsJsonArray("rules")) {
                    for (JsonElement k : rule.getAsJsonObject().getAsJsonArray("keywords")) {
                        if (c.contains(k.getAsString())) {
                            r = rule.getAsJsonObject().getAsJsonObject("reply");
                            break rules;
                        }
                    }
                }
                return out("1", "ok", id(reply(u, r)));
            }
            case "Fans_upload_pic": {
                byte[] b;
                try {
                    b = Base64.getMimeDecoder().decode(p.get("pic"));
                } catch (RuntimeException e) {
                    b = new byte[0];
                }
                boolean jpeg = b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF;
                boolean png = b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
                if (!jpeg && !png) {
                    return out("0", "图片格式不正确", null);
                }
                Msg m = keep(u, "2", "1", null, null, "1");
                m.value = "http://127.0.0.1:" + port() + "/pic/" + m.msg_id;
                pics.put(m.msg_id, b);
                return out("1", "ok", id(reply(u, shop.getAsJsonObject("pic_reply"))));
            }
            case "Read_msg": {
                Msg m = msgs.get(p.get("msg_id"));
                return m != null && u.history.contains(m) ? out("1", "ok", m) : out("0", "消息不存在", null);
            }
            case "chat_history": {
                int page;
                try {
                    page = Math.max(1, Integer.parseInt(p.get("page")));
                } catch (NumberFormatException e) {
                    page = 1;
                }
                List<Msg> list = new ArrayList<>();
                for (int i = u.history.size() - 1 - (page - 1) * PAGE; i >= 0 && list.size() < PAGE; i--) {
                    list.add(u.history.get(i));
                }
                return out("1", "ok", list);
            }
            case "User_setting": {
                String v = p.get("value") == null ? "" : p.get("value").trim();
                String t = p.get("type");
                if (v.isEmpty()) {
                    return out("0", "内容不能为空", null);
                } else if ("1".equals(t) && v.length() <= 16) {
                    u.nickname = v;
                } else if ("2".equals(t) && v.matches("\\d{11}")) {
                    u.mobile = v;
                } else {
                    return out("0", "1".equals(t) ? "昵称不能超过16个字" : "2".equals(t) ? "请输入11位手机号" : "设置类型错误", null);
                }
                return out("1", "修改成功", null);
            }
            case "user_login_store_init":
                if ("1".equals(u.init) || shop.getAsJsonArray("store_accounts").contains(new JsonPrimitive(u.mobile))) {
                    u.init = "1";
                    return out("1", "ok", null);
                }
                return out("0", "没有匹配到商城账号", shop.get("find_back_share"));
            case "bind_store_initialized":
            default:
                u.init = "1";
                return out("1", "商城账号初始化成功", null);
        }
    }

    private JsonObject menu(JsonObject src, String index) {
        JsonObject m = new JsonObject();
        m.addProperty("index", index);
        for (String k : new String[]{"text", "type", "value"}) {
            if (src.has(k)) {
                m.add(k, src.get(k));
            }
        }
        m.add("child", new JsonArray());
        return m;
    }

    private JsonObject find(JsonArray menus, String value) {
        for (JsonElement e : menus) {
            JsonObject m = e.getAsJsonObject();
            JsonObject hit = m.has("child") ? find(m.getAsJsonArray("child"), value)
                    : m.has("reply") && str(m, "value").equals(value) ? m : null;
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private Msg reply(User u, JsonObject r) {
        return keep(u, "6", "2", str(r, "value"), str(r, "url"), "0");
    }

    private JsonObject id(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", m.msg_id);
        return o;
    }

    private Msg keep(User u, String type, String action, String value, String url, String fans) {
        Msg m = new Msg();
        m.msg_id = String.valueOf(++lastMsg);
        m.type = type;
        m.action = action;
        m.value = value;
        m.url = url;
        m.add_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        m.is_fans = fans;
        u.history.add(m);
        msgs.put(m.msg_id, m);
        return m;
    }

    private static String sha1(String s) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
