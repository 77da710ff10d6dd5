/*
 * Shows one referral-income entry, which the caller passes as JSON in the "recommend" extra, on
 * the shared order income layout. onCreate first parses the extra into a ProductDetailBean.
 * initView then finds the views, hides the order number and payment rows, and copies the bean's
 * getters into the remaining text views. Only the back control is clickable, and it finishes the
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

import java.text.NumberFormat;

public class RecommendBusinessActivity extends BaseActivity implements View.OnClickListener {
    private TextView headTitleView;
    private LinearLayout backButton;

    private TextView cashView;
    private TextView typeView;
    private TextView timeView;
    private TextView orderNumView;
    private TextView restCashView;
    private TextView orderNumHintView;
    private ProductDetailBean incomeRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadRecord must run before initView, because initView reads incomeRecord to fill the
        // views.
        setContentView(R.layout.activity_order_incom);
        loadRecord();
        initView();
    }

    private void initView() {
        headTitleView = findViewById(R.id.headtitle);
        headTitleView.setText("引荐收入详情");
        cashView = findViewById(R.id.cash);
        TextView cashHintView = findViewById(R.id.cash_text);
        typeView = findViewById(R.id.type_text);
        timeView = findViewById(R.id.time_text);
        orderNumHintView = findViewById(R.id.tv_order_num);
        // The order number label and value are hidden, so the creation time written into
        // orderNumView below is set but not displayed.
        orderNumHintView.setVisibility(View.GONE);
        orderNumView = findViewById(R.id.orderNum_text);
        orderNumView.setVisibility(View.GONE);
        TextView payWayHintView = findViewById(R.id.tv_pay_wayfor);
        TextView payWayView = findViewById(R.id.payment_way_text);
        payWayHintView.setVisibility(View.GONE);
        payWayView.setVisibility(View.GONE);

        restCashView = findViewById(R.id.rest_cash_text);

        // If the extra was missing, Gson returns null for the null string, and every view keeps
        // its text from the layout.
        if (incomeRecord != null) {
            cashView.setText("￥" + incomeRecord.getPrice());
            typeView.setText(incomeRecord.getUnit());
            timeView.setText(incomeRecord.getBrand());
            orderNumView.setText(incomeRecord.getCreateTime());
            // The rating is formatted in the default locale with at most two decimals, so 3.14159
            // shows as "3.14". Grouping separators also follow the locale.
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(2);
            String zbl = format.format(incomeRecord.getRating());
            restCashView.setText(String.valueOf(zbl));
        }
        backButton = findViewById(R.id.line_backe_image);
        backButton.setOnClickListener(this);
    }


    /**
     * 加载引荐资料
     */
    private void loadRecord() {
        Intent bundle = getIntent();
        String newsList = bundle.getStringExtra("recommend");
        Gson gson = new GsonBuilder().serializeNulls().create();
        // serializeNulls only affects writing JSON, so it has no effect on this parse.
        incomeRecord = gson.fromJson(newsList, ProductDetailBean.class);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Only the back control has a listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
