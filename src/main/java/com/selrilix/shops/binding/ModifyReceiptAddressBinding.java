/*
 * Binds the receipt-address edit screen from the activity_modify_receipt_address layout. The
 * one-argument inflate delegates with no parent, and the three-argument inflate creates the view
 * and passes it to bind. bind resolves seventeen view ids in a fixed order and throws a
 * NullPointerException that names the first missing one. Only the input fields, the
 * default-address check box, the sex radio group and the submit button are kept. The text-input
 * layouts, the sex label, the toolbar and the man and woman buttons must exist, but they are not
 * stored.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public final class ModifyReceiptAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText address;

  @NonNull
  public final TextInputEditText area;

  @NonNull
  public final TextInputEditText code;

  @NonNull
  public final CheckBox defaultAddress;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText phone;

  /**
   * The man and woman radio buttons are not exposed, so the chosen sex can only be read or set
   * through this group, for example by its checked button id.
   */
  @NonNull
  public final RadioGroup sexGroup;

  @NonNull
  public final TextInputEditText street;

  @NonNull
  public final Button submitButton;

  /**
   * The eight views passed here that have no field are dropped after construction: the four input
   * layouts, the sex label, the toolbar and the two sex buttons.
   */
  private ModifyReceiptAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText address, @NonNull TextInputEditText area,
      @NonNull TextInputLayout areaLayout, @NonNull TextInputEditText code,
      @NonNull CheckBox defaultAddress, @NonNull RadioButton man, @NonNull TextInputEditText name,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText phone,
      @NonNull TextInputLayout phoneLayout, @NonNull RadioGroup sexGroup,
      @NonNull TextView sexLabel, @NonNull TextInputEditText street,
      @NonNull TextInputLayout streetLayout, @NonNull Button submitButton,
      @NonNull MaterialToolbar toolbar, @NonNull RadioButton woman) {
    this.rootView = rootView;
    this.address = address;
    this.area = area;
    this.code = code;
    this.defaultAddress = defaultAddress;
    this.name = name;
    this.phone = phone;
    this.sexGroup = sexGroup;
    this.street = street;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyReceiptAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent. attachToParent must stay
    // false here, because there is no parent to add the view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyReceiptAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and, if requested, added afterwards. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_modify_receipt_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyReceiptAddressBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id in `id` for the error message.
    int id;
    // The reported id is the first missing one in the order below. For example, if both
    // name_layout and toolbar are absent, the message names name_layout.
    missingId: {
      id = R.id.address;
      TextInputEditText address = rootView.findViewById(R.id.address);
      if (address == null) {
        break missingId;
      }

      id = R.id.area;
      TextInputEditText area = rootView.findViewById(R.id.area);
      if (area == null) {
        break missingId;
      }

      id = R.id.area_layout;
      // The text-input layouts are only checked for presence. Hints or errors on them cannot be
      // set through this binding, because they are not stored.
      TextInputLayout areaLayout = rootView.findViewById(R.id.area_layout);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.code;
      TextInputEditText code = rootView.findViewById(R.id.code);
      if (code == null) {
        break missingId;
      }

      id = R.id.default_address;
      CheckBox defaultAddress = rootView.findViewById(R.id.default_address);
      if (defaultAddress == null) {
        break missingId;
      }

      id = R.id.man;
      RadioButton man = rootView.findViewById(R.id.man);
      if (man == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = rootView.findViewById(R.id.name_layout);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = rootView.findViewById(R.id.phone);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = rootView.findViewById(R.id.phone_layout);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.sex_group;
      RadioGroup sexGroup = rootView.findViewById(R.id.sex_group);
      if (sexGroup == null) {
        break missingId;
      }

      id = R.id.sex_label;
      TextView sexLabel = rootView.findViewById(R.id.sex_label);
      if (sexLabel == null) {
        break missingId;
      }

      id = R.id.street;
      TextInputEditText street = rootView.findViewById(R.id.street);
      if (street == null) {
        break missingId;
      }

      id = R.id.street_layout;
      TextInputLayout streetLayout = rootView.findViewById(R.id.street_layout);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = rootView.findViewById(R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.woman;
      RadioButton woman = rootView.findViewById(R.id.woman);
      if (woman == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; otherwise the cast throws a ClassCastException
      // after every lookup has succeeded.
      return new ModifyReceiptAddressBinding((ConstraintLayout) rootView, address, area, areaLayout,
          code, defaultAddress, man, name, nameLayout, phone, phoneLayout, sexGroup, sexLabel,
          street, streetLayout, submitButton, toolbar, woman);
    }
    // This line is reached only by a break, so id holds the first id whose lookup returned null.
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
