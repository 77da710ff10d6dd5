/*
 * Shows the goods under one category, lets the user move rows up with each row's up icon, and
 * saves the new order. The caller passes the category id and name as intent extras. onCreate
 * injects shopApi and sets the header from the name, then loadGoodsList fetches the rows for that
 * id into goodsList. Each successful fetch rebuilds the adapter over that same list. iv_top clicks
 * reorder the list in memory, and tv_save sends its shelf ids in order and then fetches the list
 * again. tv_add_goods_type is relabelled as a cancel control and simply closes the screen.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.GoosTypeGoods;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoosTypesGoodsListActivity extends BaseBusActivity implements View.OnClickListener {

    private LinearLayout back_button;
    private TextView title_text;
    private ListView listView;
    private TextView cancel;

    /**
     * Filled by the component inject call in onCreate; every request in this screen goes through
     * it.
     */
    ShopApi shopApi;
    LoginUser loginUser;

    /**
     * Backing list shared by the adapter and the save handler. Its order is the order sent as
     * shelfIds, so it is cleared and refilled in place rather than replaced.
     */
    private List<GoosTypeGoods> goodsList = new ArrayList<>();
    /**
     * Rebuilt by setupAdapter on each successful load; the move-up handler notifies whichever
     * instance is current.
     */
    private BaseListAdapter<GoosTypeGoods> goodsAdapter;

    /**
     * Fetches the goods for the category id passed as the "id" extra, sent as flId. The request
     * runs on the io scheduler and its callbacks on the main thread, so goodsList and the adapter
     * are only changed from the UI thread. The progress indicator shown here is dismissed in both
     * the error and success callbacks.
     */
    private void loadGoodsList() {
        showProgress("正在获取数据...");
        String id = getIntent().getStringExtra("id");

        HashMap<String, String> params = new HashMap<>();
        params.put("flId", id);
        shopApi.listShelfItems(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<GoosTypeGoods>>() {
                    @Override
                    protected void onHttpError(HttpError httpError) {
                        dismissProgress();
                        showToast(httpError.content);
                    }

                    @Override
                    public void onSuccess(List<GoosTypeGoods> goods) {
                        dismissProgress();
                        // Any order the user made but did not save is discarded here by refilling
                        // from the server result.
                        goodsList.clear();
                        goodsList.addAll(goods);
                        setupAdapter();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });

    }

    /**
     * Builds a new adapter over goodsList each time the goods load and attaches it to the list
     * view. The edit and delete icons are hidden in bindItem, so iv_top is the only one of
     * clickIds left visible.
     */
    private void setupAdapter() {
        int[] clickIds = new int[]{R.id.iv_et, R.id.iv_del, R.id.iv_top};
        goodsAdapter = new BaseListAdapter<GoosTypeGoods>(getApplicationContext(), goodsList, R.layout.goos_type_manager_item) {

            @Override
            public void bindClick(ViewHolder viewHolder, int position, View.OnClickListener onClickListener) {
                // Wires each of the three row icons to the listener the adapter supplies for this
                // row.
                for (int clickId : clickIds) {
                    viewHolder.setOnClickListener(clickId, onClickListener);
                }
            }

            @Override
            public void bindItem(ViewHolder viewHolder, GoosTypeGoods item) {
                viewHolder.setTextOrEmpty(R.id.tv_goods_type_name, item.getName());
                // Made visible explicitly here; the category screen's bindItem for the same row
                // layout leaves this view untouched.
                viewHolder.setVisibility(R.id.image_goods_type, View.VISIBLE);
                viewHolder.setImageUrl(R.id.image_goods_type, item.getSmallIcon());
                viewHolder.setVisibility(R.id.iv_et, View.GONE);
                viewHolder.setVisibility(R.id.iv_del, View.GONE);
            }
        };
        goodsAdapter.setItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_top:
                        // Moves the row one place up: for [A, B, C] and position 2, C is removed
                        // and reinserted at index 1, giving [A, C, B]. Position 0 has no row above
                        // it and is skipped. Only memory changes until tv_save is pressed.
                        if (position > 0) {
                            goodsList.add(position - 1, goodsList.remove(position));
                            goodsAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

        // findViewById leaves the field null if list_fistType is absent, in which case the adapter
        // is built but never attached.
        if (null != listView) {
            listView.setAdapter(goodsAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
        }

    }

    /**
     * Takes the header title from the "name" extra and finds the back control and the list.
     * tv_add_goods_type is relabelled because onViewClicked treats it as cancel on this screen.
     */
    private void initView() {

        title_text = findViewById(R.id.headtitle);
        title_text.setText(getIntent().getStringExtra("name"));

        back_button = (LinearLayout) findViewById(R.id.line_backe_image);
        back_button.setOnClickListener(this);

        listView = findViewById(R.id.list_fistType);

        cancel = (TextView) findViewById(R.id.tv_add_goods_type);
        cancel.setText("取消");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    /**
     * Injection runs first so shopApi is set before loadGoodsList uses it. initView must also come
     * before the load, since the success path reads listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) this.getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();

        loadGoodsList();

    }

    @Override
    protected int getLayoutId() {
        // Same layout as the category manager, which is why this screen finds tv_add_goods_type,
        // tv_save and list_fistType.
        return R.layout.activity_goos_types_manager;
    }

    /**
     * Reached through GoosTypesGoodsListActivity_ViewBinding, whose listeners ignore rapid repeat
     * taps.
     */
    @OnClick({R.id.tv_add_goods_type, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_goods_type:
                finish();
                break;
            case R.id.tv_save:
                showProgress("保存中...");
                // Joins the shelf ids in current list order with commas and none after the last:
                // shelf ids 7, 3, 9 become "7,3,9". An empty list sends an empty string.
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (i != goodsList.size() - 1) {
                        ids.append(goodsList.get(i).getShelfId());
                        ids.append(",");
                    } else {
                        ids.append(goodsList.get(i).getShelfId());
                    }
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("shelfIds", String.valueOf(ids));
                shopApi.batchSortGoods(params)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<JsonObject>() {
                            @Override
                            protected void onHttpError(@NonNull HttpError httpError) {
                                dismissProgress();
                                showToast(httpError.content);
                            }

                            @Override
                            public void onSuccess(JsonObject response) {
                                showToast("操作成功!");
                                dismissProgress();

                                // Fetch again after saving so the list shows the order as stored.
                                loadGoodsList();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                addDisposable(disposable);
                            }
                        });
                break;
        }
    }
}
