/*
 * Lets the user submit a mobile number for the wx_user_id kept in SPreTool, through
 * MainControl.get_User_setting with setting type "2". The submit handler checks the input, and the
 * callback field reads the reply code to decide whether the number was accepted. On code "1" it
 * records mobile_exist as "1" both in preferences and in the static AppContext field, so screens
 * reading either source see the bound state. It then closes.
 */
package com.velvador.ui.userinfo;

import android.view.View;
import android.widget.EditText;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.velvador.AppContext;
import com.velvador.R;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 绑定手机号，通过 get_User_setting 类型 "2" 提交
 */
public class BindingPhoneActivity extends BaseActivity {
	private EditText mobileEt;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_bindphone;
	}

	@Override
	public void initView() {
		mobileEt = findViewById(R.id.bindphone_mobile);
		findViewById(R.id.bindphone_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bindphone_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = mobileEt.getText().toString().trim();
				// The text is trimmed first, so input of only spaces also shows the prompt and
				// sends nothing.
				if (mobile.isEmpty()) {
					ToastUtils.showToast(mContext, "请输入手机号！");
				} else {
					String wx_user_id = SPreTool.getInstance().getStringValue(mContext, "wx_user_id");
					new MainControl(BindingPhoneActivity.this).get_User_setting(wx_user_id, "2", mobile, callback);
				}
			}
		});
	}

	@Override
	public void initData() {
	}

	/**
	 * Created together with the activity object, so it exists before initView wires the submit
	 * button to it.
	 */
	StringCallback callback = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			DebugLogs.e("错误：=" + e);
		}

		@Override
		public void onResponse(String response, int id) {
			DebugLogs.e("数据：=" + response);
			try {
				if ("1".equals(AppJson.getCode(response))) {
					SPreTool.getInstance().putValue(mContext, "mobile_exist", "1");
					// Both stores are updated together so that readers of the preference and
					// readers of the static field agree.
					AppContext.mobile_exist = "1";
					ToastUtils.showToast(mContext, AppJson.getMsg(response));
					finish();
				} else if ("0".equals(AppJson.getCode(response))) {
					ToastUtils.showToast(mContext, AppJson.getMsg(response));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
