/*
 * Wraps one goods list row: the product image, name, price, sale count and agent text, together
 * with the labels beside the price and the sale count. inflate inflates the row detached, adds it
 * to the parent only on request, and then calls bind. bind checks the seven ids in a fixed order
 * and throws on the first that is missing. When all are found, it keeps the value views in fields.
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

import com.selrilix.shops.R;

public final class GoodsShowListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView saleNum;

  private GoodsShowListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agent,
      @NonNull ImageView image, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView priceLabel, @NonNull TextView saleNum,
      @NonNull TextView saleNumLabel) {
    this.rootView = rootView;
    this.agent = agent;
    this.image = image;
    this.name = name;
    this.price = price;
    this.saleNum = saleNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsShowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the row itself rather than the parent, so bind
    // always gets the row root.
    View root = inflater.inflate(R.layout.goods_show_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsShowListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this labeled block early, skipping the constructor call. id still
    // holds that lookup's id, so the message below names the exact view.
    missingId: {
      id = R.id.agent;
      TextView agent = rootView.findViewById(id);
      if (agent == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // The price and sale-number labels are checked like the value views; either one missing
      // fails bind with its own id.
      id = R.id.price_label;
      TextView priceLabel = rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.sale_num;
      TextView saleNum = rootView.findViewById(id);
      if (saleNum == null) {
        break missingId;
      }

      id = R.id.sale_num_label;
      TextView saleNumLabel = rootView.findViewById(id);
      if (saleNumLabel == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new GoodsShowListItemBinding((ConstraintLayout) rootView, agent, image, name, price,
          priceLabel, saleNum, saleNumLabel);
    }
    // The exception carries the full package:type/entry name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
