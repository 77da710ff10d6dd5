/*
 * Lists the spec goods of one shop item as rows showing a picture, a name, a price and a quantity;
 * ArrearageAdapter uses it for the nested list in each arrearage row. getView inflates a fresh
 * row, adjusts its sizes with AutoUtils, binds the views via ViewHolder and writes the fields in
 * bindItem.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.ShopListBean;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.List;

public class ArrearageGoodsAdapter extends BaseAdapter {
    private List<ShopListBean.ShopItem.SpecItem> goods;
    private final LayoutInflater inflater;

    public ArrearageGoodsAdapter(List<ShopListBean.ShopItem.SpecItem> goods, Context context) {
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null goods list counts as empty, so no rows are shown.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopListBean.ShopItem.SpecItem item = goods.get(position);

        //创建holder
        convertView = inflater.inflate(R.layout.item_arrearage_goods_unit, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        bindItem(item, viewHolder);
        return convertView;
    }

    private void bindItem(final ShopListBean.ShopItem.SpecItem item, ViewHolder holder) {
        // The image source handed to PhotoLoader is the value returned by getColor.
        PhotoLoader.loadBasePhoto(holder.mIvGoodsPic, item.getColor());

        holder.mTvGoodsName.setText(item.getName());
        // Price and count are plain concatenations: price 12.5 and quantity 3 show "￥ 12.5" and
        // "×3".
        holder.mTvRealityPrice.setText("￥ " + item.getPrice());
        holder.mTvCount.setText("×" + item.getQuantity());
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
        @BindView(R.id.tv_count)
        TextView mTvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
