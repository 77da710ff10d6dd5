/*
 * Shows the merchant home screen when the session holds a logged-in user, and otherwise opens the
 * login screen and closes itself. onCreate copies the user's logo and merchant flags into fields,
 * sends the balance and count requests, and builds the banner pager and menu grid through
 * refreshViews. onResume reloads advertisements, which rebuild the banner, and the counts. Between
 * onStart and onStop a Timer posts message 1 to a main-thread handler every ten seconds, which
 * refreshes the counts and moves the banner one page forward. Back presses use a two-press exit
 * guarded by a static flag, and a one-time guide popup appears on first window focus.
 */
package com.selrilix.shops.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.ContentMarketingActivity;
import com.selrilix.shops.activity.cashier.cashierchange.CashierStandActivity;
import com.selrilix.shops.activity.fans.FansActivity;
import com.selrilix.shops.activity.floating.FloatingImageWindow;
import com.selrilix.shops.activity.messagemanager.MessageActivity;
import com.selrilix.shops.activity.myshopingmall.MyShoppingMallActivity;
import com.selrilix.shops.activity.personal.PersonalActivity;
import com.selrilix.shops.activity.store.StoreActivity;
import com.selrilix.shops.adapter.BannerPagerAdapter;
import com.selrilix.shops.adapter.GridMenuAdapter;
import com.selrilix.shops.entity.MenuItem2;
import com.selrilix.shops.entity.StringHolder;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.util.ActivityStack;
import com.selrilix.shops.util.AppContext;
import com.selrilix.shops.util.KeyboardUtil;
import com.selrilix.shops.util.MarqueeView;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.LoadingDialog;
import com.selrilix.shops.views.PageIndicatorView;
import com.selrilix.shops.views.RoundedImageView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the counters, message area, today-task row, logo and
 * guide popup views; onClick dispatches by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to menuNames and rebuilt on every buildMenuItems call, so grid position i shows
     * icon i with name i.
     */
    private int[] menuIcons;
    /**
     * Also read by the grid click handler, which picks the target screen by the label at the
     * clicked position, so labels must match the cases there exactly.
     */
    private String[] menuNames;
    /**
     * Static, so it is shared by every instance; the first back press sets it and mHandler clears
     * it two seconds later, which opens the window for the second press.
     */
    private static boolean exitRequested;//退出程序的标志位
    /**
     * Copied from the user in loadMerchantInfo; when true the logo comes from the user's bitmap
     * instead of being loaded from merchantLogo.
     */
    private boolean localLogo = false;
    /**
     * Chooses the banner source: the user's merchant list when true, the downloaded ads when
     * false.
     */
    private boolean localMerchant = false;
    /**
     * Filled only by loadAdvertisements, which clears it before refilling, and read by
     * createPageViews and refreshViews.
     */
    private List<StringHolder> ads = new ArrayList<>();
    private TextView todayTaskNum,shopName,todayVisitorView,todayOrderView;
    private ViewPager viewPager;
    private String merchantLogo = "";
    private String merchantName = "";
    private RoundedImageView shoplogo;
    private PageIndicatorView pageIndicatorView;
    private GridView gridview;
    private UserInfo info;
    private RelativeLayout relayImage, relayTodayTask;
    /**
     * Reused for every grid click; each click overwrites it before starting the activity.
     */
    private Intent intent;
    private SharedPreferences.Editor editor;
    private LinearLayout lly_main;
    private TextView tv_msg_num;//消息通知数量
    /**
     * Holds the Timer from the latest startTimer so cancelTimer can stop it.
     */
    private Timer timer;
    private Handler handler;
    private LoadingDialog loadingDialog;
    private MarqueeView marqueeView;
    /**
     * Any message clears the exit flag; exitApp posts an empty message delayed by 2000 ms, so a
     * second back press must come within two seconds to exit.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitRequested = false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every widget with
        // findViewById.
        setContentView(R.layout.activity_main);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FloatingImageWindow.getInstance();
        AppContext.setCurrentActivity(this);
        loadingDialog = new LoadingDialog(this);
        // A null user means no one is logged in, and the else branch redirects to login.
        info = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (info != null) {
            // initView and loadMerchantInfo must run before refreshViews, which writes into the
            // bound views and reads the copied name, logo and flags.
            initView();//初始化控件
            loadMerchantInfo();//加载店铺信息
            createPageViews();
            loadCounts();//加载各项计数
            // Both requests are asynchronous, so refreshViews runs before their results arrive; at
            // this point ads is still empty, so the banner is only filled here on the
            // merchant-list path.
            loadBalance(); // 加载剩余金额
            // 加载店铺信息之后需要更新图片和账号名称
            refreshViews();
            // Built here, before onStart starts the timer, so the first tick, ten seconds later,
            // finds it set.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null) {
                        switch (msg.what) {
                            case 1:
                                loadCounts();
                                // 轮播图切换到下一张
                                int index = viewPager.getCurrentItem();
                                // With no adapter the count is 0, so index < -1 fails and the
                                // pager is asked for page 0.
                                int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
                                // Wraps around: with 3 pages, index 2 becomes 0 and index 0
                                // becomes 1.
                                index = index < count - 1 ? ++index : 0;
                                viewPager.setCurrentItem(index);
                                break;
                            // Clears the exit flag in the same way mHandler does.
                            case 2:
                                exitRequested = false;
                                break;
                        }
                    }
                }
            };

        } else {
            // finish() removes this screen, so backing out of login does not return to a home
            // screen that has no user.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }

    /**
     * Posts the merchant and user ids, token and user type; on success it stores the returned
     * balance on the user and saves the session, and otherwise shows the server's info text.
     */
    private void loadBalance() {
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(info.getMerchantId()));
        params.put("merchantUserId", String.valueOf(info.getId()));
        params.put("sysToken", info.getSysToken());
        params.put("userType", String.valueOf(info.getIsService()));
        HttpRequests.postRequestSkipNull(this, "http://backend.example/api/merchant/merchant-balance", "myWallet", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")){
                        // optDouble yields NaN when "data" is missing or not numeric, and that NaN
                        // is stored as the balance.
                        double money = jsonObject.optDouble("data");
                        info.setBalance(money);
                        UserSession.getInstance(getApplicationContext()).saveLoginUser(info);
                    }else {
                        Toast.makeText(MainActivity.this, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the dialog is dismissed on a parse failure as
                // well as on both success branches.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
            }
        });
    }


    //启动线程
    private void startTimer() {
        // A cancelled Timer cannot be rescheduled, so each onStart creates a fresh one.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("main","run timer");
                // TimerTask runs on the timer's own thread, so it only posts a message and leaves
                // the view work to the main-thread handler.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 10 * 1000, 10 * 1000);
        this.timer = timer;
    }

    /**
     * Returns one blank FIT_XY ImageView per banner entry, from ads or from the merchant list
     * depending on localMerchant; an empty or null source gives an empty list.
     */
    private List<ImageView> createPageViews() {
        List<ImageView> pageViews = new ArrayList<>();
        if (!localMerchant) {
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    ImageView imageView = createImageView();
                    pageViews.add(imageView);
                }
            }
        } else {
            if (info.getMerchantList() != null && info.getMerchantList().size() > 0) {
                for (int i = 0; i < info.getMerchantList().size(); i++) {
                    ImageView imageView = createImageView();
                    pageViews.add(imageView);
                }
            }
        }
        return pageViews;
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;

    }

    /**
     * The first press sets the flag, shows a press-again toast and schedules the reset; a second
     * press before the reset finishes and ends the process with System.exit(0).
     */
    private void exitApp() {
        if (exitRequested == false) {
            exitRequested = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * The main_layout_design string resource picks the order: "teashops" gives one order and a
     * blue divider, and any other value gives another order and a fixed background on the today
     * panel.
     */
    private List<MenuItem2> buildMenuItems() {
        String layout = getResources().getString(R.string.main_layout_design);
        boolean isTea = false;
        switch (layout) {
            case "teashops":
                isTea = true;
                break;
        }
        if (isTea) {
            menuIcons = new int[]{R.mipmap.contentmenu, R.mipmap.shoppingmallmenu, R.mipmap.cashiermenu, R.mipmap.fans, R.mipmap.shopmenu, R.mipmap.personalmenu};
            // The wallet label comes from a string resource, so it opens the cashier screen only
            // if that text equals the cashier label tested in the grid click switch.
            menuNames = new String[]{"一键推广", "网上商城", getResources().getString(R.string.walletmanager), "客户管理", "门店", "个人中心"};
            TextView divider = (TextView) findViewById(R.id.tv_divide_ver);
            divider.setBackgroundColor(getResources().getColor(R.color.colorBlue));
        } else {
            menuIcons = new int[]{R.mipmap.contentmenu, R.mipmap.fans, R.mipmap.shopmenu, R.mipmap.shoppingmallmenu, R.mipmap.cashiermenu, R.mipmap.personalmenu};
            menuNames = new String[]{"一键推广", "客户管理", "门店", "网上商城", getResources().getString(R.string.walletmanager), "个人中心"};
            LinearLayout todayBackground = (LinearLayout) findViewById(R.id.ll_taday_bg);
            todayBackground.setBackgroundColor(Color.parseColor("#e3cfa6"));
        }
        List<MenuItem2> menuItems = new ArrayList<MenuItem2>();
        // Runs over menuIcons.length; both arrays have six entries in either branch, so the
        // indices line up.
        for (int i = 0; i < menuIcons.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.setName(menuNames[i]);
            item.setIcon(menuIcons[i]);
            menuItems.add(item);
        }
        return menuItems;
    }

    /**
     * Reads the user from the session again instead of the field, and only sends the request when
     * one exists.
     */
    private void loadAdvertisements() {
        UserInfo info = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (info != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(info.getMerchantId()));
            params.put("merchantUserId", String.valueOf(info.getId()));
            params.put("sysToken", info.getSysToken());
            params.put("userType", String.valueOf(info.getIsService()));
            HttpRequests.postRequestSkipNull(this, "http://backend.example/api/adviertisementPic/list-adviertisementPic", "shopphoto", params, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    new GsonBuilder().serializeNulls().create();
                    try {
                        JSONObject object = new JSONObject(response);
                        // getBoolean and the getters below throw when a key is missing; the catch
                        // swallows this, leaving ads cleared or partly filled and the banner not
                        // refreshed.
                        if (object.getBoolean("success")) {
                            object = object.getJSONObject("data");
                            JSONArray adArray = object.getJSONArray("list");
                            // 每次刷新时替换旧的广告，避免重复
                            ads.clear();
                            StringHolder stringHolder;
                            for (int i = 0; i < adArray.length(); i++) {
                                JSONObject adObject = adArray.getJSONObject(i);
                                // Each ad is stored as its content, url and title, in that order.
                                stringHolder = new StringHolder(adObject.getString("content"),
                                        adObject.getString("url"), adObject.getString("title"));
                                ads.add(stringHolder);
                            }
                            refreshViews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError e) {
                    Toast.makeText(MainActivity.this, "网络请求图片失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Log.d("TAG", "获取userInfo失败，无法发起网络请求");
            Toast.makeText(this, "获取userInfo失败，无法发起网络请求", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the widgets and registers this activity as their click listener; the counters show
     * zero until loadCounts answers.
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.shopPhoviewPager);
        pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        shoplogo = (RoundedImageView) findViewById(R.id.shoplogo);
        shopName = (TextView) findViewById(R.id.shopId);
        todayTaskNum = (TextView) findViewById(R.id.tv_today_task_num);
        marqueeView = (MarqueeView) findViewById(R.id.tv_sign);
        // 初始化今日任务的数据
        setupMarquee();
        todayVisitorView = (TextView) findViewById(R.id.todayVisitor);
        todayVisitorView.setOnClickListener(this);
        todayOrderView = (TextView) findViewById(R.id.todayOrder);
        todayOrderView.setOnClickListener(this);
        todayOrderView.setText("今日订单："+String.valueOf(0));
        todayVisitorView.setText("今日访客："+String.valueOf(0));
        gridview = (GridView) findViewById(R.id.gridview);
        relayImage = (RelativeLayout) findViewById(R.id.relay_image);
        relayImage.setOnClickListener(this);
        tv_msg_num = (TextView) findViewById(R.id.tv_msg_num);
        relayTodayTask = (RelativeLayout) findViewById(R.id.relay_today_task);
        relayTodayTask.setOnClickListener(this);
        lly_main = (LinearLayout) findViewById(R.id.lly_main);
        ImageView img_main = (ImageView) findViewById(R.id.img_main);
        shoplogo.setOnClickListener(this);
    }

    /**
     * Fills the marquee with three fixed task lines; its click listener does nothing.
     */
    private void setupMarquee(){
        ArrayList<String> marqueeList = new ArrayList<>();
        String taskA = "今日任务  每日签到!";
        String taskB = "今日任务  分享好文!";
        String taskC = "今日任务  分享好图!";
        marqueeList.add(taskA);
        marqueeList.add(taskB);
        marqueeList.add(taskC);
        marqueeView.setMarqueeData(marqueeList);
        marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Can run several times: from onCreate and after each advertisement load. The name and logo
     * are written only when present, so an empty value keeps what is already shown.
     */
    private void refreshViews() {
        if (merchantName != null && !merchantName.equals("")) {
            shopName.setText(merchantName);
        }
        if (!localLogo) {
            if (merchantLogo != null && !merchantLogo.equals("")) {
                PhotoLoader.loadBasePhoto(shoplogo, merchantLogo);
            }
        } else {
            if (info.getLogo() != null) {
                shoplogo.setImageBitmap(info.getLogo());
            }
        }
        // When there are no ads and localMerchant is false, the pager keeps whatever adapter it
        // already had.
        if (!localMerchant) {
            if (ads != null && ads.size() > 0) {
                BannerPagerAdapter adapter = new BannerPagerAdapter(createPageViews(), ads, this);
                // The indicator count equals ads.size(), which matches the page count that
                // createPageViews builds from the same list.
                pageIndicatorView.setCount(ads.size());
                viewPager.setAdapter(adapter);
                // Removing old listeners first keeps them from piling up when onResume reloads ads
                // and calls this method again.
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Log.d("main","change");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });
            }
        } else if (info.getMerchantList() != null) {
            BannerPagerAdapter adapter = new BannerPagerAdapter(createPageViews(), this, info.getMerchantList(), localMerchant);
            pageIndicatorView.setCount(info.getMerchantList().size());
            viewPager.setAdapter(adapter);
        }
        // The grid is rebuilt on every call, and buildMenuItems also resets menuNames, which the
        // click handler reads.
        GridMenuAdapter gridAdapter = new GridMenuAdapter(buildMenuItems(), this);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Labels that match no case, such as the wallet label when its resource differs,
                // do nothing on click.
                switch (menuNames[position]) {
                    case "收银台":
                        //拉起收银台
                        intent = new Intent(MainActivity.this, CashierStandActivity.class);
                        startActivity(intent);
                        break;
                    case "客户管理":
                        //拉起客户管理
                        intent = new Intent(MainActivity.this, FansActivity.class);
                        startActivity(intent);
                        break;
                    case "门店":
                        //拉起门店
                        intent = new Intent(MainActivity.this, StoreActivity.class);
                        startActivity(intent);
                        break;
                    case "一键推广":
                        //拉起资讯
                        intent = new Intent(MainActivity.this, ContentMarketingActivity.class);
                        startActivity(intent);
                        break;
                    case "网上商城":
                        //拉起微商城
                        intent = new Intent(MainActivity.this, MyShoppingMallActivity.class);
                        startActivity(intent);
                        break;
                    case "个人中心":
                        //拉起个人中心
                        intent = new Intent(MainActivity.this, PersonalActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * Copies the session user's flags, logo URL and name into fields; refreshViews reads these
     * fields rather than the user.
     */
    private void loadMerchantInfo() {
        localLogo = info.isLocalLogo();
        localMerchant = info.isLocalMerchant();
        merchantLogo = info.getMerchantLogo();
        merchantName = info.getMerchantName();
    }

    /**
     * The guide has a single page image.
     */
    private int[] guideImages = new int[]{R.mipmap.page1};
    private ImageView guideImage;
    private PopupWindow guidePopup;
    /**
     * Incremented by a click on either guide view; onWindowFocusChanged shows the guide only while
     * it is below 1.
     */
    private int guideClickCount = 0; // 引导点击次数

    /**
     * Builds the guide popup and dims the window to 0.4 alpha, but does not show it; the caller
     * calls showAtLocation. Dismissal restores full alpha through the listener.
     */
    public void showGuidePopup() {
        View view = getLayoutInflater().inflate(R.layout.layout_guide, null);
        guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        guideImage = (ImageView) view.findViewById(R.id.img_main);
        guideImage.setOnClickListener(this);
        guideImage.setImageResource(guideImages[0]);
        view.findViewById(R.id.rll_guide_start).setOnClickListener(this);
        //设置背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setAnimationStyle(R.style.MyPopAnimation);
        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetWindowAlpha();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        /*
         * showGuidePopup() 不能在 onCreate()中工作
         * 窗口小部件尚未创建，因此即将显示的弹出窗口中的任何偏移量都是错误的
         * 这可能有用的一个小技巧是关注onWindowFocusChanged()事件
         * 但是只有当它表面只有一次就拥有真实视图大小。onWindowFocusChanged()在布局膨胀时触发，
         * PopupWindow正在显示在其后面的视图上。每次窗口焦点更改（如显示或隐藏弹出窗口时）都会触发此回调。
         */
        SharedPreferences sp = getSharedPreferences("is", MODE_PRIVATE);
        boolean mIsFirst = sp.getBoolean("isfer", true);
        editor = sp.edit();
        if (mIsFirst) {

            editor.putBoolean("isfer", false);
            // The flag is saved as false before hasFocus is checked, so if that first callback
            // reports lost focus the guide is never shown.
            editor.commit();
            if (hasFocus && guideClickCount < 1) {//只执行一次
                showGuidePopup();
                guidePopup.showAtLocation(lly_main, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Restores full window alpha; the guide click path and the dismiss listener both call it, so
     * it runs twice on a click.
     */
    public void resetWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Replaces the default finish with the two-press exit.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with cancelTimer in onStop, so the counts refresh and the banner advances only
        // while the screen is visible.
        startTimer();
        Log.e("onStart", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelTimer();
    }

    /**
     * cancel stops any pending ticks; the field still points to the cancelled Timer until the next
     * startTimer replaces it.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            Log.d("timer","cancelTimer: 关闭定时器");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads ads and counts each time the screen returns to the foreground, so changes made
        // on other screens appear here.
        loadAdvertisements();
        loadCounts();
        Log.e("onResume", "onResume");
    }

    /**
     * Sends the same identity parameters as loadBalance; "data" is read as a string and parsed
     * again, so it may be a nested object or a JSON string.
     */
    private void loadCounts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(info.getMerchantId()));
        params.put("merchantUserId", String.valueOf(info.getId()));
        params.put("sysToken", info.getSysToken());
        params.put("userType", String.valueOf(info.getIsService()));
        HttpRequests.postRequestSkipNull(this, "http://backend.example/api/index/getCount", "getCount", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optBoolean("success")) {
                        String data = object.optString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        int todayOrder = jsonObject.optInt("orderAllCount");
                        int orderSuc = jsonObject.optInt("orderSuccessCount");
                        int vistNum = jsonObject.optInt("accCount");
                        // getInt throws when todayTaskCount is missing; the catch then shows a
                        // network-error toast, and beans, badge and counters stay unchanged.
                        int taskTobeDoTodayNum = jsonObject.getInt("todayTaskCount");

                        // A zero task count hides the badge instead of showing "0".
                        if (taskTobeDoTodayNum == 0){
                            todayTaskNum.setVisibility(View.GONE);
                        }else{
                            todayTaskNum.setVisibility(View.VISIBLE);
                            todayTaskNum.setText(String.valueOf(taskTobeDoTodayNum));
                        }
                        // The bean count is saved into the session user so other screens can read
                        // it.
                        info.setTeaBeans(jsonObject.optInt("teaBeansCount"));
                        UserSession.getInstance(getApplicationContext()).saveLoginUser(info);
                        // The message badge is touched only when the key is present; otherwise it
                        // keeps its last state.
                        if (jsonObject.has("messageCount")) {
                            int msgNum = jsonObject.getInt("messageCount");
                            if (msgNum == 0) {
                                tv_msg_num.setVisibility(View.GONE);
                            } else {
                                tv_msg_num.setVisibility(View.VISIBLE);
                            }
                            // Caps the badge text: 100 or more shows "99+", and 99 shows "99".
                            if (msgNum >= 100) {
                                tv_msg_num.setText("99+");
                            } else {
                                tv_msg_num.setText(String.valueOf(msgNum));
                            }
                        }
                        todayOrderView.setText("今日订单："+String.valueOf(todayOrder));
                        todayVisitorView.setText("今日访客："+String.valueOf(vistNum));
                    }else{
                        Toast.makeText(MainActivity.this,object.getString("info"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                }
            }

            // Request errors are ignored, so the counters keep their previous values.
            @Override
            public void onError(VolleyError e) {

            }
        });
    }

    /**
     * RxBus subscriber on the "finishMain" tag that closes this screen; the string payload is not
     * used.
     */
    @Subscribe(tags = {@Tag("finishMain")})
    public void onFileter(String lg) {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitApp and skips super, so the default key handling does not run
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer here as well, in case it is still running when the activity is
        // destroyed.
        cancelTimer();
        Log.e("onDestroy", "onDestroy");
        // Destroying this screen also finishes every activity tracked by ActivityStack.
        ActivityStack.finishAll();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any navigation.
        KeyboardUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.relay_image:
                //进入消息中心
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.relay_today_task: {
                // 进入今日任务的界面
                Intent taskIntent = new Intent(this, TaskVisitorOrderActivity.class);
                // The "choice" extra tells TaskVisitorOrderActivity which list to open: 1 for
                // tasks, 2 for visitors, 3 for orders.
                taskIntent.putExtra("choice", 1);
                startActivity(taskIntent);
                break;
            }
            case R.id.shoplogo:
                //进入个人中心界面
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            // Both guide views count the click, dismiss the popup and restore the window alpha.
            case R.id.rll_guide_start:
            case R.id.img_main:
                guideClickCount++;
                guidePopup.dismiss();
                resetWindowAlpha();
                break;
            case R.id.todayVisitor: {
                // 进入今日访客
                Intent visitorIntent = new Intent(this, TaskVisitorOrderActivity.class);
                visitorIntent.putExtra("choice", 2);
                startActivity(visitorIntent);
                break;
            }
            case R.id.todayOrder: {
                // 进入今日订单
                Intent orderIntent = new Intent(this, TaskVisitorOrderActivity.class);
                orderIntent.putExtra("choice", 3);
                startActivity(orderIntent);
                break;
            }
        }
    }

}
