package com.velvador;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvador.api.AppConfig;
import com.velvador.server.ShopServer;
import com.velvador.ui.activity.login.LoginActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts a fresh shop server stand-in for each test and drives the app's real screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        AppConfig.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Idles the main looper until no HTTP call is running and nothing is queued. */
    public static void settle() throws Exception {
        Field f = Class.forName("com.zhy.http.okhttp.request.RequestCall").getDeclaredField("CLIENT");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(null);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            looper.idle();
            sleep();
            quiet = client.dispatcher().runningCallsCount() > 0 || !looper.isIdle() ? 0 : quiet + 1;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs in through the launcher screen; returns the intent it started. */
    public static Intent signIn() {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }
}
