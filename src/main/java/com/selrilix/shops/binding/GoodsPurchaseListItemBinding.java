/*
 * Binds one row of the goods purchase list from the goods_purchase_list_item layout. inflate
 * creates the row, and bind resolves eight view ids, throwing a NullPointerException that names
 * the first one that is absent. Six views are exposed as fields. The price and sale-count label
 * views are required by bind but not stored, so only the agent text, the image, the name, the two
 * value texts and the selection radio can be reached through the binding.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class GoodsPurchaseListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView saleNumText;

  @NonNull
  public final RadioButton selectRadio;

  /**
   * priceLabel and saleNumLabel arrive with the other views but are not assigned to fields.
   */
  private GoodsPurchaseListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentText, @NonNull ImageView productImage, @NonNull TextView nameText,
      @NonNull TextView priceText, @NonNull TextView priceLabel, @NonNull TextView saleNumText,
      @NonNull TextView saleNumLabel, @NonNull RadioButton selectRadio) {
    this.rootView = rootView;
    this.agentText = agentText;
    this.productImage = productImage;
    this.nameText = nameText;
    this.priceText = priceText;
    this.saleNumText = saleNumText;
    this.selectRadio = selectRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsPurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params here; the row is added by hand afterwards. A
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.goods_purchase_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsPurchaseListItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id in `id` for the error message.
    int id;
    // The order of the checks decides which id is reported. With both price_label and select_radio
    // missing, the chain of checks stops at price_label and the message names that id.
    missingId: {
      id = R.id.agent;
      TextView agentText = rootView.findViewById(R.id.agent);
      if (agentText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView productImage = rootView.findViewById(R.id.image);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = rootView.findViewById(R.id.name);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = rootView.findViewById(R.id.price);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = rootView.findViewById(R.id.price_label);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.sale_num;
      TextView saleNum = rootView.findViewById(R.id.sale_num);
      if (saleNum == null) {
        break missingId;
      }

      id = R.id.sale_num_label;
      TextView saleNumLabel = rootView.findViewById(R.id.sale_num_label);
      if (saleNumLabel == null) {
        break missingId;
      }

      id = R.id.select_radio;
      RadioButton selectRadio = rootView.findViewById(R.id.select_radio);
      if (selectRadio == null) {
        break missingId;
      }

      // The local saleNum becomes the saleNumText field. rootView must be a ConstraintLayout, or
      // the cast throws a ClassCastException.
      return new GoodsPurchaseListItemBinding((ConstraintLayout) rootView, agentText, productImage,
          nameText, priceText, priceLabel, saleNum, saleNumLabel, selectRadio);
    }
    // This line is reached only through a break, so id always holds the id for which findViewById
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
