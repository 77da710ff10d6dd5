/*
 * Item decoration that puts a fixed gap below every RecyclerView item and no space on the other
 * three sides.
 */
package com.selrilix.shops.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        // all item don't need left, top and right spacing
        outRect.left = 0;
        outRect.right = 0;
        // The gap follows every item, the last one included, so a value of 12 also leaves 12
        // pixels under the final row.
        outRect.bottom = bottomSpacing;
        outRect.top = 0;
    }
}
