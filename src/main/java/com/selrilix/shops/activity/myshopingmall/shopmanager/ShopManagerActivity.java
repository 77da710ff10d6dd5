/*
 * Shows a fixed four-entry menu of shop management screens and routes each tap to the matching
 * activity. onCreate runs injection, then super.onCreate, then builds the entries, binds views,
 * attaches the list and sets the back listeners. That order matters because initList needs
 * titleView and listView from initView. Each entry pairs a label with an icon drawable. The click
 * handler switches on the label, so the labels in buildItems must match the case strings exactly,
 * and two entries open the same photo screen, differing only in the PhotoType extra.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.KeyValueBean;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * One Intent is reused for every tap, so an extra such as PhotoType set by an earlier tap
     * stays on it when another entry is chosen later.
     */
    private Intent intent = new Intent();
    private Bundle bundle = new Bundle();
    private ImageButton backButton;
    private LinearLayout backLayout;
    private ListView listView;
    private TextView titleView;
    private List<KeyValueBean> items;

    LoginUser loginUser;

    ShopApi api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manager;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication)getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        buildItems();
        initView();
        initList();
        bindListeners();
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.backImage);
        titleView=(TextView) findViewById(R.id.headtitle);
        listView = (ListView) findViewById(R.id.manager_List);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    /**
     * Replaces items on every call. initList calls it again, so the adapter's list and the items
     * read by the click handler are the same object.
     */
    private List<KeyValueBean> buildItems() {

        items = new ArrayList<>();
        String[] itemsName = {"\u5e97\u94fa\u4fe1\u606f", "\u5e97\u94fa\u8425\u4e1a\u6267\u7167", "\u5e97\u94fa\u7167\u7247", "\u5e97\u94fa\u516c\u544a"};
        int[] drawables = {R.mipmap.store_information, R.mipmap.business_license, R.mipmap.store_photos, R.mipmap.shop_notices};
        // The count 4 must match the length of both arrays.
        for (int i = 0; i < 4; i++) {
            KeyValueBean bean = new KeyValueBean(itemsName[i], drawables[i]);
            items.add(bean);
        }
        return items;
    }

    private void initList() {
        titleView.setText("\u5e97\u94fa\u4fe1\u606f");
        listView.setAdapter(new BaseListAdapter<KeyValueBean>(this, buildItems(), R.layout.shopmannager_item) {
            @Override
            public void bindItem(ViewHolder holder, KeyValueBean data) {
                holder.setTextOrEmpty(R.id.titletext, data.getKey());
                holder.setVisibility(R.id.image_icon, View.VISIBLE);
                holder.setImageResource(R.id.image_icon, data.getValue());
                holder.setImageResource(R.id.forwordImage, R.mipmap.forword);
            }

            @Override
            public void bindClick(ViewHolder holder, int position, View.OnClickListener onClickListener) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of buildItems; for example, position 1 is the second
                // label and opens ShopPhotoOrLicenseActivity with PhotoType 1.
                switch (ShopManagerActivity.this.items.get(position).getKey()){
                    case "\u5e97\u94fa\u4fe1\u606f":
                        intent.setClass(ShopManagerActivity.this,ShopmsgActivity.class);
                        startActivity(intent);
                        break;
                    case "\u5e97\u94fa\u8425\u4e1a\u6267\u7167":
                        intent.putExtra("PhotoType",1);
                        intent.setClass(ShopManagerActivity.this,ShopPhotoOrLicenseActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "\u5e97\u94fa\u7167\u7247":

                        intent.putExtra("PhotoType",0);
                        intent.setClass(ShopManagerActivity.this,ShopPhotoOrLicenseActivity.class);
                        startActivity(intent);
                        break;
                    case "\u5e97\u94fa\u516c\u544a":
                        intent.setClass(ShopManagerActivity.this,ShopNoticeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button and the surrounding layout both close the screen.
        switch (v.getId()) {
            case R.id.backImage:
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
