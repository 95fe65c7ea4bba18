/*
 * Tests the user-centre screens: the message list with its paging, nickname editing, the rows that
 * open other screens, and binding a phone number. Before each test, login() signs in and keeps the
 * user id, because the expected nickname and the posted replies depend on it. The small helpers
 * read a view's text, wait for a toast and name the class of the next started activity.
 */
package com.velvador.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bastlibrary.utils.SPreTool;
import com.velvador.AppContext;
import com.velvador.AppTest;
import com.velvador.R;
import com.velvador.api.AppConfig;
import com.velvador.api.MainControl;
import com.velvador.server.ShopServer;
import com.velvador.ui.UserinfoActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.time.Duration;

import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserCentreTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String uid;

    @Before
    public void login() {
        signIn();
        uid = SPreTool.getInstance().getStringValue(app, "wx_user_id");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The toast is polled rather than read once, because the screens raise it from asynchronous
     * callbacks.
     */
    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myMessagesPageLoadMoreRefresh() throws Exception {
        // Opening the list before any replies exist shows the no-data toast.
        Robolectric.setupActivity(MyMsgActivity.class);
        toast(app.getString(R.string.toast_nodata));
        // A one-element array lets the anonymous callbacks change the count from inside. onError
        // does not count, so the wait below ends only if all six replies succeed.
        int[] done = {0};
        for (int i = 0; i < 6; i++) {
            new MainControl(app).getFans_reply(uid, "1", "你好" + i, new StringCallback() {
                public void onError(Call call, Exception e, int id) {
                }

                public void onResponse(String response, int id) {
                    done[0]++;
                }
            });
        }
        await(() -> done[0] == 6);
        MyMsgActivity a = Robolectric.setupActivity(MyMsgActivity.class);
        RecyclerView list = a.mRecyclerView;
        // The first page holds 10 items, with the server's default reply at the top. Load more
        // brings the total to 12, and refresh goes back to the first page of 10.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(server.shop().getAsJsonObject("default_reply").get("value").getAsString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.item_mymsg_value)).getText().toString());
        a.onLoadMore();
        // Advancing the main looper clock by one second runs tasks the screen posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> list.getAdapter().getItemCount() == 12);
        a.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> list.getAdapter().getItemCount() == 10);

        String up = AppConfig.BASE_URL;
        // Port 0 lets the server pick a free port. Stopping it and pointing BASE_URL there makes
        // the next load more fail. BASE_URL is restored afterwards, and the following load more
        // must still reach exactly 12, so the failed load added nothing.
        ShopServer down = ShopServer.start(0);
        down.stop();
        AppConfig.BASE_URL = "http://127.0.0.1:" + down.port() + "/";
        a.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        AppConfig.BASE_URL = up;
        a.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void nickname() throws Exception {
        NickNameActivity a = Robolectric.buildActivity(NickNameActivity.class,
                new Intent(app, NickNameActivity.class).putExtra("nickname", "粉丝")).setup().get();
        assertEquals("粉丝", a.niknameXt.getText().toString());
        // A nickname of a single space is rejected, so blank input counts as empty.
        a.niknameXt.setText(" ");
        a.niknameBtnSubmit.performClick();
        settle();
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        // This name is 17 characters, one over the 16-character limit in the toast, so it is
        // refused and the screen stays open.
        a.niknameXt.setText("一二三四五六七八九十一二三四五六七");
        a.niknameBtnSubmit.performClick();
        await(() -> "昵称不能超过16个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        a.niknameXt.setText("小维");
        a.niknameBtnSubmit.performClick();
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCentreRowsOpenScreens() {
        Activity a = Robolectric.setupActivity(UserinfoActivity.class);
        // The server's default nickname is "粉丝" followed by the user id. The row passes the
        // current nickname to NickNameActivity as an extra.
        await(() -> ("粉丝" + uid).equals(text(a, R.id.my_nickname)));
        a.findViewById(R.id.my_row_nickname).performClick();
        Intent nick = shadowOf(a).getNextStartedActivity();
        assertEquals(NickNameActivity.class.getName(), nick.getComponent().getClassName());
        assertEquals("粉丝" + uid, nick.getStringExtra("nickname"));
        a.findViewById(R.id.my_row_msg).performClick();
        assertEquals(MyMsgActivity.class.getName(), started(a));
        a.findViewById(R.id.my_row_phone).performClick();
        assertEquals(BindingPhoneActivity.class.getName(), started(a));
    }

    @Test
    public void bindingPhone() {
        // mobile_exist is a static field, so it is reset here to keep a value from an earlier test
        // from carrying over.
        AppContext.mobile_exist = null;
        Activity a = Robolectric.setupActivity(BindingPhoneActivity.class);
        TextView mobile = a.findViewById(R.id.bindphone_mobile);
        // Seven digits are refused. The 11-digit number is accepted, finishes the screen, and sets
        // "1" in both the saved setting and AppContext.
        mobile.setText("1390013");
        a.findViewById(R.id.bindphone_submit).performClick();
        toast("请输入11位手机号");
        assertFalse(a.isFinishing());
        mobile.setText("13900139000");
        a.findViewById(R.id.bindphone_submit).performClick();
        await(a::isFinishing);
        assertEquals("1", SPreTool.getInstance().getStringValue(app, "mobile_exist"));
        assertEquals("1", AppContext.mobile_exist);
    }
}
