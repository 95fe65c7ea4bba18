/*
 * Robolectric tests for the chat screen, reached the way a user reaches it: home() grants
 * permissions and opens MainFragment with the sign-in intent, and chat() clicks the entry tile and
 * builds MainActivity from the intent that click started. Tests edit the server's shop JSON before
 * opening a screen, so the screen reads the edited values. rows() forces a layout of the message
 * list and collects each row's text view, and last() and awaitLast() poll for the newest row
 * because replies arrive asynchronously. pick() is shared with the scan test and feeds a picture
 * through the image selector's list screen, then hands its result back to the host.
 */
package com.velvador.ui.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bastlibrary.utils.SPreTool;
import com.velvador.AppTest;
import com.velvador.R;
import com.velvador.ui.MainFragment;
import com.velvador.ui.activity.login.LoginActivity;
import com.velvador.ui.activity.youzan.YouzanActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives Bitmap real pixels and real PNG compression, which the picture tests
 * here and the QR test rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {
    /**
     * Two tests expect this reply: the opening-hours item in the menu popup, and a typed question
     * about opening times.
     */
    static final String HOURS = "营业时间：每天 9:00-21:00";

    /**
     * Permissions are granted before the activity is built, so its setup already finds them held.
     * setup() runs create, start and resume, and settle() runs before the controller is returned.
     */
    static ActivityController<MainFragment> home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        ActivityController<MainFragment> c = Robolectric.buildActivity(MainFragment.class, signIn()).setup();
        settle();
        return c;
    }

    /**
     * Clicking the entry tile makes the fragment start an activity, and the shadow hands back that
     * intent. Building MainActivity from it keeps any extras the fragment added. Each call takes
     * the next started intent, so two calls on the same fragment need two clicks.
     */
    static ActivityController<MainActivity> chat(MainFragment f) throws Exception {
        f.findViewById(R.id.actarea_entry).performClick();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(f).getNextStartedActivity()).setup();
        settle();
        return c;
    }

    /**
     * The extra click on public_menu_soft switches from the menu bar to the typing bar. The text,
     * emoji and picture tests need that bar's views.
     */
    static MainActivity chat() throws Exception {
        MainActivity a = chat(home().get()).get();
        a.public_menu_soft.performClick();
        return a;
    }

    /**
     * An exact 480 by 9000 pixel measure lets the RecyclerView attach a child for every message a
     * test produces. Only attached children are read, so messages that do not fit in that height
     * are not counted.
     */
    static List<TextView> rows(MainActivity a) {
        a.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        a.mRecyclerView.layout(0, 0, 480, 9000);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < a.mRecyclerView.getChildCount(); i++) {
            out.add((TextView) a.mRecyclerView.getChildAt(i).findViewById(R.id.item_main_msg_text));
        }
        return out;
    }

    static List<String> texts(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (TextView t : rows(a)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Returns null for an empty list, so awaitLast() can check for null before it reads any text.
     */
    static TextView last(MainActivity a) {
        List<TextView> r = rows(a);
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    /**
     * Each poll calls last() twice, and each call lays out the list again, so the check always
     * sees rows added since the previous poll.
     */
    static void awaitLast(MainActivity a, String text) {
        await(() -> last(a) != null && text.equals(last(a).getText().toString()));
    }

    static String pref(String key) {
        return SPreTool.getInstance().getStringValue(RuntimeEnvironment.getApplication(), key);
    }

    /** Saves the picture, takes the picture list that the host opened and picks it there. */
    public static void pick(Activity host, Bitmap picture) throws Exception {
        // The picture is written to the root of external storage. The selector's list later has to
        // show it under exactly this path.
        File file = new File(Environment.getExternalStorageDirectory(), "pick.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This is the startActivityForResult the host made when its picture button was clicked.
        // The asserts pin it to the selector's list screen and to request code 0.
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(0, open.requestCode);
        Activity list = Robolectric.buildActivity(ISListActivity.class, open.intent).setup().get();
        // The selector's ListView is taken as the first child of the content root.
        ListView lv = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        int i = 0;
        // The loop stops only at an item equal to the file path, so the saved picture must appear
        // in the list.
        while (!file.getPath().equals(lv.getItemAtPosition(i))) {
            i++;
        }
        lv.performItemClick(null, i, i);
        // Robolectric does not route results between activities by itself. The list's result code
        // and intent are therefore delivered to the host's onActivityResult by hand.
        shadowOf(host).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void chatHomeWelcomesOnceReloadsAndAsksToUpdate() throws Exception {
        MainFragment f = home().get();
        // version_code is set to "2" before the chat screen opens, so its version check shows the
        // update dialog asserted below.
        server.shop().getAsJsonObject("version").addProperty("version_code", "2");
        MainActivity a = chat(f).get();
        String welcome = server.shop().getAsJsonObject("welcome").get("value").getAsString();
        assertEquals(Arrays.asList(welcome), texts(a));
        // firstMsg is stored as "1" after the welcome is shown.
        assertEquals("1", pref("firstMsg"));
        assertEquals("维尔多小店", a.txt_center.getText().toString());
        assertEquals(View.VISIBLE, a.main_shop.getVisibility());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("优化聊天体验，修复已知问题", shadowOf(update).getMessage().toString());
        a.main_shop.performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example.com/index", shop.getStringExtra("url"));

        // The left title button closes the chat. store_icon_show is then set to "0" before
        // reopening from the same home screen, so the second screen must hide the shop button. It
        // again lists the welcome only once.
        a.txtLeft.performClick();
        server.shop().getAsJsonObject("last_data").addProperty("store_icon_show", "0");
        MainActivity b = chat(f).get();
        assertEquals(Arrays.asList(welcome), texts(b));
        assertEquals(View.GONE, b.main_shop.getVisibility());
    }

    @Test
    public void menuBarShowsRepliesAndTogglesKeyboard() throws Exception {
        MainActivity a = chat(home().get()).get();
        ViewGroup bar = a.popMenuLayout;
        // The server's menu config yields two buttons. The first replies directly, and the second
        // is expandable and opens a popup.
        assertEquals(2, bar.getChildCount());
        assertEquals("店铺介绍", ((TextView) bar.getChildAt(0)).getText().toString());
        bar.getChildAt(0).performClick();
        awaitLast(a, "维尔多小店：精选好物，品质保障。");
        bar.getChildAt(1).performClick();
        // Child items of an expandable menu show in a PopupWindow, so the latest popup known to
        // the application shadow is read. Its child 0 replies with the hours, and its child 1 is
        // the shop entry.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("进入商城", ((TextView) popup.getChildAt(1)).getText().toString());
        popup.getChildAt(0).performClick();
        awaitLast(a, HOURS);

        // public_menu_soft swaps the menu bar and the typing bar, and a second click swaps them
        // back.
        a.public_menu_soft.performClick();
        assertEquals(View.VISIBLE, a.view_bottom_chat.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        a.public_menu_soft.performClick();
        assertEquals(View.GONE, a.view_bottom_chat.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void sendTextShowsOwnMessageAndReplyOrSignsOut() throws Exception {
        MainActivity a = chat();
        // Input that is only spaces is rejected with a toast and nothing is sent.
        a.view_chat_etmsg.setText("  ");
        a.view_chat_sent.performClick();
        assertEquals("请输入聊天内容！", ShadowToast.getTextOfLatestToast());

        a.view_chat_etmsg.setText("你们几点开门");
        a.view_chat_sent.performClick();
        awaitLast(a, HOURS);
        List<TextView> r = rows(a);
        // The reply is appended after the user's own message, so the own message is second from
        // the end.
        TextView own = r.get(r.size() - 2);
        assertEquals("你们几点开门", own.getText().toString());
        // The mask keeps only the horizontal gravity bits, so an own-message row with, for
        // example, END combined with CENTER_VERTICAL still compares equal to END.
        assertEquals(Gravity.END, ((LinearLayout) own.getParent()).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals("", a.view_chat_etmsg.getText().toString());

        // With wx_user_id set to "-5", sending finishes the chat and opens LoginActivity, and the
        // typed text is never added to the list.
        SPreTool.getInstance().putValue(a, "wx_user_id", "-5");
        a.view_chat_etmsg.setText("在吗");
        a.view_chat_sent.performClick();
        await(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(texts(a).contains("在吗"));
    }

    @Test
    public void emojiPanelTogglesAndTypesEmoji() throws Exception {
        MainActivity a = chat();
        a.view_chat_emoji.performClick();
        assertEquals(View.VISIBLE, a.mElEmotion.getVisibility());
        ((GridView) a.mElEmotion.getChildAt(0)).performItemClick(null, 0, 0);
        // The first emoji is inserted as one surrogate pair, which is two Java chars. Any text in
        // the box makes the send button visible.
        assertEquals("\uD83D\uDE00", a.view_chat_etmsg.getText().toString());
        assertEquals(View.VISIBLE, a.view_chat_sent.getVisibility());
        a.view_chat_emoji.performClick();
        assertEquals(View.GONE, a.mElEmotion.getVisibility());
    }

    @Test
    public void pickedPictureIsUploadedAndAnswered() throws Exception {
        MainActivity a = chat();
        a.view_chat_more.performClick();
        // A 40 by 30 solid-colour bitmap is enough for an upload and needs no decodable content.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFCC3333);
        // Text left in the box must survive a picture send: it is not posted as a message and
        // stays in the field.
        a.view_chat_etmsg.setText("在吗");
        pick(a, picture);
        awaitLast(a, "图片已收到，客服会尽快查看。");
        assertFalse(texts(a).contains("在吗"));
        assertEquals("在吗", a.view_chat_etmsg.getText().toString());

        File bad = new File(Environment.getExternalStorageDirectory(), "bad.png");
        // This file holds plain text under a .png name. The result is passed straight to
        // onActivityResult with request code 0 and a "result" path list, the same shape the
        // selector returns, so decoding fails and a toast is shown.
        Files.write(bad.toPath(), "not a picture".getBytes());
        a.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result", new ArrayList<>(Arrays.asList(bad.getPath()))));
        assertEquals("图片无法读取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushShowsValueAtOnceOrReadsTheMessage() throws Exception {
        MainActivity a = chat(home().get()).get();
        JSONObject push = new JSONObject().put("msg_id", "0").put("type", "6").put("action", "2").put("source", "2")
                .put("value", "今晚8点直播上新");
        // Installing a package lets createPackageContext succeed. The broadcast sent from that
        // context carries altered text, which the asserts expect never to reach the list.
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(otherApp);
        RuntimeEnvironment.getApplication().createPackageContext(otherApp.packageName, 0).sendBroadcast(
                new Intent("com.xingqiulieren.CHANGE_STATUS").putExtra("data", push.toString().replace("今晚8点直播上新", "其他应用")));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.xingqiulieren.CHANGE_STATUS")
                .putExtra("data", push.toString()));
        awaitLast(a, "今晚8点直播上新");
        assertFalse(texts(a).contains("其他应用"));

        // With source "1" and no value, the screen must fetch the message by msg_id. server.push
        // stores the text for this user and returns the id it assigned.
        push.put("source", "1").put("msg_id", server.push(pref("wx_user_id"), "您的订单已发货")).remove("value");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.xingqiulieren.CHANGE_STATUS")
                .putExtra("data", push.toString()));
        awaitLast(a, "您的订单已发货");
    }

    @Test
    public void linkMessageOpensShopPageByDockingType() throws Exception {
        ActivityController<MainActivity> c = chat(home().get());
        MainActivity a = c.get();
        a.popMenuLayout.getChildAt(1).performClick();
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Popup child 1 posts a link message. With the default docking type, clicking that message
        // opens H5Activity on the shop URL.
        popup.getChildAt(1).performClick();
        awaitLast(a, "点击进入商城逛逛");
        last(a).performClick();
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://shop.example.com/index", h5.getStringExtra("url"));

        // docking_type "2" is set after the screen has loaded. The pause-to-resume cycle makes the
        // screen read the shop info again, so the same message then opens YouzanActivity, whose
        // web view loads the same URL.
        server.shop().getAsJsonObject("last_data").getAsJsonObject("shop_info").addProperty("docking_type", "2");
        c.pause().stop().restart().start().resume();
        settle();
        last(a).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(YouzanActivity.class.getName(), shop.getComponent().getClassName());
        Activity y = Robolectric.buildActivity(YouzanActivity.class, shop).setup().get();
        assertEquals("https://shop.example.com/index",
                shadowOf((WebView) y.findViewById(R.id.youzan_webview)).getLastLoadedUrl());
    }
}
