/*
 * Binds one review-list row holding the applicant's name, shop name and creation time. inflate
 * inflates team_review_list_item without attaching, adds it to the parent only when asked, and
 * passes it to bind. bind finds create_time, name and shop_name in that order and throws a
 * NullPointerException naming the first missing id.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

/**
 * View binding for team_review_list_item: one application waiting for review.
 */
public final class TeamReviewListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shopName;

  private TeamReviewListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createTime, @NonNull TextView name, @NonNull TextView shopName) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.name = name;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamReviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply, while false keeps inflate from attaching;
    // addView below does that instead, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.team_review_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamReviewListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left on the missing view.
    missingId: {
      id = R.id.create_time;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new TeamReviewListItemBinding((ConstraintLayout) rootView, createTime, name,
          shopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
