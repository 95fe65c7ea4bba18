// Stand-in for the base library's SPreTool: string settings in one SharedPreferences file.
package com.bastlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreTool {
    private static final SPreTool INSTANCE = new SPreTool();

    public static SPreTool getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getStringValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
