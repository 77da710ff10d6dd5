/*
 * Fills a grid of menu cells, each showing an icon and a name from a MenuItem2, with gray
 * backgrounds in a checkerboard for a two-column grid. getView reuses recycled cells through a
 * GridItemHolder kept in the view's tag. The holder also keeps the container's original
 * background, so it can be restored when a recycled cell moves to a position that is not gray.
 */
package com.selrilix.shops.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.MenuItem2;

import java.util.List;

public class GridMenuAdapter extends BaseAdapter {

    private Context context;
    private List<MenuItem2> menuItems;

    public GridMenuAdapter(List<MenuItem2> menuItems, Context context) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        // menuItems must be non-null; it is kept by reference.
        return menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        GridItemHolder itemHolder;
        // Only a new cell is inflated and searched for its views; a recycled cell reuses the
        // holder stored in its tag.
        if (view == null) {
            itemHolder = new GridItemHolder();
            view = inflater.inflate(R.layout.main_gridview_item, null);
            itemHolder.iconImage = view.findViewById(R.id.itemImage);
            itemHolder.labelText = view.findViewById(R.id.itemtext);
            itemHolder.container = view.findViewById(R.id.relay_gridview_item);
            // Captured once, when the cell is built and before any gray is applied, so it is the
            // layout's own background.
            itemHolder.defaultBackground = itemHolder.container.getBackground();
            view.setTag(itemHolder);
        } else {
            itemHolder = (GridItemHolder) view.getTag();
        }
        itemHolder.iconImage.setImageResource(menuItems.get(i).getIcon());
        itemHolder.labelText.setText(menuItems.get(i).getName());

        //按位置交替设置灰色背景
        int number = (i + i / 2) % 2;
        // Example: positions 0 to 7 give i + i/2 of 0, 1, 3, 4, 6, 7, 9, 10, so gray falls at 0,
        // 3, 4 and 7; in two columns that alternates per row.
        if (number == 0) {
            itemHolder.container.setBackgroundResource(R.color.background_gray);
        } else {
            // A recycled cell may still carry gray from its previous position, so the saved
            // background has to be put back.
            itemHolder.container.setBackground(itemHolder.defaultBackground);
        }
        return view;
    }

    class GridItemHolder {
        ImageView iconImage;
        TextView labelText;
        RelativeLayout container;
        Drawable defaultBackground;
    }
}
