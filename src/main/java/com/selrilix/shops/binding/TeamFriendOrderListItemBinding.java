/*
 * Wraps one row that shows an order's id, its state and a nested RecyclerView of goods, and
 * exposes the three views as final fields. inflate builds the row detached, adds it to the parent
 * itself if asked, then calls bind. bind looks up order_id, recycler_view and state in that order,
 * and either builds the binding or throws, naming the first id not found.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

/**
 * View binding for team_friend_order_list_item: one order of a team member, with its goods list.
 */
public final class TeamFriendOrderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView state;

  private TeamFriendOrderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderId, @NonNull RecyclerView recyclerView, @NonNull TextView state) {
    this.rootView = rootView;
    this.orderId = orderId;
    this.recyclerView = recyclerView;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamFriendOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_friend_order_list_item, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamFriendOrderListItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still holding its resource id, so the exception below can
    // name it through getResourceName.
    missingId: {
      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new TeamFriendOrderListItemBinding((ConstraintLayout) rootView, orderId, recyclerView,
          state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
