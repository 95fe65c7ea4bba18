/*
 * Drives MainFragment, the main screen activity, against the local shop server after a real
 * sign-in in each test. Expected values come from the server's shop JSON through last, and stored
 * settings through pref, so the tests follow whatever data the server holds. Several tests edit
 * that JSON before launch to steer the screen. The cases cover the home tab, the login sync and
 * follow dialog, the default_home redirect, the version check, the custom menu, tab switching with
 * the back key, and the personal info screen.
 */
package com.velvador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bastlibrary.utils.SPreTool;
import com.bumptech.glide.request.Request;
import com.velvador.AppContext;
import com.velvador.AppTest;
import com.velvador.R;
import com.velvador.api.MainControl;
import com.velvador.ui.activity.H5Activity;
import com.velvador.ui.activity.MainActivity;
import com.velvador.util.Userinfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainFragmentTest extends AppTest {
    /**
     * The intent the login screen started; every launch reuses it, so the screen gets the same
     * extras each time.
     */
    private Intent in;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        in = signIn();
    }

    private MainFragment launch() {
        // Each call builds a fresh activity, so one test can launch several times after changing
        // server data or preferences.
        return Robolectric.buildActivity(MainFragment.class, in).setup().get();
    }

    private String last(String key) {
        // Reads one field of the server's last_data object as a string, for comparison with screen
        // text and saved settings.
        return server.shop().getAsJsonObject("last_data").get(key).getAsString();
    }

    private String pref(String key) {
        return SPreTool.getInstance().getStringValue(app, key);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Waits for any alert dialog and returns the most recent one, which is the one the last
        // launch opened.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent started(Activity a) {
        // Waits for a started intent and then pops it, so the next call sees the intent that
        // follows.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void signInOpensHomeTabWithChatEntry() throws Exception {
        assertEquals(MainFragment.class.getName(), in.getComponent().getClassName());
        MainFragment main = launch();
        // The chat message text appears only after the login data arrives, so this wait comes
        // before the other checks.
        await(() -> last("public_msg").equals(text(main, R.id.actarea_msg)));
        assertEquals("首页", text(main, R.id.software_bar_title));
        assertTrue(main.actareaFragment.isVisible());
        assertEquals(last("chat_page_title"), text(main, R.id.actarea_title));
        // Once every pending call completes and nothing has been started, the default data has
        // kept the user on this tab.
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.actarea_entry).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginSyncStoresSettingsAndShowsBindingDialog() {
        // Clears the static flags so the assertions below can only pass if this launch's sync set
        // them again.
        AppContext.is_bind_store_init = AppContext.mobile_exist = null;
        // need_bind_wechat "1" makes the sync open the follow dialog checked below.
        server.shop().getAsJsonObject("last_data").addProperty("need_bind_wechat", "1");
        MainFragment main = launch();
        AlertDialog d = dialog();
        assertEquals(last("store_icon_link"), pref("store_icon_link"));
        assertEquals("1", pref("docking_type"));
        assertEquals("shop.example.com", pref("docking_shop_url"));
        assertEquals("0", pref("mobile_exist"));
        assertEquals("https://shop.example.com/share", pref("office_link"));
        assertEquals("维尔多小店", pref("office_title"));
        assertEquals(last("headimgurl"), pref("headimgurl"));
        assertEquals("0", AppContext.is_bind_store_init);
        assertEquals("0", AppContext.mobile_exist);
        assertEquals("关注维尔多小店公众号", shadowOf(d).getTitle().toString());
        // Glide keeps its request as the ImageView's tag; waiting for that request to end keeps
        // the load from overlapping the button click.
        Request picture = (Request) ((ImageView) shadowOf(d).getView()).getTag();
        await(() -> picture.isComplete() || picture.isFailed());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent h5 = started(main);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://www.example.com/follow", h5.getStringExtra("url"));
    }

    @Test
    public void defaultHomeTwoOpensCustomUrl() {
        // With default_home "2", the screen opens custom_url in H5Activity on launch instead of
        // staying on the home tab.
        server.shop().getAsJsonObject("last_data").addProperty("default_home", "2");
        Intent h5 = started(launch());
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(last("custom_url"), h5.getStringExtra("url"));
    }

    @Test
    public void versionCheck() throws Exception {
        // The server's default version is not newer than the installed app, so no update dialog
        // appears.
        launch();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An unknown shop id makes the server reply with a shop-not-found message, which is shown
        // as a toast, and still no dialog appears.
        SPreTool.getInstance().putValue(app, "shop_id", "99");
        launch();
        await(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SPreTool.getInstance().putValue(app, "shop_id", "8");
        // Version code 2 is higher than the installed one, so DialogAppUpdate shows its dialog,
        // and its positive button opens the download URL.
        server.shop().getAsJsonObject("version").addProperty("version_code", "2");
        MainFragment main = launch();
        AlertDialog d = dialog();
        assertEquals("优化聊天体验，修复已知问题", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/download/velvador.apk", view.getDataString());
    }

    @Test
    public void customMenuStoresShopDomain() throws Exception {
        MainFragment main = launch();
        // Startup calls must finish first, or one of them could write shop_domain again after it
        // is cleared below.
        settle();
        SPreTool.getInstance().putValue(app, "shop_domain", null);
        // Calls the menu request directly with the screen's own callback, so the stored
        // shop_domain can only come from this reply.
        MainControl.getCustom_menu(pref("wx_user_id"), main.callback);
        await(() -> "shop.example.com".equals(pref("shop_domain")));
    }

    @Test
    public void tabsAndBackKey() {
        MainFragment main = launch();
        main.findViewById(R.id.tab_ll_iv3).performClick();
        await(() -> main.materialFragment.isVisible());
        await(() -> last("download_tips").equals(text(main, R.id.material_tips)));
        assertFalse(main.actareaFragment.isVisible());
        assertEquals("素材", text(main, R.id.software_bar_title));
        main.findViewById(R.id.tab_ll_iv4).performClick();
        await(() -> main.myFragment.isVisible());
        assertFalse(main.materialFragment.isVisible());
        assertEquals("我的", text(main, R.id.software_bar_title));
        // Tab 2 opens the stored store link, so the test waits until the sync has saved it.
        await(() -> pref("store_icon_link") != null);
        main.findViewById(R.id.tab_ll_iv2).performClick();
        ShadowActivity.IntentForResult h5 = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(H5Activity.class.getName(), h5.intent.getComponent().getClassName());
        assertEquals(last("store_icon_link"), h5.intent.getStringExtra("url"));
        assertEquals("1", h5.intent.getStringExtra("default_type"));
        // A cancelled result leaves the store tab selected.
        shadowOf(main).receiveResult(h5.intent, Activity.RESULT_CANCELED, null);
        assertEquals("商城", text(main, R.id.software_bar_title));
        // Result code 101, which H5Activity's close button sets, switches the screen back to the
        // home tab.
        shadowOf(main).receiveResult(h5.intent, 101, null);
        await(() -> main.actareaFragment.isVisible());
        assertEquals("首页", text(main, R.id.software_bar_title));
        // Back on the main screen is consumed and sends the user to the launcher home instead of
        // finishing the activity.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void publicAccountDetailsFromPrefs() {
        // The arguments follow setShowData's parameter order, so each value lands under its own
        // key.
        Userinfo.setShowData(app, last("custom_url"), last("default_home"), last("public_msg"), last("home_icon_text"),
                last("home_icon"), last("chat_page_title"), last("home_bg"), last("public_msg_enable"),
                last("store_icon_link"), last("store_icon_text"), last("store_icon"));
        Activity p = Robolectric.setupActivity(PersonalnfoActivity.class);
        assertEquals(last("chat_page_title"), text(p, R.id.personal_title));
        assertEquals(last("public_msg"), text(p, R.id.personal_msg));
    }
}
