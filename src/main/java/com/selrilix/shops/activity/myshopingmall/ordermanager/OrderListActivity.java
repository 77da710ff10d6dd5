/*
 * Lists the two order categories, sales and purchase, each with an icon, and opens the matching
 * list screen when one is tapped. initView builds the entries from getOrderTypes, binds them
 * through BaseListAdapter and routes item clicks by each entry's label text. The back area closes
 * the screen.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.KeyValueBean;
import com.selrilix.shops.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单类型列表，进货订单、销售订单
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView headTitleText;
    private ListView orderListView;
    private Intent jumpIntent;

    private void initView(){
        headTitleText = findViewById(R.id.headtitle);
        headTitleText.setText("订单");

        orderListView = findViewById(R.id.order_listview);
        // The click listener captures this same list, so each tapped position maps straight to one
        // of these entries.
        List<KeyValueBean> orderTypes = getOrderTypes();
        BaseListAdapter<KeyValueBean> adapter = new BaseListAdapter<KeyValueBean>(this,orderTypes,R.layout.order_listview_item){
            @Override
            public void bindItem(ViewHolder viewHolder, KeyValueBean bean) {
                viewHolder.setTextOrEmpty(R.id.order_text,bean.getKey());
                viewHolder.setImageResource(R.id.order_image,bean.getValue());
            }

            @Override
            public void bindClick(ViewHolder viewHolder, int i, View.OnClickListener listener) {

            }
        };
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing goes by label text, so these case strings must match the keys built in
                // getOrderTypes exactly. A key with no matching case is silently ignored, and
                // renaming one side alone breaks navigation.
                switch (orderTypes.get(position).getKey()){
                    case "销售订单":
                        jumpIntent = new Intent(OrderListActivity.this,OrederSaleListActivity.class);
                        startActivity(jumpIntent);
                        break;
                    case "进货订单":
                        jumpIntent = new Intent(OrderListActivity.this,PurchaseOrderActivity.class);
                        startActivity(jumpIntent);
                        break;
                }
            }
        });
        backLayout = findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:{
                finish();
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
    }
    /**
     * The order here sets the on-screen order: sales first, then purchase. Each value is a mipmap
     * id that bindItem passes to setImageResource.
     */
    public List<KeyValueBean> getOrderTypes(){
        List<KeyValueBean> list = new ArrayList<KeyValueBean>();
        KeyValueBean saleorder = new KeyValueBean("销售订单",R.mipmap.saleorder);
        KeyValueBean purchse = new KeyValueBean("进货订单",R.mipmap.purchase_order);
        list.add(saleorder);
        list.add(purchse);
        return list;
    }
}
