/*
 * Holds direct references to the views of one shopping-cart list row, built from the
 * goods_cart_list_item layout. inflate creates the row view and hands it to bind. bind looks up
 * each required id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Besides the stored fields, bind also requires a divider,
 * a space view and a store icon. These are checked and passed to the constructor but are not kept,
 * and getRoot returns the row's ConstraintLayout.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;

public final class GoodsCartListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final MaterialButton decreaseButton;

  @NonNull
  public final AppCompatTextView goodsNumText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RadioButton selectGroupRadio;

  @NonNull
  public final RadioButton selectRadio;

  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final Group titleGroup;

  @NonNull
  public final MaterialButton increaseButton;

  /**
   * Receives every view that bind found. divider, space and storeIcon are received here but are
   * not assigned to any field.
   */
  private GoodsCartListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteButton, @NonNull View divider, @NonNull MaterialButton decreaseButton,
      @NonNull AppCompatTextView goodsNumText, @NonNull ImageView imageView,
      @NonNull TextView nameText, @NonNull TextView priceText,
      @NonNull RadioButton selectGroupRadio, @NonNull RadioButton selectRadio,
      @NonNull View space, @NonNull ImageView storeIcon, @NonNull TextView storeNameText,
      @NonNull Group titleGroup, @NonNull MaterialButton increaseButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.decreaseButton = decreaseButton;
    this.goodsNumText = goodsNumText;
    this.imageView = imageView;
    this.nameText = nameText;
    this.priceText = priceText;
    this.selectGroupRadio = selectGroupRadio;
    this.selectRadio = selectRadio;
    this.storeNameText = storeNameText;
    this.titleGroup = titleGroup;
    this.increaseButton = increaseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsCartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the layout params come from the
    // parent without adding the view yet, and attaching is then done by hand. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.goods_cart_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new view whether or not it was attached, so a missing view fails the same
    // way in both cases.
    return bind(root);
  }

  @NonNull
  public static GoodsCartListItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id in `id` for the error message.
    int id;
    // The lookups run in the listed order, so when several views are missing the message reports
    // the earliest one. For example, if both price and store_name are absent, id stops at
    // R.id.price.
    missingId: {
      id = R.id.delete;
      Button deleteButton = rootView.findViewById(R.id.delete);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.down_one;
      MaterialButton decreaseButton = rootView.findViewById(R.id.down_one);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.goods_num;
      AppCompatTextView goodsNumText = rootView.findViewById(R.id.goods_num);
      if (goodsNumText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = rootView.findViewById(R.id.image);
      if (imageView == null) {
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

      id = R.id.select_group_radio;
      RadioButton selectGroupRadio = rootView.findViewById(R.id.select_group_radio);
      if (selectGroupRadio == null) {
        break missingId;
      }

      id = R.id.select_radio;
      RadioButton selectRadio = rootView.findViewById(R.id.select_radio);
      if (selectRadio == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      id = R.id.store_icon;
      ImageView storeIcon = rootView.findViewById(R.id.store_icon);
      if (storeIcon == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeNameText = rootView.findViewById(R.id.store_name);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.title_group;
      Group titleGroup = rootView.findViewById(R.id.title_group);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.up_one;
      MaterialButton increaseButton = rootView.findViewById(R.id.up_one);
      if (increaseButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, even after every lookup has succeeded.
      return new GoodsCartListItemBinding((ConstraintLayout) rootView, deleteButton, divider,
          decreaseButton, goodsNumText, imageView, nameText, priceText, selectGroupRadio,
          selectRadio, space, storeIcon, storeNameText, titleGroup, increaseButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
