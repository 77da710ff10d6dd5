/*
 * GridView that reports the full height of all its rows instead of scrolling inside itself.
 */
package com.selrilix.shops.teashops;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description:自适应高度的 GridView。
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits in MeasureSpec's 30 size
        // bits; with AT_MOST the grid sizes itself to its content.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
