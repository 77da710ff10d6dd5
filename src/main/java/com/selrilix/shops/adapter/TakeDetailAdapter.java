/*
 * Shows records as rows with a name and a time. Each row layout is inflated once, its TextViews
 * are bound into a ViewHolder through ButterKnife and kept as the view tag, and every getView call
 * writes the current record's texts.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.DiscountListResponse;

import java.util.List;

public class TakeDetailAdapter extends BaseAdapter {
    private List<DiscountListResponse.TakeRecord> records;
    private final LayoutInflater inflater;

    public TakeDetailAdapter(List<DiscountListResponse.TakeRecord> list, Context context) {
        this.records = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        getItemViewType(pos);
        ViewHolder holder;
        DiscountListResponse.TakeRecord detail = records.get(pos);
        if (view == null) {
            view = inflater.inflate(R.layout.item_take_detail, viewGroup, false);
            holder = new ViewHolder(view);
            holder.mTvTakeName.setText(detail.getName());
            holder.mTvTakeTime.setText(detail.getTime());
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Texts are set on every call, not only after inflation, so a recycled row shows the
        // record at its new position.
        holder.mTvTakeName.setText(detail.getName());
        holder.mTvTakeTime.setText(detail.getTime());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_take_name)
        TextView mTvTakeName;
        @BindView(R.id.tv_take_time)
        TextView mTvTakeTime;

        /**
         * ButterKnife.bind fills the two annotated fields from the given row view; it must run
         * before those fields are used.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
