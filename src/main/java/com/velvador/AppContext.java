/*
 * Keeps a static reference to the running Application, set in onCreate, plus static flags that any
 * class in the process can read or write.
 */
package com.velvador;

import android.app.Application;

public class AppContext extends Application {
    private static AppContext instance;
    public static boolean isNotice, istrue;
    public static String is_bind_store_init, mobile_exist;
    private boolean isForeground;

    /**
     * Returns null if called before onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setIsForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
