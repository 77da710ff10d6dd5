package com.selrilix.shops.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as tall as this view (the goods summary above, its details
 * below). Pulling up past the end of the first page slides the second one in; pulling down at the
 * top of the second page slides back. {@link #scrollToTop()} returns to the first page.
 */
public class PullUpToLoadMore extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private int currentPage;
    private float downY;
    private float lastY;
    private boolean dragging;

    public PullUpToLoadMore(Context context) {
        this(context, null);
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    /** Slides back to the first page. */
    public void scrollToTop() {
        currentPage = 0;
        View first = getChildAt(0);
        if (first != null) {
            first.scrollTo(0, 0);
        }
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 400);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private View currentChild() {
        return getChildAt(currentPage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View child = currentChild();
                // Page 0 hands over once its content cannot scroll further down, page 1 once it is
                // back at its top.
                if (currentPage == 0 && dy < -touchSlop && !child.canScrollVertically(1)) {
                    dragging = true;
                } else if (currentPage == 1 && dy > touchSlop && !child.canScrollVertically(-1)) {
                    dragging = true;
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pageHeight = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                int target = Math.max(0, Math.min(pageHeight, getScrollY() + dy));
                scrollTo(0, target);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A fifth of the page height is enough to change page; less springs back.
                if (currentPage == 0 && getScrollY() > pageHeight / 5) {
                    currentPage = 1;
                } else if (currentPage == 1 && getScrollY() < pageHeight * 4 / 5) {
                    currentPage = 0;
                }
                smoothScrollTo(currentPage * pageHeight);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
