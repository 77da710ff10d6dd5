// Stand-in for RollViewPager (com.jude:rollviewpager), not served by any registry: only what this app calls.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;

/**
 * An endless pager adapter: with more than one real page it reports many rounds of them, so the
 * pager can keep rolling forward, and page position p shows real page p % getRealCount().
 * Changing the data moves the pager to a page in the middle rounds that shows the same real page.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_ROUNDS = 1000;

    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.rollPagerView = viewPager;
    }

    /** The number of real pages. */
    public abstract int getRealCount();

    /** Builds the view of real page position (0 until getRealCount()). */
    public abstract View getView(ViewGroup container, int position);

    /** The first page position of the middle round: it shows real page 0. */
    public int getLoopStart() {
        int realCount = getRealCount();
        return realCount <= 1 ? 0 : realCount * (LOOP_ROUNDS / 2);
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LOOP_ROUNDS;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is rebuilt when the data changes.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewPager pager = rollPagerView.getViewPager();
        int realCount = getRealCount();
        if (realCount > 1 && pager.getAdapter() == this) {
            pager.setCurrentItem(getLoopStart() + pager.getCurrentItem() % realCount, false);
        }
    }
}
