/*
 * Binds the invoice information screen by inflating its layout and resolving all twenty-five
 * required child views by ID. Twelve of those views, the inputs, labels, checkbox, dividers and
 * confirm button, are kept as public fields. Both inflate overloads end in bind, which can also be
 * called on a root inflated elsewhere. bind walks the IDs in a fixed order inside a labeled block
 * and exits at the first absent view. So only one missing ID is ever reported, even if several are
 * gone.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public final class InvoiceInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so the layout must keep
   * that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressHint;

  /**
   * These TextInputLayout fields are the Material wrappers; the editable text field sits inside
   * each one and is reached through the wrapper.
   */
  @NonNull
  public final TextInputLayout bankAccount;

  @NonNull
  public final TextInputLayout bankName;

  @NonNull
  public final TextInputLayout businessAddress;

  @NonNull
  public final TextInputLayout businessPhone;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The checkbox is typed as CheckBox, so the view with this ID in the layout must be a CheckBox
   * or a subclass of it.
   */
  @NonNull
  public final CheckBox defaultHeader;

  @NonNull
  public final TextView defaultHeaderLabel;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextInputLayout invoiceHeader;

  @NonNull
  public final TextInputLayout taxpayer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling.
   */
  private InvoiceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressHint,
      @NonNull TextInputLayout bankAccount, @NonNull TextView bankAccountLabel,
      @NonNull TextInputLayout bankName, @NonNull TextView bankNameLabel,
      @NonNull TextInputLayout businessAddress, @NonNull TextView businessAddressLabel,
      @NonNull TextInputLayout businessPhone, @NonNull TextView businessPhoneLabel,
      @NonNull MaterialButton confirmButton, @NonNull CheckBox defaultHeader,
      @NonNull TextView defaultHeaderLabel, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView headerType, @NonNull TextView headerTypeLabel,
      @NonNull TextInputLayout invoiceHeader, @NonNull TextView invoiceHeaderLabel,
      @NonNull TextView invoiceType, @NonNull TextView invoiceTypeLabel,
      @NonNull ScrollView scrollView, @NonNull View space, @NonNull TextInputLayout taxpayer,
      @NonNull TextView taxpayerLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addressHint = addressHint;
    this.bankAccount = bankAccount;
    this.bankName = bankName;
    this.businessAddress = businessAddress;
    this.businessPhone = businessPhone;
    this.confirmButton = confirmButton;
    this.defaultHeader = defaultHeader;
    this.defaultHeaderLabel = defaultHeaderLabel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.invoiceHeader = invoiceHeader;
    this.taxpayer = taxpayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // the root is added by hand below. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_invoice_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after any break it holds the ID that failed. For example,
    // if taxpayer_label is absent, id is that resource when the exception is built.
    missingId: {
      id = R.id.address_hint;
      TextView addressHint = rootView.findViewById(id);
      if (addressHint == null) {
        break missingId;
      }

      id = R.id.bank_account;
      TextInputLayout bankAccount = rootView.findViewById(id);
      if (bankAccount == null) {
        break missingId;
      }

      id = R.id.bank_account_label;
      TextView bankAccountLabel = rootView.findViewById(id);
      if (bankAccountLabel == null) {
        break missingId;
      }

      id = R.id.bank_name;
      TextInputLayout bankName = rootView.findViewById(id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bank_name_label;
      TextView bankNameLabel = rootView.findViewById(id);
      if (bankNameLabel == null) {
        break missingId;
      }

      id = R.id.business_address;
      TextInputLayout businessAddress = rootView.findViewById(id);
      if (businessAddress == null) {
        break missingId;
      }

      id = R.id.business_address_label;
      TextView businessAddressLabel = rootView.findViewById(id);
      if (businessAddressLabel == null) {
        break missingId;
      }

      id = R.id.business_phone;
      TextInputLayout businessPhone = rootView.findViewById(id);
      if (businessPhone == null) {
        break missingId;
      }

      id = R.id.business_phone_label;
      TextView businessPhoneLabel = rootView.findViewById(id);
      if (businessPhoneLabel == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.default_header;
      CheckBox defaultHeader = rootView.findViewById(id);
      if (defaultHeader == null) {
        break missingId;
      }

      id = R.id.default_header_label;
      TextView defaultHeaderLabel = rootView.findViewById(id);
      if (defaultHeaderLabel == null) {
        break missingId;
      }

      // Field divider1 is bound from the ID diviver1 and divider2 from diviver2, so renaming
      // either ID in the layout means changing it here too.
      id = R.id.diviver1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.diviver2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.header_type;
      TextView headerType = rootView.findViewById(id);
      if (headerType == null) {
        break missingId;
      }

      id = R.id.header_type_label;
      TextView headerTypeLabel = rootView.findViewById(id);
      if (headerTypeLabel == null) {
        break missingId;
      }

      id = R.id.invoice_header;
      TextInputLayout invoiceHeader = rootView.findViewById(id);
      if (invoiceHeader == null) {
        break missingId;
      }

      id = R.id.invoice_header_label;
      TextView invoiceHeaderLabel = rootView.findViewById(id);
      if (invoiceHeaderLabel == null) {
        break missingId;
      }

      id = R.id.invoice_type;
      TextView invoiceType = rootView.findViewById(id);
      if (invoiceType == null) {
        break missingId;
      }

      id = R.id.invoice_type_label;
      TextView invoiceTypeLabel = rootView.findViewById(id);
      if (invoiceTypeLabel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.taxpayer;
      TextInputLayout taxpayer = rootView.findViewById(id);
      if (taxpayer == null) {
        break missingId;
      }

      id = R.id.taxpayer_label;
      TextView taxpayerLabel = rootView.findViewById(id);
      if (taxpayerLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share the
      // TextView or TextInputLayout type, so a swap would still compile and bind the wrong view.
      return new InvoiceInfoBinding((ConstraintLayout) rootView, addressHint, bankAccount,
          bankAccountLabel, bankName, bankNameLabel, businessAddress, businessAddressLabel,
          businessPhone, businessPhoneLabel, confirmButton, defaultHeader, defaultHeaderLabel,
          divider1, divider2, headerType, headerTypeLabel, invoiceHeader, invoiceHeaderLabel,
          invoiceType, invoiceTypeLabel, scrollView, space, taxpayer, taxpayerLabel, toolbar);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/name
    // form, and the label and this local share a name legally because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
