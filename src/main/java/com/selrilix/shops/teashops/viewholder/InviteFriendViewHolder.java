/*
 * Fills one row from a ShopItemsBean.ShopItemBean. The constructor finds the four text views once.
 * setData sets three of them as given and formats the creation time for the fourth.
 */
package com.selrilix.shops.teashops.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.ShopItemsBean;
import com.selrilix.shops.util.DateUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One invited friend (InviteListFragment): title, subtitle, detail and the invitation time.
 */
public class InviteFriendViewHolder extends BaseViewHolder<ShopItemsBean.ShopItemBean> {
    private TextView titleView;
    private TextView subtitleView;
    private TextView detailView;
    private TextView timeView;

    public InviteFriendViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_invite_friend);
        titleView = $(R.id.tv_invite_title);
        subtitleView = $(R.id.tv_invite_subtitle);
        detailView = $(R.id.tv_invite_detail);
        timeView = $(R.id.tv_invite_time);
    }

    @Override
    public void setData(ShopItemsBean.ShopItemBean item) {
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getSubtitle());
        detailView.setText(item.getDetail());
        // createTime goes straight to DateUtils.formatTimestamp and is shown with the yyyy-MM-dd
        // HH:mm pattern, so it reads to the minute.
        timeView.setText(DateUtils.formatTimestamp(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }
}
