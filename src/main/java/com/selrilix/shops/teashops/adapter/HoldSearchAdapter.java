/*
 * Shows a list of keyword strings as rows of one text view each. The owner passes the list through
 * setKeywords, which also tells attached views to redraw; before that, getCount reports zero rows.
 * getView inflates a new item_search_holdkey row on every call and puts the keyword at that
 * position into it.
 */
package com.selrilix.shops.teashops.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;

import java.util.List;

public class HoldSearchAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> keywords;


    public HoldSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setKeywords(List<String> keywords) {
        // Stored as given, with no copy; later edits to the same list only show after another
        // notify.
        this.keywords = keywords;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (keywords == null) {
            return 0;
        }
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is offered: every position yields null here and 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(activity, R.layout.item_search_holdkey, null);
        ViewHolder holder = new ViewHolder(view);
        // Reads keywords directly; safe only while position is below getCount, which keeps it
        // inside the list.
        holder.mTvHoldkey.setText(keywords.get(position));


        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_holdkey)
        TextView mTvHoldkey;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
