/*
 * Lists menu labels through a RecyclerArrayAdapter, pairing each label with an icon. getViewType
 * marks data positions 0 and 4 as type 2, for which OnCreateViewHolder builds the divide-layout
 * holder; every other position, and any unknown type, gets the plain holder. The plain holder
 * takes its icon from the icons array at its data position, while the divide holder picks one of
 * two fixed mipmaps.
 */
package com.selrilix.shops.teashops.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MineLayoutAdapter extends RecyclerArrayAdapter<String> {
    /**
     * Indexed by data position in MineFraLayoutHolder.setData, so it needs an entry at every plain
     * position; for six labels, positions 1, 2, 3 and 5 are read, so the array needs at least six
     * entries.
     */
    private int[] icons;


    public MineLayoutAdapter(Context context, int[] icons) {
        super(context);
        this.icons = icons;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new MineFraLayoutHolder(parent);
            case 2:
                return new MineDivideFraLayoutHolder(parent);
        }
        // Reached for any type other than 1 or 2, so unknown types fall back to the plain row.
        return new MineFraLayoutHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        // Example: with labels at positions 0 to 5, rows 0 and 4 use the divide layout and rows 1,
        // 2, 3 and 5 the plain one.
        if (position == 0 || position == 4) {
            return 2;
        }
        return 1;
    }

    public class MineFraLayoutHolder extends BaseViewHolder<String> {
        @BindView(R.id.iv_icon_mine)
        ImageView mIvIconMine;
        @BindView(R.id.tv_itemname_mine)
        TextView mTvItemnameMine;

        public MineFraLayoutHolder(ViewGroup v) {
            super(v, R.layout.item_mine_layout);
            // Binding runs after super has inflated the layout, because the views are looked up
            // inside itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(String o) {
            super.setData(o);
            mIvIconMine.setImageResource(icons[getDataPosition()]);
            mTvItemnameMine.setText(o);
        }
    }


    public class MineDivideFraLayoutHolder extends BaseViewHolder<String> {
        @BindView(R.id.iv_icon_mine)
        ImageView mIvIconMine;
        @BindView(R.id.tv_itemname_mine)
        TextView mTvItemnameMine;

        public MineDivideFraLayoutHolder(ViewGroup v) {
            super(v, R.layout.item_mine_divide_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(String o) {
            super.setData(o);
            // Position 0 gets the info icon; every other position this holder shows, such as 4,
            // gets the second icon.
            if (getDataPosition() == 0) {
                mIvIconMine.setImageResource(R.mipmap.ic_mine_info_item);
                mTvItemnameMine.setText(o);
            } else {
                mIvIconMine.setImageResource(R.mipmap.ic_tea_peas);
                mTvItemnameMine.setText(o);
            }
        }
    }
}
