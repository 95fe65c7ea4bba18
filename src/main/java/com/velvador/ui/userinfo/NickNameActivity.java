/*
 * Lets the user edit their nickname. initData prefills the editor from the "nickname" intent
 * extra. The submit button sends the trimmed text to MainControl.get_User_setting with the stored
 * wx_user_id, and the shared callback closes the screen when the server answers code "1".
 */
package com.velvador.ui.userinfo;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.velvador.R;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.xw.repo.XEditText;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class NickNameActivity extends BaseActivity {

	@Bind(R.id.bar_ba_left)
	LinearLayout barBaLeft;
	@Bind(R.id.bar_txt_center)
	TextView barTxtCenter;
	@Bind(R.id.ba_ll_right)
	LinearLayout baLlRight;
	@Bind(R.id.nikname_xt)
	XEditText niknameXt;
	@Bind(R.id.nikname_btn_submit)
	Button niknameBtnSubmit;
	private MainControl mainControl;
	private String nickname="";
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_nickname;
	}

	@Override
	public void initView() {
		barTxtCenter.setText("修改昵称");

	}

	@Override
	public void initData() {
		mainControl=new MainControl(this);
		nickname=getIntent().getStringExtra("nickname");
		// An empty extra leaves the editor untouched.
		if (!nickname.isEmpty()){
			niknameXt.setText(nickname);
		}

	}

	@OnClick(R.id.bar_ba_left)
	void bar_ba_left() {
		finish();
	}
	@OnClick(R.id.ba_ll_right)
	void ba_ll_right() {
		finish();
	}

	@OnClick(R.id.nikname_btn_submit)
	void nikname_btn_submit() {
		String name=niknameXt.getText().toString().trim();
		// Whitespace-only input trims to empty and is rejected here without sending a request.
		if (name.isEmpty()){
			ToastUtils.showToast(mContext,"请输入昵称！");
		}else {
			String wx_user_id=SPreTool.getInstance().getStringValue(this,"wx_user_id");
			mainControl.get_User_setting(wx_user_id,"1",name,callback);
		}

	}
	StringCallback callback = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			DebugLogs.e("错误：=" + e);
		}

		@Override
		public void onResponse(String response, int id) {
			DebugLogs.e("数据：=" + response);
			try {
				// Code "1" shows the server message and closes the screen; "0" shows the message
				// and keeps the editor open for another try; any other code is ignored, and a
				// JSONException from AppJson is only printed.
				if ("1".equals(AppJson.getCode(response))){
					ToastUtils.showToast(mContext,AppJson.getMsg(response));
					finish();
				}else  if ("0".equals(AppJson.getCode(response))){
					ToastUtils.showToast(mContext,AppJson.getMsg(response));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
