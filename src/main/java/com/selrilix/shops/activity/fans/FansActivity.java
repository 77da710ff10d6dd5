/*
 * Hosts the customer management menu. Each row's click goes through the single onClick switch,
 * which opens another screen, and the back row finishes the activity. On a window focus change,
 * onWindowFocusChanged reads and clears a boolean in the preferences file "is". While the activity
 * has focus, it builds the guide with showGuidePopup and shows it centred on rootLayout. Showing
 * the guide dims the window to alpha 0.4, and restoreWindowAlpha brings it back to 1 when the
 * guide is clicked or dismissed.
 */
package com.selrilix.shops.activity.fans;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.article.MarketingManagerActivity;
import com.selrilix.shops.activity.fans.coupons.CouponActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.AddVipActivity;
import com.selrilix.shops.activity.fans.vipmanager.vipphonebook.VipNumberBookActivity;

public class FansActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * 头部title
     */
    private TextView headTitle;
    /**
     * 返回
     */
    private LinearLayout backLayout;
    /**
     * 添加联系人
     */
    private LinearLayout addContactLayout;
    /**
     * 会员管理
     */
    private LinearLayout vipManagerLayout;
    /**
     * 抵用券
     */
    private LinearLayout couponsLayout;
    /**
     * 邀请用户
     */
    private LinearLayout invitedLayout;
    /**
     * 抽奖
     */
    private LinearLayout lotteryLayout;
    /**
     * 砍价发券
     */
    private LinearLayout bargainLayout;

    /**
     * Built anew by each showGuidePopup call. The guide views get this listener only there, so
     * onClick's dismiss for those ids always finds it built.
     */
    private PopupWindow guidePopup;

    private LinearLayout rootLayout;       //底层布局

    private SharedPreferences.Editor prefsEditor;
    private ImageView guideImage;          //引导图
    /**
     * Guide picture resources; only index 0 is shown, so the guide displays a single image.
     */
    private int guideImages[] = new int[]{R.mipmap.page2};
    /**
     * Counts guide clicks; onWindowFocusChanged shows the guide only while this is below 1. It
     * lives in this instance only and starts at 0 again if the activity is recreated.
     */
    private int clickCount = 0;      //图片点击数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        initView();
    }

    /**
     * Registers this activity as click listener on the back row and every menu row, so all clicks
     * land in onClick. rootLayout is kept as the anchor for the guide popup.
     */
    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("客户管理");

        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        addContactLayout = (LinearLayout) findViewById(R.id.line_add_contact);
        addContactLayout.setOnClickListener(this);
        vipManagerLayout = (LinearLayout) findViewById(R.id.line_vip_manager);
        vipManagerLayout.setOnClickListener(this);
        couponsLayout = (LinearLayout) findViewById(R.id.line_coupons);
        couponsLayout.setOnClickListener(this);
        invitedLayout = (LinearLayout) findViewById(R.id.line_invited);
        invitedLayout.setOnClickListener(this);
        lotteryLayout = (LinearLayout) findViewById(R.id.line_lottery_draw);
        lotteryLayout.setOnClickListener(this);
        bargainLayout = (LinearLayout) findViewById(R.id.line_bargain);
        bargainLayout.setOnClickListener(this);


        rootLayout = (LinearLayout) findViewById(R.id.activity_fans);

    }

    /**
     * Builds the guide and dims the window but does not display it; the caller must then call
     * showAtLocation on guidePopup, as onWindowFocusChanged does. The image and the start view
     * both use this activity as listener, so a click on either reaches onClick.
     */
    public void showGuidePopup() {
        View view = getLayoutInflater().inflate(R.layout.layout_guide, null);
        guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        guideImage = (ImageView) view.findViewById(R.id.img_main);
        guideImage.setImageResource(guideImages[0]);
        guideImage.setOnClickListener(this);
        view.findViewById(R.id.rll_guide_start).setOnClickListener(this);

        // Lowering the whole window's alpha to 0.4 dims the screen behind the guide until
        // restoreWindowAlpha resets it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        guidePopup.setBackgroundDrawable(new BitmapDrawable());

        guidePopup.setAnimationStyle(R.style.MyPopAnimation);
        // Outside touches and focus let the guide close without a click on it; the dismiss
        // listener below restores alpha on that path too.
        guidePopup.setOutsideTouchable(true);
        guidePopup.setFocusable(true);
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
    }

    /**
     * Resets window alpha to 1. It runs from onClick and again from the dismiss listener, so one
     * guide click reaches it twice.
     */
    public void restoreWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.line_add_contact:
                startActivity(new Intent(FansActivity.this, VipNumberBookActivity.class));
                break;
            case R.id.line_vip_manager:
                startActivity(new Intent(FansActivity.this, VipManagerActivity.class));
                break;
            // The coupons row opens AddVipActivity, and the lottery row opens CouponActivity.
            case R.id.line_coupons:
                startActivity(new Intent(FansActivity.this, AddVipActivity.class));
                break;
            // The invite row reuses VipManagerActivity and sends the extra type=2; the vip manager
            // row sends no extra.
            case R.id.line_invited:
                Intent inviteIntent = new Intent(FansActivity.this, VipManagerActivity.class);
                inviteIntent.putExtra("type", 2);
                startActivity(inviteIntent);
                break;
            case R.id.line_lottery_draw:
                startActivity(new Intent(FansActivity.this, CouponActivity.class));
                break;

            case R.id.line_bargain:
                Intent intent = new Intent(FansActivity.this, MarketingManagerActivity.class);
                intent.putExtra("title", "店铺笔记");
                startActivity(intent);
                break;
            // Either guide view counts the click and dismisses the popup.
            case R.id.rll_guide_start:
            case R.id.img_main:
                clickCount++;
                guidePopup.dismiss();
                restoreWindowAlpha();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag defaults to true, so it reads true on the first call while the file holds no
        // value for it.
        SharedPreferences prefs = getSharedPreferences("is", Context.MODE_PRIVATE);
        boolean isfan = prefs.getBoolean("isFan", true);
        prefsEditor = prefs.edit();

        // The flag is written false and committed synchronously before the focus check, so later
        // calls read false and the guide shows at most once while that stored value stays false.
        if (isfan) {
            prefsEditor.putBoolean("isFan", false);
            prefsEditor.commit();
            // Waiting for window focus means the activity window is attached, which showAtLocation
            // on rootLayout needs.
            if (hasFocus && clickCount < 1) {
                showGuidePopup();
                guidePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            }
        }
    }
}
