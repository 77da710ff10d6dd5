// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh:library), not served by any registry: only what this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical container around a list or grid (see {@link #getRefreshableView()}), which takes the
 * adapter and item listeners. Pulling down while it is at its top, or up while it is at its end,
 * opens a header or footer;
 * releasing it past its full height starts a refresh and calls
 * {@link OnRefreshListener2#onPullDownToRefresh} or {@link OnRefreshListener2#onPullUpToRefresh}.
 * The header or footer stays open, showing the refreshing label, until {@link #onRefreshComplete()}.
 */
public class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /** Receives the pull-down (refresh) and pull-up (load more) requests. */
    public interface OnRefreshListener2<V extends AbsListView> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int LOADING_HEIGHT_DP = 56;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int loadingHeight;

    private OnRefreshListener2<T> onRefreshListener;
    private int state = STATE_RESET;
    private boolean pullFromStart;
    private boolean beingDragged;
    private float initialY;
    private float lastY;

    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_HEIGHT_DP,
                context.getResources().getDisplayMetrics());

        headerLayout = new LoadingLayout(context, "下拉刷新", "正在刷新...", "松开刷新");
        footerLayout = new LoadingLayout(context, "上拉加载", "正在加载...", "松开加载");
        this.refreshableView = refreshableView;

        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshableView.setOnItemLongClickListener(listener);
    }

    /** Whether the list can't scroll further that way (up -1, down 1), so a pull opens its header or footer. */
    private boolean atEnd(int direction) {
        ListAdapter adapter = refreshableView.getAdapter();
        return adapter == null || adapter.isEmpty() || !refreshableView.canScrollList(direction);
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * The labels of the header (includeStart) and/or the footer (includeEnd); setting a label
     * through the result changes each of the chosen layouts.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? headerLayout : null;
        final LoadingLayout end = includeEnd ? footerLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.setPullLabel(pullLabel);
                if (end != null) end.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.setRefreshingLabel(refreshingLabel);
                if (end != null) end.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.setReleaseLabel(releaseLabel);
                if (end != null) end.setReleaseLabel(releaseLabel);
            }
        };
    }

    /** Ends a refresh (or an unfinished pull): the header and footer close. */
    public final void onRefreshComplete() {
        state = STATE_RESET;
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the wrapped view did not take the touch (an empty list).
                if (atEnd(-1) || atEnd(1)) {
                    initialY = lastY = event.getY();
                    beingDragged = false;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    lastY = event.getY();
                    updatePull();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return beingDragged;
        }
    }

    private void startDragIfPulled(float y) {
        float dy = y - lastY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && atEnd(-1)) {
            pullFromStart = true;
            beingDragged = true;
        } else if (dy < 0 && atEnd(1)) {
            pullFromStart = false;
            beingDragged = true;
        }
        if (beingDragged) {
            initialY = lastY;
            lastY = y;
        }
    }

    private void updatePull() {
        float moved = pullFromStart ? lastY - initialY : initialY - lastY;
        int distance = Math.max(0, Math.round(moved));
        LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
        state = distance >= loadingHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
        layout.showPulled(distance, state == STATE_RELEASE_TO_REFRESH);
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        (pullFromStart ? headerLayout : footerLayout).showRefreshing(loadingHeight);
        if (onRefreshListener != null) {
            if (pullFromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** The header or footer: a spinner (while refreshing) and a label, sized by the pull. */
    private static final class LoadingLayout extends LinearLayout {

        private final ProgressBar progressBar;
        private final TextView labelView;
        private CharSequence pullLabel;
        private CharSequence refreshingLabel;
        private CharSequence releaseLabel;
        private boolean releaseToRefresh;
        private boolean refreshing;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence refreshingLabel,
                      CharSequence releaseLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.refreshingLabel = refreshingLabel;
            this.releaseLabel = releaseLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(GONE);
            labelView = new TextView(context);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            labelView.setTextColor(Color.GRAY);
            labelView.setPadding(16, 0, 16, 0);
            labelView.setText(pullLabel);
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setPullLabel(CharSequence label) {
            pullLabel = label;
            updateLabel();
        }

        void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
            updateLabel();
        }

        void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
            updateLabel();
        }

        void showPulled(int height, boolean releaseToRefresh) {
            refreshing = false;
            this.releaseToRefresh = releaseToRefresh;
            progressBar.setVisibility(GONE);
            updateLabel();
            setHeight(height);
        }

        void showRefreshing(int height) {
            refreshing = true;
            progressBar.setVisibility(VISIBLE);
            updateLabel();
            setHeight(height);
        }

        void reset() {
            refreshing = false;
            releaseToRefresh = false;
            progressBar.setVisibility(GONE);
            updateLabel();
            setHeight(0);
        }

        private void updateLabel() {
            labelView.setText(refreshing ? refreshingLabel : releaseToRefresh ? releaseLabel : pullLabel);
        }

        private void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
            setVisibility(height > 0 ? VISIBLE : GONE);
        }
    }
}
