/*
 * A horizontal scroller that shows or hides left and right arrow images depending on scroll
 * position. setParam must run first, because both updateArrowVisibility and onScrollChanged read
 * the activity it stores. On each scroll change, updateArrowVisibility decides from the measured
 * width and margin. onScrollChanged then decides again from the content view's width and the
 * spacer views, and the second decision wins.
 */
package com.selrilix.shops.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 自定义的HorizontalScrollView
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private Activity activity;
    /**
     * Compared against widths: when margin is at least the width, there is nothing to scroll and
     * both arrows hide.
     */
    private int margin = 0;
    private View contentView;
    private ImageView leftArrow, rightArrow;
    private View leftView, rightView;  //滑动到最右边的时候右箭头判断条件时需要考虑两边预留的view的宽度

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public void updateArrowVisibility() {
        if (!activity.isFinishing()) {
            if (this.contentView == null) return;
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth below is the width the
            // view asks for without a parent limit.
            this.measure(0, 0);
            if (margin >= this.getMeasuredWidth()) {   // 说明没有滚动条 箭头都隐藏
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                return;
            }


            // At scroll 0 only the right arrow shows; at the end only the left one; anywhere
            // between, both. Example: measured width 1000 and margin 400 put the end at scroll
            // 600.
            if (this.getScrollX() == 0) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (this.getScrollX() == (this.getMeasuredWidth() - margin)) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrowVisibility();
        // This second pass uses l instead of getScrollX and needs all five views set; otherwise
        // the first pass's result stands.
        if (!activity.isFinishing()) {
            if (this.contentView == null || leftArrow == null || rightArrow == null || leftView == null || rightView == null) {
                return;
            }
            if (contentView.getWidth() <= margin) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
                return;
            }
            if (l == 0) {
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (contentView.getWidth() - l + leftView.getWidth() + rightView.getLeft() == margin) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores references only; the arrows change on the next scroll or updateArrowVisibility call.
     */
    public void setParam(Activity activity, int margin, View contentLayout, ImageView left, ImageView right, View leftView, View rightView) {
        this.activity = activity;
        this.margin = margin;
        this.contentView = contentLayout;
        leftArrow = left;
        rightArrow = right;
        this.leftView = leftView;
        this.rightView = rightView;
    }
}
