/*
 * Base class for tabs that show login sync data. loadLoginData posts the stored wx_user_id to
 * Logged_sync. A status "1" reply is parsed with Gson, and its data.last_data is handed to the
 * subclass's showLoginData.
 */
package com.velvador.ui.fragment;

import android.support.v4.app.Fragment;

import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.google.gson.Gson;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.bean.BackDataBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 标签页：拉取登录同步数据并展示
 */
public abstract class LoginDataFragment extends Fragment {

	protected abstract void showLoginData(BackDataBean.LastDataBean last);

	protected void loadLoginData() {
		String wx_user_id = SPreTool.getInstance().getStringValue(getActivity(), "wx_user_id");
		new MainControl(getActivity()).getLogged_sync(wx_user_id, callback);
	}

	/**
	 * Each fragment instance has one callback, shared by every loadLoginData call.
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
				// The isAdded check stops the callback from touching views if the fragment was
				// detached while the request was in flight.
				if (isAdded() && "1".equals(AppJson.getCode(response))) {
					showLoginData(new Gson().fromJson(response, BackDataBean.class).getData().getLast_data());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
