/*
 * Draws the adapter's rows as text around the middle of the view, with the current item between
 * two grey lines and the other rows fading with distance from the centre. A touch drag adds up in
 * dragOffset, which shifts the drawn rows. Each half row crossed steps currentItem through
 * setCurrentItem, which notifies the changing listeners. Lifting the finger resets the offset, so
 * the wheel snaps back to the current row. Row height comes from the text size, and measuring,
 * drawing and dragging all use it.
 */
package com.selrilix.shops.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selrilix.shops.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the current item sits in the middle between two lines, with the
 * neighbouring items above and below. Dragging up or down moves the current item by one row per
 * row height dragged; the wheel settles on a whole row when the finger lifts.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Index of the row drawn in the middle. setViewAdapter and setCurrentItem keep it within the
     * adapter's range, and it is 0 when there are no rows.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels the rows are shifted from their rest positions during a drag; a positive value moves
     * them down.
     */
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // Clamps the current item when the new adapter has fewer rows: going from 10 to 4 rows
        // with item 7 selected leaves item 3. Listeners are not told of this change.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the given row (ignored when out of range) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Iterates over a copy, so a listener can add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // A row is twice the text's ascent-to-descent height, rounded up; a 21.3 px text height
        // gives 43 px rows.
        return (int) Math.ceil((fm.descent - fm.ascent) * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for enough height for visibleItems rows: 5 rows of 43 px make 215 px, plus padding.
        int wanted = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from a row's centre line to the text baseline that centres the text's
        // ascent-to-descent box on that line.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // Draws one row more than half the visible count on each side, so rows sliding in during a
        // drag are already painted. With 5 visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            // The fraction of the way from the centre to the outermost drawn row, capped at 1.
            // Alpha then falls from 255 at the centre to 76 at that distance.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - distance * 0.7f)));
            canvas.drawText(viewAdapter.getItemText(index).toString(), centerX, y + baseline, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows, or while disabled, the touch is not consumed, so the parent can handle it.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Each full row dragged moves the current item by one; dragging down shows earlier
                // rows.
                while (dragOffset > itemHeight / 2f && currentItem > 0) {
                    dragOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // The half-row threshold steps as soon as a neighbouring row is nearer the centre.
                // Dragging up 30 px with 43 px rows gives -30 < -21.5, so the next item becomes
                // current and the offset becomes 13. At the first or last row the loops stop and
                // the offset keeps growing.
                while (dragOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the offset jumps straight to the current row, with no animation.
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
