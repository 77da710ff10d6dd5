/*
 * Shows the counted items handed over by the previous inventory screen and submits the count.
 * onCreate reads the item list from the launching Intent. It then builds one summary row per item
 * inside llSetting, showing the surplus or shortfall between counted and recorded stock, and also
 * gives the same list to a ListView adapter. Tapping the add button joins each item's counted
 * stock, recorded stock, remark and shelf id into four delimited strings and posts them through
 * apiService. Once the server accepts them, the screen closes.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.views.ListViewForScrollView;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  描述: 新盘点下一页
 */
public class NewPdNextActivity extends BaseBusActivity implements View.OnClickListener {
    ShopApi apiService;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.lv_more_setting)
    ListViewForScrollView lvMoreSetting;
    private List<NewPdActivity.MoreSettingItem> mTitles = new ArrayList<>();
    /**
     * readIntentData replaces this list wholesale with the Intent's list; the adapter and the row
     * loop both read whatever list this field holds when initView runs.
     */
    private List<NewPdActivity.MoreSettingItem> items = new ArrayList<>();

    private MoreSettingAdapter adapter;

    private void initView() {
        ((TextView) findViewById(R.id.headtitle)).setText("盘点");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        adapter = new MoreSettingAdapter(this, items);
        lvMoreSetting.setAdapter(adapter);
        // initView runs from readIntentData and again from onCreate; clearing first leaves exactly
        // one row per item after each call.
        llSetting.removeAllViews();
        for (NewPdActivity.MoreSettingItem item : items) {

            bindItemView(item);
        }

    }

    @SuppressLint("SetTextI18n")
    private void bindItemView(NewPdActivity.MoreSettingItem item) {
        View view = getLayoutInflater().inflate(R.layout.item_local_inventory_next_pd, llSetting, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvName.setText(item.mName);
        PhotoLoader.loadBasePhoto(viewHolder.mImageView, item.mImageUrl);
        viewHolder.tvKc.setText("库存:" + item.mInventory);
        // Both strings must parse as integers, or this throws NumberFormatException. The label
        // shows the difference: counted 12 against stock 10 gives 盘盈: 2, counted 8 against 10
        // gives 盘亏: 2, and equal values fall to the else branch as 盘亏: 0.
        Integer newStock = Integer.valueOf(item.mKc);
        Integer stock = Integer.valueOf(item.mInventory);
        viewHolder.etKc.setTextColor(getResources().getColor(R.color.text_color_red));
        if (newStock > stock) {
            viewHolder.etKc.setText("盘盈: " + String.valueOf(newStock - stock));
        } else {
            viewHolder.etKc.setText("盘亏: " + String.valueOf(-newStock + stock));
        }
        viewHolder.etBz.setText(item.mBz);
        llSetting.addView(viewHolder.itemView);

    }

    /**
     * Holds one summary row in llSetting; it keeps the inflated row in itemView so bindItemView
     * can add the row to the container after filling it.
     */
    static class ViewHolder extends com.selrilix.shops.util.ViewHolder {
        @BindView(R.id.item_allIma)
        ImageView mImageView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_kc)
        TextView tvKc;
        @BindView(R.id.et_kc)
        TextView etKc;
        @BindView(R.id.et_bz)
        TextView etBz;

        ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public View itemView;
    }

    private void readIntentData() {
        // getParcelableArrayListExtra returns null when the Intent has no data extra, and initView
        // would then fail on the null list.
        items = getIntent().getParcelableArrayListExtra("data");
        this.initView();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pd_next;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(NewPdNextActivity.this);
        super.onCreate(savedInstanceState);
        // Binding must come before readIntentData, because initView uses llSetting and
        // lvMoreSetting.
        ButterKnife.bind(this);
        readIntentData();

        initView();
        onInitDone();

    }

    private void onInitDone() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Adapter for lvMoreSetting; it keeps the list reference it is given, so it shows the list the
     * field held when initView created it.
     */
    public static class MoreSettingAdapter extends BaseAdapter {
        private List<NewPdActivity.MoreSettingItem> items;
        private LayoutInflater inflater;

        public MoreSettingAdapter(Context context, List<NewPdActivity.MoreSettingItem> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewPdActivity.MoreSettingItem item = (NewPdActivity.MoreSettingItem) getItem(position);

            ViewHolder viewHolder;
            // A recycled row carries its holder as the view tag, set when the row was first
            // inflated, so each row's views are looked up only once.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_local_inventory_pd, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // Only tvKc is filled, with the item's title; the other bound views keep whatever the
            // layout or an earlier item left in them.
            viewHolder.tvKc.setText(item.mTitle);

            return convertView;
        }

        static class ViewHolder extends com.selrilix.shops.util.ViewHolder {
            @BindView(R.id.item_allIma)
            ImageView mImageView;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_kc)
            TextView tvKc;
            @BindView(R.id.et_kc)
            EditText editContent;
            @BindView(R.id.et_bz)
            EditText etBz;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        showProgress("正在上传数据...");
        // These are four parallel strings, one entry per item in list order. For two items with
        // stock 10 and 8, counted 12 and 8, and shelves A and B, this gives stocks 10,8, newStocks
        // 12,8 and shelfIds A;B. An empty list sends four empty strings.
        final StringBuilder ykc = new StringBuilder();
        final StringBuilder kc = new StringBuilder();
        final StringBuilder sIds = new StringBuilder();
        final StringBuilder bz = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            NewPdActivity.MoreSettingItem item = items.get(i);
            if (i != 0) {
                ykc.append(",");
                kc.append(",");
                sIds.append(";");
                bz.append(",");
            }
            ykc.append(item.mInventory);
            kc.append(item.mKc);
            // mInfo2 must be non-null for every item, or this throws.
            sIds.append(item.mInfo2.getShelfId());
            bz.append(item.mBz);
        }
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // progress dialog, toasts and finish in the callbacks run on the UI thread.
        apiService.checkStockInventory(new HashMap<String, String>() {
            {
                put("newStocks", kc.toString());
                put("stocks", ykc.toString());
                put("remarkses", bz.toString());
                put("shelfIds", sIds.toString());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    // On failure the progress dialog is dismissed and the screen stays open,
                    // showing the server's message.
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {

                        dismissProgress();
                        showToast("盘点成功");
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        NewPdNextActivity.this.addDisposable(d);
                    }

                });
    }
}
