/*
 * Store menu screen whose rows each open another screen. initView binds the rows and registers
 * this activity as their click handler, and onClick dispatches on the tapped view's id. The ids'
 * names do not describe their targets; for example, line_vip_manager opens RecruitmentActivity and
 * line_coupons opens StoreStudyListActivity, so follow the switch, not the names.
 */
package com.selrilix.shops.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.cashier.MyWalletActivity;
import com.selrilix.shops.activity.statistic.StatisticsHomeActivity;
import com.selrilix.shops.activity.store.Recruitment.RecruitmentActivity;
import com.selrilix.shops.activity.store.StoreStudy.StoreStudyListActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.purchase.StockUpActivity;
import com.selrilix.shops.activity.store.salemanager.MySalesListActivity;

public class StoreActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backButton,vipManagerLayout,couponsLayout,
            invitedLayout,lotteryDrawLayout,bargainLayout,
            winsLayout,waitLayout,storeLayout;
    private TextView titleView;
    private SharedPreferences.Editor prefsEditor;
    private int[] pageImages={R.mipmap.page3};
    /**
     * Incremented only in the img_main case.
     */
    private int clickCount=0;
    private PopupWindow popupWindow;
    /**
     * Holds the intent from the last coupons or lottery-draw tap; the other cases start intents
     * without keeping them.
     */
    private Intent lastIntent;

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("门店");
        backButton = (LinearLayout) findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);
        findViewById(R.id.line_add_contact).setOnClickListener(this);
        vipManagerLayout = (LinearLayout)findViewById(R.id.line_vip_manager);
        vipManagerLayout.setOnClickListener(this);
        couponsLayout = (LinearLayout) findViewById(R.id.line_coupons);
        couponsLayout.setOnClickListener(this);
        invitedLayout = (LinearLayout) findViewById(R.id.line_invited);
        invitedLayout.setOnClickListener(this);
        lotteryDrawLayout = (LinearLayout) findViewById(R.id.line_lottery_draw);
        lotteryDrawLayout.setOnClickListener(this);
        bargainLayout = (LinearLayout) findViewById(R.id.line_bargain);
        bargainLayout.setOnClickListener(this);
        winsLayout = (LinearLayout) findViewById(R.id.line_wins);
        winsLayout.setOnClickListener(this);
        waitLayout = (LinearLayout) findViewById(R.id.line_wait);
        waitLayout.setOnClickListener(this);

        // storeLayout is looked up here but is given no listener.
        storeLayout = (LinearLayout) findViewById(R.id.activity_store);
    }
    /**
     * Sets the window back to full opacity (alpha 1f) and adds FLAG_DIM_BEHIND. setAttributes
     * applies the changed parameters to the window.
     */
    public void restoreWindowAlpha(){
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.alpha=1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Counts the tap, dismisses popupWindow, which must already be assigned, and restores
            // full window alpha.
            case R.id.img_main:
                clickCount++;
                popupWindow.dismiss();
                restoreWindowAlpha();

                break;
            case R.id.line_backe_image:
                this.finish();
                break;
            case R.id.line_coupons:

                // Only this case and the lottery-draw case keep their intent in lastIntent.
                lastIntent = new Intent(StoreActivity.this, StoreStudyListActivity.class);
                startActivity(lastIntent);
                break;
            case R.id.line_invited:
                startActivity(new Intent(StoreActivity.this, StockUpActivity.class));

                break;
            case R.id.line_vip_manager:
                startActivity(new Intent(StoreActivity.this, RecruitmentActivity.class));
                break;
            case R.id.line_add_contact:

                startActivity(new Intent(StoreActivity.this, MySalesListActivity.class));
                break;
            case R.id.line_lottery_draw:
                lastIntent = new Intent(StoreActivity.this, LocalInventoryActivity.class);
                startActivity(lastIntent);
                break;
            case R.id.line_bargain:
                startActivity(new Intent(StoreActivity.this, MyWalletActivity.class));
                break;
            case R.id.line_wins:
                startActivity(new Intent(StoreActivity.this, StatisticsHomeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain and loss of focus. Each time, it opens the "is" preferences file in
        // mode 0, which is Context.MODE_PRIVATE, and replaces prefsEditor with a new editor.
        SharedPreferences sharedPreferences=getSharedPreferences("is",0); //私有数据
        prefsEditor = sharedPreferences.edit();
    }
}
