/*
 * Tests H5Activity, the in-app browser, against the local shop server. The cases cover the shop
 * link's mobile and store-account checks, sharing, the overflow menu, and back and close handling.
 * They also cover the WebView clients' progress, title, error and file-chooser behaviour. Each
 * case first calls MainActivityTest.home(). The helpers build the activity with url and
 * default_type extras, click and then drain the main looper, and pull the shared text out of a
 * chooser. They also bind a mobile number through the real binding screen.
 */
package com.velvador.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;

import com.bastlibrary.utils.SPreTool;
import com.velvador.AppContext;
import com.velvador.AppTest;
import com.velvador.R;
import com.velvador.ui.MainFragment;
import com.velvador.ui.PersonalnfoActivity;
import com.velvador.ui.activity.scan.ScanActivity;
import com.velvador.ui.userinfo.BindingPhoneActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class H5ActivityTest extends AppTest {
    /**
     * SHOP triggers the mobile and store-account checks in the tests below, while PLAIN loads as
     * given.
     */
    static final String SHOP = "https://shop.example.com/index", PLAIN = "https://www.example.com/activity";

    static H5Activity h5(String url, String type) {
        return Robolectric.buildActivity(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", url).putExtra("default_type", type)).setup().get();
    }

    static void tap(View v) {
        v.performClick();
        // Draining the main looper runs the work that the click posted, such as showing a dialog.
        ShadowLooper.idleMainLooper();
    }

    static String shared(Activity a) {
        // Clicks the share item of the latest dialog, then unwraps the chooser to reach the
        // ACTION_SEND text, which holds title, description and link on separate lines.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static void bindMobile(String mobile) {
        BindingPhoneActivity p = Robolectric.setupActivity(BindingPhoneActivity.class);
        ((EditText) p.findViewById(R.id.bindphone_mobile)).setText(mobile);
        p.findViewById(R.id.bindphone_submit).performClick();
        // BindingPhoneActivity finishes only when the server accepts the number with code "1", so
        // this wait also confirms that the binding succeeded.
        await(p::isFinishing);
    }

    @Test
    public void shopLinkAsksForMobileThenStoreAccountThenSignsIn() throws Exception {
        ActivityController<MainFragment> home = MainActivityTest.home();
        H5Activity a = h5(SHOP, "1");
        // Without a bound mobile, the shop link is refused: a toast appears, the binding screen is
        // started and the page closes.
        assertEquals("请先绑定手机号！", ShadowToast.getTextOfLatestToast());
        assertEquals(BindingPhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        bindMobile("13900000000");
        H5Activity b = h5(SHOP, "1");
        // With this number the store-account panel appears, and its no-user message becomes the
        // title.
        await(() -> b.notinfo_rl_new_user.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, b.notuserinfo.getVisibility());
        assertEquals("没有匹配到用户信息", H5Activity.txtLeft.getText().toString());
        tap(b.findViewById(R.id.notinfo_getback));
        // The get-back button shares a link to the store's findback page.
        assertTrue(shared(b).contains("https://shop.example.com/findback"));
        // The new-account button hides the panel and loads the shop with shop_id, wx_user_id and a
        // sign parameter appended.
        tap(b.findViewById(R.id.notinfo_getnewback));
        assertEquals(View.GONE, b.notuserinfo.getVisibility());
        ShadowWebView bw = shadowOf(b.mwebview);
        await(() -> bw.getLastLoadedUrl() != null);
        assertTrue(bw.getLastLoadedUrl().startsWith(SHOP + "?shop_id=8&wx_user_id=" + MainActivityTest.pref("wx_user_id") + "&sign="));
        tap(b.imgBack);
        assertTrue(b.isFinishing());
        settle();
        // Taking the main screen through a restart makes it sync again, which now records the
        // store as bound.
        home.pause().stop().restart().start().resume();
        settle();
        assertEquals("1", AppContext.is_bind_store_init);

        // With is_bind_store_init "1", the signed shop URL loads straight away without the panel.
        H5Activity c = h5(SHOP, "1");
        ShadowWebView w = shadowOf(c.mwebview);
        await(() -> w.getLastLoadedUrl() != null);
        assertTrue(w.getLastLoadedUrl().startsWith(SHOP + "?shop_id=8&wx_user_id=" + MainActivityTest.pref("wx_user_id") + "&sign="));
    }

    @Test
    public void storeAccountMobileOpensShopSignedIn() throws Exception {
        MainActivityTest.home();
        // With this number the signed shop URL loads directly, without the store-account panel.
        bindMobile("13800138000");
        H5Activity a = h5(SHOP, "1");
        ShadowWebView w = shadowOf(a.mwebview);
        await(() -> w.getLastLoadedUrl() != null);
        assertTrue(w.getLastLoadedUrl(), w.getLastLoadedUrl().startsWith(SHOP + "?shop_id=8&wx_user_id="));
    }

    @Test
    public void plainLinkSharesGoesBackClosesAndGoesHome() throws Exception {
        MainActivityTest.home();
        H5Activity a = h5(PLAIN, "1");
        ShadowWebView w = shadowOf(a.mwebview);
        assertEquals(PLAIN, w.getLastLoadedUrl());
        // The page is loaded with the extra header afb_alipay_native set to "1", and mixed content
        // is blocked.
        assertEquals("1", w.getLastAdditionalHttpHeaders().get("afb_alipay_native"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.mwebview.getSettings().getMixedContentMode());
        for (Class<?> item : Arrays.asList(ScanActivity.class, PersonalnfoActivity.class)) {
            tap(a.findViewById(R.id.h5_more));
            ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Menu child 0 opens the scanner and child 1 opens the personal info screen.
            menu.getChildAt(item == ScanActivity.class ? 0 : 1).performClick();
            assertEquals(item.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        // Feeding a title through the chrome client sets the start of the share text.
        w.getWebChromeClient().onReceivedTitle(a.mwebview, "春季活动");
        tap(a.ll_img_right);
        String page = shared(a);
        assertTrue(page, page.startsWith("春季活动") && page.contains(PLAIN));
        // With office_account_banned set to "1", sharing uses the stored office share link instead
        // of the page's own link.
        SPreTool.getInstance().putValue(a, "office_account_banned", "1");
        tap(a.ll_img_right);
        assertTrue(shared(a).contains("https://shop.example.com/share"));

        w.pushEntryToHistory(PLAIN);
        w.pushEntryToHistory(PLAIN + "/2");
        // With two history entries the back button goes back one page; once none are left, the
        // next tap finishes the activity.
        tap(a.imgBack);
        assertEquals(PLAIN, a.mwebview.getUrl());
        assertFalse(a.isFinishing());
        tap(a.imgBack);
        assertTrue(a.isFinishing());

        H5Activity b = h5(PLAIN, "1");
        // The close button, and the left title text under default_type "2", both set result 101
        // and finish, which the main screen treats as a return to its home tab.
        tap(b.img_close);
        assertEquals(101, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());

        H5Activity c = h5(PLAIN, "2");
        tap(c.h5txt_left);
        assertEquals(101, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
    }

    @Test
    public void backKeyGoesBackReloadsPaymentOrFinishes() throws Exception {
        MainActivityTest.home();
        H5Activity a = h5(PLAIN, "1");
        ShadowWebView w = shadowOf(a.mwebview);
        w.pushEntryToHistory(PLAIN);
        // The current page is a payment page sitting on the history stack above PLAIN.
        w.pushEntryToHistory("https://mclient.alipay.com/pay");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.mwebview.loadUrl("https://mclient.alipay.com/pay");
        // The first back from the payment page loads the previous URL instead of calling goBack,
        // the second back uses goBack once, and the third finishes.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(PLAIN, w.getLastLoadedUrl());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());

        // With no URL, the back key is still consumed, and the back button finishes the activity.
        H5Activity none = h5(null, "1");
        assertTrue(none.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        tap(none.imgBack);
        assertTrue(none.isFinishing());
    }

    @Test
    public void webChromeShowsProgressTitleBadNetworkAndHandsBackFiles() throws Exception {
        MainActivityTest.home();
        H5Activity a = h5(PLAIN, "1");
        ShadowWebView w = shadowOf(a.mwebview);
        w.getWebChromeClient().onProgressChanged(a.mwebview, 40);
        assertEquals(View.VISIBLE, a.mTopProgress.getVisibility());
        w.getWebChromeClient().onProgressChanged(a.mwebview, 100);
        assertEquals(View.INVISIBLE, a.mTopProgress.getVisibility());
        w.getWebChromeClient().onReceivedTitle(a.mwebview, "春季活动");
        assertEquals("春季活动", H5Activity.txtLeft.getText().toString());

        // Simulates a failed main page load: the bad-network text is not shown at once but appears
        // within nine seconds, and the progress bar is then hidden.
        w.getWebViewClient().onReceivedError(a.mwebview, -2, "net::ERR_NAME_NOT_RESOLVED", PLAIN);
        assertEquals(View.INVISIBLE, a.mTvCenterBadnet.getVisibility());
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.mTvCenterBadnet.getVisibility());
        assertEquals(View.INVISIBLE, a.mTopProgress.getVisibility());
        // Tapping the bad-network text hides it and reloads the page exactly once.
        a.mTvCenterBadnet.performClick();
        assertEquals(View.INVISIBLE, a.mTvCenterBadnet.getVisibility());
        assertEquals(1, w.getReloadInvocations());

        List<Uri> got = new ArrayList<>();
        // The chooser callback collects the returned URIs, and the activity's result for the
        // chooser intent must arrive as a one-element array.
        w.getWebChromeClient().onShowFileChooser(a.mwebview, v -> got.addAll(Arrays.asList(v)), null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(Collections.singletonList(picture), got);
    }
}
