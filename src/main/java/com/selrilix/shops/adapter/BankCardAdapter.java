/*
 * Backs a list of bank cards: each row is a freshly built BankCardItemView filled from the card at
 * that position, and positions double as item ids.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.views.BankCardItemView;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private List<BankCardInfo> cards;
    private Context context;

    public BankCardAdapter(List<BankCardInfo> list, Context context) {
        this.cards = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A new item view is built on every call and the recycled view argument is not used, so
        // nothing from an earlier row carries over.
        BankCardItemView itemView = new BankCardItemView(context);
        if (cards != null && cards.size() > 0) {
            itemView.setData(cards.get(pos));
        }
        return itemView;
    }
}
