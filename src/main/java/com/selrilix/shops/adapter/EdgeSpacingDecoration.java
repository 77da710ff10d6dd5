/*
 * Item decoration giving each RecyclerView item equal left, right and bottom space, plus top space
 * for the first item only.
 */
package com.selrilix.shops.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    int spacing;
    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
        // Between rows only bottoms add up, so a spacing of 8 gives an 8-pixel gap between
        // neighbours rather than 16, while the first item's top matches the outer edges.
        outRect.bottom = spacing;
        // Add top margin only for the first item
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.top = spacing;
    }
}
