/*
 * Runs a four-tab home screen. Tabs 1, 3 and 4 swap fragments inside main_container, while tab 2
 * opens H5Activity on a stored link. initView reuses any tab fragments the FragmentManager
 * restored, wires the tab clicks and sends the first requests. initData, which runs again on every
 * restart, sends the version, session and menu requests, wires the header buttons and selects tab
 * 1. The StringCallback fields handle the server replies: they write shop, share and account
 * values into SPreTool preferences and AppContext, or show the update and binding dialogs.
 */
package com.velvador.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvador.AppContext;
import com.velvador.R;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.bean.AppVersion;
import com.velvador.bean.BackDataBean;
import com.velvador.ui.activity.H5Activity;
import com.velvador.ui.activity.HomeControl;
import com.velvador.ui.fragment.ActareaFragment;
import com.velvador.ui.fragment.MallFragment;
import com.velvador.ui.fragment.MaterialFragment;
import com.velvador.ui.fragment.MyFragment;
import com.velvador.util.DialogAppUpdate;
import com.velvador.widget.BindingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseActivity implements View.OnClickListener {
	/**
	 * Reply codes from AppJson.getCode and AppVersion.getStatus are compared against "1" for
	 * success and "0" for failure. CUSTOM_HOME is the default_home value that sends the user to a
	 * custom page.
	 */
	private static final String SUCCESS = "1";
	private static final String FAILED  = "0";
	private static final String CUSTOM_HOME = "2";
	@Bind(R.id.ll_blackimg_right)LinearLayout ll_img_right;
	@Bind(R.id.img_back)TextView imgBack;
	//-------------------fragment显示
	FragmentManager fragmentManager;
	@Bind(R.id.software_bar_title)TextView software_bar_title;
	@Bind(R.id.main_container)FrameLayout main_container;
	@Bind(R.id.tab_iv1)ImageView tab_iv1;
	@Bind(R.id.tab_text_tv1)TextView tab_text_tv1;
	@Bind(R.id.tab_iv2)ImageView tab_iv2;
	@Bind(R.id.tab_text_tv2)TextView tab_text_tv2;
	@Bind(R.id.tab_ll_iv2)LinearLayout tab_ll_iv2;
	@Bind(R.id.tab_iv3)ImageView tab_iv3;
	@Bind(R.id.tab_text_tv3)TextView tab_text_tv3;
	@Bind(R.id.tab_ll_iv3)LinearLayout tab_ll_iv3;
	@Bind(R.id.tab_iv4)ImageView tab_iv4;
	@Bind(R.id.tab_text_tv4)TextView tab_text_tv4;
	@Bind(R.id.tab_ll_iv4)LinearLayout tab_ll_iv4;
	@Bind(R.id.tab_ll_iv1)LinearLayout tab_ll_iv1;

	//---------fragment
	ActareaFragment actareaFragment;
	MallFragment mallFragment;
	MaterialFragment materialFragment;
	MyFragment myFragment;
	MainControl mainControl;
	/**
	 * Set to this in initView so that other classes can reach the running instance through a
	 * static field.
	 */
	public static MainFragment fragment;

	/**
	 * A reply from the activity started with request code 1 that carries result code 101 switches
	 * back to tab 1 (see onActivityResult).
	 */
	final int RESULT_CODE = 101;
	final int REQUEST_CODE = 1;
	BindingDialog binding;
	public static HomeControl homeControl;

	@Override
	protected int getLayoutResource() {
		return R.layout.frag_main;
	}

	@Override
	public void initView() {
		// The static reference is replaced each time initView runs, so it points to the most
		// recently initialised instance.
		fragment = this;
		binding = new BindingDialog(this);
		fragmentManager = getSupportFragmentManager();
		// After a recreate the manager restores the tabs added before; keep using those.
		actareaFragment = (ActareaFragment) fragmentManager.findFragmentByTag("1");
		materialFragment = (MaterialFragment) fragmentManager.findFragmentByTag("3");
		myFragment = (MyFragment) fragmentManager.findFragmentByTag("4");
		tab_ll_iv1.setOnClickListener(this);
		tab_ll_iv2.setOnClickListener(this);
		tab_ll_iv3.setOnClickListener(this);
		tab_ll_iv4.setOnClickListener(this);
		// mainControl is created here, and initData calls it, so initView must run before
		// initData.
		mainControl = new MainControl(this);
		String user_id = SPreTool.getInstance().getStringValue(this, "wx_user_id");
		// Both replies use the stored user id. callbackData caches the session data, and
		// calldefault_ho may open a custom home page.
		mainControl.getLogged_sync(user_id, callbackData);
		mainControl.get_default_ho(user_id,calldefault_ho);

	}

	StringCallback callback = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			DebugLogs.e("错误：=" + e);
		}

		@Override
		public void onResponse(String response, int id) {
			// Unlike callbackData and callbackVersion, this handler does not switch to the UI
			// thread, and it only writes a preference.
			DebugLogs.e("数据：=" + response);
			try {
				if (SUCCESS.equals(AppJson.getCode(response))) {
					// The payload is expected to be a JSON object under "data". getString throws
					// JSONException when a key is missing, so the handler stores nothing in that
					// case.
					String data=new JSONObject(response).getString("data");
					JSONObject jsonObject=new JSONObject(data);
					DebugLogs.e("data==" + data);
					String shop_domain=jsonObject.getString("shop_domain");
					// 是否要显示信息不知道
					String public_msg_enable=jsonObject.getString("public_msg_enable");
					String public_msg=jsonObject.getString("public_msg");
					// callbackData also writes "shop_domain" (from docking_shop_url), so the value
					// left stored is the one from whichever reply arrives last.
					SPreTool.getInstance().putValue(MainFragment.this, "shop_domain", shop_domain);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};


	@Override
	public void initData() {
		// Runs both on first setup and from onRestart. Each restart therefore repeats these
		// requests, re-creates the header listeners and returns to tab 1.
		String user_id = SPreTool.getInstance().getStringValue(this, "wx_user_id");
		String shop_id = SPreTool.getInstance().getStringValue(this, "shop_id");
		if (user_id != null) {
			// The version check and session sync are skipped when no user id is stored. The menu
			// request below still runs with a null id.
			mainControl.getVersion(user_id, shop_id, callbackVersion);
			mainControl.getLogged_sync(user_id, callbackData);
		}
		MainControl.getCustom_menu(user_id, callback);
		ll_img_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reaches the mall page through MallFragment's static fragment field rather than a
				// fragment held by this screen.
				MallFragment.fragment.toShara();
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String shop_id=SPreTool.getInstance().getStringValue(MainFragment.this, "shop_id");
				WebView mwebview=MallFragment.fragment.getMwebview();
				String urlh5=SPreTool.getInstance().getStringValue(MainFragment.this, "shop_domain");
				// When the web view shows an Alipay client page or the payment return URL, the
				// handler reloads the shop login with the stored shop id and shop_domain instead
				// of stepping back. Otherwise it goes back one page, or does nothing when there is
				// no history.
				if (mwebview.getUrl().contains("mclient.alipay.com")){
					MallFragment.fragment.getApp_login_wfx(shop_id,user_id,urlh5);
				}else if (mwebview.getUrl().contains("Pay/returnurl/sid")){
					MallFragment.fragment.getApp_login_wfx(shop_id,user_id,urlh5);
				}else{
					if (mwebview.canGoBack()) {
						mwebview.goBack();
					}
				}
			}
		});
		// Always starts on tab 1. For example, after a restart that began on tab 3, the screen
		// lands on tab 1 again.
		setTabSelection(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_ll_iv1:
				setTabSelection(1);
				break;
			case R.id.tab_ll_iv2:
				setTabSelection(2);
				break;
			case R.id.tab_ll_iv3:
				setTabSelection(3);
				break;
			case R.id.tab_ll_iv4:
				setTabSelection(4);
				break;
			default:
				break;
		}
	}

	/**
	 * First resetBtn draws all four tabs as unselected and hideFragments hides every fragment
	 * already created. Then only the chosen index is highlighted and shown, all within one
	 * transaction. For example, going from tab 1 to tab 3 the first time hides actareaFragment,
	 * creates materialFragment and adds it with tag "3". An index outside 1 to 4 leaves every tab
	 * unselected and the container empty.
	 */
	public void setTabSelection(int index) {
		resetBtn();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		Intent intent=new Intent();
		switch (index) {
			case 1:
				// Tabs 1 and 4 store "2" under "mallFragment", tab 2 stores "1", and tab 3 leaves
				// the value unchanged.
				SPreTool.getInstance().putValue(mContext, "mallFragment", "2");
				ll_img_right.setVisibility(View.GONE);
				imgBack.setVisibility(View.GONE);
				software_bar_title.setText(getString(R.string.tab_text_01));
				tab_iv1.setBackgroundResource(R.drawable.label_select_01);
				tab_text_tv1.setTextColor(getResources().getColorStateList(R.color.tab_color_selectedr));
				if (actareaFragment == null) {
					actareaFragment = new ActareaFragment();
					transaction.add(R.id.main_container, actareaFragment, "1");
				} else {
					transaction.show(actareaFragment);
				}

				break;
			case 2:
				software_bar_title.setText(getString(R.string.tab_text_02));
				SPreTool.getInstance().putValue(mContext, "mallFragment", "1");
				// Tab 2 adds no fragment. It opens store_icon_link, cached by callbackData, in
				// H5Activity and waits for its result. Because hideFragments already ran, the
				// container shows nothing behind that activity.
				String store_icon_link = SPreTool.getInstance().getStringValue(getApplicationContext(), "store_icon_link");
				intent.setClass(mContext, H5Activity.class);
				intent.putExtra("url", store_icon_link);
				intent.putExtra("default_type", "1");
				startActivityForResult(intent,REQUEST_CODE);
				// Tab 2 leaves the visibility of the header buttons as it was, unlike the other
				// tabs.
				tab_iv2.setBackgroundResource(R.drawable.label_select_02);
				tab_text_tv2.setTextColor(getResources().getColorStateList(R.color.tab_color_selectedr));
				break;
			case 3:
				ll_img_right.setVisibility(View.GONE);
				imgBack.setVisibility(View.GONE);
				software_bar_title.setText(getString(R.string.tab_text_03));
				tab_iv3.setBackgroundResource(R.drawable.labell_select_03);
				tab_text_tv3.setTextColor(getResources().getColorStateList(R.color.tab_color_selectedr));
				if (materialFragment == null) {
					materialFragment = new MaterialFragment();
					transaction.add(R.id.main_container, materialFragment, "3");
				} else {
					transaction.show(materialFragment);
				}
				break;
			case 4:
				SPreTool.getInstance().putValue(mContext, "mallFragment", "2");
				ll_img_right.setVisibility(View.GONE);
				imgBack.setVisibility(View.GONE);
				software_bar_title.setText(getString(R.string.tab_text_04));
				tab_iv4.setBackgroundResource(R.drawable.label_select_04);
				tab_text_tv4.setTextColor(getResources().getColorStateList(R.color.tab_color_selectedr));
				if (myFragment == null) {
					myFragment = new MyFragment();
					transaction.add(R.id.main_container, myFragment, "4");
				} else {
					transaction.show(myFragment);
				}
				break;

			default:
				break;
		}
		// This commit variant does not throw after the activity state has been saved, which can
		// happen when onActivityResult or a network reply triggers it. The cost is that the change
		// may be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}

	private void resetBtn() {
		tab_iv1.setBackgroundResource(R.drawable.label_01);
		tab_text_tv1.setTextColor(getResources().getColorStateList(R.color.tab_color_unselectedr));
		tab_iv2.setBackgroundResource(R.drawable.label_02);
		tab_text_tv2.setTextColor(getResources().getColorStateList(R.color.tab_color_unselectedr));
		tab_iv3.setBackgroundResource(R.drawable.label_03);
		tab_text_tv3.setTextColor(getResources().getColorStateList(R.color.tab_color_unselectedr));
		tab_iv4.setBackgroundResource(R.drawable.label_04);
		tab_text_tv4.setTextColor(getResources().getColorStateList(R.color.tab_color_unselectedr));
	}

	/**
	 * Only fragments created so far are hidden. A tab that has never been opened has a null field
	 * and nothing to hide.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (actareaFragment != null) {
			transaction.hide(actareaFragment);
		}
			if (materialFragment != null) {
				transaction.hide(materialFragment);
			}
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
	}

	// 跳主屏
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the user to the launcher and returns true, so this screen is never
		// finished by back. All other keys go to the default handling.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
// Re-runs the whole of initData, including its network requests and the switch to tab 1.
initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both codes must match. Any other result leaves the current tab selection alone and only
		// reaches the superclass handler.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			setTabSelection(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	StringCallback callbackData = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			DebugLogs.e("----->" + e);
		}

		@Override
		public void onResponse(final String response, int id) {
			DebugLogs.e("--version--response->" + response);
			// The reply is handled on the UI thread because it can show the binding dialog.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (response != null) {
						try {
							if (SUCCESS.equals(AppJson.getCode(response))) {
								Gson gson=new Gson();
								// Every value is read through getData().getLast_data() and its
								// nested share, shop and user objects.
								BackDataBean bean=gson.fromJson(response,BackDataBean.class);
								String store_icon_link=bean.getData().getLast_data().getStore_icon_link();


								//是否开启强制关注公众号状态开关
								String need_bind_wechat=bean.getData().getLast_data().getNeed_bind_wechat();
								String is_bind_store_init=bean.getData().getLast_data().getUser_info().getIs_bind_store_init();

								String office_account_banned=bean.getData().getLast_data().getShop_info().getOffice_account_banned();
								String office_account_banned_share_link=bean.getData().getLast_data().getOffice_account_banned_share().getLink();
								String office_account_banned_share_title=bean.getData().getLast_data().getOffice_account_banned_share().getTitle();
								String office_account_banned_share_description=bean.getData().getLast_data().getOffice_account_banned_share().getDescription();
								String office_account_banned_share_image=bean.getData().getLast_data().getOffice_account_banned_share().getImage();


								String mobile_exist=bean.getData().getLast_data().getUser_info().getMobile_exist();

								// When need_bind_wechat is "1", the binding dialog shows the
								// share_info title, description, link and image. Every other value
								// skips the dialog but still caches the data below.
								if ("1".equals(need_bind_wechat)){
									//自定义标题
									String title=bean.getData().getLast_data().getShare_info().getTitle();
									//自定义内容
									String description=bean.getData().getLast_data().getShare_info().getDescription();
									String link=bean.getData().getLast_data().getShare_info().getLink();
									String image=bean.getData().getLast_data().getShare_info().getImage();
									binding.showAlert(title,description,link,image);
								}

								// The user flags are kept in AppContext statics for in-memory use
								// and also written to SPreTool, so later screens and H5 pages can
								// read them.
								AppContext.is_bind_store_init=is_bind_store_init;
								AppContext.mobile_exist=mobile_exist;
								SPreTool.getInstance().putValue(getApplicationContext(), "store_icon_link", store_icon_link);
								SPreTool.getInstance().putValue(getApplicationContext(), "is_bind_store_init", is_bind_store_init);
								SPreTool.getInstance().putValue(getApplicationContext(), "docking_type", bean.getData().getLast_data().getShop_info().getDocking_type());
								SPreTool.getInstance().putValue(getApplicationContext(), "docking_shop_url", bean.getData().getLast_data().getShop_info().getDocking_shop_url());
								SPreTool.getInstance().putValue(getApplicationContext(), "mobile_exist", bean.getData().getLast_data().getUser_info().getMobile_exist());
								// This stores docking_shop_url under "shop_domain", overwriting
								// what the menu callback saved. The imgBack handler reads this key
								// when reloading the shop login.
								SPreTool.getInstance().putValue(getApplicationContext(), "shop_domain", bean.getData().getLast_data().getShop_info().getDocking_shop_url());
								SPreTool.getInstance().putValue(getApplicationContext(), "office_account_banned", office_account_banned);
								SPreTool.getInstance().putValue(getApplicationContext(), "office_link", office_account_banned_share_link);
								SPreTool.getInstance().putValue(getApplicationContext(), "office_title", office_account_banned_share_title);
								SPreTool.getInstance().putValue(getApplicationContext(), "office_description", office_account_banned_share_description);
								SPreTool.getInstance().putValue(getApplicationContext(), "office_image", office_account_banned_share_image);
								SPreTool.getInstance().putValue(getApplicationContext(), "headimgurl", bean.getData().getLast_data().getHeadimgurl());

							} else if (FAILED.equals(AppJson.getCode(response))) {
								DebugLogs.e("callbackData=" + AppJson.getMsg(response));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			});
		}
	};
	StringCallback callbackVersion = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			DebugLogs.e("----->" + e);
		}

		@Override
		public void onResponse(final String response, int id) {
			DebugLogs.e("--version--response->" + response);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (response != null) {
						try {
							Gson gson = new Gson();
							// The whole reply is parsed into AppVersion. A reply that is not valid
							// JSON raises JsonSyntaxException, which is caught and only printed.
							AppVersion bean = gson.fromJson(response, AppVersion.class);
							if (SUCCESS.equals(bean.getStatus())) {
								DialogAppUpdate appUpdate = new DialogAppUpdate(MainFragment.this);
								// version_code arrives as text and is turned into an int. For
								// example, "12" becomes 12, while a non-numeric value raises
								// NumberFormatException, which is caught, so no update dialog
								// appears.
								appUpdate.doUpdate(Integer.valueOf(bean.getData().getVersion_code()), bean.getData().getDownload_url(), bean.getData().getVersion_name(), bean.getData().getContent());
							} else if (FAILED.equals(bean.getStatus())) {
								// A failure status shows the server's message as a toast. Any
								// other status does nothing.
								ToastUtils.showToast(mContext, bean.getMsg());
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	};

	/**
	 * Handles the default-home response. When default_home equals CUSTOM_HOME, custom_url opens in
	 * H5Activity without a request code, so closing it never triggers the tab-1 switch.
	 */
	StringCallback calldefault_ho=new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			DebugLogs.e("----->" + e);
		}

		// Unlike callbackData, this handler starts the activity directly without posting to the UI
		// thread.
		@Override
		public void onResponse(final String response, int id) {
			DebugLogs.e("--version--calldefault_ho->" + response);
			if (response != null) {
				try {
					if (SUCCESS.equals(AppJson.getCode(response))) {
						// The payload from AppJson.getData must hold both default_home and
						// custom_url. If either is missing, getString throws JSONException, and
						// the page is not opened.
						JSONObject jsonObject=new JSONObject(AppJson.getData(response));
						String default_home=jsonObject.getString("default_home");
						String custom_url=jsonObject.getString("custom_url");
						// Only a default_home of "2" opens the custom page. Any other value keeps
						// the tab screen as it is.
						if (CUSTOM_HOME.equals(default_home)){
							Intent intent=new Intent();
							intent.setClass(MainFragment.this.mContext, H5Activity.class);
							intent.putExtra("default_type","1");
							intent.putExtra("url", custom_url);
							MainFragment.this.startActivity(intent);
						}
					} else if (FAILED.equals(AppJson.getCode(response))) {
						ToastUtils.showToast(mContext, AppJson.getMsg(response));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

}
