/*
 * Shows a web page in a WebView under a title bar that has a share button, a popup menu and
 * optional shop controls. For shop pages, it first logs the user into the shop and only then loads
 * the address. initView reads the intent extras and sets up the bar. initData depends on the urlh5
 * that initView stored, configures the WebView and picks one of three paths: a direct load, a shop
 * login through getApp_login_wfx that ends in setJump, or a store-init check that can show the
 * no-user panel. State is shared through SPreTool preferences and AppContext static flags. File
 * requests from the page pass through startActivityForResult and are answered in onActivityResult.
 */
package com.velvador.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.bastlibrary.widget.HProgressBarLoading;
import com.bastlibrary.widget.titlepop.ActionItem;
import com.bastlibrary.widget.titlepop.TitlePopup;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvador.AppContext;
import com.velvador.R;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.bean.StoreInitBean;
import com.velvador.ui.MainFragment;
import com.velvador.ui.PersonalnfoActivity;
import com.velvador.ui.activity.login.LoginActivity;
import com.velvador.ui.activity.scan.ScanActivity;
import com.velvador.ui.userinfo.BindingPhoneActivity;
import com.velvador.util.BottomDialogTool;
import com.velvador.util.Userinfo;
import com.velvador.web.MyJavaScriptInterface;
import com.velvador.web.MyWebViewClient;
import com.velvador.web.ReWebChomeClient;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the chooser callback so the ReWebChomeClient built in initData can pass the page's
 * file-input requests back to this activity.
 */
