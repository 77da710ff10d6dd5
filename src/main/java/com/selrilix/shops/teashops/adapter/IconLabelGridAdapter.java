/*
 * Grid adapter that shows caller-supplied labels and icons in item_interac_gridview cells, one
 * cell per label. Both arrays are read at the same position, and a new cell is inflated on every
 * getView call instead of reusing convertView.
 */
package com.selrilix.shops.teashops.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.shops.R;

public class IconLabelGridAdapter extends BaseAdapter {

    private Activity activity;
    private String labels[];
    private int[] icons;

    /**
     * Stores the arrays as given; getCount uses labels.length while getView reads icons[position],
     * so icons needs at least as many entries as labels.
     */
    public IconLabelGridAdapter(Activity activity, String[] labels, int[] icons) {
        this.activity=activity;
        this.labels = labels;
        this.icons = icons;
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
        // Every cell reports id 0 and getItem returns null, so click handlers can only go by
        // position.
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
