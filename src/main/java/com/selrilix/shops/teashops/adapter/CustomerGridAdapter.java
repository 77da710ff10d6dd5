/*
 * Grid adapter for a fixed two-cell menu that pairs each label with the icon at the same index of
 * the static arrays. It inflates a fresh item_interac_gridview cell on every getView call.
 */
package com.selrilix.shops.teashops.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;

public class CustomerGridAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Parallel arrays: position n shows labels[n] with icons[n], and getCount follows labels, so
     * icons needs at least as many entries.
     */
    private static String[] labels = {"客户列表", "客户储值"};
    private static int[] icons = {R.mipmap.ic_fans_interac, R.mipmap.ic_fans_value};

    public CustomerGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Null for every position; getItemId returns the position unchanged, so callers go by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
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
