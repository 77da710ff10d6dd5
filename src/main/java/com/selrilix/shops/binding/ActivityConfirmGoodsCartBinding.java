/*
 * Keeps typed references to the views of the activity_confirm_goods_cart layout. inflate always
 * defers to bind, which looks up fourteen ids in order and fails on the first one it cannot find.
 * The constructor stores nine of those views as public fields; the remaining five only need to
 * exist. getRoot returns the root that bind cast to ConstraintLayout.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public final class ActivityConfirmGoodsCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ConstraintLayout addressLayout;


  @NonNull
  public final TextInputLayout invoiceHeader;


  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button submitButton;


  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalNum;

  /**
   * bottomDivider, location, priceLabel, toolbar and topDivider reach the constructor but are not
   * stored. Their only effect is that bind requires them to be present.
   */
  private ActivityConfirmGoodsCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull ConstraintLayout addressLayout,
      @NonNull View bottomDivider,
      @NonNull TextInputLayout invoiceHeader, @NonNull ImageView location,
      @NonNull TextView name, @NonNull TextView phone, @NonNull TextView priceLabel,
      @NonNull RecyclerView itemList, @NonNull Button submitButton, @NonNull MaterialToolbar toolbar,
      @NonNull View topDivider, @NonNull TextView totalLabel, @NonNull TextView totalNum) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.invoiceHeader = invoiceHeader;
    this.name = name;
    this.phone = phone;
    this.itemList = itemList;
    this.submitButton = submitButton;
    this.totalLabel = totalLabel;
    this.totalNum = totalNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmGoodsCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmGoodsCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the inflated root, not the parent, is what gets
    // bound. A true attachToParent with a null parent cannot reach bind.
    View root = inflater.inflate(R.layout.activity_confirm_goods_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmGoodsCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every lookup that finds nothing breaks out of this block. The block returns only when all
    // fourteen views were found.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      ConstraintLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.invoiceHeader;
      TextInputLayout invoiceHeader = rootView.findViewById(id);
      if (invoiceHeader == null) {
        break missingId;
      }


      id = R.id.location;
      ImageView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.price_label;
      // The view with id price_label is passed to the constructor's priceLabel parameter, and no
      // field keeps it.
      TextView price =  rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // The field itemList is bound to the id list. Renaming either the id or this lookup on its
      // own makes bind throw at runtime.
      id = R.id.list;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      // totalNum is read from the view whose id is totla_num, so the lookup must match that
      // resource name exactly.
      id = R.id.totla_num;
      TextView totalNum = rootView.findViewById(id);
      if (totalNum == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityConfirmGoodsCartBinding((ConstraintLayout) rootView, address,
          addressLayout, bottomDivider, invoiceHeader, location, name, phone,
          price, itemList, submitButton, toolbar, topDivider, totalLabel, totalNum);
    }
    // This is reached only through a break, so id names the first view that was not found,
    // formatted as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
