// Stand-in for RollViewPager (com.jude:rollviewpager), not served by any registry: only what this app calls.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

import java.lang.reflect.Field;

/**
 * A banner: a ViewPager that fills this RelativeLayout and moves on to the next page by itself
 * every few seconds (while attached, not paused and not touched), an optional page indicator at
 * the bottom right, and a tap listener. Other views added with addView lie over the pager.
 */
public class RollPagerView extends RelativeLayout {

    private static final int PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector tapDetector;
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            rollToNext();
        }
    };
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
            scheduleRoll();
        }
    };

    private PagerAdapter adapter;
    private IconHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int animationDuration = -1;
    private boolean paused;
    private boolean attached;
    private boolean touching;

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only RelativeLayout in this stub, so XML settings such as the play
     * delay or the hint's look are not read, unlike RollPagerView, which applies them.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && getRealCount() > 0) {
                    hintView.setCurrent(position % getRealCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenter();
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && getRealCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem() % getRealCount());
                }
                return false;
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            if (adapter instanceof LoopPagerAdapter) {
                viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getLoopStart(), false);
            }
        }
        initHint();
        scheduleRoll();
    }

    /** Replaces the page indicator, placed at the bottom right over the pager. */
    public void setHintView(IconHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            int margin = Math.round(8 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.setMargins(margin, margin, margin, margin);
            addView(hintView, params);
            initHint();
        }
    }

    /** How long, in milliseconds, sliding to the next page takes. */
    public void setAnimationDurtion(final int duration) {
        animationDuration = duration;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The pager keeps its own slide speed.
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Stops the automatic rolling until resume(). */
    public void pause() {
        paused = true;
        handler.removeCallbacks(rollTask);
    }

    public void resume() {
        paused = false;
        scheduleRoll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                handler.removeCallbacks(rollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                scheduleRoll();
                break;
            default:
                break;
        }
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void initHint() {
        if (hintView != null) {
            int realCount = getRealCount();
            hintView.initView(realCount);
            if (realCount > 0) {
                hintView.setCurrent(viewPager.getCurrentItem() % realCount);
            }
        }
    }

    private void scheduleRoll() {
        handler.removeCallbacks(rollTask);
        if (paused || !attached || touching || getRealCount() <= 1) {
            return;
        }
        handler.postDelayed(rollTask, PLAY_DELAY + Math.max(animationDuration, 0));
    }

    private void rollToNext() {
        if (adapter == null || getRealCount() <= 1) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            // Past the last page: a plain adapter starts over, a loop adapter goes to its middle.
            viewPager.setCurrentItem(adapter instanceof LoopPagerAdapter
                    ? ((LoopPagerAdapter) adapter).getLoopStart() : 0, false);
        } else {
            viewPager.setCurrentItem(next, true);
        }
        scheduleRoll();
    }

    /** Near either end of a loop adapter's rounds, moves to the same real page in the middle. */
    private void recenter() {
        if (!(adapter instanceof LoopPagerAdapter)) {
            return;
        }
        int realCount = getRealCount();
        int current = viewPager.getCurrentItem();
        if (realCount > 1 && (current < realCount || current >= adapter.getCount() - realCount)) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getLoopStart() + current % realCount, false);
        }
    }
}
