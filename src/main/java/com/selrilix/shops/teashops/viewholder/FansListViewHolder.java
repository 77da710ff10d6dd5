package com.selrilix.shops.teashops.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One customer of the customer list (FansActivity): photo, name, phone, how much they paid in all,
 * and the day they last bought.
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
        orderView.setText(String.format("总交易额: %s", vip.getOrderSum()));
        // As the member's detail shows it: a timestamp in ms, as yyyy-MM-dd.
        lastOrderView.setText(TextUtils.isEmpty(vip.getLastOrderTime()) ? ""
                : String.format("最近购买: %s", DateUtils.formatTimestamp(Long.parseLong(vip.getLastOrderTime()), "yyyy-MM-dd")));
    }
}
