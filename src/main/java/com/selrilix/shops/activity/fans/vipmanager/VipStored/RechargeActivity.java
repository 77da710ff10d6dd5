/*
 * Shows the stored-value card recharge screen. onCreate inflates the layout and calls initViews,
 * which sets the header title, makes the back control finish the activity, and looks up the five
 * payment-option text views. initViews ends by calling initData, which builds a local map and
 * returns.
 */
package com.selrilix.shops.activity.fans.vipmanager.VipStored;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_recharge_xeef, tv_recharge_alipay, tv_recharge_wx, tv_recharge_xj, tv_recharge_shuaka;
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    private ArrayList<CheckedTextView> checkedTextViews = new ArrayList<>();

    private void initViews() {
        TextView textView = findViewById(R.id.headtitle);
        textView.setText("储值卡充值");
        findViewById(R.id.line_backe_image).setOnClickListener(this);//返回

        tv_recharge_xeef = findViewById(R.id.tv_recharge_xeef);
        tv_recharge_alipay = findViewById(R.id.tv_recharge_alipay);//支付宝
        tv_recharge_wx = findViewById(R.id.tv_recharge_wx);//微信支付
        tv_recharge_xj = findViewById(R.id.tv_recharge_xj);//现金支付
        tv_recharge_shuaka = findViewById(R.id.tv_recharge_shuaka);//刷卡
        initData();


    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();

    }

    @Override
    public void onClick(View v) {
        // The back control is the only view that registers this listener, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // initViews must run after setContentView, because each findViewById searches this layout.
        initViews();
    }


}
