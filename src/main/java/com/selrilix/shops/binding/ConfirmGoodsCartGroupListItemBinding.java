/*
 * Holds the views of one confirm_goods_cart_group_list_item row: store name, nested cart list,
 * price, express text and message field. inflate builds the row detached, adds it to the parent if
 * asked, then hands it to bind. bind looks up nine child views in a fixed order and stops at the
 * first one that is absent, throwing with that view's resource name. Only five children plus the
 * root become fields. The label, space and icon views must still exist, or bind fails.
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

import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.ui.common.FixedVerticalRecyclerView;

public final class ConfirmGoodsCartGroupListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView expressText;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final FixedVerticalRecyclerView cartGroupList;

  @NonNull
  public final TextView storeName;

  private ConfirmGoodsCartGroupListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView expressText, @NonNull TextView expressLabel,
      @NonNull TextInputLayout messageLayout, @NonNull TextView priceText,
      @NonNull TextView priceLabel, @NonNull FixedVerticalRecyclerView cartGroupList,
      @NonNull View space, @NonNull ImageView storeIcon, @NonNull TextView storeName) {
    this.rootLayout = rootLayout;
    this.expressText = expressText;
    this.messageLayout = messageLayout;
    this.priceText = priceText;
    this.cartGroupList = cartGroupList;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConfirmGoodsCartGroupListItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, id still names the
      // view that was missing. For example, if R.id.message is absent, express and express_label
      // pass, id holds R.id.message, and the exception names that entry.
      id = R.id.express;
      TextView expressText = view.findViewById(R.id.express);
      if (expressText == null) {
        break missingId;
      }

      id = R.id.express_label;
      TextView expressLabel = view.findViewById(R.id.express_label);
      if (expressLabel == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputLayout messageLayout = view.findViewById(R.id.message);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = view.findViewById(R.id.price);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = view.findViewById(R.id.price_label);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.cart_group_list;
      FixedVerticalRecyclerView cartGroupList = view.findViewById(R.id.cart_group_list);
      if (cartGroupList == null) {
        break missingId;
      }

      id = R.id.space;
      View space = view.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.store_icon;
      ImageView storeIcon = view.findViewById(R.id.store_icon);
      if (storeIcon == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = view.findViewById(R.id.store_name);
      if (storeName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to ConstraintLayout, so a
      // row whose top view is another type fails here with ClassCastException.
      return new ConfirmGoodsCartGroupListItemBinding((ConstraintLayout) view, expressText,
          expressLabel, messageLayout, priceText, priceLabel, cartGroupList, space, storeIcon,
          storeName);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the fixed
    // prefix to form the NullPointerException message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConfirmGoodsCartGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added by hand, so bind gets the row and not the parent.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.confirm_goods_cart_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
