/*
 * Abstract data binding for the fragment_team_score_list layout. It exposes the filter and export
 * buttons, title and summary text, header row, list and pull-to-refresh container. The static
 * inflate methods pass the layout id and a binding component to ViewDataBinding.inflateInternal.
 * That call creates a concrete subclass whose constructor supplies these views to the protected
 * constructor here.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;

public abstract class TeamScoreListBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final MaterialButton exportButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields a subclass tracks; the views
   * arrive from the subclass in this parameter order.
   */
  protected TeamScoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton filterButton, MaterialButton exportButton, View headerView,
      TextView titleText, LinearLayout headerLayout, TextView summaryText,
      LinearLayout childLayout1, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterButton = filterButton;
    this.exportButton = exportButton;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.summaryText = summaryText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static TeamScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component DataBindingUtil holds as default, which is null unless one was set, then
    // delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TeamScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamScoreListBinding>inflateInternal(inflater, R.layout.fragment_team_score_list, root, attachToRoot, component);
  }
}
