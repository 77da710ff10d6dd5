/*
 * Binds the layout_fxs_bank_card_item layout, whose root is a MaterialCardView, to typed fields
 * for the bank name, card number, owner name and a menu button. inflate creates the tree and
 * passes it to bind. bind checks each required id in order and either constructs the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.selrilix.shops.R;

public final class BankCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView cardNo;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView ownerName;

  private BankCardItemBinding(@NonNull MaterialCardView root, @NonNull TextView bankName,
      @NonNull ImageView cardLogo, @NonNull TextView cardNo, @NonNull ImageButton menu,
      @NonNull TextView ownerName) {
    this.root = root;
    this.bankName = bankName;
    this.cardNo = cardNo;
    this.menu = menu;
    this.ownerName = ownerName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static BankCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added, so bind works on the card itself. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_fxs_bank_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so breaking out leaves id on the failed view;
    // if cardNo is absent, the message names R.id.cardNo.
    missingId: {
      id = R.id.bankName;
      TextView bankName = rootView.findViewById(id);
      if (bankName == null) {
        break missingId;
      }

      // card_logo must exist for bind to succeed, even though the binding exposes no field for it.
      id = R.id.card_logo;
      ImageView cardLogo = rootView.findViewById(id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.cardNo;
      TextView cardNo = rootView.findViewById(id);
      if (cardNo == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageButton menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = rootView.findViewById(id);
      if (ownerName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new BankCardItemBinding((MaterialCardView) rootView, bankName, cardLogo, cardNo, menu,
          ownerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
