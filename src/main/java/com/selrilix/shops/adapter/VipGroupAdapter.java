/*
 * Lists member groups, building a fresh ChoiceListItemView for each row and filling it from the
 * group at that position.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.entity.VipGroupInfo;
import com.selrilix.shops.views.ChoiceListItemView;

import java.util.List;

public class VipGroupAdapter extends BaseAdapter {

    private List<VipGroupInfo> vipGroups;
    private Context context;

    public VipGroupAdapter(List<VipGroupInfo> vipGroups, Context context) {
        this.vipGroups = vipGroups;
        this.context = context;
    }

    @Override
    public int getCount() {
        return vipGroups.size();
    }

    @Override
    public Object getItem(int i) {
        return vipGroups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ChoiceListItemView itemView = new ChoiceListItemView(context);
        // A group whose name is null gets an empty item view; since every call builds a new view,
        // nothing from an earlier row can show.
        if (vipGroups.get(pos).getName() != null) {
            itemView.setData(vipGroups.get(pos), context);
        }
        return itemView;
    }
}
