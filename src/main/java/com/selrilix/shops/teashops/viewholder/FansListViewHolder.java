package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One customer of the customer list (FansActivity): photo, name, phone, how many orders and how
 * much they paid, and when they last ordered.
 */
public class FansListViewHolder extends BaseViewHolder<VipInfo> {
    private ImageView photoView;
    private TextView nameView;
    private TextView phoneView;
    private TextView orderView;
    private TextView lastOrderView;

    public FansListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_fans_list);
        photoView = $(R.id.iv_fans_photo);
        nameView = $(R.id.tv_fans_name);
        phoneView = $(R.id.tv_fans_phone);
        orderView = $(R.id.tv_fans_order);
        lastOrderView = $(R.id.tv_fans_last_order);
    }

    @Override
    public void setData(VipInfo vip) {
        PhotoLoader.loadBasePhoto(photoView, vip.getPhoto());
        nameView.setText(vip.getDisName());
        phoneView.setText(vip.getPhone());
        orderView.setText("消费" + vip.getOrderCount() + "笔，共" + NumberFormatUtils.formatMoney(vip.getOrderSum()) + "元");
        lastOrderView.setText(vip.getLastOrderTime() == null ? "" : "最近消费：" + vip.getLastOrderTime());
    }
}
