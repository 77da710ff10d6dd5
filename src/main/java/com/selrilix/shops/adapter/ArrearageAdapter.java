/*
 * Shows shop items as rows, each with a selection checkbox, a text line and a nested,
 * non-interactive list of the item's spec goods that ArrearageGoodsAdapter fills. getView inflates
 * a row, binds it through ViewHolder and bindItem, and makes a tap open
 * ArrearageOrderDetailActivity with the item passed as JSON. Checkbox changes are written into the
 * item object itself, which is the same instance held in the list given to the constructor, so the
 * caller can read the selection back from that list.
 */
package com.selrilix.shops.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.myshopingmall.ordermanager.ArrearageOrderDetailActivity;
import com.selrilix.shops.entity.ShopListBean;
import com.selrilix.shops.util.CommonUtils;

import java.util.List;

public class ArrearageAdapter extends BaseAdapter {
    private List<ShopListBean.ShopItem> items;
    private Activity activity;
    private final LayoutInflater inflater;

    public ArrearageAdapter(List<ShopListBean.ShopItem> items, Activity context) {
        this.items = items;
        this.activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return super.getItemViewType(position);
        }
        return items.get(position).getSales();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        final ShopListBean.ShopItem item = items.get(position);

        //创建holder
        convertView = inflater.inflate(R.layout.item_arrearage, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);

        // A tap serializes this row's item, keeping null fields as JSON null, under "beanStr". It
        // then starts the detail screen with request code 111, so the result comes back to the
        // activity's onActivityResult.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ArrearageOrderDetailActivity.class);
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(item);
                intent.putExtra("beanStr", json);
                activity.startActivityForResult(intent, 111);
            }
        });

        bindItem(item, viewHolder);
        return convertView;
    }

    private void bindItem(final ShopListBean.ShopItem item, ViewHolder holder) {
        holder.mTvArrearage.setText(item.getImageUrl());
        // The checkbox is set from the stored flag before its listener is attached, so this
        // setChecked does not write anything back.
        holder.mCbArrearage.setChecked(item.isSelected());
        holder.mCbArrearage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
            }
        });

        // Items with a null or empty spec list stop here, and the nested list is left without an
        // adapter.
        if (item.getSpecs() == null || item.getSpecs().size() == 0)
            return;
        ArrearageGoodsAdapter goodsAdapter = new ArrearageGoodsAdapter(item.getSpecs(), activity);
        // The nested list is made unfocusable, unclickable and disabled so that it does not react
        // to taps itself.
        holder.mLvUnitGoods.setFocusable(false);
        holder.mLvUnitGoods.setClickable(false);
        holder.mLvUnitGoods.setPressed(false);
        holder.mLvUnitGoods.setEnabled(false);
        holder.mLvUnitGoods.setAdapter(goodsAdapter);
        // Called only after setAdapter, so the goods rows are already attached when the height is
        // adjusted.
        CommonUtils.fixListViewHeight(holder.mLvUnitGoods);
    }

    /**
     * Holds one row's views; the constructor fills them through ButterKnife, which uses the
     * matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.cb_arrearage)
        CheckBox mCbArrearage;
        @BindView(R.id.tv_arrearage)
        TextView mTvArrearage;
        @BindView(R.id.lv_unit_goods)
        ListView mLvUnitGoods;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
