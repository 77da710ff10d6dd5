/*
 * Menu screen that opens the shop, goods and order management screens. initView finds the back row
 * and the three menu rows and routes all their clicks to onClick. onClick either finishes this
 * activity or starts the activity that matches the view id. Unlike the other screens here, it
 * extends AppCompatActivity directly.
 */
package com.selrilix.shops.activity.myshopingmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.goods.GoodsActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderListActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerActivity;

public class MyShoppingMallActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView headTitle;
    private LinearLayout shopManagerLayout;
    private LinearLayout goodsManagerLayout;
    private LinearLayout orderManagerLayout;

    private void initView() {
        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("我的商城");

        backLayout = findViewById(R.id.line_backe_image);
        shopManagerLayout = findViewById(R.id.line_shop_manager);
        goodsManagerLayout = findViewById(R.id.line_goods_manager);
        orderManagerLayout = findViewById(R.id.line_order_manager);

        // The activity itself listens on all four rows, so a new menu row needs both a
        // setOnClickListener call here and a case in onClick.
        backLayout.setOnClickListener(this);
        shopManagerLayout.setOnClickListener(this);
        goodsManagerLayout.setOnClickListener(this);
        orderManagerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case do nothing.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.line_shop_manager:
                startActivity(new Intent(this, ShopManagerActivity.class));
                break;
            case R.id.line_goods_manager:
                startActivity(new Intent(this, GoodsActivity.class));
                break;
            case R.id.line_order_manager:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_mall);
        // Views are looked up only after setContentView, since findViewById needs the inflated
        // layout.
        initView();
    }
}
