/*
 * View binding for one purchase-order list item. bind looks up fourteen views under a
 * ConstraintLayout root: order id, time, price, receiver name and state texts, cancel and confirm
 * buttons, a FixedVerticalRecyclerView with a cover view, four label texts and a space view. Every
 * lookup is required, including the labels and the space view, which are not kept as fields. The
 * first missing view ends binding with a NullPointerException naming its id. inflate creates the
 * item layout and passes it to bind, so the same check covers both paths.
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

import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;
import com.selrilix.shops.ui.common.FixedVerticalRecyclerView;

public final class PurchaseOrderInfoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final MaterialButton confirmBtn;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final FixedVerticalRecyclerView recyclerView;

  /**
   * Typed as a plain View, so any widget with the recycler_view_cover id satisfies bind.
   */
  @NonNull
  public final View recyclerViewCover;

  @NonNull
  public final TextView state;

  /**
   * Parameter order matches the lookup order in bind, so adding or removing a view means changing
   * both places together.
   */
  private PurchaseOrderInfoListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull MaterialButton confirmBtn,
      @NonNull TextView orderId, @NonNull TextView orderIdLabel, @NonNull TextView orderTime,
      @NonNull TextView orderTimeLabel, @NonNull TextView price, @NonNull TextView priceLabel,
      @NonNull TextView receiverName, @NonNull TextView receiverNameLabel,
      @NonNull FixedVerticalRecyclerView recyclerView, @NonNull View recyclerViewCover,
      @NonNull View space, @NonNull TextView state) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.orderId = orderId;
    this.orderTime = orderTime;
    this.price = price;
    this.receiverName = receiverName;
    this.recyclerView = recyclerView;
    this.recyclerViewCover = recyclerViewCover;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderInfoListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.cancel_btn;
      // Assigning the result to MaterialButton casts the found view, so a plain Button with this
      // id throws ClassCastException rather than NullPointerException.
      MaterialButton cancelBtn = rootView.findViewById(R.id.cancel_btn);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      MaterialButton confirmBtn = rootView.findViewById(R.id.confirm_btn);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.order_id;
      // Checked before its label, so when both are missing the message names order_id.
      TextView orderId = rootView.findViewById(R.id.order_id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_id_label;
      // The label must exist for binding to succeed, even though the built object does not expose
      // it.
      TextView orderIdLabel = rootView.findViewById(R.id.order_id_label);
      if (orderIdLabel == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = rootView.findViewById(R.id.order_time);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.order_time_label;
      TextView orderTimeLabel = rootView.findViewById(R.id.order_time_label);
      if (orderTimeLabel == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = rootView.findViewById(R.id.price_label);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.receiver_name;
      TextView receiverName = rootView.findViewById(R.id.receiver_name);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.receiver_name_label;
      TextView receiverNameLabel = rootView.findViewById(R.id.receiver_name_label);
      if (receiverNameLabel == null) {
        break missingId;
      }

      // This id comes from R.id while the others come from R.id. The result is assigned as
      // FixedVerticalRecyclerView, so a plain RecyclerView with this id fails with
      // ClassCastException.
      id = R.id.recyclerView;
      FixedVerticalRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_cover;
      View recyclerViewCover = rootView.findViewById(R.id.recycler_view_cover);
      if (recyclerViewCover == null) {
        break missingId;
      }

      id = R.id.space;
      // space is looked up only to be passed to the constructor, yet its absence still fails
      // binding.
      View space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(R.id.state);
      if (state == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must be a ConstraintLayout for
      // this cast.
      return new PurchaseOrderInfoListItemBinding((ConstraintLayout) rootView, cancelBtn,
          confirmBtn, orderId, orderIdLabel, orderTime, orderTimeLabel, price, priceLabel,
          receiverName, receiverNameLabel, recyclerView, recyclerViewCover, space, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PurchaseOrderInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout parameters but not attached, so the returned view is
    // the item root that bind needs.
    View root = inflater.inflate(R.layout.purchase_order_info_list_item, parent, false);
    if (attachToParent) {
      // Adding the view here keeps bind working on the item root in both cases; parent must be
      // non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }
}
