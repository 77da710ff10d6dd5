/*
 * Holds typed references to the views of the fragment_add_cart layout so callers avoid repeated
 * findViewById lookups. inflate builds the view tree and hands it to bind. bind looks up each
 * required id in turn and either builds the binding or throws, naming the first id it could not
 * find. All fields are final and set once in the private constructor, so a binding always reflects
 * the single tree it was built from.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selrilix.shops.R;

public final class AddCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton addCart;

  @NonNull
  public final TextInputEditText buyNum;

  @NonNull
  public final Button downOne;

  @NonNull
  public final TextView stockNum;

  @NonNull
  public final TextView sumText;

  @NonNull
  public final Button upOne;

  private AddCartBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton addCart,
      @NonNull TextInputEditText buyNum, @NonNull Button downOne, @NonNull TextView stockNum,
      @NonNull TextView sumText, @NonNull TextView titleNum, @NonNull TextView titleStock,
      @NonNull Button upOne) {
    this.root = root;
    this.addCart = addCart;
    this.buyNum = buyNum;
    this.downOne = downOne;
    this.stockNum = stockNum;
    this.sumText = sumText;
    this.upOne = upOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means bind receives the layout's own root rather
    // than the parent. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_add_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCartBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit. Each step stores its id before
    // searching, so a break leaves id holding the view that was not found; if buy_num is absent,
    // id equals R.id.buy_num when control reaches the throw.
    missingId: {
      id = R.id.add_cart;
      MaterialButton addCart = rootView.findViewById(id);
      if (addCart == null) {
        break missingId;
      }

      id = R.id.buy_num;
      TextInputEditText buyNum = rootView.findViewById(id);
      if (buyNum == null) {
        break missingId;
      }

      id = R.id.down_one;
      Button downOne = rootView.findViewById(id);
      if (downOne == null) {
        break missingId;
      }

      id = R.id.stock_num;
      TextView stockNum = rootView.findViewById(id);
      if (stockNum == null) {
        break missingId;
      }

      id = R.id.sum_text;
      TextView sumText = rootView.findViewById(id);
      if (sumText == null) {
        break missingId;
      }

      // title_num and title_stock must both be present for bind to succeed, although the
      // constructor keeps no field for either of them.
      id = R.id.title_num;
      TextView titleNum = rootView.findViewById(id);
      if (titleNum == null) {
        break missingId;
      }

      id = R.id.title_stock;
      TextView titleStock = rootView.findViewById(id);
      if (titleStock == null) {
        break missingId;
      }

      id = R.id.up_one;
      Button upOne = rootView.findViewById(id);
      if (upOne == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new AddCartBinding((ConstraintLayout) rootView, addCart, buyNum, downOne, stockNum,
          sumText, titleNum, titleStock, upOne);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
