/*
 * Shop tab built around a single WebView. getApp_login_wfx asks the server for a login suffix and
 * loads the given url with that suffix appended. toShara passes the page's current title and url,
 * together with the stored app name and icon, to the share dialog. The static fragment field lets
 * other classes reach the instance.
 */
package com.velvador.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.util.BottomDialogTool;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 商城页（MainFragment 的标签不再添加它）
 */
public class MallFragment extends Fragment {
	public static MallFragment fragment;
	private WebView mwebview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reassigned on each view creation, so it names the most recently created instance.
		fragment = this;
		mwebview = new WebView(getActivity());
		mwebview.getSettings().setJavaScriptEnabled(true);
		mwebview.setWebViewClient(new WebViewClient());
		return mwebview;
	}

	public void toShara() {
		String app_name = SPreTool.getInstance().getStringValue(getActivity(), "app_name");
		String app_icon = SPreTool.getInstance().getStringValue(getActivity(), "app_icon");
		String title = mwebview.getTitle();
		// The page title is passed twice, as both the title and the description argument.
		new BottomDialogTool(getActivity()).showToShare(mwebview, app_name, title, title, mwebview.getUrl(), app_icon);
	}

	public WebView getMwebview() {
		return mwebview;
	}

	public void getApp_login_wfx(String shop_id, String user_id, final String url) {
		new MainControl(getActivity()).getApp_login_wfx(shop_id, user_id, url, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				DebugLogs.e("商城数据错误" + e);
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					if ("1".equals(AppJson.getCode(response))) {
						// The data string is appended to url as is: url "A?" and data "t=1" give
						// "A?t=1", so url must already end ready for the suffix.
						mwebview.loadUrl(url + AppJson.getData(response));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
