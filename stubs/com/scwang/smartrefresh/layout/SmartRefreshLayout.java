// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served by any registry: only what this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (its child in the layout). Pulling down when the content is at its top
 * shows a spinner header and calls the {@link OnRefreshListener}; pulling up when the content is
 * at its end (and loading more is enabled) shows a spinner footer and calls the
 * {@link OnLoadMoreListener}. Each stays until {@link #finishRefresh()} / {@link #finishLoadMore()}.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar header;
    private ProgressBar footer;
    private int touchSlop;
    /** Height the content moves aside by while refreshing or loading, and the pull needed to start. */
    private int indicatorSize;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean enableLoadMoreSet;

    private int state = IDLE;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = Math.round(56 * context.getResources().getDisplayMetrics().density);
        // The header here is a plain spinner shown over the content; the library's default header
        // is a view of its own, laid out above the content and pulled into sight with it.
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Also enables loading more, unless {@link #setEnableLoadMore} was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!enableLoadMoreSet) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        this.enableLoadMoreSet = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state == REFRESHING) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
        return this;
    }

    private void startRefresh() {
        state = REFRESHING;
        showIndicator(footer, false);
        showIndicator(header, true);
        moveContent(indicatorSize);
        // Posted, so listeners and adapters set up right after autoRefresh() are in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        state = LOADING;
        showIndicator(header, false);
        showIndicator(footer, true);
        moveContent(-indicatorSize);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void reset() {
        state = IDLE;
        showIndicator(header, false);
        showIndicator(footer, false);
        moveContent(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    private void showIndicator(View indicator, boolean show) {
        if (show && indicator.getVisibility() != VISIBLE) {
            indicator.setVisibility(VISIBLE);
            indicator.bringToFront();
        } else if (!show) {
            indicator.setVisibility(GONE);
        }
    }

    /** Follows the finger while pulling. */
    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(value);
        }
        showIndicator(header, value > 0);
        showIndicator(footer, value < 0);
    }

    /** Slides the content to {@code target}. */
    private void moveContent(float target) {
        offset = target;
        View content = content();
        if (content != null) {
            content.animate().translationY(target).setDuration(200).start();
        }
    }

    /** Starts a pull if the finger moved {@code dy} past the slop towards an edge the content is at. */
    private boolean startPull(float dy) {
        // A pull down starts only once a refresh listener is set in this stub, while the library
        // enables refreshing by default and lets the header be pulled even with no listener.
        if (dy > touchSlop && refreshListener != null && !canContentScroll(-1)) {
            state = PULLING_DOWN;
            downY += touchSlop;
            return true;
        }
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && !canContentScroll(1)) {
            state = PULLING_UP;
            downY -= touchSlop;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(ev.getY() - downY);
                }
                float dy = ev.getY() - downY;
                if (state == PULLING_DOWN) {
                    setOffset(Math.min(Math.max(dy, 0) / 2, indicatorSize * 2));
                } else if (state == PULLING_UP) {
                    setOffset(Math.max(Math.min(dy, 0) / 2, -indicatorSize * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (state == PULLING_DOWN) {
                    if (offset >= indicatorSize) {
                        startRefresh();
                    } else {
                        reset();
                    }
                } else if (state == PULLING_UP) {
                    if (-offset >= indicatorSize / 2f) {
                        startLoadMore();
                    } else {
                        reset();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN || state == PULLING_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }
}
