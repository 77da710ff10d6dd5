/*
 * Lists group goods as rows with a picture, a name, a current price, an original price, a count
 * and an edit icon. getView inflates a fresh row, binds it via ViewHolder, adjusts its sizes with
 * AutoUtils and fills it in bindItem. The edit icon passes the row's item to the GoodsEditListener
 * set through setEditListener, which has to be set before any icon is tapped.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.GroupBean;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class GoodsUnitAdapter extends BaseAdapter {
    private List<GroupBean.GroupItem> items;
    private final LayoutInflater inflater;
    private GoodsEditListener editListener;

    public GoodsUnitAdapter(List<GroupBean.GroupItem> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setEditListener(GoodsEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return items != null ? items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupBean.GroupItem item = items.get(position);

        //创建holder
        convertView = inflater.inflate(R.layout.item_goods_unit, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        bindItem(item, viewHolder);
        return convertView;
    }

    private void bindItem(final GroupBean.GroupItem item, ViewHolder holder) {
        // The picture comes from getUrl through PhotoLoader, the name text from getImage and the
        // shown price from getWeight.
        PhotoLoader.loadBasePhoto(holder.mIvGoodsPic, item.getUrl());

        holder.mTvGoodsName.setText(item.getImage());
        holder.mTvRealityPrice.setText("￥ " + item.getWeight());

        holder.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the item captured for this row rather than a position, so it
                // always refers to the bound object.
                editListener.onEdit(item);
            }
        });

        holder.mTvOriginalPrice.setText("" + item.getPrice());
        // The original price is hidden when it equals the current one. Weight 80 and price 100
        // show "￥ 80" beside a struck-through "100", while 100 and 100 show only "￥ 100".
        if (item.getWeight() == item.getPrice()) {
            holder.mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
        // Strike-through is added to the existing paint flags, which are kept.
        holder.mTvOriginalPrice.getPaint().setFlags(
                holder.mTvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The count is shown with a leading "×", so 2 becomes "×2".
        holder.mTvCount.setText("×" + item.getCount());
    }

    /**
     * Callback for the edit icon; it receives the item of the tapped row.
     */
    public interface GoodsEditListener {
        void onEdit(GroupBean.GroupItem item);
    }

    /**
     * Holds one goods row's views, filled by ButterKnife through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_goods_pic)
        ImageView mIvGoodsPic;
        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_reality_price)
        TextView mTvRealityPrice;
        @BindView(R.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_count)
        TextView mTvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
