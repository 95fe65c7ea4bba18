/*
 * Login screen. The button posts to the login endpoint. On status "1" the callback stores
 * wx_user_id, shop_id, app_name and app_icon from data, opens the main screen and finishes; any
 * other status shows the server's msg. The static activity field lets other classes reach the
 * current instance.
 */
package com.velvador.ui.activity.login;

import android.view.View;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.velvador.R;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.ui.MainFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    public static LoginActivity activity;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        activity = this;
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request, so repeated taps send repeated logins.
                new MainControl(LoginActivity.this).login(callback);
            }
        });
    }

    @Override
    public void initData() {
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugLogs.e("登录错误：=" + e);
            ToastUtils.showToast(mContext, "登录失败，请检查网络！");
        }

        @Override
        public void onResponse(String response, int id) {
            DebugLogs.e("登录：=" + response);
            try {
                if ("1".equals(AppJson.getCode(response))) {
                    JSONObject data = new JSONObject(AppJson.getData(response));
                    // A missing key is stored as an empty string, because optString defaults to
                    // "".
                    for (String key : new String[]{"wx_user_id", "shop_id", "app_name", "app_icon"}) {
                        SPreTool.getInstance().putValue(mContext, key, data.optString(key));
                    }
                    showActivity(MainFragment.class);
                    finish();
                } else {
                    ToastUtils.showToast(mContext, AppJson.getMsg(response));
                }
            } catch (JSONException e) {
                DebugLogs.e("登录数据异常：=" + e);
            }
        }
    };
}
