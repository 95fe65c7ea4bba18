package com.velvador.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvador.R;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.bean.BackDataBean;
import com.velvador.ui.userinfo.BindingPhoneActivity;
import com.velvador.ui.userinfo.MyMsgActivity;
import com.velvador.ui.userinfo.NickNameActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 用户中心
 */
public class MyFragment extends Fragment {
	private ImageView avatar;
	private TextView nicknameTv;
	private String nickname = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_my, container, false);
		avatar = (ImageView) view.findViewById(R.id.my_avatar);
		nicknameTv = (TextView) view.findViewById(R.id.my_nickname);
		view.findViewById(R.id.my_row_nickname).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), NickNameActivity.class).putExtra("nickname", nickname));
			}
		});
		view.findViewById(R.id.my_row_msg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MyMsgActivity.class));
			}
		});
		view.findViewById(R.id.my_row_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		String wx_user_id = SPreTool.getInstance().getStringValue(getActivity(), "wx_user_id");
		new MainControl(getActivity()).getLogged_sync(wx_user_id, callback);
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
				if (isAdded() && "1".equals(AppJson.getCode(response))) {
					BackDataBean bean = new Gson().fromJson(response, BackDataBean.class);
					String name = bean.getData().getLast_data().getUser_info().getNickname();
					nickname = name == null ? "" : name;
					nicknameTv.setText(nickname);
					Glide.with(MyFragment.this).load(bean.getData().getLast_data().getHeadimgurl()).into(avatar);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
