/*
 * Fills each row from a PutawayGroupInfo: product name, group price, original price drawn with a
 * strike-through, sold and stock counts, on-sale time, a recommend marker and the product image
 * loaded with Glide. It stays abstract because bindClick is left to subclasses, which choose where
 * the position-aware click listener goes.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.PutawayGroupBean;
import com.selrilix.shops.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class PutawayGroupAdapter2 extends BaseListAdapter<PutawayGroupBean.PutawayGroupInfo> {
    private Context context;

    public PutawayGroupAdapter2(Context context, List<PutawayGroupBean.PutawayGroupInfo> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void bindItem(ViewHolder holder, PutawayGroupBean.PutawayGroupInfo item) {
        com.zhy.autolayout.utils.AutoUtils.autoSize(holder.getRootView());
        holder.setText(R.id.tv_group_goodsName, item.getProdName());
        holder.setText(R.id.tv_groupon_price, item.getGroup_price() + "");
        holder.setText(R.id.tv_original_price, "原价：" + item.getPrice() + "元");
        Paint originalPricePaint = ((TextView) holder.findView(R.id.tv_original_price)).getPaint();
        // OR-ing in the flag keeps the TextView's other paint flags. It is set on every bind, so a
        // reused row keeps the strike-through.
        originalPricePaint.setFlags(originalPricePaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_sold, "已售：" + item.getSaled_count());
        holder.setText(R.id.tv_stock, item.getStore_count() + "");
        // The on-sale value is parsed as milliseconds since the epoch and shown in the device time
        // zone. A non-numeric value throws NumberFormatException.
        holder.setText(R.id.tv_group_goods_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(item.getOnsaleTime()))));
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether isRecommend
        // is 1 or not.
        if (item.getIsRecommend() == 1) {
            holder.setVisibility(R.id.iv_group_goods_recommend, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_group_goods_recommend, View.INVISIBLE);
        }
        ImageView view = (ImageView) holder.findView(R.id.iv_group_goods);
        RequestOptions requestOptions = new RequestOptions().centerCrop().error(R.mipmap.basephotos);
        RequestBuilder<Drawable> builder = Glide.with(context).load(item.getProdImg());
        builder.apply(requestOptions);
        builder.into(view);
    }
}
