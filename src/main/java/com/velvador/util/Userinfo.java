/*
 * Reads the signed-in user and shop identifiers from SPreTool preferences. It also writes the user
 * id into the WebView cookie store and saves the home-screen display settings. The constructor
 * fills static fields, so the static getters return null until some Userinfo has been created.
 * After that they return whatever the most recent construction read.
 */
package com.velvador.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.bastlibrary.utils.SPreTool;

public class Userinfo {
    /**
     * Shared by all instances; every new Userinfo overwrites both values from preferences.
     */
    private static String userId, shop_id;
    /**
     * Belongs to each instance and is read once at construction; later preference changes are not
     * seen.
     */
    private final String shop_domain;

    public Userinfo(Context context) {
        userId = SPreTool.getInstance().getStringValue(context, "wx_user_id");
        shop_id = SPreTool.getInstance().getStringValue(context, "shop_id");
        shop_domain = SPreTool.getInstance().getStringValue(context, "shop_domain");
    }

    public static String getUserId() {
        return userId;
    }

    public static String getShop_id() {
        return shop_id;
    }

    public String getShop_domain() {
        return shop_domain;
    }

    public void setWebCookie(String url, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // path=/ makes the cookie apply to every path on the URL's host.
        cookieManager.setCookie(url, "wx_user_id=" + userId + "; path=/");
        // Writes the cookie to persistent storage right away instead of waiting for the periodic
        // sync.
        cookieManager.flush();
    }

    public static void setShowData(Context context, String custom_url, String default_home, String public_msg,
                                   String home_icon_text, String home_icon, String chat_page_title, String home_bg,
                                   String public_msg_enable, String store_icon_link, String store_icon_text, String store_icon) {
        // keys and values are parallel arrays: the i-th key stores the i-th argument, so both must
        // stay in the same order as the parameters.
        String[] keys = {"custom_url", "default_home", "public_msg", "home_icon_text", "home_icon", "chat_page_title",
                "home_bg", "public_msg_enable", "store_icon_link", "store_icon_text", "store_icon"};
        String[] values = {custom_url, default_home, public_msg, home_icon_text, home_icon, chat_page_title,
                home_bg, public_msg_enable, store_icon_link, store_icon_text, store_icon};
        for (int i = 0; i < keys.length; i++) {
            SPreTool.getInstance().putValue(context, keys[i], values[i]);
        }
    }
}
