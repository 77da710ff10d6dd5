/*
 * Binds the fragment_team_friend_order_list layout, which its class comment describes as the team
 * order list. It exposes a recycler view, a swipe refresh layout and a nested binding for an
 * included layout. bind locates the include's root view and wraps it with HintIconItemBinding.bind
 * before checking recycler_view and swipe_refresh, so the nested binding is built first. Any id
 * that cannot be found leads to a NullPointerException carrying that id's resource name.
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

import com.selrilix.shops.R;

/**
 * 团队订单列表布局
 */
public final class TeamFriendOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HintIconItemBinding includedLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private TeamFriendOrderListBinding(@NonNull ConstraintLayout root,
      @NonNull HintIconItemBinding includedLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.includedLayout = includedLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamFriendOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated root, not the parent. A true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_team_friend_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamFriendOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the include's root view is located here; mapping its children is left to
      // HintIconItemBinding.bind.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      HintIconItemBinding includedLayout = HintIconItemBinding.bind(include);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new TeamFriendOrderListBinding((ConstraintLayout) rootView, includedLayout,
          recyclerView, swipeRefresh);
    }
    // id still holds the last id assigned before the break, so the message names the view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
