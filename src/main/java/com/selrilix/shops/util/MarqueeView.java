/*
 * Shows one line of text at a time, moving to the next entry every three seconds and wrapping back
 * to the first. setMarqueeData resets the list and restarts the cycle. The runnable reposts itself
 * through the view, and detaching from the window removes it.
 */
package com.selrilix.shops.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行滚动公告：依次显示给定的几条文字，每 3 秒换下一条，循环显示。
 */
public class MarqueeView extends AppCompatTextView {
    private static final long INTERVAL = 3000;
    private final List<String> lines = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (lines.isEmpty()) {
                return;
            }
            // With three lines the index runs 0, 1, 2, 0, …
            index = (index + 1) % lines.size();
            setText(lines.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeData(List<String> data) {
        // Cancels a pending step so that repeated calls never run two chains of posts at once.
        removeCallbacks(next);
        lines.clear();
        if (data != null) {
            lines.addAll(data);
        }
        index = 0;
        setText(lines.isEmpty() ? "" : lines.get(0));
        // A single line never changes, so no step is scheduled.
        if (lines.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
