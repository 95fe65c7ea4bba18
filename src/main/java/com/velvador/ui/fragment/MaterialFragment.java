package com.velvador.ui.fragment;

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
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 分享素材
 */
public class MaterialFragment extends Fragment {
	private ImageView downloadBg;
	private TextView downloadTips;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_material, container, false);
		downloadBg = (ImageView) view.findViewById(R.id.material_bg);
		downloadTips = (TextView) view.findViewById(R.id.material_tips);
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
					Glide.with(MaterialFragment.this).load(bean.getData().getLast_data().getDownload_bg()).into(downloadBg);
					downloadTips.setText(bean.getData().getLast_data().getDownload_tips());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
