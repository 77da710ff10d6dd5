/*
 * Shows one stock purchase record, which the caller passes as JSON in the "stockUp" extra, on the
 * same layout as the income detail screen. onCreate parses the extra before initView runs.
 * initView relabels the amount row as an expense and maps ProductDetailBean getters onto the
 * amount, type, time, order number, payment and balance fields. The back control finishes the
 * screen.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.ProductDetailBean;

/**
 * 进货详细
 */

public class StockupDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView headTitleView;
    private LinearLayout backButton;
    private TextView cashView;
    private TextView cashLabelView;
    private TextView typeView;
    private TextView timeView;
    private TextView orderNumView;
    private TextView paymentWayView;
    private TextView restCashView;
    private ProductDetailBean stockUpRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadRecord comes before initView because initView fills its views from stockUpRecord.
        setContentView(R.layout.activity_order_incom);
        loadRecord();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        headTitleView = findViewById(R.id.headtitle);
        headTitleView.setText("进货详情页");
        cashView = findViewById(R.id.cash);
        cashLabelView = findViewById(R.id.cash_text);
        typeView = findViewById(R.id.type_text);
        timeView = findViewById(R.id.time_text);
        orderNumView = findViewById(R.id.orderNum_text);
        paymentWayView = findViewById(R.id.payment_way_text);
        restCashView = findViewById(R.id.rest_cash_text);
        // Without a record, every view, including the amount label, keeps its layout text.
        if (stockUpRecord != null) {
            cashLabelView.setText("支出金额");
            // The amount comes from getWeight rather than getPrice, and is prefixed with the yuan
            // sign.
            cashView.setText("￥" + stockUpRecord.getWeight());
            typeView.setText(stockUpRecord.getUnit());
            timeView.setText(stockUpRecord.getBrand());
            orderNumView.setText(stockUpRecord.getRemark());
            paymentWayView.setText(stockUpRecord.getTagline());
            // The rating is turned into text by plain string concatenation, without the
            // two-decimal formatting the referral screen applies.
            restCashView.setText(stockUpRecord.getRating() + "");
        }
        backButton = findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);
    }


    /**
     * 加载进货数据
     */
    private void loadRecord() {
        Intent bundle = getIntent();
        String newsList = bundle.getStringExtra("stockUp");
        Gson gson = new GsonBuilder().serializeNulls().create();
        // A missing extra gives a null string, which Gson turns into a null record.
        stockUpRecord = gson.fromJson(newsList, ProductDetailBean.class);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
