/*
 * Generic list adapter with single selection over TransportModel items. getView gets a ViewHolder
 * from ViewHolder.create, lets the subclass fill it through bindView, then passes bindActions a
 * click listener tied to that position. Subclasses attach that listener to whichever views should
 * respond, and a click reaches the OnItemClickListener together with the row position.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.entity.TransportModel;
import com.selrilix.shops.util.ViewHolder;

import java.util.List;

public abstract class SelectableListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Context context;
    private int layoutId;
    private PositionClickListener clickListener;
    private OnItemClickListener itemClickListener;

    public SelectableListAdapter(Context context, List<T> list, int resId) {
        this.items = list;
        this.context = context;
        this.layoutId = resId;
        SharedPreferences preferencesc = context.getSharedPreferences("saveCheck", Context
                .MODE_PRIVATE);
        int modelIdx = preferencesc.getInt("modelId", -1);
    }

    /**
     * Items are cast to TransportModel, so T must be that type here. The given index becomes the
     * only selected item, and an index outside the list leaves every item unselected;
     * notifyDataSetChanged then redraws rows from the new flags.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (position == i) {
                ((TransportModel) items.get(i)).setIsSelected(true);
            } else
                ((TransportModel) items.get(i)).setIsSelected(false);
        }
        notifyDataSetChanged();
    }

    public void clearSelection(){
        for (int i = 0; i< items.size(); i++){
            ((TransportModel) items.get(i)).setIsSelected(false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int posotion, View view, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.create(view, context, layoutId, viewGroup);
        bindView(holder, items.get(posotion), posotion);
        ((TransportModel) items.get(posotion)).getId();
        // The field only holds the listener made for the latest row; each row keeps its own
        // instance through bindActions.
        clickListener = new PositionClickListener(posotion);
        bindActions(holder, posotion, clickListener);

        return holder.getRootView();
    }

    /**
     * Called before bindActions for each row, with that row's item and position.
     */
    public abstract void bindView(ViewHolder viewHolder, T t, int pos);

    public abstract void bindActions(ViewHolder viewHolder, int pos, View.OnClickListener listener);

    private class PositionClickListener implements View.OnClickListener {
        int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Clicks made before setOnItemClickListener is called are ignored.
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
