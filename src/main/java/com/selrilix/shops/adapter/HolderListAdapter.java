package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.util.ViewHolder;

import java.util.List;

/**
 * Base list adapter: bindView fills a row from its item, then setupView attaches a listener that
 * reports the row's position.
 */
public  abstract class HolderListAdapter<T> extends BaseAdapter {
        private PositionClickListener clickListener;
    private List<T> items;
    private Context context;
    private int layoutResId;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public HolderListAdapter(Context context, List<T> items, int layoutResId) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is passed on, so row reuse depends on ViewHolder.create.
        ViewHolder holder = ViewHolder.create(convertView, context, layoutResId, viewGroup);
        bindView(holder, items.get(position));
        // Each row gets its own listener fixed to its position; the field keeps only the last one
        // created.
        clickListener = new PositionClickListener(position);
        setupView(holder, position, clickListener);
        return holder.getRootView();
    }

        private class PositionClickListener implements View.OnClickListener {
            int position;

            public PositionClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Clicks are ignored while no ItemClickListener is set; it is read at click time,
                // so setting it later needs no rebind.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        }

    public abstract void bindView(ViewHolder holder, T item);

    public abstract void setupView(ViewHolder holder, int position, View.OnClickListener listener);
}
