/*
 * Base list adapter that gets a row through ViewHolder.create and passes the row and its item to
 * the subclass's bindItem. It then passes the subclass a click listener tied to that row's
 * position through bindClick. That listener forwards clicks to whatever OnItemClickListener is set
 * at click time, so setItemClickListener works before or after rows are built.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.util.ViewHolder;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Context context;
    private int layoutId;
    private BaseListAdapter.OnItemClickListener itemClickListener;
    private ClickHandler clickHandler;

    public BaseListAdapter(Context context, List<T> data, int layoutId){
        this.items = data;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setItemClickListener(BaseListAdapter.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.create(view, context, this.layoutId, viewGroup);
        bindItem(holder, items.get(i));
        // A new ClickHandler is made on every call, so a reused row reports the position it was
        // last bound to. The field keeps only the most recent handler.
        clickHandler = new ClickHandler(i);
        bindClick(holder, i, clickHandler);
        return holder.getRootView();
    }

    public abstract void bindItem(ViewHolder holder, T item);
    public abstract void bindClick(ViewHolder holder, int pos, View.OnClickListener clickListener);
    private class ClickHandler implements View.OnClickListener{
        int position;
        public ClickHandler(int pos){
            this.position = pos;
        }
        @Override
        public void onClick(View view) {
            // A click with no listener set does nothing.
            if(itemClickListener != null){
                itemClickListener.onItemClick(view, this.position);
            }
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
