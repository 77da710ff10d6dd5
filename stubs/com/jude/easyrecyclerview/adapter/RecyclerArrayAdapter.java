// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), not served by any registry: only what this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of items, laid out as [headers][items][footer]. The footer appears once a
 * more / no-more / error view is set and there are items; it shows the more view and asks its
 * listener for the next page when it comes into sight after items were added, the no-more view
 * after {@link #stopMore()}, and the error view after {@link #pauseMore()}.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A fixed view placed above the items. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnMoreListener {
        /** The more view came into sight. */
        void onMoreShow();

        /** The more view was tapped. */
        void onMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        /** {@code position} indexes {@link #getAllData()}. */
        void onItemClick(int position);
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1;

    private static final int STATE_MORE = 0;
    private static final int STATE_NO_MORE = 1;
    private static final int STATE_ERROR = 2;

    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;

    private boolean moreSet;
    private int moreRes;
    private View moreView;
    private OnLoadMoreListener loadMoreListener;
    private OnMoreListener moreListener;

    private boolean noMoreSet;
    private int noMoreRes;
    private View noMoreView;

    private boolean errorSet;
    private int errorRes;
    private View errorView;
    private OnErrorListener errorListener;

    private int state = STATE_MORE;
    /** True once items changed since the last load-more request; cleared when a request is made. */
    private boolean armed = true;
    private boolean errorShowPending;
    /** The footer row last bound, and the one now on screen (null when off screen). */
    private FrameLayout footer;
    private View attachedFooter;

    public RecyclerArrayAdapter(Context context) {
    }

    /** Creates the holder for an item row of {@code viewType} (from {@link #getViewType}). */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of the item at data position {@code position}; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public List<T> getAllData() {
        return objects;
    }

    public void add(T object) {
        objects.add(object);
        armed = true;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        armed = true;
        notifyDataSetChanged();
    }

    public void addAll(T[] items) {
        if (items != null) {
            objects.addAll(Arrays.asList(items));
        }
        armed = true;
        notifyDataSetChanged();
    }

    /** Replaces the item at data position {@code position}. */
    public void update(T object, int position) {
        objects.set(position, object);
        notifyItemChanged(headers.size() + position);
    }

    /** Removes every item; a cleared list can load more again. */
    public void clear() {
        objects.clear();
        state = STATE_MORE;
        armed = true;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** Number of items, headers and footer not counted. */
    public int getCount() {
        return objects.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (!objects.isEmpty()) {
            notifyItemRangeChanged(headers.size(), objects.size());
        }
    }

    // ---- footer: more / no more / error ----

    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        setMoreInternal(res, null, listener, null);
    }

    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        setMoreInternal(res, null, null, listener);
    }

    public void setMore(View view, OnMoreListener listener) {
        setMoreInternal(0, view, null, listener);
    }

    private void setMoreInternal(int res, View view, OnLoadMoreListener load, OnMoreListener more) {
        boolean had = hasFooter();
        moreSet = true;
        moreRes = res;
        moreView = view;
        loadMoreListener = load;
        moreListener = more;
        footerChanged(had);
    }

    public void setNoMore(@LayoutRes int res) {
        boolean had = hasFooter();
        noMoreSet = true;
        noMoreRes = res;
        noMoreView = null;
        footerChanged(had);
    }

    public void setNoMore(View view) {
        boolean had = hasFooter();
        noMoreSet = true;
        noMoreRes = 0;
        noMoreView = view;
        footerChanged(had);
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        boolean had = hasFooter();
        errorSet = true;
        errorRes = res;
        errorView = null;
        errorListener = listener;
        footerChanged(had);
    }

    public void setError(View view) {
        boolean had = hasFooter();
        errorSet = true;
        errorRes = 0;
        errorView = view;
        errorListener = null;
        footerChanged(had);
    }

    /** After a footer setting changed: adds the footer row if it just appeared, else refreshes it. */
    private void footerChanged(boolean hadFooter) {
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        } else {
            updateFooter();
        }
    }

    /** No more pages: the footer shows the no-more view and stops asking. */
    public void stopMore() {
        state = STATE_NO_MORE;
        updateFooter();
    }

    /** Loading failed: the footer shows the error view. */
    public void pauseMore() {
        state = STATE_ERROR;
        errorShowPending = true;
        updateFooter();
    }

    /** Back to the more view; the next page is asked for when it is tapped or items are added. */
    public void resumeMore() {
        state = STATE_MORE;
        updateFooter();
    }

    /** Span lookup for a GridLayoutManager of {@code maxCount} spans: headers and footer take a whole row. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                return (type == TYPE_FOOTER || isHeaderType(type)) ? maxCount : 1;
            }
        };
    }

    private boolean hasFooter() {
        return (moreSet || noMoreSet || errorSet) && !objects.isEmpty();
    }

    private boolean isHeaderType(int type) {
        return type >= TYPE_HEADER_BASE && type < TYPE_HEADER_BASE + headers.size();
    }

    private View stateView() {
        if (footer == null) {
            return null;
        }
        switch (state) {
            case STATE_NO_MORE:
                if (noMoreView == null && noMoreRes != 0) {
                    noMoreView = inflate(noMoreRes);
                }
                return noMoreView;
            case STATE_ERROR:
                if (errorView == null && errorRes != 0) {
                    errorView = inflate(errorRes);
                }
                return errorView;
            default:
                if (moreView == null && moreRes != 0) {
                    moreView = inflate(moreRes);
                }
                return moreView;
        }
    }

    private View inflate(int res) {
        return LayoutInflater.from(footer.getContext()).inflate(res, footer, false);
    }

    /** Puts the view for the current state into the footer and, if it is on screen, tells the listeners. */
    private void updateFooter() {
        if (footer == null) {
            return;
        }
        View view = stateView();
        if (footer.getChildCount() != 1 || footer.getChildAt(0) != view) {
            footer.removeAllViews();
            if (view != null) {
                ViewParent oldParent = view.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(view);
                }
                footer.addView(view);
            }
        }
        if (attachedFooter != null && attachedFooter == footer) {
            fireFooterShown();
        }
    }

    private void fireFooterShown() {
        if (state == STATE_MORE && armed) {
            armed = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state != STATE_MORE) {
                        return;
                    }
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    } else if (moreListener != null) {
                        moreListener.onMoreShow();
                    }
                }
            });
        } else if (state == STATE_ERROR && errorShowPending) {
            errorShowPending = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onErrorShow();
                    }
                }
            });
        }
    }

    private void onFooterClick() {
        if (state == STATE_MORE) {
            armed = false;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            } else if (moreListener != null) {
                moreListener.onMoreClick();
            }
        } else if (state == STATE_ERROR && errorListener != null) {
            errorListener.onErrorClick();
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int dataPosition = position - headers.size();
        if (dataPosition < objects.size()) {
            return getViewType(dataPosition);
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterClick();
                }
            });
            return new BaseViewHolder<Object>(container);
        }
        if (isHeaderType(viewType)) {
            View view = headers.get(viewType - TYPE_HEADER_BASE).onCreateView(parent);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder<Object>(view);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_FOOTER) {
            footer = (FrameLayout) holder.itemView;
            updateFooter();
            return;
        }
        if (isHeaderType(type)) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        holder.dataPosition = dataPosition;
        holder.setData(objects.get(dataPosition));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAbsoluteAdapterPosition() - headers.size();
                    if (itemClickListener != null && clicked >= 0 && clicked < objects.size()) {
                        itemClickListener.onItemClick(clicked);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            footer = (FrameLayout) holder.itemView;
            attachedFooter = footer;
            updateFooter();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (holder.itemView == attachedFooter) {
            attachedFooter = null;
        }
    }
}
