/*
 * Wraps the purchase order detail screen: order id, time and state, receiver, phone and address,
 * express and invoice text, message, prices, an item list and cancel and confirm buttons. The
 * one-argument inflate delegates with no parent. The three-argument form inflates the layout
 * detached, adds it to the parent only on request, and calls bind. bind checks every id in a fixed
 * order, including labels, dividers, the icon and the toolbar, and throws on the first missing
 * one. It builds the instance only when all are found.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;
import com.selrilix.shops.ui.common.FixedVerticalRecyclerView;

public final class PurchaseOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualPrice;

  @NonNull
  public final TextView address;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView express;

  @NonNull
  public final TextView invoiceInfo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final FixedVerticalRecyclerView recyclerView;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView totalPrice;

  private PurchaseOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualPrice, @NonNull TextView actualPriceLabel,
      @NonNull TextView address, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton confirmButton, @NonNull TextView express,
      @NonNull TextView expressLabel, @NonNull TextView invoiceHeaderLabel,
      @NonNull TextView invoiceInfo, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull ImageView locationIcon,
      @NonNull TextView message, @NonNull TextView messageLabel, @NonNull TextView orderId,
      @NonNull TextView orderIdLabel, @NonNull TextView orderTime,
      @NonNull TextView orderTimeLabel, @NonNull TextView phone, @NonNull TextView receiverName,
      @NonNull FixedVerticalRecyclerView recyclerView, @NonNull TextView state,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceLabel) {
    this.rootView = rootView;
    this.actualPrice = actualPrice;
    this.address = address;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.express = express;
    this.invoiceInfo = invoiceInfo;
    this.message = message;
    this.orderId = orderId;
    this.orderTime = orderTime;
    this.phone = phone;
    this.receiverName = receiverName;
    this.recyclerView = recyclerView;
    this.state = state;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a parent. With a null parent and false, the addView branch is never
    // reached, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the screen's own root for bind. The parent, when given, only
    // supplies layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_purchase_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still set to it. For example, if order_time is the
    // first view missing, the 19 lookups before it have passed, the ones after it are skipped, and
    // the message names order_time.
    missingId: {
      id = R.id.actual_price;
      TextView actualPrice = rootView.findViewById(id);
      if (actualPrice == null) {
        break missingId;
      }

      // Label views are required as well; a layout that drops any label fails bind with that
      // label's id.
      id = R.id.actual_price_label;
      TextView actualPriceLabel = rootView.findViewById(id);
      if (actualPriceLabel == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // The button ids are cancel_btn and confirm_btn while the fields are cancelButton and
      // confirmButton, so a search of the layout by field name will not find them.
      id = R.id.cancel_btn;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.express;
      TextView express = rootView.findViewById(id);
      if (express == null) {
        break missingId;
      }

      id = R.id.express_label;
      TextView expressLabel = rootView.findViewById(id);
      if (expressLabel == null) {
        break missingId;
      }

      id = R.id.invoice_header_label;
      TextView invoiceHeaderLabel = rootView.findViewById(id);
      if (invoiceHeaderLabel == null) {
        break missingId;
      }

      id = R.id.invoice_info;
      TextView invoiceInfo = rootView.findViewById(id);
      if (invoiceInfo == null) {
        break missingId;
      }

      // The five dividers are fetched as plain View, so any view type with these ids passes; only
      // their presence is checked.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      // The icon must be an ImageView; a view of another type under location_icon fails the
      // assignment with ClassCastException rather than the missing-view exception.
      id = R.id.location_icon;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = rootView.findViewById(id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_id_label;
      TextView orderIdLabel = rootView.findViewById(id);
      if (orderIdLabel == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = rootView.findViewById(id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.order_time_label;
      TextView orderTimeLabel = rootView.findViewById(id);
      if (orderTimeLabel == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.receiver_name;
      TextView receiverName = rootView.findViewById(id);
      if (receiverName == null) {
        break missingId;
      }

      // The id must resolve to a FixedVerticalRecyclerView. A plain RecyclerView under
      // recycler_view fails this assignment with ClassCastException.
      id = R.id.recycler_view;
      FixedVerticalRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The toolbar must exist and be a MaterialToolbar for bind to succeed.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      TextView totalPriceLabel = rootView.findViewById(id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // Arguments are positional and most of them share the TextView type, so swapping two, such
      // as orderId and orderIdLabel, still compiles but binds the wrong views. The cast requires a
      // ConstraintLayout root.
      return new PurchaseOrderDetailBinding((ConstraintLayout) rootView, actualPrice,
          actualPriceLabel, address, cancelButton, confirmButton, express, expressLabel,
          invoiceHeaderLabel, invoiceInfo, line1, line2, line3, line4, line5, locationIcon, message,
          messageLabel, orderId, orderIdLabel, orderTime, orderTimeLabel, phone, receiverName,
          recyclerView, state, toolbar, totalPrice, totalPriceLabel);
    }
    // Reports the first missing id by its full resource name, such as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
