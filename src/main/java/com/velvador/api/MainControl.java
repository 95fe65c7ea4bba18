/*
 * Wraps each server endpoint as a form POST to AppConfig.BASE_URL plus the endpoint name, and
 * hands the response string to the caller's StringCallback. The constructor does not keep its
 * Context, so instances carry no state, and getCustom_menu can be static.
 */
package com.velvador.api;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class MainControl {

    public MainControl(Context context) {
    }

    /**
     * pairs alternate key, value. An odd count throws ArrayIndexOutOfBoundsException when the
     * missing value is read. A null value becomes an empty string, so ("wx_user_id", null) still
     * posts wx_user_id with an empty value.
     */
    private static void post(String endpoint, StringCallback callback, String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        OkHttpUtils.post().url(AppConfig.BASE_URL + endpoint).params(params).build().execute(callback);
    }

    public void login(StringCallback callback) {
        // Sends no fields, so the login endpoint receives an empty form.
        post("login", callback);
    }

    public void getLogged_sync(String user_id, StringCallback callback) {
        post("Logged_sync", callback, "wx_user_id", user_id);
    }

    public void get_default_ho(String user_id, StringCallback callback) {
        post("default_ho", callback, "wx_user_id", user_id);
    }

    public void getVersion(String user_id, String shop_id, StringCallback callback) {
        post("version", callback, "wx_user_id", user_id, "shop_id", shop_id);
    }

    public static void getCustom_menu(String user_id, StringCallback callback) {
        post("Custom_menu", callback, "wx_user_id", user_id);
    }

    public void getRead_msg(String user_id, String msg_id, StringCallback callback) {
        post("Read_msg", callback, "wx_user_id", user_id, "msg_id", msg_id);
    }

    public void getFirst_login_reply(String user_id, StringCallback callback) {
        post("First_login_reply", callback, "wx_user_id", user_id);
    }

    public void getMessage(String user_id, String type, String type_id, String version_id, String text, StringCallback callback) {
        // Sends five fields. A null type, type_id, version_id or text goes out as an empty string.
        post("Message", callback, "wx_user_id", user_id, "type", type, "type_id", type_id, "version_id", version_id, "text", text);
    }

    public void getFans_reply(String user_id, String type, String content, StringCallback callback) {
        post("Fans_reply", callback, "wx_user_id", user_id, "type", type, "content", content);
    }

    public void getFans_upload_pic(String user_id, String base64, StringCallback callback) {
        // The picture travels as a base64 string in the pic form field, so the whole image is in
        // the request body.
        post("Fans_upload_pic", callback, "wx_user_id", user_id, "pic", base64);
    }

    public void getApp_login_wfx(String shop_id, String user_id, String url, StringCallback callback) {
        post("App_login_wfx", callback, "shop_id", shop_id, "wx_user_id", user_id, "url", url);
    }

    public void get_user_login_store_init(String user_id, StringCallback callback) {
        post("user_login_store_init", callback, "wx_user_id", user_id);
    }

    public void get_shop_setting(StringCallback callback) {
        post("shop_setting", callback);
    }

    public void get_bind_store_initialized(String user_id, StringCallback callback) {
        post("bind_store_initialized", callback, "wx_user_id", user_id);
    }

    public void get_chat_history(String user_id, String page, StringCallback callback) {
        // page is sent as a string, so callers format the number themselves.
        post("chat_history", callback, "wx_user_id", user_id, "page", page);
    }

    public void get_User_setting(String user_id, String type, String value, StringCallback callback) {
        post("User_setting", callback, "wx_user_id", user_id, "type", type, "value", value);
    }
}
