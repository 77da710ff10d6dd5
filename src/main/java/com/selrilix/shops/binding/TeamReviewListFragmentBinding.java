/*
 * Abstract data binding for a swipe-to-refresh review list whose empty state is an included hint
 * layout with its own binding. Subclasses pass the views they have already found to the protected
 * constructor. The static inflate methods inflate fragment_team_review_list through
 * ViewDataBinding.inflateInternal and return the binding made for it, typed as this class.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrilix.shops.R;

/**
 * Base for fragment_team_review_list: a refreshable list with an empty-data hint.
 */
public abstract class TeamReviewListFragmentBinding extends ViewDataBinding {
  /**
   * The included empty-data hint, bound through its own binding class.
   */
  @NonNull
  public final HintIconItemBinding emptyDataLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected TeamReviewListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HintIconItemBinding emptyDataLayout, RecyclerView list,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyDataLayout = emptyDataLayout;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static TeamReviewListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamReviewListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id decides which binding inflateInternal builds; the type argument only fixes the
    // type the result is returned as.
    return ViewDataBinding.<TeamReviewListFragmentBinding>inflateInternal(inflater, R.layout.fragment_team_review_list, root, attachToRoot, bindingComponent);
  }
}
