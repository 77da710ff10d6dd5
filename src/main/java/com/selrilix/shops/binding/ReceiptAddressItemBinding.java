/*
 * Wraps one receipt address row and looks up its five child views once, so callers read them as
 * final fields instead of calling findViewById each time. inflate builds the row from its layout
 * and passes the root to bind. bind checks each required id in turn and either builds the binding
 * or throws, naming the first id it could not find. getRoot returns the LinearLayout the row is
 * built on.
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
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

/**
 * View binding for one row of the receipt address list (receipt_address_item): name, phone, the
 * default mark, the full address and the button that opens the row's menu.
 */
public final class ReceiptAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView defaultAddress;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  private ReceiptAddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView defaultAddress, @NonNull ImageView menuButton, @NonNull TextView name,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.address = address;
    this.defaultAddress = defaultAddress;
    this.menuButton = menuButton;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root params are not resolved against a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates detached and then adds the row by hand when asked, so a null parent
    // with attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.receipt_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptAddressItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so any break leaves the block with id set to the missing
    // view, and the message below reports that id; lookups run address, default_address,
    // menu_button, name, phone, so an earlier missing view is the one reported.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.default_address;
      TextView defaultAddress = rootView.findViewById(id);
      if (defaultAddress == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = rootView.findViewById(id);
      if (menuButton == null) {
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

      // This cast throws ClassCastException if the root view is not a LinearLayout.
      return new ReceiptAddressItemBinding((LinearLayout) rootView, address, defaultAddress,
          menuButton, name, phone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
