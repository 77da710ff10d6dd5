/*
 * Lists the shop's first-level goods categories and returns the tapped one to the caller.
 * Dependencies are injected before the base activity's onCreate, which gets its layout from
 * getLayoutId. The view lookups then run before the request, so the list view is already found
 * when data arrives. The category request runs on an IO thread and is observed on the main thread;
 * each success refills the held list and builds a new adapter. Tapping a row sends that category's
 * id back under "keyword" with result code 1005 and closes the screen.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.GoosTypeFirst;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GoosTypesActivity extends BaseBusActivity implements View.OnClickListener {

    private TextView headTitle;

    private LinearLayout backLayout;
    private ListView typeListView;
    private BaseListAdapter<GoosTypeFirst> typeAdapter;

    /**
     * The adapter and the item click both index this list by position.
     */
    private List<GoosTypeFirst> firstTypes=new ArrayList<>();

    @Inject
    ShopApi goodsTypeService;

    @Inject
    LoginUser loginUser;
    @Inject
    UploadApi apiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fields must be injected before the base class sets up the screen
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        loadTypes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goos_types;
    }

    private void loadTypes() {
        showProgress("正在获取数据...");
        HashMap<String, String> reqParams = new HashMap<>();
        // The request carries an empty parameter map.
        goodsTypeService.listShopGoodsTypes(reqParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<GoosTypeFirst>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<GoosTypeFirst> listMerchantModulesDto) {
                        dismissProgress();
                        // The list is cleared and refilled in place, so the click listener and the
                        // adapter read the same object.
                        firstTypes.clear();
                        firstTypes.addAll(listMerchantModulesDto);
                        showTypeList();
                    }

                    @Override
                    protected void onHttpError(HttpError e) {
                        dismissProgress();
                        // On an HTTP error the progress is dismissed and the error content is
                        // shown; the list keeps its previous entries.
                        showToast(e.content);
                    }
                });

    }

    private void showTypeList() {
        // A new adapter is built on every successful load, and each row shows the category's name.
        typeAdapter = new BaseListAdapter<GoosTypeFirst>(getApplicationContext(), firstTypes, R.layout.goos_type_item) {
            @Override
            public void bindItem(ViewHolder helper, GoosTypeFirst item) {
                helper.setTextOrEmpty(R.id.tv_goods_type_name, item.getName());
            }
            @Override
            public void bindClick(ViewHolder helper, int position, View.OnClickListener mainClickListener) {

            }
        };
        if (typeListView != null) {
            typeListView.setAdapter(typeAdapter);
            typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // position indexes firstTypes, the list the adapter was built from, so the id
                    // sent back belongs to the tapped row.
                    intent.putExtra("keyword", firstTypes.get(position).getId());
                    // The caller must check for result code 1005 to read the keyword extra.
                    setResult(1005, intent);
                    GoosTypesActivity.this.finish();
                }
            });
        }
    }

    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("商品分类");
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        typeListView = (ListView) findViewById(R.id.list_fistType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
