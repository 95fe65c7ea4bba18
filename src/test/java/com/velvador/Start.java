/*
 * Runs as a JUnit test but serves as a start command. It starts the local shop server, points
 * AppConfig.BASE_URL at it, and launches whichever activity the manifest declares as launcher. It
 * signs in by clicking the login button, then builds the activity the login screen started.
 * Finally it prints the launcher class name, the main screen's title and its four tab labels.
 */
package com.velvador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.velvador.api.AppConfig;
import com.velvador.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: runs the app in Robolectric against the shop server stand-in and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        // The port is read back from the started server, so the app's requests reach this process.
        AppConfig.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.velvador");
        // The first activity that answers the launcher intent is the one used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity login = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        System.out.println("launcher: " + launcher.activityInfo.name);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes once sign-in succeeds; await fails the run after about 10
        // seconds.
        AppTest.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The started intent is passed to the builder so the main screen receives the extras that
        // the login screen set.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Waits until no HTTP call is running and the main looper is idle, so the printed texts
        // reflect loaded data.
        AppTest.settle();
        System.out.println("signed in, main screen: " + next.getComponent().getShortClassName());
        System.out.println("title: " + ((TextView) main.findViewById(R.id.software_bar_title)).getText());
        for (int id : new int[]{R.id.tab_text_tv1, R.id.tab_text_tv2, R.id.tab_text_tv3, R.id.tab_text_tv4}) {
            System.out.println("tab: " + ((TextView) main.findViewById(id)).getText());
        }
        server.stop();
    }
}
