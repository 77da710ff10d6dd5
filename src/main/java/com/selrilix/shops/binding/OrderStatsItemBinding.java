/*
 * Wraps the order_stats_item layout. inflate creates the views, and bind looks up the three sort
 * blocks and their three arrow images under the root, failing at once if any is absent. Every
 * field is final and is checked for null once, in bind. Callers can therefore use the fields
 * without checks for as long as they hold the binding, and getRoot returns the layout's root
 * LinearLayout.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

/**
 * Binds order_stats_item, the sort bar of the goods lists: three sort fields (time added, price,
 * sales), each a tappable block with an arrow showing its order.
 */
public final class OrderStatsItemBinding implements ViewBinding {
  /**
   * bind casts rootView to LinearLayout without a check, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addtimeSort;

  @NonNull
  public final LinearLayout trendsSort;

  @NonNull
  public final LinearLayout salesSort;

  @NonNull
  public final ImageView imageAddtimeSort;

  @NonNull
  public final ImageView imagePriceSort;

  @NonNull
  public final ImageView imageSalesSort;

  private OrderStatsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addtimeSort,
      @NonNull LinearLayout trendsSort, @NonNull LinearLayout salesSort,
      @NonNull ImageView imageAddtimeSort, @NonNull ImageView imagePriceSort,
      @NonNull ImageView imageSalesSort) {
    this.rootView = rootView;
    this.addtimeSort = addtimeSort;
    this.trendsSort = trendsSort;
    this.salesSort = salesSort;
    this.imageAddtimeSort = imageAddtimeSort;
    this.imagePriceSort = imagePriceSort;
    this.imageSalesSort = imageSalesSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root comes back rather than
    // parent, then added by hand. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.order_stats_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatsItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a failed lookup the error below can name it.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw after it. Only a lookup
    // that finds all six views returns from inside.
    missingId: {
      // The ids are checked in constructor order, and the first missing one is the one reported.
      id = R.id.addtime_sort;
      LinearLayout addtimeSort = rootView.findViewById(id);
      if (addtimeSort == null) {
        break missingId;
      }

      id = R.id.trends_sort;
      LinearLayout trendsSort = rootView.findViewById(id);
      if (trendsSort == null) {
        break missingId;
      }

      id = R.id.sales_sort;
      LinearLayout salesSort = rootView.findViewById(id);
      if (salesSort == null) {
        break missingId;
      }

      id = R.id.image_addtime_sort;
      ImageView imageAddtimeSort = rootView.findViewById(id);
      if (imageAddtimeSort == null) {
        break missingId;
      }

      id = R.id.image_price_sort;
      ImageView imagePriceSort = rootView.findViewById(id);
      if (imagePriceSort == null) {
        break missingId;
      }

      id = R.id.image_sales_sort;
      ImageView imageSalesSort = rootView.findViewById(id);
      if (imageSalesSort == null) {
        break missingId;
      }

      return new OrderStatsItemBinding((LinearLayout) rootView, addtimeSort, trendsSort,
          salesSort, imageAddtimeSort, imagePriceSort, imageSalesSort);
    }
    // getResourceName gives the full name in the form package:type/name. For example, a missing
    // sales_sort produces a message ending in "id/sales_sort".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
