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
import com.velvador.ui.activity.MainActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 首页：公众号聊天入口
 */
public class ActareaFragment extends Fragment {
	private ImageView avatar;
	private TextView title;
	private TextView publicMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_actarea, container, false);
		avatar = (ImageView) view.findViewById(R.id.actarea_avatar);
		title = (TextView) view.findViewById(R.id.actarea_title);
		publicMsg = (TextView) view.findViewById(R.id.actarea_msg);
		view.findViewById(R.id.actarea_entry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MainActivity.class));
			}
		});
		String wx_user_id = SPreTool.getInstance().getStringValue(getActivity(), "wx_user_id");
		new MainControl(getActivity()).getLogged_sync(wx_user_id, callback);
		return view;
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
					Glide.with(ActareaFragment.this).load(bean.getData().getLast_data().getChat_avatar()).into(avatar);
					title.setText(bean.getData().getLast_data().getChat_page_title());
					publicMsg.setText(bean.getData().getLast_data().getPublic_msg());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
