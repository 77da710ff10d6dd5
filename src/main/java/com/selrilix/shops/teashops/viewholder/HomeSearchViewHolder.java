package com.selrilix.shops.teashops.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.entity.PayRequestFields;
import com.selrilix.shops.util.http.PhotoLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * One search result (SearchDetailActivity), read the way SearchDetailActivity.openDetail reads it:
 * appId is the picture, tradeTime the title (payCode for videos), nonce the text.
 */
public class HomeSearchViewHolder extends BaseViewHolder<PayRequestFields> {
    private ImageView picView;
    private TextView titleView;
    private TextView textView;

    public HomeSearchViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_search);
        picView = $(R.id.iv_search_pic);
        titleView = $(R.id.tv_search_title);
        textView = $(R.id.tv_search_text);
    }

    @Override
    public void setData(PayRequestFields item) {
        PhotoLoader.loadBasePhoto(picView, item.getAppId());
        titleView.setText(!TextUtils.isEmpty(item.getTradeTime()) ? item.getTradeTime() : item.getPayCode());
        textView.setText(item.getNonce());
    }
}
