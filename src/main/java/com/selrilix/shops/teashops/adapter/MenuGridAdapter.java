/*
 * Grid adapter for a fixed menu of labelled icon cells, inflated fresh from item_interac_gridview
 * on each getView call. getLabel lets a click handler map a grid position back to the text shown
 * in that cell.
 */
package com.selrilix.shops.teashops.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;

public class MenuGridAdapter extends BaseAdapter {

    private String[] labels;
    private int[] icons;
    private Activity activity;

    public MenuGridAdapter(Activity activity, boolean isBuy) {
        this.activity=activity;
        this.labels = new String[] { "选货市场","进货订单" };
        // The cell count comes from labels, which has two entries, so positions 0 and 1 show the
        // first two icons of this array.
        this.icons = new int[] { R.mipmap.ic_supply_goods, R.mipmap.ic_order_manager, R.mipmap.ic_friend_invate_intera, R.mipmap.ic_tea_peas_intera };
    }

    /**
     * Out-of-range positions, whether negative or at or past labels.length, return an empty string
     * instead of throwing; for example, getLabel(1) gives the second label and getLabel(2) gives
     * "".
     */
    public String getLabel(int position) {
        if (position < 0 || position >= labels.length) {
            return "";
        }
        return labels[position];
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0 and getItem returns null, so position is the only handle a click
        // handler gets.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(activity, R.layout.item_interac_gridview, null);
        ImageView iv = (ImageView) view.findViewById(R.id.grid_item_iv);
        TextView tv = (TextView) view.findViewById(R.id.grid_item_tv);
        tv.setText(labels[position]);

        iv.setImageResource(icons[position]);

        return view;
    }
}