public class H5Activity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    /**
     * Address from the url extra. It is null when the extra is missing, and initData then shows a
     * toast instead of loading anything.
     */
    private String urlh5 = "";
    /**
     * From the default_type extra: "1" shows h5_inter, "2" shows the shop bar with the stored home
     * icon and text, and any other value shows neither.
     */
    private String default_type = "";
    /**
     * The ad extra. A value of "1" makes img_back open LoginActivity once there is no page history
     * and mallFragment is neither "1" nor "2".
     */
    private String ad = "";
    @Bind(R.id.img_back)
    TextView imgBack;
    @Bind(R.id.img_close)
    TextView img_close;
    @Bind(R.id.ll_blackimg_right)
    LinearLayout ll_img_right;

    @Bind(R.id.h5_inter)
    LinearLayout h5_inter;
    @Bind(R.id.h5img_left)
    ImageView h5img_left;
    @Bind(R.id.h5txt_left)
    TextView h5txt_left;
    @Bind(R.id.h5_shop)
    LinearLayout h5_shop;
    @Bind(R.id.mwebview)
    WebView mwebview;
    public static H5Activity mactivity;
    private boolean isContinue = false;
    private MainControl mainControl;
    @Bind(R.id.top_progress)
    HProgressBarLoading mTopProgress;
    @Bind(R.id.tv_center_badnet)
    TextView mTvCenterBadnet;
    @Bind(R.id.base_loading)
    LinearLayout base_loading;
    @Bind(R.id.notuserinfo)
    LinearLayout notuserinfo;
    @Bind(R.id.notinfo_rl_new_user)
    RelativeLayout notinfo_rl_new_user;

    private String mJDMall = "com.jingdong.app.mall";
    private String mTaoBao = "com.taobao.taobao";

    /**
     * Static holder for the title text view. It is set in initView, and the share button reads it
     * to get the title of the current page.
     */
    public static TextView txtLeft;
    private TitlePopup titlePopup;
    private SwipeBackActivityHelper mHelper;
    /**
     * Store-init reply kept by setUser_login_store_init. notinfo_getback reads its data, and the
     * panel that holds that button is made visible only after this field has been set.
     */
    StoreInitBean initBean = null;

    /**
     * Pending page callbacks, one for each chooser style. Each is answered once in
     * onActivityResult and then set to null.
     */
    public ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Request codes that tell onActivityResult which pending callback a picker result belongs to.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Result code returned to the caller when the user goes home from the shop bar or closes the
     * page, each time with an empty intent.
     */
    final int RESULT_CODE = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any one of the three permissions is missing, shows a toast and requests all three
        // together with request code 100.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
        // From API 23 on, checks coarse location again and, if it is missing, sends separate
        // requests for coarse and fine location, both with request code 1.
        if (Build.VERSION.SDK_INT >= 23) {
            int check1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (check1 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                Log.d("TTTT", "弹出提示");
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        // Layout id handed to the base class. The ViewBinder requires every id it binds to be
        // present in this layout.
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        // activity is an inherited field. The code below uses it as the context for preferences,
        // dialogs and the WebViewClient.
        activity = this;
        mainControl = new MainControl(this);
        // txt_left is looked up by hand rather than bound, and it is kept in the static txtLeft.
        txtLeft = findViewById(R.id.txt_left);
        txtLeft.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
        ll_img_right.setVisibility(View.VISIBLE);
        default_type = getIntent().getStringExtra("default_type");
        String home_icon_text = SPreTool.getInstance().getStringValue(this, "home_icon_text");
        String home_icon = SPreTool.getInstance().getStringValue(this, "home_icon");
        // Example: default_type "2" with home_icon_text "Home" shows the shop bar labelled "Home"
        // and loads home_icon into h5img_left through Glide.
        if ("1".equals(default_type)) {
            h5_inter.setVisibility(View.VISIBLE);
        } else if ("2".equals(default_type)) {
            h5_shop.setVisibility(View.VISIBLE);
            h5txt_left.setText(home_icon_text);
            Glide.with(getApplicationContext()).load(home_icon).fitCenter().into(h5img_left);
        }
        //获取URl地址
        urlh5 = getIntent().getStringExtra("url");
        DebugLogs.e("H5url===" + urlh5);
        // Read here and checked only by img_back.
        ad = getIntent().getStringExtra("ad");
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.setWebview(mwebview);
        mHelper.onActivityCreate();

        //弹出框
        titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Menu items have to be added before the popup can show them. The first item added is
        // position 0 and the second is position 1.
        initWeChatMenu();
        findViewById(R.id.h5_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titlePopup.show(v);
            }
        });
        // Tapping the shop bar text stores default_home as "1", returns RESULT_CODE with an empty
        // intent and closes the page.
        h5txt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPreTool.getInstance().putValue(mContext, "default_home", "1");
                Intent data = new Intent();
                setResult(RESULT_CODE, data);
                finish();
            }
        });
    }


    /**
     * Adds two menu entries in order. The click handler switches on the entry's position, so
     * reordering these additions changes which activity each entry opens.
     */
    private void initWeChatMenu() {
        titlePopup.addAction(new ActionItem(this, "扫一扫", R.drawable.ic_scan));
        titlePopup.addAction(new ActionItem(this, "公众号详情", R.drawable.ic_xq));
        //菜单项点击
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, final int position) {
                switch (position) {
                    case 0:
                        showActivity(ScanActivity.class);
                        break;
                    case 1:
                        showActivity(PersonalnfoActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

        // On API 16 and up, pages loaded from file URLs are barred from reading other files or
        // other origins. General file access is still turned on further down.
        WebSettings webSettings = mwebview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // JavaScript must be on for the JsCallBack interface that is added before the first load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染优先级
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setAppCacheEnabled(false);//关闭应用缓存
        webSettings.setDatabaseEnabled(true);//设置database
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true);//显示缩放按钮
        webSettings.setUseWideViewPort(true);//支持宽视口
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);       //设置默认为屏幕宽度适应模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true); //允许加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);  //开启 DOM storage API 功能
        webSettings.setSupportMultipleWindows(false);//禁止多窗口

        // Below KITKAT, automatic image loading is switched off again, which overrides the true
        // set a few lines above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setDatabaseEnabled(true);
        // Geolocation permission data is kept in the app's private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);
        // From Lollipop on, HTTP resources inside an HTTPS page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Forces software rendering for this WebView.
        mwebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        //加载URl
        if (urlh5 == null) {
            // A missing url extra leaves the WebView empty, and only this toast appears.
            ToastUtils.showToast(mContext, "数据异常！");
        } else {
            // Cookies for the address are written before any load starts, so the first request
            // already carries them.
            Userinfo userinfo = new Userinfo(mContext);
            userinfo.setWebCookie(urlh5, mContext);
            mwebview.setWebViewClient(new MyWebViewClient(activity, mwebview));

            //添加 JS接口
            mwebview.addJavascriptInterface(new MyJavaScriptInterface(), "JsCallBack");
            //支持webview 调取文件
            mwebview.setWebChromeClient(new ReWebChomeClient(this, mwebview, mTopProgress, mTvCenterBadnet, this));

            //追加 UserAgent 标识
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "anfenbao_androidafb_alipay_native");

            // Read once when initData runs. The shop-login branch below uses these captured
            // values.
            final String wx_user_id = SPreTool.getInstance().getStringValue(activity, "wx_user_id");
            final String shop_id = SPreTool.getInstance().getStringValue(activity, "shop_id");
            // The share handler reads its preferences again on every tap, so it picks up values
            // stored after setup.
            ll_img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomDialogTool tool = new BottomDialogTool(activity);
                    //公众号或分销,
                    String office_account_banned = SPreTool.getInstance().getStringValue(activity, "office_account_banned");
                    // An office_account_banned value of "1" shares the stored office card. Any
                    // other value shares the current page, using the title text as both the title
                    // and the description, with cope_url as the link.
                    if ("1".equals(office_account_banned)) {
                        //需要公众号的时
                        String office_link = SPreTool.getInstance().getStringValue(activity, "office_link");
                        String app_name = SPreTool.getInstance().getStringValue(activity, "app_name");
                        String office_image = SPreTool.getInstance().getStringValue(activity, "office_image");
                        String title = SPreTool.getInstance().getStringValue(activity, "office_title");
                        String description = SPreTool.getInstance().getStringValue(activity, "office_description");
                        tool.showToShare(mwebview, app_name, title, description, office_link, office_image);
                    } else {
                        String title = txtLeft.getText().toString().trim();
                        String cope_url = SPreTool.getInstance().getStringValue(activity, "cope_url");
                        String app_icon = SPreTool.getInstance().getStringValue(activity, "app_icon");
                        String app_name = SPreTool.getInstance().getStringValue(activity, "app_name");
                        tool.showToShare(mwebview, app_name, title, title, cope_url, app_icon);
                    }
                }
            });

            // cope_url is set to this page's address. The share branch above uses it, and it stays
            // as urlh5 even when setJump later appends login data.
            SPreTool.getInstance().putValue(getApplicationContext(), "cope_url", urlh5);
            String shop_domain = SPreTool.getInstance().getStringValue(activity, "shop_domain");
            DebugLogs.e("mobile==" + AppContext.mobile_exist + "is_bind_store_init==" + AppContext.is_bind_store_init + "shop_domain==" + shop_domain);
            if (shop_domain == null || !urlh5.contains(shop_domain)) {

                // usserstauts is "1" on this path. notinfo_getnewback stores "1" as well, and the
                // no-user branch stores "0".
                SPreTool.getInstance().putValue(getApplicationContext(), "usserstauts", "1");
                Map extraHeaders = new HashMap();
                extraHeaders.put("afb_alipay_native", "1");
                mwebview.loadUrl(urlh5, extraHeaders);
            } else {
                // For shop pages: if is_bind_store_init is null or not "0", the page loads through
                // getApp_login_wfx, but only when wx_user_id is non-empty; otherwise this method
                // starts no load at all. A value of "0" leads to the phone check below.
                if (AppContext.is_bind_store_init == null || !"0".equals(AppContext.is_bind_store_init)) {
                    if (wx_user_id != null && !"".equals(wx_user_id)) {
                        if (urlh5.contains(shop_domain)) {
                            getApp_login_wfx(shop_id, wx_user_id, urlh5);
                        }
                    }
                } else {
                    // When mobile_exist is null or "0", the user is sent to bind a phone and this
                    // page closes before anything has loaded.
                    if (AppContext.mobile_exist == null || "0".equals(AppContext.mobile_exist)) {
                        ToastUtils.showToast(mContext, "请先绑定手机号！");
                        showActivity(BindingPhoneActivity.class);
                        finish();
                    } else {
                        // The loading panel stays visible until the callback in
                        // setUser_login_store_init hides it, whether the call succeeds or fails.
                        base_loading.setVisibility(View.VISIBLE);
                        setUser_login_store_init();
                    }
                }
            }
        }
    }


    /**
     * Requests shop login data for the user. Code 1 saves the data as shop_data and loads the page
     * through setJump, code 0 shows the server's message, and network errors are only logged. The
     * urlh5 parameter is used only in the log line, because setJump builds the address from the
     * field.
     */
    public void getApp_login_wfx(String shop_id, String wxvid, final String urlh5) {
        mainControl.getApp_login_wfx(shop_id, wxvid, urlh5, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DebugLogs.e("H5数据错误" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                DebugLogs.e("H5数据" + response);
                if (response != null) {
                    try {
                        if (1 == Integer.valueOf(AppJson.getCode(response))) {
                            String data = AppJson.getData(response);
                            // Stored so that img_close can reload the shop page later without
                            // another login request.
                            SPreTool.getInstance().putValue(getApplicationContext(), "shop_data", data);
                            DebugLogs.e("商城地址===" + urlh5 + data);
                            setJump(data);
                        } else if (Integer.valueOf(AppJson.getCode(response)) == 0) {
                            ToastUtils.showToast(mContext, AppJson.getMsg(response));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether this wx_user_id is known to the store. A failure hides the loader,
     * shows a toast and closes the page.
     */
    public void setUser_login_store_init() {
        String wx_user_id = SPreTool.getInstance().getStringValue(activity, "wx_user_id");
        mainControl.get_user_login_store_init(wx_user_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                base_loading.setVisibility(View.GONE);
                DebugLogs.e("H5用户错误" + e);
                ToastUtils.showToast(mContext, "用户初始化失败");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                DebugLogs.e("H5用户数据" + response);
                base_loading.setVisibility(View.GONE);
                if (response != null) {
                    Gson gson = new Gson();
                    initBean = gson.fromJson(response, StoreInitBean.class);
                    // A status of "0" shows the no-user panel, stores usserstauts "0" and fetches
                    // shop settings through setview. Any other status goes on to the shop login
                    // using Userinfo's shop id.
                    if ("0".equals(initBean.getStatus())) {
                        txtLeft.setText("没有匹配到用户信息");
                        notuserinfo.setVisibility(View.VISIBLE);
                        SPreTool.getInstance().putValue(getApplicationContext(), "usserstauts", "0");
                        setview();
                    } else {
                        getApp_login_wfx(Userinfo.getShop_id(), wx_user_id, urlh5);
                    }
                }
            }
        });
    }

    /**
     * Fetches the shop settings. The new-user option is shown only when
     * init_new_user_login_store_enable is "1" and hidden when it is "0"; any other value leaves it
     * as it was.
     */
    public void setview() {
        mainControl.get_shop_setting(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DebugLogs.e("异常=" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                DebugLogs.e("数据=" + response);
                if (response != null) {
                    try {
                        if ("1".equals(AppJson.getCode(response))) {
                            String data = AppJson.getData(response);
                            JSONObject json = new JSONObject(data);
                            // getString throws JSONException when the key is missing. The catch
                            // below only prints it, so the option keeps its current visibility.
                            String init_new_user_login_store_enable = json.getString("init_new_user_login_store_enable");
                            if ("1".equals(init_new_user_login_store_enable)) {
                                notinfo_rl_new_user.setVisibility(View.VISIBLE);

                            } else if ("0".equals(init_new_user_login_store_enable)) {
                                notinfo_rl_new_user.setVisibility(View.GONE);
                            }
                        } else if ("0".equals(AppJson.getCode(response))) {
                            ToastUtils.showToast(mContext, AppJson.getMsg(response));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setJump(String data) {
        Map extraHeaders = new HashMap();
        extraHeaders.put("afb_alipay_native", "1");

        Userinfo userinfo = new Userinfo(mContext);
        if (userinfo.getShop_domain() != null && urlh5.contains(userinfo.getShop_domain())) {
            DebugLogs.e("网页地址=222333=" + urlh5 + data);
            mwebview.loadUrl(urlh5 + data, extraHeaders);
        } else {
            mwebview.loadUrl(urlh5, extraHeaders);
        }

    }

    /**
     * 返回 支持微信 和支付宝的返回
     */
    @OnClick(R.id.img_back)
    void img_back() {
        // The title-bar back button. It logs in again when the current address contains either
        // marked path, and otherwise steps back through history. With no history, mallFragment "1"
        // reopens MainFragment and finishes its current instance, "2" just closes, ad "1" opens
        // LoginActivity, and anything else closes.
        String mallFragment = SPreTool.getInstance().getStringValue(mContext, "mallFragment");
        String wxvid = SPreTool.getInstance().getStringValue(activity, "wx_user_id");
        String shop_id = SPreTool.getInstance().getStringValue(activity, "shop_id");
                    // String.valueOf turns a null address into the text "null", so these contains
                    // checks do not throw before any page has loaded.
                    if (String.valueOf(mwebview.getUrl()).contains("mclient.alipay.com")) {
                        getApp_login_wfx(shop_id, wxvid, urlh5);
                    } else if (String.valueOf(mwebview.getUrl()).contains("Pay/returnurl/sid")) {
                        getApp_login_wfx(shop_id, wxvid, urlh5);
                    } else if (mwebview.canGoBack()) {
                        mwebview.goBack();
                    } else {
                        if ("1".equals(mallFragment)) {
                            showActivity(MainFragment.class);
                            finish();
                            if (MainFragment.fragment != null) {
                                MainFragment.fragment.finish();
                            }
                        } else if ("2".equals(mallFragment)) {
                            finish();
                        } else if ("1".equals(ad)) {
                            startActivity(new Intent(this, LoginActivity.class));
                            finish();
                        } else {
                            finish();
                        }
                    }

    }

    /**
     * Reloads the page with the shop_data saved by the last successful shop login, then returns
     * RESULT_CODE with an empty intent and finishes.
     */
    @OnClick(R.id.img_close)
    void img_close() {
        String shop_data = SPreTool.getInstance().getStringValue(activity, "shop_data");
        setJump(shop_data);
        Intent data = new Intent();
        setResult(RESULT_CODE, data);
        finish();
    }

    /**
     * Shares the card held in initBean's data, using the title for both the name and the title,
     * and the stored app icon as the image. Display type 1 is passed to the dialog before it is
     * shown.
     */
    @OnClick(R.id.notinfo_getback)
    void notinfo_getback() {
        BottomDialogTool tool = new BottomDialogTool(activity);
        String title = initBean.getData().getTitle();
        String cope_url = initBean.getData().getLink();
        String app_icon = SPreTool.getInstance().getStringValue(activity, "app_icon");
        String description = initBean.getData().getDescription();
        tool.onDisType(1);
        tool.showToShare(mwebview, title, title, description, cope_url, app_icon);
    }

    /**
     * Hides the no-user panel, stores usserstauts "1" and asks the server to initialise the store
     * binding. Only code 1 goes on to the shop login. Errors and other codes leave the panel
     * hidden with no page loaded.
     */
    @OnClick(R.id.notinfo_getnewback)
    void notinfo_getnewback() {
        SPreTool.getInstance().putValue(getApplicationContext(), "usserstauts", "1");
        notuserinfo.setVisibility(View.GONE);
        final String wx_user_id = SPreTool.getInstance().getStringValue(activity, "wx_user_id");
        mainControl.get_bind_store_initialized(wx_user_id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DebugLogs.e("错误" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                DebugLogs.e("response==" + response);
                try {
                    if ("1".equals(AppJson.getCode(response))) {
                        getApp_login_wfx(Userinfo.getShop_id(), wx_user_id, urlh5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the top bar to 100, then fades it out. The bad-network text is visible only when
     * success is false.
     */
    private void finishOperation(boolean success) {

        // 更新百分比
        mTopProgress.setNormalProgress(100);
        // 加载失败时显示错误提示
        mTvCenterBadnet.setVisibility((success ? View.INVISIBLE : View.VISIBLE));
        // Tapping the error text hides it and reloads the page. Each call replaces the previous
        // listener.
        mTvCenterBadnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCenterBadnet.setVisibility(View.INVISIBLE);
                // 重新加载
                mwebview.reload();
            }
        });

        hideProgressWithAnim();
    }

    /**
     * The bar is set to INVISIBLE only when the fade ends, so it keeps its space in the layout
     * instead of collapsing.
     */
    private void hideProgressWithAnim() {
        /**
         * 隐藏头部进度条
         */
        AnimationSet animationSet = getDismissAnim(activity);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTopProgress.startAnimation(animationSet);
    }


    /**
     * @desc 错误的执行逻辑
     */
    public void errorOperation() {
        // Hides the WebView and makes sure the bar is showing. It then moves the bar to 80 and
        // then to 100, passing 3500 as each step's duration, and only after the second step calls
        // finishOperation(false) to show the error text.
        mwebview.setVisibility(View.INVISIBLE);
        if (View.INVISIBLE == mTopProgress.getVisibility()) {
            mTopProgress.setVisibility(View.VISIBLE);
        }
        mTopProgress.setCurProgress(80, 3500, new HProgressBarLoading.OnEndListener() {
            @Override
            public void onEnd() {
                mTopProgress.setCurProgress(100, 3500, new HProgressBarLoading.OnEndListener() {
                    @Override
                    public void onEnd() {
                        // 隐藏 WebView 刷新状态的进度条
                        finishOperation(false);
                    }
                });
            }
        });
    }

    /**
     * Builds a fade from fully opaque to transparent that lasts 1000 milliseconds, with no
     * listener attached; hideProgressWithAnim adds its own.
     */
    private AnimationSet getDismissAnim(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(1000);
        animationSet.addAnimation(alphaAnim);
        return animationSet;
    }

    /**
     * 版本适配
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass is called only on KITKAT and earlier. On later versions, only the switch
        // below handles results.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                if (mUploadMsg != null) {
                    // A cancelled pick or a missing intent sends null to the page, and the
                    // callback is then cleared so it is answered only once.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    mUploadMsg.onReceiveValue(result);
                    mUploadMsg = null;
                }
                break;
            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                if (mUploadMessageForAndroid5 != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    // The array-based callback gets an empty array on cancel instead of being left
                    // pending. Example: a picked image gives one Uri, and back gives zero.
                    if (result != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                }
                break;
        }
    }

    /**
     * Stores the callback before launching the chooser so onActivityResult can answer it.
     * acceptType is ignored, and only images are offered.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "请选择相片"), FILECHOOSER_RESULTCODE);
    }

    @Override
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        // The static helper starts the chooser and returns the same callback, which is kept for
        // onActivityResult.
        mUploadMessageForAndroid5 = openFileChooserImplForAndroid5(this, uploadMsg);
    }

    /**
     * Static so that any activity can open the image chooser under
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5. The caller must keep the returned callback and answer
     * it from its own result handling.
     */
    public static ValueCallback<Uri[]> openFileChooserImplForAndroid5(Activity aty, ValueCallback<Uri[]> uploadMsg) {
        // Set up the intent to get an existing image
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "请选择相片");
        aty.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

        return uploadMsg;
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history, or closes the page when there is none.
        if (mwebview.canGoBack()) {
            mwebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Read on every key press, so it reflects the current mallFragment preference.
        String mallFragment = SPreTool.getInstance().getStringValue(mContext, "mallFragment");

        // The back key is consumed here every time and never passed to super. If the current
        // address contains the marked host, urlh5 is reloaded instead of stepping back. Otherwise
        // the order is history first, then the mallFragment values as in img_back, without the ad
        // branch or a fresh login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DebugLogs.e("商城地址重定向=7.0 返回==" + mwebview.getUrl());

            if (String.valueOf(mwebview.getUrl()).contains("mclient.alipay.com")) {
                mwebview.loadUrl(urlh5);
            } else {
                if (mwebview.canGoBack()) {
                    mwebview.goBack();
                } else {
                    if ("1".equals(mallFragment)) {
                        showActivity(MainFragment.class);
                        finish();
                        if (MainFragment.fragment != null) {
                            MainFragment.fragment.finish();
                        }
                    } else if ("2".equals(mallFragment)) {
                        finish();
                    }else {
                        finish();
                        if ("1".equals(mallFragment)) {
                            MainFragment.fragment.setTabSelection(0);
                        }
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Marks the app as being in the foreground while this activity is started. onStop clears
        // the flag.
        AppContext.getInstance().setIsForeground(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppContext.getInstance().setIsForeground(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares with this instance's own view so that a newer H5Activity's txtLeft is not
        // cleared when an older one is destroyed.
        if (txtLeft == findViewById(R.id.txt_left)) {
            txtLeft = null;
        }
    }
}
