/*
 * Fills one team-list row from a GoodsResult.Payload.GoodsDetail. It loads the thumbnail through
 * PhotoLoader and shows the product name, the quantity after a label, and the cost price formatted
 * as money. The constructor finds the views once, and each setData overwrites all of them.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.GoodsResult;
import com.selrilix.shops.util.NumberFormatUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One row of the team list (TeamOneActivity): picture, name, quantity and amount.
 */
public class TeamViewHolder extends BaseViewHolder<GoodsResult.Payload.GoodsDetail> {
    private ImageView picView;
    private TextView nameView;
    private TextView quantityView;
    private TextView priceView;

    public TeamViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_team_member);
        picView = $(R.id.iv_member_pic);
        nameView = $(R.id.tv_member_name);
        quantityView = $(R.id.tv_member_quantity);
        priceView = $(R.id.tv_member_price);
    }

    @Override
    public void setData(GoodsResult.Payload.GoodsDetail item) {
        PhotoLoader.loadBasePhoto(picView, item.getThumbnailStr());
        nameView.setText(item.getProductName());
        quantityView.setText("数量：" + item.getQuantity());
        // The amount shown is getCostPrice, formatted by NumberFormatUtils.formatMoney and
        // followed by 元.
        priceView.setText(NumberFormatUtils.formatMoney(item.getCostPrice()) + "元");
    }
}
