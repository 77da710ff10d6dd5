/*
 * Base adapter for a list of items of type T that all use one layout. getView gets a holder from
 * ViewHolder.create with the recycled view, context, layout id and parent, then passes the holder
 * and the row's item to the subclass's bindView. It next passes a click listener fixed to that
 * row's position to setupView. Subclasses decide which child views get that listener. A click then
 * reaches the ItemClickListener set through setItemClickListener with the clicked view and
 * position, and does nothing when none is set.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrilix.shops.util.ViewHolder;

import java.util.List;

public  abstract class BindingListAdapter<T> extends BaseAdapter {
        private ItemClickListener itemClickListener;
    /**
     * Holds only the listener made by the latest getView call; each row gets its own instance, and
     * clicks are dispatched through that instance, not through this field.
     */
    private PositionClickListener clickListener;
    private List<T> items;
    private Context context;
    private int layoutResId;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }

    /**
     * The list is kept by reference, so later changes to it show after a redraw; it must not be
     * null, since getCount calls size on it directly.
     */
    public BindingListAdapter(Context context, List<T> items, int layoutResId) {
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.create(convertView, context, layoutResId, viewGroup);
        bindView(holder, items.get(position));
        // A new listener per call captures this position, so a recycled row reports the position
        // it now shows once setupView attaches it.
        clickListener = new PositionClickListener(position);
        setupView(holder, position, clickListener);
        return holder.getRootView();
    }

        private class PositionClickListener implements View.OnClickListener {
            int position;

            public PositionClickListener(int position) {
                this.position = position;
            }

            /**
             * itemClickListener is read at click time, so a listener set after rows were drawn
             * still receives their clicks.
             */
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        }

    /**
     * Runs before setupView on every getView and fills the holder's views from the item.
     */
    public abstract void bindView(ViewHolder holder, T item);
    /**
     * Receives the row's position listener; nothing is clickable unless the subclass sets it on a
     * view.
     */
    public abstract void setupView(ViewHolder holder, int position, View.OnClickListener listener);
}
