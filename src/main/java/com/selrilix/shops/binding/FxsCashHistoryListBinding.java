/*
 * Binds the cash history list screen by inflating its layout and resolving each required child
 * view by ID into a typed holder. inflate hands the new root to bind, which checks the views in a
 * fixed order. bind stops at the first missing view and reports its ID by resource name in a
 * NullPointerException. The included hint item gets its own nested binding as soon as it is found,
 * before the remaining views are looked up.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public final class FxsCashHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HintIconItemBinding includedList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FxsCashHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HintIconItemBinding includedList, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.includedList = includedList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FxsCashHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params to the
    // root, and the view is added by hand below. When attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.fragment_fxs_cash_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxsCashHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the exact
    // absent view. For example, a missing refresh_layout puts that resource name into the
    // exception message.
    missingId: {
      id = R.id.included_list;
      View includedList = rootView.findViewById(id);
      if (includedList == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found; anything its own bind rejects
      // surfaces from this call rather than from the message below.
      HintIconItemBinding binding_includedList = HintIconItemBinding.bind(includedList);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FxsCashHistoryListBinding((ConstraintLayout) rootView, binding_includedList,
          recyclerView, refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
