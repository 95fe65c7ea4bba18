/*
 * Runs the main chat-style screen: a message list, a bottom area that switches between a
 * server-defined pop-up menu and a text/emoji input bar, and a title bar with shop and popup
 * entries. initView binds widgets, creates the MainControl used for every network request and the
 * HomeControl that owns the message list, and registers a receiver for push broadcasts. initData
 * (run again on onRestart) issues the menu, sync and first-reply requests, whose answers arrive in
 * the StringCallback fields and update views or SPreTool settings. Pushes, menu clicks and sent
 * messages all end in getMsgShow or setMsgShowSys, which pass messages to homeControl.setSaveType.
 * The ispublic flag holds the bottom-area mode, and sentMsg carries typed text from the send click
 * to callbackFans.
 */
package com.velvador.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import co.lujun.popmenulayout.OnMenuClickListener;
import co.lujun.popmenulayout.PopMenuLayout;

import com.bastlibrary.AppManager;
import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.Base64Coder;
import com.bastlibrary.utils.DebugLogs;
import com.bastlibrary.utils.SPreTool;
import com.bastlibrary.utils.ToastUtils;
import com.bastlibrary.utils.VibratorUtil;
import com.bastlibrary.utils.XRecyclerViewHelper;
import com.bastlibrary.widget.HorizonScrollTextView;
import com.bastlibrary.widget.titlepop.ActionItem;
import com.bastlibrary.widget.titlepop.TitlePopup;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.velvador.AppContext;
import com.velvador.R;
import com.velvador.adapter.MainAdapter;
import com.velvador.api.AppConfig;
import com.velvador.api.AppJson;
import com.velvador.api.MainControl;
import com.velvador.bean.AppVersion;
import com.velvador.bean.BackDataBean;
import com.velvador.bean.MainBean;
import com.velvador.bean.MenuBean;
import com.velvador.ui.UserinfoActivity;
import com.velvador.ui.activity.login.LoginActivity;
import com.velvador.ui.activity.scan.ScanActivity;
import com.velvador.ui.activity.youzan.YouzanActivity;
import com.velvador.util.DialogAppUpdate;
import com.velvador.util.Userinfo;
import com.velvador.widget.BindingDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Static reference to the latest instance, set at the start of initView. The focus listener in
     * initData passes it to showSoftInputFromWindow.
     */
    public static MainActivity activity;
    @Bind(R.id.img_left)
    ImageView img_left;
    @Bind(R.id.txt_left)
    TextView txtLeft;
    @Bind(R.id.txt_center)
    TextView txt_center;
    @Bind(R.id.ll_img_right)
    LinearLayout ll_img_right;
    @Bind(R.id.main_shop)
    LinearLayout main_shop;
    /**
     * Same object as this, set in initView. It serves as the Context for the SPreTool reads and is
     * passed to gotoShopActivity.
     */
    private Activity mActivity;

    @Bind(R.id.public_menu_soft)
    ImageView public_menu_soft;
    @Bind(R.id.view_bottom_chat)
    LinearLayout view_bottom_chat;
    @Bind(R.id.view_chat_etmsg)
    EditText view_chat_etmsg;
    @Bind(R.id.view_chat_emoji)
    ImageView view_chat_emoji;
    @Bind(R.id.view_chat_sent)
    Button view_chat_sent;
    @Bind(R.id.view_chat_more)
    ImageView view_chat_more;
    @Bind(R.id.base_noticetip)
    LinearLayout base_noticetip;
    @Bind(R.id.noticetip_img)
    ImageView noticetip_img;
    @Bind(R.id.noticetip_text)
    TextView noticetip_text;
    @Bind(R.id.ll_mian_notice)
    LinearLayout ll_mian_notice;
    @Bind(R.id.msg_loding)
    LinearLayout msg_loding;

    @Bind(R.id.mMarqueeView)
    MarqueeView mMarqueeView;
    @Bind(R.id.llContent)
    LinearLayout mLlContent;
    @Bind(R.id.llMore)
    LinearLayout mLlMore;

    @Bind(R.id.iv_main_background)
    ImageView iv_main_background;
    /**
     * Popup opened from ll_img_right. initWeChatMenu fills it: position 0 opens the scan screen
     * and position 1 opens user info.
     */
    private TitlePopup titlePopup;

    /**
     * True while the pop-up menu is shown and the chat bar hidden, false while the chat bar is
     * shown. It starts false, so the first initMenu call in initView switches to the menu.
     */
    private boolean ispublic = false;

    @Bind(R.id.mHMarqueeView)
    HorizonScrollTextView mHMarqueeView;

    /**
     * Request code for the camera and storage permission request. The AfterPermissionGranted
     * annotation ties it to requestCodeQRCodePermissions, so EasyPermissions calls that method
     * again once this request is granted.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * The same list object is passed to MainAdapter and to homeControl.setView, so both work from
     * this one list.
     */
    private List<MainBean> mDatas = new ArrayList<>();
    MainAdapter mAdapter;
    XRecyclerView mRecyclerView;

    EmotionKeyboard mEmotionKeyboard;
    EmotionLayout mElEmotion;

    /**
     * Public and static, and replaced each time initView runs. Every message display path in this
     * class goes through it.
     */
    public static HomeControl homeControl;

    private int screenWidth;
    private int screenHeight;
    private int threshold;
    Vibrator vibrator; // 震动

    private MainControl mainControl;
    public static final int REQUEST_getCustom_menu = 1;
    public static final int REQUEST_getVersion = 0;
    public static final int REQUEST_getFirst_login_reply = 2;
    public static final int REQUEST_getLogged_sync = 3;
    public static final int REQUEST_getMessage = 4;
    public static final int REQUEST_getFans_upload_pic = 5;
    PopMenuLayout popMenuLayout;
    /**
     * Created in initView. callbackData shows it when the sync response has need_bind_wechat set
     * to '1'.
     */
    BindingDialog binding;

    // 接收推送广播，转交界面线程处理
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the CHANGE_STATUS action is handled. Its data and content extras are copied
            // into a Message with what 0, so uiHandler parses them on the main thread instead of
            // in the receiver.
            if (intent.getAction().equals("com.xingqiulieren.CHANGE_STATUS")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("data", intent.getStringExtra("data"));
                bundle.putString("content", intent.getStringExtra("content"));
                message.setData(bundle);
                message.what = 0;
                // While AppContext.isNotice is true, the push is dropped entirely, not queued for
                // later.
                if (!AppContext.isNotice) {
                    uiHandler.sendMessage(message);
                }
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * activity, which is the main thread. Only what 0 is handled; other codes fall through to
     * default.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String data = msg.getData().getString("data");
                    String content = msg.getData().getString("content");
                    System.out.println("MyPushIntentdata=main=" + data);
                    System.out.println("MyPushIntentdata=main_content=" + content);
                    try {
                        // data must be a JSON object containing msg_id, type, action and source. A
                        // missing key throws JSONException, which the catch below logs, and
                        // nothing is shown.
                        JSONObject jsonObject = new JSONObject(data);
                        String msg_id = jsonObject.getString("msg_id");
                        String type = jsonObject.getString("type");
                        String action = jsonObject.getString("action");
                        String source = jsonObject.getString("source");
                        // The source is stored globally in AppConfig before branching, so other
                        // code sees it even when neither branch applies.
                        AppConfig.source = source;
                        // Source '2' carries the message inline: value is wrapped as {"value":
                        // ...} and shown directly. Example: type "6" and action "2" reach
                        // setMsgShowSys as (6, 2) and are stored as a text reply. type and action
                        // must be numeric strings, since Integer.valueOf parses them.
                        if ("2".equals(source)) {
                            String value = jsonObject.getString("value");
                            DebugLogs.e("value==" + value);
                            JSONObject valueJson = new JSONObject();
                            valueJson.put("value", value);
                            setMsgShowSys(Integer.valueOf(type), Integer.valueOf(action), valueJson.toString());
                        } else if ("1".equals(source) || "3".equals(source)) {
                            AppConfig.source = source;
                            String wx_user_id = SPreTool.getInstance().getStringValue(mActivity, "wx_user_id");
                            mainControl.getRead_msg(wx_user_id, msg_id, callbackMsg);
                        }
                        // Set for every source once the four keys parse, including sources that
                        // match neither branch.
                        AppContext.istrue = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Both static and instance self-references are set first, before any helper that reads
        // them is created.
        activity = this;
        mActivity = this;
        binding = new BindingDialog(this);
        //初始化控制
        mainControl = new MainControl(this);
        // AppManager keeps a reference to this activity alongside the app's other activities.
        AppManager.getInstance().addActivity(this);
        // Asks only when camera or storage read is not yet granted. onStart repeats the check on
        // every start.
        requestCodeQRCodePermissions();
        initTopView();
        mRecyclerView = findViewById(R.id.booking_recly_view);
        mElEmotion = findViewById(R.id.elEmotion);
        XRecyclerViewHelper.init().setLinearLayoutV(this, mRecyclerView, 1);
        // homeControl has to exist before initMenu below, because initMenu calls
        // homeControl.hintKbTwo.
        homeControl = new HomeControl(this);
        homeControl.setRecyclerView(mRecyclerView);
        mAdapter = new MainAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter and list are handed over after setAdapter, so homeControl updates the same
        // adapter the RecyclerView displays.
        homeControl.setView(mRecyclerView, mAdapter, mDatas);
        popMenuLayout = findViewById(R.id.popMenuLayout);
        // Records that the receiver is registered. onDestroy unregisters only while this is true
        // and then clears it, so the receiver is unregistered at most once.
        flag = true;
        // 实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xingqiulieren.CHANGE_STATUS");
        // The broadcast permission argument means only senders that hold the named permission can
        // deliver CHANGE_STATUS to this receiver.
        registerReceiver(mReceiver, filter, "com.velvador.permission.CHANGE_STATUS", null);

        // 获取系统振动服务
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Because ispublic is still false, this first call shows the pop-up menu and hides the
        // chat bar. It depends on popMenuLayout, homeControl and mElEmotion all being assigned
        // above.
        initMenu();
        // The image selector library loads each image through Glide into the given view.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Must run after mElEmotion and the bound input field are available, because it wires them
        // together.
        initEmotionKeyboard();
        // The Userinfo object itself is not kept. It is constructed before the static Userinfo
        // getters are read on the next line.
        new Userinfo(mContext);
        // The version check is answered in callbackVersion, which may open the update dialog.
        mainControl.getVersion(Userinfo.getUserId(), Userinfo.getShop_id(), callbackVersion);

        txtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Connects the emoji panel to the chat input: the keyboard helper switches mLlContent between
     * the soft keyboard and mElEmotion, and the panel inserts chosen emoji into view_chat_etmsg.
     * The panel's add and setting buttons are hidden. Selections are only logged, and a sticker
     * also toasts its bitmap path.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.with(this);
        mEmotionKeyboard.bindToContent(mLlContent);
        mEmotionKeyboard.bindToEditText(view_chat_etmsg);
        mEmotionKeyboard.setEmotionLayout(mElEmotion);
        mElEmotion.attachEditText(view_chat_etmsg);
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);
        mElEmotion.setEmotionSelectedListener(new IEmotionSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                DebugLogs.e("Emoji==stickerPath==" + key);
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
                Toast.makeText(getApplicationContext(), stickerBitmapPath, Toast.LENGTH_SHORT).show();
                DebugLogs.e("Emoji===stickerPath==categoryName==" + categoryName + "stickerName==" + stickerName);
                DebugLogs.e("Emoji=stickerBitmapPath" + stickerBitmapPath + "\n");
            }
        });
    }

    /**
     * Shows the left title text and hides ll_img_right, which still gets the click listener. It
     * routes the shop, emoji, send, more and menu-toggle clicks to onClick.
     */
    private void initTopView() {
        txtLeft.setVisibility(View.VISIBLE);
        ll_img_right.setVisibility(View.GONE);
        main_shop.setOnClickListener(this);

        view_chat_emoji.setOnClickListener(this);
        view_chat_sent.setOnClickListener(this);
        view_chat_more.setOnClickListener(this);
        ll_img_right.setOnClickListener(this);

        public_menu_soft.setOnClickListener(this);
        // 聊天消息内容
        view_chat_etmsg.addTextChangedListener(new TextChange());

        // titlePopup has to be created before initWeChatMenu adds its two items.
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initWeChatMenu();
    }

    /**
     * Item order matters: onItemClick switches on position, so inserting an item here shifts which
     * screen each position opens.
     */
    private void initWeChatMenu() {
        titlePopup.addAction(new ActionItem(this, "扫一扫", R.drawable.ic_scan));
        titlePopup.addAction(new ActionItem(this, "用户中心", R.drawable.ic_xq));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                switch (position) {
                    case 0:
                        showActivity(ScanActivity.class);
                        break;
                    case 1:
                        showActivity(UserinfoActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Toggles the bottom area between the pop-up menu (ispublic true) and the chat input bar
     * (ispublic false). Both paths hide the keyboard through homeControl.hintKbTwo and close the
     * emoji panel. Only the switch to the chat bar plays the bottom_in animation.
     */
    private void initMenu(){
        if (!ispublic) {
            // 切换到菜单
            view_bottom_chat.setVisibility(View.GONE);
            popMenuLayout.setVisibility(View.VISIBLE);
            public_menu_soft.setImageResource(R.drawable.icon_menu_top);
            ispublic = true;
            homeControl.hintKbTwo();
            mElEmotion.setVisibility(View.GONE);
        } else {
            // 切换成键盘
            public_menu_soft.setImageResource(R.drawable.icon_menu_bottom);
            view_bottom_chat.setVisibility(View.VISIBLE);
            view_bottom_chat.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_in));
            popMenuLayout.setVisibility(View.GONE);
            ispublic = false;
            // 隐藏键盘
            homeControl.hintKbTwo();
            mElEmotion.setVisibility(View.GONE);
        }
    }

    /**
     * Answers getCustom_menu. With code '1', data must hold shop_domain, public_msg_enable and
     * public_msg, otherwise JSONException stops before the menu is built; shop_domain is then
     * saved and setDataJson builds the menu from data. Code '0' forces the chat bar like initMenu,
     * but without the animation. Code -1 toasts the server message and logs out; other codes
     * change nothing.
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
                    JSONObject jsonobj = new JSONObject(response);
                    String data = jsonobj.getString("data");
                    JSONObject jsonData = new JSONObject(data);
                    DebugLogs.e("data==" + data);
                    String shop_domain = jsonData.getString("shop_domain");
                    String public_msg_enable = jsonData.getString("public_msg_enable");
                    String public_msg = jsonData.getString("public_msg");
                    public_menu_soft.setVisibility(View.VISIBLE);
                    SPreTool.getInstance().putValue(MainActivity.this, "shop_domain", shop_domain);
                    setDataJson(data, response);
                } else if ("0".equals(AppJson.getCode(response))) {
                    public_menu_soft.setImageResource(R.drawable.icon_menu_bottom);
                    view_bottom_chat.setVisibility(View.VISIBLE);
                    popMenuLayout.setVisibility(View.GONE);
                    ispublic = false;
                    // 隐藏键盘
                    homeControl.hintKbTwo();
                    mElEmotion.setVisibility(View.GONE);
                } else {
                    // The code is parsed with Integer.valueOf here, so only a numeric code reaches
                    // the -1 comparison.
                    if (-1 == Integer.valueOf(AppJson.getCode(response))) {
                        ToastUtils.showToast(mContext, AppJson.getMsg(response));
                        exitlogin();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by getRead_msg and getMessage requests. A non-empty body hides the loading row and is
     * parsed by getMsgShow on the UI thread. A null or empty body only toasts and leaves
     * msg_loding as it was.
     */
    StringCallback callbackMsg = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            msg_loding.setVisibility(View.GONE);
            DebugLogs.e("错误菜单消息：=" + e);
        }

        @Override
        public void onResponse(String response, int id) {
            DebugLogs.e("菜单消息：=" + response);
            if (response != null && response.length() > 0) {
                msg_loding.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMsgShow(response);
                    }
                });
            } else {
                ToastUtils.showToast(mContext, "数据异常!");
            }
        }
    };
    /**
     * Answers getLogged_sync on the UI thread. With code '1', the whole JSON is mapped to
     * BackDataBean: display settings go to Userinfo.setShowData and the rest go to SPreTool keys.
     * gotoShopActivity later reads docking_type and docking_shop_url from those keys. Code '0' is
     * only logged.
     */
    StringCallback callbackData = new StringCallback() {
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
                    try {
                        if (null != response) {
                            if ("1".equals(AppJson.getCode(response))) {
                                Gson gson = new Gson();
                                BackDataBean backData = gson.fromJson(response, BackDataBean.class);
                                String default_home = backData.getData().getLast_data().getDefault_home();

                                String custom_url = backData.getData().getLast_data().getCustom_url();
                                String home_icon_text = backData.getData().getLast_data().getHome_icon_text();
                                String home_icon = backData.getData().getLast_data().getHome_icon();
                                String store_icon_text = backData.getData().getLast_data().getStore_icon_text();
                                String store_icon = backData.getData().getLast_data().getStore_icon();
                                String public_msg = backData.getData().getLast_data().getPublic_msg();
                                String public_msg_enable = backData.getData().getLast_data().getPublic_msg_enable();
                                String chat_avatar = backData.getData().getLast_data().getChat_avatar();
                                String home_bg = backData.getData().getLast_data().getHome_bg();
                                String chat_page_title = backData.getData().getLast_data().getChat_page_title();
                                String store_icon_link = backData.getData().getLast_data().getStore_icon_link();
                                String need_bind_wechat = backData.getData().getLast_data().getNeed_bind_wechat();//是否需要绑定微信
                                String store_icon_show = backData.getData().getLast_data().getStore_icon_show(); //是否显示商城入口
                                String is_bind_store_init = backData.getData().getLast_data().getUser_info().getIs_bind_store_init(); //是否展示商城
                                String office_account_banned = backData.getData().getLast_data().getShop_info().getOffice_account_banned();//是否禁止公众号
                                String link = backData.getData().getLast_data().getOffice_account_banned_share().getLink();
                                String title = backData.getData().getLast_data().getOffice_account_banned_share().getTitle();
                                String description = backData.getData().getLast_data().getOffice_account_banned_share().getDescription();
                                String  image = backData.getData().getLast_data().getOffice_account_banned_share().getImage();
                                // Passes the page title, background, icons, links and public
                                // message settings into Userinfo in one call.
                                Userinfo.setShowData(MainActivity.this, custom_url, default_home, public_msg, home_icon_text, home_icon,
                                        chat_page_title, home_bg, public_msg_enable, store_icon_link, store_icon_text, store_icon);
                                SPreTool.getInstance().putValue(getApplicationContext(), "public_account_avatar", chat_avatar);
                                SPreTool.getInstance().putValue(mContext, "headimgurl", backData.getData().getLast_data().getHeadimgurl());
                                SPreTool.getInstance().putValue(getApplicationContext(), "is_bind_store_init", is_bind_store_init);
                                SPreTool.getInstance().putValue(mContext, "docking_type", backData.getData().getLast_data().getShop_info().getDocking_type());
                                SPreTool.getInstance().putValue(getApplicationContext(), "docking_shop_url", backData.getData().getLast_data().getShop_info().getDocking_shop_url());
                                SPreTool.getInstance().putValue(getApplicationContext(), "mobile_exist", backData.getData().getLast_data().getUser_info().getMobile_exist());
                                // The shop_domain key is written here from docking_shop_url and
                                // also by callback from the menu response. Whichever response
                                // arrives last decides the stored value.
                                SPreTool.getInstance().putValue(getApplicationContext(), "shop_domain", backData.getData().getLast_data().getShop_info().getDocking_shop_url()); //商城域名
                                SPreTool.getInstance().putValue(getApplicationContext(), "office_account_banned", office_account_banned); //是否禁止公众号

                                SPreTool.getInstance().putValue(getApplicationContext(), "office_link", link); //禁止公众号链接
                                SPreTool.getInstance().putValue(getApplicationContext(), "office_title", title); //禁止公众号标题
                                SPreTool.getInstance().putValue(getApplicationContext(), "office_description", description); //禁止公众号描述
                                SPreTool.getInstance().putValue(getApplicationContext(), "office_image", image); //禁止公众号封面图

                                // '0' hides the shop entry and '1' shows it. Any other value
                                // leaves main_shop as it already was.
                                if ("0".equals(store_icon_show)) {
                                    //不显示
                                    main_shop.setVisibility(View.GONE);
                                } else if ("1".equals(store_icon_show)) {
                                    //显示
                                    main_shop.setVisibility(View.VISIBLE);
                                }

                                // Only '1' opens the binding dialog, filled from share_info's
                                // title, description, link and image.
                                if ("1".equals(need_bind_wechat)) {
                                    String shareTitle = backData.getData().getLast_data().getShare_info().getTitle();
                                    String desc = backData.getData().getLast_data().getShare_info().getDescription();
                                    String shareLink = backData.getData().getLast_data().getShare_info().getLink();
                                    String imgUrl = backData.getData().getLast_data().getShare_info().getImage();
                                   binding.showAlert(shareTitle, desc, shareLink, imgUrl);
                                }

                                // The chat page title from the sync response replaces the center
                                // title text.
                                txt_center.setText(chat_page_title);

                                // Only a null home_bg falls back to the page_bg color. An empty
                                // string is still handed to Glide.
                                if (home_bg != null) {
                                    Glide.with(getApplicationContext()).
                                            load(home_bg).
                                            fitCenter().
                                            into(iv_main_background);
                                } else {
                                    iv_main_background.setImageResource(R.color.page_bg);
                                }

                                // The store icon is loaded into img_left.
                                Glide.with(getApplicationContext()).
                                        load(store_icon).
                                        fitCenter().
                                        into(img_left);

                            } else if ("0".equals(AppJson.getCode(response))) {
                                DebugLogs.e("callbackData=" + AppJson.getMsg(response));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    // 待回执的文本，发图片时为空
    String sentMsg;

    /**
     * Answers both text sends (getFans_reply) and image uploads (getFans_upload_pic). sentMsg is
     * read and cleared first, so typed text is echoed into the list at most once per response.
     * With status '1', the reply's msg_id is fetched through getRead_msg and shown by callbackMsg.
     * Status '0' only hides the keyboard, and the typed text stays in the field.
     */
    StringCallback callbackFans = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugLogs.e("粉丝回复错误：=" + e);
        }

        @Override
        public void onResponse(String response, int id) {
            DebugLogs.e("粉丝回复数据：=" + response);
            // An empty body toasts a failure and leaves sentMsg set for the next response.
            if (response.isEmpty()) {
                ToastUtils.showToast(mContext, "发送失败请重新发现!");
            } else {
                try {
                    String chat_etmsg = sentMsg;
                    sentMsg = null;
                    // Example: sending "hi" and getting status '1' stores {"value":"hi"} as type 6
                    // and clears the input. After that, the server's reply is loaded by msg_id.
                    if (chat_etmsg != null && "1".equals(new JSONObject(response).getString("status"))) {
                        JSONObject ownMsg = new JSONObject();
                        ownMsg.put("value", chat_etmsg);
                        homeControl.setSaveType(6, ownMsg.toString(), 1,0,"");
                        view_chat_etmsg.setText("");
                    }
                    JSONObject jsonobj = new JSONObject(response);
                    String msg = jsonobj.getString("msg");
                    String status = jsonobj.getString("status");
                    if ("1".equals(status)) {
                        String data = jsonobj.getString("data");
                        JSONObject jsonData = new JSONObject(data);
                        String msg_id = jsonData.getString("msg_id");
                        String wx_user_id = SPreTool.getInstance().getStringValue(mActivity, "wx_user_id");
                        // The loading row stays visible until callbackMsg hides it when the
                        // fetched message arrives or the request fails.
                        msg_loding.setVisibility(View.VISIBLE);
                        mainControl.getRead_msg(wx_user_id, msg_id, callbackMsg);
                    } else if ("0".equals(status)) {
                        homeControl.hintKbTwo();
                    } else {
                        // Statuses other than '0' and '1' are handled only when the code is -1,
                        // which toasts the server message and logs out.
                        if (-1 == Integer.valueOf(AppJson.getCode(response))) {
                            ToastUtils.showToast(mContext, AppJson.getMsg(response));
                            exitlogin();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * With status '1', the version code, download URL, version name and content go to
     * DialogAppUpdate.doUpdate. version_code must parse as an int; otherwise the
     * NumberFormatException is caught and no dialog appears. Status '0' toasts the server message.
     */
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
                    AppVersion bean;
                    if (null != response) {
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(response, AppVersion.class);
                            if ("1".equals(bean.getStatus())) {
                                DialogAppUpdate doAppUpdate = new DialogAppUpdate(MainActivity.this);
                                doAppUpdate.doUpdate(Integer.valueOf(bean.getData().getVersion_code()),
                                        bean.getData().getDownload_url(), bean.getData().getVersion_name(),
                                        bean.getData().getContent());
                            } else if ("0".equals(bean.getStatus())) {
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
     * Works like callbackMsg, but stores firstMsg '1' before checking the body, so even an empty
     * reply stops initData from asking again. onError does not store it, so after a network error
     * the next initData repeats the request.
     */
    StringCallback callbackFirst = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            msg_loding.setVisibility(View.GONE);
            DebugLogs.e("错误菜单消息：=" + e);

        }

        @Override
        public void onResponse(String response, int id) {
            DebugLogs.e("菜单消息：=" + response);
            SPreTool.getInstance().putValue(mActivity, "firstMsg", "1");
            if (response != null && response.length() > 0) {
                msg_loding.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMsgShow(response);
                    }
                });
            } else {
                ToastUtils.showToast(mContext, "数据异常!");
            }
        }
    };


    /**
     * Runs after initView and again from onRestart. Each return to the screen re-fetches the menu,
     * the message list and the sync data, and also the first-login reply until firstMsg is stored.
     * The focus listener is reinstalled each time.
     */
    @Override
    public void initData() {
        view_chat_etmsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes an open emoji panel and then forces the soft keyboard.
                // Losing focus only hides the keyboard.
                if (hasFocus) {
                    // 隐藏表情面板，显示软键盘
                    if (mElEmotion.getVisibility() == View.VISIBLE) {
                        mElEmotion.setVisibility(View.GONE);
                        homeControl.hintKbTwo();
                    }
                    showSoftInputFromWindow(activity, view_chat_etmsg);
                } else {
                    homeControl.hintKbTwo();
                }
            }
        });

        // wx_user_id is read from SPreTool and used for the menu and sync requests below.
        String wx_user_id = SPreTool.getInstance().getStringValue(mActivity, "wx_user_id");
        mainControl.getCustom_menu(wx_user_id, callback);
        homeControl.querydata();
        homeControl.hintKbTwo();
        // The Userinfo object is built again so Userinfo.getUserId is read after it in this method
        // as well.
        new Userinfo(mContext);
        String firstMsg = SPreTool.getInstance().getStringValue(mActivity, "firstMsg");
        // A missing value or anything other than '1' counts as not yet done, so the first-login
        // reply is requested.
        if (null == firstMsg || !"1".equals(firstMsg)) {
            mainControl.getFirst_login_reply(Userinfo.getUserId(), callbackFirst);
        }
        mainControl.getLogged_sync(wx_user_id, callbackData);
    }

    /**
     * 强制弹出软键盘
     *
     * @param activity
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The always-visible soft input mode asks the system to show the keyboard whenever this
        // window has focus, not only for this one request.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Feeds the menu JSON to popMenuLayout and installs its click handler. Each click re-parses
     * the full response with Gson to get version_id and the menu tree, shows the loading row, and
     * sends getMessage with the chosen item's type, value and text, answered by callbackMsg.
     */
    public void setDataJson(String data, final String response) {
        popMenuLayout.setConfigJson(data);
        popMenuLayout.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void onMenuClick(int level1Index, int level2Index, int level3Index) {
                String indexSuffix = "";
                String wx_user_id = SPreTool.getInstance().getStringValue(mActivity, "wx_user_id");
                DebugLogs.e("response===" + response);
                MenuBean menuBean = new Gson().fromJson(response, MenuBean.class);
                final String version_id = menuBean.getData().getVersion_id();
                MenuBean.DataBean data = menuBean.getData();
                msg_loding.setVisibility(View.VISIBLE);
                System.out.println("ClickMenu:level2Index=a= " + level1Index);
                System.out.println("ClickMenu:level2Index=b= " + level2Index);

                // A level2Index of 0 or more means a child item was picked. The suffix is the last
                // character of that child's index string; for example, index "12" gives "2".
                if (level2Index >= 0) {
                    System.out.println("ClickMenu:level2Index=c== " + data.getMenus().get(level1Index).getChild().get(level2Index).getIndex());
                    String childIndex = data.getMenus().get(level1Index).getChild().get(level2Index).getIndex();
                    if (childIndex.length() > 0) {
                        indexSuffix = childIndex.substring(childIndex.length() - 1, childIndex.length());
                    }
                }
                // A top-level item without children is chosen when its own index string equals
                // level1Index, for example level1Index 0 with index "0".
                if (level1Index == Integer.valueOf(data.getMenus().get(level1Index).getIndex()) &&
                        !data.getMenus().get(level1Index).isExpandable()) {
                    // 空父级菜单
                    String type = "" + data.getMenus().get(level1Index).getType();
                    String type_id = data.getMenus().get(level1Index).getValue();
                    String text = "" + data.getMenus().get(level1Index).getText();
                    mainControl.getMessage(wx_user_id, type, type_id, version_id, text, callbackMsg);

                } else if (level2Index == Integer.valueOf(indexSuffix)) {
                    String type = "" + data.getMenus().get(level1Index).getChild().get(level2Index).getType();
                    String type_id = data.getMenus().get(level1Index).getChild().get(level2Index).getValue();
                    String text = data.getMenus().get(level1Index).getChild().get(level2Index).getText();
                    DebugLogs.e("菜单参数==type==" + type + "type_id==" + type_id);
                    mainControl.getMessage(wx_user_id, type, type_id, version_id, text, callbackMsg);
                } else if (level3Index == Integer.valueOf(data.getMenus().get(level3Index).getIndex())) {
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every case reads the clicked view's id. Ids not listed below are ignored.
        switch (view.getId()) {
            // 底部
            case R.id.view_chat_emoji:
                // Toggles the emoji panel. In both directions the keyboard is hidden, so the panel
                // and the keyboard are never requested together here.
                if (mElEmotion.getVisibility() == View.VISIBLE) {
                    mElEmotion.setVisibility(View.GONE);
                    homeControl.hintKbTwo();
                } else {
                    mElEmotion.setVisibility(View.VISIBLE);
                    mEmotionKeyboard.showEmotionLayout();
                    homeControl.hintKbTwo();
                }

                break;
            case R.id.view_chat_sent://发送文本
                String strMsg = view_chat_etmsg.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and nothing
                // is sent.
                if(strMsg.isEmpty()){
                    ToastUtils.showToast(mContext,"请输入聊天内容！");
                } else {
                    String wx_user_id = SPreTool.getInstance().getStringValue(mActivity, "wx_user_id");
                    // Stored before the request so callbackFans can echo this exact text once the
                    // server confirms it.
                    sentMsg = strMsg;
                    mainControl.getFans_reply(wx_user_id, "1", strMsg, callbackFans);
                }
                break;
            case R.id.view_chat_more:
                homeControl.Single(0);
                break;
            case R.id.public_menu_soft:
                // Flips the bottom area between the menu and the chat bar according to ispublic.
                initMenu();
                break;
            case R.id.ll_img_right:
                titlePopup.show(view);
                break;
            case R.id.main_shop:
                // The shop link is read from SPreTool at click time, so the latest stored value is
                // used.
                gotoShopActivity(mActivity, SPreTool.getInstance().getStringValue(mActivity, "store_icon_link"));
                break;
        }
    }

    // 解析消息并按类型显示
    public void getMsgShow(String response) {
        // Status 1: the type and action in data are parsed as ints and passed, with the raw data
        // string, to setMsgShowSys. Status 0 toasts msg. Any other status logs out only when the
        // code is -1. The msg, status and data keys must all be present; otherwise JSONException
        // is caught and nothing is shown.
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.getString("msg");
            String status = json.getString("status");
            String data = json.getString("data");
            if (1 == Integer.valueOf(status)) {
                JSONObject jsonData = new JSONObject(data);
                if (jsonData != null) {
                    int type = Integer.valueOf(jsonData.getString("type"));
                    int action = Integer.valueOf(jsonData.getString("action"));
                    setMsgShowSys(type, action, data);
                }
            } else if (Integer.valueOf(status) == 0) {
                DebugLogs.d("菜单消息：=" + "错误=" + msg);
                ToastUtils.showToast(mContext, msg);
            } else {
                if (-1 == Integer.valueOf(AppJson.getCode(response))) {
                    ToastUtils.showToast(mContext, AppJson.getMsg(response));
                    exitlogin();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the server's (type, action) pair to the type given to homeControl.setSaveType. (4, 1)
     * vibrates and stores 7; (6, 2) stores 0 without vibrating; any other pair stores type
     * unchanged and vibrates. For example, (3, 5) becomes setSaveType(3, data, 1, 0, "").
     */
    public void setMsgShowSys(int type, int action, String data) {
        if (4 == type && 1 == action) { // 语音
            VibratorUtil.Vibrate(mContext, 200);
            homeControl.setSaveType(7, data, 1,0,"");

        } else if (6 == type && 2 == action) { // 客服回复文字
            homeControl.setSaveType(0, data, 1,0,"");
        } else {  // 粉丝回复
            homeControl.setSaveType(type, data, 1,0,"");
            VibratorUtil.Vibrate(mContext, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 returns picked image paths under "result". Only the first path is decoded and
        // uploaded, and the reply arrives in callbackFans. Request 1 only logs a single path.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                for (String path : pathList) {
                    DebugLogs.d(path + "\n");
                }
                String wx_user_id = SPreTool.getInstance().getStringValue(mActivity, "wx_user_id");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));        //path为文件路径
                // A file BitmapFactory cannot decode shows a toast and stops before anything is
                // uploaded.
                if (bitmap == null) {
                    ToastUtils.showToast(mContext, "图片无法读取");
                    return;
                }
                // Compresses to JPEG at quality 60 out of 100, then encodes the bytes as
                // line-broken Base64 text for the upload request.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                byte[] b = baos.toByteArray();
                String base64Image = new String(Base64Coder.encodeLines(b));
                mainControl.getFans_upload_pic(wx_user_id, base64Image, callbackFans);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("result");
                DebugLogs.e(path + "\n");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The permission check repeats on every start. The foreground flag and marquee flipping
        // are paired with the calls in onStop.
        requestCodeQRCodePermissions();
        AppContext.getInstance().setIsForeground(true);
        mMarqueeView.startFlipping();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen reloads the data.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the foreground flag and stops the marquee set up in onStart.
        AppContext.getInstance().setIsForeground(false);
        mMarqueeView.stopFlipping();
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this activity and returns true, so the default back handling never
        // runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set to true in initView right before registerReceiver.
     */
    boolean flag = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing flag before unregistering means a second onDestroy pass cannot unregister the
        // receiver twice.
        if (flag) {
            flag = false;
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions, which calls this activity's permission callbacks
        // and runs the AfterPermissionGranted method when the request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Only asks when at least one of the two permissions is missing. The rationale text is
        // shown if the system needs an explanation.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限",
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Turns the swipe-to-close gesture on or off.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the activity below is visible while this one
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Finishes this screen and opens the login screen. Any LoginActivity instance that
     * LoginActivity.activity still points to at that moment is finished as well.
     */
    public void exitlogin() {
        finish();
        showActivity(LoginActivity.class);
        if (LoginActivity.activity != null) {
            LoginActivity.activity.finish();
        }
    }

    private void gotoActivity(String url){
        Intent intent = new Intent(this, YouzanActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Picks the target screen from docking_type and from whether url's host equals the stored
     * docking_shop_url. Only docking_type '2' with a matching host opens the screen class used by
     * gotoActivity, without default_type. Every other case opens H5Activity with default_type '1'.
     * A url that does not parse as a URL throws MalformedURLException, which is caught, and
     * nothing opens.
     */
    public void gotoShopActivity(Activity mActivity, String url) {
        Intent intent = new Intent();
        String mShop = SPreTool.getInstance().getStringValue(mActivity, "docking_shop_url");
        String docking_type = SPreTool.getInstance().getStringValue(mActivity, "docking_type");

        try {
            URL uri = new URL(url);
            if ("1".equals(docking_type)) {
                if (mShop.equals(uri.getHost())) {
                    intent.setClass(mContext, H5Activity.class);
                    intent.putExtra("default_type", "1");
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    // 外部链接
                    intent.setClass(mContext, H5Activity.class);
                    intent.putExtra("default_type", "1");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            } else if ("2".equals(docking_type)) {

                if (mShop.equals(uri.getHost())) {
                    // 内部链接
                    intent.setClass(mContext, YouzanActivity.class);
                    intent.putExtra("url", url);
                    MainActivity.this.startActivity(intent);
                } else {
                // 外部链接
                    intent.setClass(mContext, H5Activity.class);
                    intent.putExtra("default_type", "1");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            } else {
                intent.setClass(mContext, H5Activity.class);
                intent.putExtra("default_type", "1");
                intent.putExtra("url", url);
                startActivity(intent);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    //    发送监听
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's current text instead of s. Non-empty text shows send and hides
            // more; empty text does the reverse, so exactly one of the two buttons is visible.
            if (view_chat_etmsg.getText().length() > 0) {
                view_chat_sent.setVisibility(View.VISIBLE);
                view_chat_more.setVisibility(View.GONE);
            } else {
                view_chat_sent.setVisibility(View.GONE);
                view_chat_more.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
