/*
 * Maps the views of layout_fxs_cash_list_item onto typed fields for the balance, cashWithdrawal,
 * shop icon and shop name views. inflate builds the row detached and gives it to bind. bind
 * resolves the ids in a fixed order and either constructs the binding or throws with the name of
 * the first absent id. The binding keeps no state beyond these final references.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class CashListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cashWithdrawal;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopName;

  private CashListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView balance,
      @NonNull TextView cashWithdrawal, @NonNull ImageView shopIcon,
      @NonNull LinearLayout shopLayout, @NonNull TextView shopName) {
    this.root = root;
    this.balance = balance;
    this.cashWithdrawal = cashWithdrawal;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind always receives the inflated row, not the parent. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_fxs_cash_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that failed; with
    // shop_icon absent, the message reports shop_icon even if later views are also absent.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cashWithdrawal;
      TextView cashWithdrawal = rootView.findViewById(id);
      if (cashWithdrawal == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ImageView shopIcon = rootView.findViewById(id);
      if (shopIcon == null) {
        break missingId;
      }

      // shop_layout is looked up as a LinearLayout and must exist, but afterwards only the views
      // stored by the constructor can be reached.
      id = R.id.shop_layout;
      LinearLayout shopLayout = rootView.findViewById(id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout for this cast to succeed.
      return new CashListItemBinding((ConstraintLayout) rootView, balance, cashWithdrawal, shopIcon,
          shopLayout, shopName);
    }
    // The numeric id is converted to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
