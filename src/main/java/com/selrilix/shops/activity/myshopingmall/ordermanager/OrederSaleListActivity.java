/*
 * Shows a menu of sales-order categories and opens the matching order screen. onCreate sets the
 * layout and calls initView only when the inherited userInfo is present. initView chooses the
 * categories from the login user type, fills a ListView with label/icon pairs and shows the
 * matching fixed row layouts. A list tap, matched on the row's label text, and a row click,
 * matched on view id, both open one of three screens: the member order screen, the debt order
 * screen or the after-sale screen. The back row closes the activity.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.KeyValueBean;
import com.selrilix.shops.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrederSaleListActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout backButtonLayout, memberOrderLayout, distributionOrderLayout, sameOrderLayout, debtOrderLayout, afterSaleOrderLayout;
    private Intent intent = null;
    private ListView orderListView;
    /**
     * Backs the adapter and is read again by the item click listener by position, so list
     * positions and adapter rows always line up.
     */
    private List<KeyValueBean> orderTypeList;

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("订单列表");
        orderListView = (ListView) findViewById(R.id.order_listview);
        memberOrderLayout = (LinearLayout) findViewById(R.id.llyt_member_order);
        distributionOrderLayout = (LinearLayout) findViewById(R.id.llyt_distribution_one_order);
        sameOrderLayout = (LinearLayout) findViewById(R.id.llyt_same_order);
        debtOrderLayout = (LinearLayout) findViewById(R.id.llyt_debt_order);
        afterSaleOrderLayout = (LinearLayout) findViewById(R.id.llyt_after_sale_order);
        orderTypeList = new ArrayList<>();
        // A type-zero user gets all five categories and rows; a type-one or type-two user gets
        // only the member and after-sale ones; any other type leaves the list empty, so the
        // ListView shows no rows and this method makes no row visible.
        if (StatusChecks.isStatusZero(userInfo.getLoginUserType())) {
            orderTypeList.add(new KeyValueBean("会员订单", R.mipmap.member_order));
            orderTypeList.add(new KeyValueBean("一级分销商进货订单", R.mipmap.ic_arrearage_order));
            orderTypeList.add(new KeyValueBean("同行进货订单", R.mipmap.ic_arrearage_order));
            orderTypeList.add(new KeyValueBean("欠款订单", R.mipmap.ic_arrearage_order));
            orderTypeList.add(new KeyValueBean("售后订单", R.mipmap.customer_service));
            memberOrderLayout.setVisibility(View.VISIBLE);
            distributionOrderLayout.setVisibility(View.VISIBLE);
            sameOrderLayout.setVisibility(View.VISIBLE);
            debtOrderLayout.setVisibility(View.VISIBLE);
            afterSaleOrderLayout.setVisibility(View.VISIBLE);
        } else if (StatusChecks.isStatusOne(userInfo.getLoginUserType()) || StatusChecks.isStatusTwo(userInfo.getLoginUserType())) {
            memberOrderLayout.setVisibility(View.VISIBLE);
            afterSaleOrderLayout.setVisibility(View.VISIBLE);
            orderTypeList.add(new KeyValueBean("会员订单", R.mipmap.member_order));
            orderTypeList.add(new KeyValueBean("售后订单", R.mipmap.customer_service));
        }
        // Each row shows the bean key as its text and uses the bean value as a drawable resource
        // id for its icon.
        BaseListAdapter<KeyValueBean> adapter = new BaseListAdapter<KeyValueBean>(this, orderTypeList, R.layout.sale_orderlist_item) {
            @Override
            public void bindItem(ViewHolder holder, KeyValueBean item) {
                holder.setTextOrEmpty(R.id.order_type_text, item.getKey());
                holder.setImageResource(R.id.order_type_image, item.getValue());
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener bladeActionListener) {

            }
        };
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label text itself picks the target, so these case strings must match the
                // labels added above exactly. For example, position 1 for a type-zero user is the
                // distributor purchase label, which opens OrderSaleMemberActivity. A label with no
                // matching case does nothing.
                switch (orderTypeList.get(position).getKey()) {
                    case "会员订单":
                    case "一级分销商进货订单":
                    case "同行进货订单":
                        intent = new Intent(OrederSaleListActivity.this, OrderSaleMemberActivity.class);
                        Log.d("ttt", "Ongoing: ");
                        startActivity(intent);
                        // The intent field only holds the launch request for the length of this
                        // call and is cleared after it.
                        intent = null;
                        break;
                    case "售后订单":
                        intent = new Intent(OrederSaleListActivity.this, AfterOrderActivity.class);
                        startActivity(intent);
                        intent = null;
                        break;
                    case "欠款订单":
                        intent = new Intent(OrederSaleListActivity.this, ArrearageOrderActivity.class);
                        startActivity(intent);
                        intent = null;
                        break;

                }
            }
        });
        // The back row and all five order rows share this activity's onClick.
        backButtonLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backButtonLayout.setOnClickListener(this);
        memberOrderLayout.setOnClickListener(this);
        distributionOrderLayout.setOnClickListener(this);
        sameOrderLayout.setOnClickListener(this);
        debtOrderLayout.setOnClickListener(this);
        afterSaleOrderLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The member, distributor and peer rows all open the same member
        // order screen, which mirrors the list's grouping.
        switch (v.getId()) {
            case R.id.line_backe_image://返回键监听
                finish();
                break;
            case R.id.llyt_member_order:
                startActivity(new Intent(this, OrderSaleMemberActivity.class));
                break;
            case R.id.llyt_distribution_one_order:
                startActivity(new Intent(this, OrderSaleMemberActivity.class));
                break;
            case R.id.llyt_same_order:
                startActivity(new Intent(this, OrderSaleMemberActivity.class));
                break;
            case R.id.llyt_debt_order:
                startActivity(new Intent(this, ArrearageOrderActivity.class));
                break;
            case R.id.llyt_after_sale_order:
                startActivity(new Intent(this, AfterOrderActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sale_list);
        // initView reads userInfo's login user type, so the screen is closed before any view setup
        // when no user info is available.
        if (userInfo == null) {
            finish();
            return;
        }
        initView();
    }
}
