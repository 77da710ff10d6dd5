/*
 * Menu screen listing four entries, each with a title and an icon, where tapping an entry opens
 * another activity. buildMenuItems fills both the adapter data and the titles array. The click
 * listener maps the tapped position back to its title to pick the target activity.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.activity.ContentMarketing.article.MarketingManagerActivity;
import com.selrilix.shops.activity.fans.coupons.CouponActivity;
import com.selrilix.shops.activity.store.recommend.RecommendBusinessActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.KeyValueBean;
import com.selrilix.shops.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SalesManagerListActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private TextView titleView;
    private ListView listView;
    /**
     * Filled by buildMenuItems and read by the item click listener, so its order must match the
     * adapter rows.
     */
    private String[] titles = null;
    private Intent intent = null;

    private void initView() {
        titleView = (TextView)findViewById(R.id.headtitle);
        titleView.setText("营销管理");
        listView = (ListView)findViewById(R.id.manager_List);
        // buildMenuItems runs here, which fills titles before any click can read it.
        BaseListAdapter adapter = new BaseListAdapter<KeyValueBean>(this, buildMenuItems(), R.layout.sale_manager_item) {
            @Override
            public void bindItem(ViewHolder viewHolder, KeyValueBean data) {
                // The key is the title text and the value is the icon's drawable resource id.
                viewHolder.setTextOrEmpty(R.id.titletext, data.getKey());
                viewHolder.setVisibility(R.id.image_icon, View.VISIBLE);
                viewHolder.setImageResource(R.id.image_icon, data.getValue());
                viewHolder.setImageResource(R.id.forwordImage, R.mipmap.forword);
            }

            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener listener) {

            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes titles, which holds the same order as the rows; for
                // example, position 1 is "我的业务员".
                String title = titles[position];
                // Dispatch is by title text, so a title changed in buildMenuItems must be changed
                // here too, or tapping it does nothing.
                switch (title) {
                    case "我的业务员":
                        Intent salesIntent = new Intent(SalesManagerListActivity.this, MySalesListActivity.class);
                        startActivity(salesIntent);
                        break;
                    case "店铺优惠券":
                        Intent couponIntent = new Intent(SalesManagerListActivity.this, CouponActivity.class);
                        startActivity(couponIntent);
                        break;
                    case "商户引荐":
                        SalesManagerListActivity.this.intent = new Intent();
                        SalesManagerListActivity.this.intent.setClass(SalesManagerListActivity.this, RecommendBusinessActivity.class);
                        startActivity(SalesManagerListActivity.this.intent);
                        break;
                    case "营销管理":
                        Intent articleIntent = new Intent(SalesManagerListActivity.this, MarketingManagerActivity.class);
                        // Only this entry passes its title on, as the "title" extra.
                        articleIntent.putExtra("title", title);
                        startActivity(articleIntent);
                        break;
                }
            }
        });
        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
    }

    private List<KeyValueBean> buildMenuItems(){
        List<KeyValueBean> dataList = new ArrayList<>();
        // titles and drawables are parallel arrays; entry i pairs titles[i] with drawables[i] as
        // key and value.
        titles = new String[]{"商户引荐", "我的业务员", "营销管理", "店铺优惠券"};
        int[] drawables = new int[]{
                R.mipmap.merchant_recommended, R.mipmap.salesman, R.mipmap.marketing_management, R.mipmap.coupon_logo};
        for(int i =0; i< titles.length;i++) {
            dataList.add(new KeyValueBean(titles[i], drawables[i]));
        }
        return dataList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        initView();
    }
}
