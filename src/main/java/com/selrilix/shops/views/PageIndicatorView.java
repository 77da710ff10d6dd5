/*
 * Draws a centred row of small dots, one per page, with the dot at index selection in white and
 * the rest dimmer. setCount sizes the row, and setViewPager keeps selection in step with a
 * ViewPager's page changes.
 */
package com.selrilix.shops.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图下方的圆点指示器：画 count 个圆点，当前页的圆点高亮；setViewPager 后跟随翻页。
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // A selection past the new end would highlight no dot, so it falls back to the first.
        // requestLayout is needed because the measured width depends on count.
        if (selection >= count) {
            selection = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        // Syncs once now, because the listener only fires on later page changes.
        setSelection(viewPager.getCurrentItem());
    }

    private float radius() {
        // A radius of 3 dp in pixels; at density 2 this is 6 px.
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        // Each dot takes 2r and each gap between dots another 2r. For 5 dots at r = 6 px this is
        // 60 + 48 = 108 px, plus padding; max() stops a count of 0 from giving a negative gap.
        int width = (int) (count * r * 2 + Math.max(count - 1, 0) * r * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (r * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float r = radius();
        float total = count * r * 2 + (count - 1) * r * 2;
        // Centres the row in the full view width, ignoring padding, and starts at the first dot's
        // centre. The 4r step below moves by one dot width plus one gap.
        float x = (getWidth() - total) / 2 + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, y, r, paint);
            x += r * 4;
        }
    }
}
