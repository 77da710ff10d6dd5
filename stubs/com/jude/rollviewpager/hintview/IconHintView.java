// Stand-in for RollViewPager (com.jude:rollviewpager), not served by any registry: only what this app calls.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

/**
 * The page indicator: one icon per real page, the current page's in the focus drawable and the
 * others in the normal drawable. size is the icon's side in pixels; 0 or less keeps the
 * drawables' own size.
 */
public class IconHintView extends LinearLayout {

    private final int focusResId;
    private final int normalResId;
    private final int size;
    private int current = -1;

    public IconHintView(Context context, @DrawableRes int focusResId, @DrawableRes int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows count icons, none of them focused. */
    public void initView(int count) {
        removeAllViews();
        current = -1;
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(normalResId);
            int side = size > 0 ? size : LayoutParams.WRAP_CONTENT;
            LayoutParams params = new LayoutParams(side, side);
            params.setMargins(gap, 0, gap, 0);
            addView(icon, params);
        }
    }

    /** Focuses the icon of real page index. */
    public void setCurrent(int index) {
        if (index < 0 || index >= getChildCount() || index == current) {
            return;
        }
        if (current >= 0 && current < getChildCount()) {
            ((ImageView) getChildAt(current)).setImageResource(normalResId);
        }
        ((ImageView) getChildAt(index)).setImageResource(focusResId);
        current = index;
    }
}
