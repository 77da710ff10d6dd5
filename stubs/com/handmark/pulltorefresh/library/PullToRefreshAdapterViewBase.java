// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh:library), not served by any registry: only what this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** The list-like pull-to-refresh views: adapter and item listeners go to the wrapped view. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        return adapter == null || adapter.isEmpty() || !view.canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        return adapter == null || adapter.isEmpty() || !view.canScrollList(1);
    }
}
