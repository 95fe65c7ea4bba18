/*
 * Shows the user's message history as a paged list with pull-to-refresh and load-more. initNData
 * fetches one page through MainControl for the stored wx_user_id and posts the raw JSON to
 * mHandler, which parses it on the main thread. The inherited pageIndex and the static isPull flag
 * are set before each request, and they decide whether a response replaces the list or is appended
 * to the adapter.
 */
package com.velvador.ui.userinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.bastlibrary.utils.XRecyclerViewHelper;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velvador.R;
import com.velvador.adapter.MyMsgAdapter;
import com.velvador.api.MainControl;
import com.velvador.bean.MyMsgBean;
import com.velvador.ui.activity.HomeControl;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyMsgActivity extends BaseActivity implements XRecyclerView.LoadingListener {


	@Bind(R.id.bar_ba_left)
	LinearLayout barBaLeft;
	@Bind(R.id.bar_txt_center)
	TextView barTxtCenter;
	@Bind(R.id.ba_ll_right)
	LinearLayout baLlRight;
	XRecyclerView mRecyclerView;


	MyMsgAdapter mAdapter;
	private MainControl mainControl;

	private List<MyMsgBean.DataBean> mDatas = new ArrayList<>();
	/**
	 * isPull marks a pull-to-refresh request, so that a page-1 response replaces the existing
	 * list.
	 */
	public static boolean isPull = false;
	public static boolean isLoadMore = false;
	public static MyMsgActivity mActivity;
	public static HomeControl homeControl;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_mymsg;
	}

	@Override
	public void initView() {
		mActivity = this;
		mainControl=new MainControl(this);
		barTxtCenter.setText("我的消息");
		homeControl=new HomeControl(this);

		mRecyclerView = findViewById(R.id.mymsg_recly_view);
		XRecyclerViewHelper.init().setLinearLayoutV(this, mRecyclerView, 0);
		mRecyclerView.setLoadingListener(this);

		mAdapter = new MyMsgAdapter(mContext, mDatas);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void initData() {
		pageIndex=1;
		isPull=false;
		initNData(pageIndex);
	}
	public void initNData(int pageIndex) {
		String wx_user_id=SPreTool.getInstance().getStringValue(this,"wx_user_id");
		mainControl.get_chat_history(wx_user_id,pageIndex+"",new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				DebugLogs.e("错误：="+e);
				// The parameter shadows the field; a failed page rolls the shared counter back,
				// e.g. a failed page 3 leaves pageIndex at 2, so the next load-more asks for 3
				// again.
				if (pageIndex > 1) {
					MyMsgActivity.this.pageIndex = pageIndex - 1;
				}
			}
			@Override
			public void onResponse(final String response, int id) {
				DebugLogs.e("数据：="+response+"");
				DebugLogs.e("pageIndex=="+pageIndex+"=response+"+response);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Case 0 parses only messages with obj set, so this empty message does
						// nothing; the next message, whose what defaults to 0, carries the
						// response.
						mHandler.sendEmptyMessage(0);
						Message msg = new Message();
						msg.obj = response;
						mHandler.sendMessage(msg);
					}

				});

			}

		});

	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (msg.obj != null) {
						String response = msg.obj.toString();
						DebugLogs.e("ruhs=1111111111111" +  response);
						Gson gson = new Gson();
						MyMsgBean bean = gson.fromJson(response, MyMsgBean.class);
						if (response != null && "1".equals(bean.getStatus())) {
							if ("[]".equals(bean.getData()) || bean.getData().size() <= 0) {
								ToastUtils.showToast(mContext, getString(R.string.toast_nodata));
								if (isPull) {
									mRecyclerView.refreshComplete();
								}
								if (isLoadMore) {
									mRecyclerView.loadMoreComplete();
								}
							} else {
								// Page 1 swaps in a new adapter over the fresh list whether or not
								// it came from a pull; later pages go to the existing adapter.
								if (1 == pageIndex && !isPull) {
									mDatas = bean.getData();
									mAdapter = new MyMsgAdapter(mContext, mDatas);
									mRecyclerView.setAdapter(mAdapter);
								} else if (1 == pageIndex && isPull) {
									if (mDatas.size() > 0) {
										mDatas.clear();
									}
									mDatas = bean.getData();
									mAdapter = new MyMsgAdapter(mContext, mDatas);
									mRecyclerView.setAdapter(mAdapter);
								} else if (1 != pageIndex&& !isPull) {

										mDatas = bean.getData();
										mAdapter.loadMoreData(mDatas);
										mAdapter.notifyDataSetChanged();
								}
							}
						} else {
							// A status other than "1" still ends the refresh spinner.
							mRecyclerView.refreshComplete();

						}
					}
					break;
				case 1:
					// Waits one second before fetching; refreshComplete runs right after the
					// request is issued, not when its response arrives.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isPull = true;
							pageIndex = 1;
							initNData(pageIndex);
							mRecyclerView.refreshComplete();
						}
					}, 1 * 1000);
					break;
				case 2:
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isPull = false;
							// The counter is advanced before the request; onError steps it back if
							// this page fails.
							pageIndex++;
							initNData(pageIndex);
							mRecyclerView.loadMoreComplete();
						}
					}, 1 * 1000);
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the statics only when they still point at this instance, so a newer instance's
		// values survive an older one being destroyed.
		if (mActivity == this) {
			mActivity = null;
			homeControl = null;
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
	@Override
	public void onRefresh() {
		// Both loading callbacks go through mHandler, whose cases 1 and 2 add the delay.
		mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadMore() {
		mHandler.sendEmptyMessage(2);
	}
}
