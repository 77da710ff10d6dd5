/*
 * A grid that lays out at the full height of its cells and lets the user reorder channels by
 * long-pressing one and dragging it. The long-click listener records the pressed position and
 * fades that cell. While a drag is active, onTouchEvent swaps the item with each cell the finger
 * moves onto, through the adapter's exchange. On release or cancel it ends the drag and restores
 * every visible cell's opacity.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selrilix.shops.adapter.UserChannelAdapter;

/**
 * 频道编辑里"我的频道"的表格：按内容撑开全部高度；长按一个频道后拖动可以调整它的位置
 * （前两格是固定的标题格，不参与拖动）。
 */
public class DragGrid extends GridView {
    private static final int FIXED_CELLS = 2;
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // No drag starts on the first two cells or when the adapter is not a
                // UserChannelAdapter; returning false leaves the long press unhandled.
                if (position < FIXED_CELLS || !(getAdapter() instanceof UserChannelAdapter)) {
                    return false;
                }
                dragPosition = position;
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target >= FIXED_CELLS && target != dragPosition) {
                    ((UserChannelAdapter) getAdapter()).exchange(dragPosition, target);
                    // The dragged item now sits at target, so later swaps start from there: moving
                    // from 3 over 4 and then 5 swaps 3↔4, then 4↔5.
                    dragPosition = target;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                return super.onTouchEvent(ev);
            default:
                // While dragging, other actions are consumed so the grid neither scrolls nor
                // reports clicks.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST the
        // grid takes the full height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
