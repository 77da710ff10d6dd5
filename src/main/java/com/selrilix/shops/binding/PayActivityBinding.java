/*
 * Binds the payment screen from the activity_pay layout. The screen has an amount text, a
 * remaining-time text, a pay button and three payment options, each a ConstraintLayout row with
 * its own MaterialCheckBox. inflate creates the view, and bind resolves thirteen ids in a fixed
 * order, throwing a NullPointerException naming the first one that is missing. The three option
 * icons and the toolbar must exist but are not stored. Nothing in this binding links the three
 * check boxes, so any one-of-three choice has to be kept by the code that uses them.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.selrilix.shops.R;

public final class PayActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actualPriceText;

  /**
   * Both the row and its check box are exposed, so either can be used to react to a selection. The
   * same pairing holds for the union-pay and wechat-pay fields.
   */
  @NonNull
  public final ConstraintLayout aliPayLayout;

  @NonNull
  public final MaterialCheckBox aliPayCheckBox;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final TextView remainingTimeText;

  @NonNull
  public final ConstraintLayout unionPayLayout;

  @NonNull
  public final MaterialCheckBox unionPayCheckBox;

  @NonNull
  public final ConstraintLayout wechatPayLayout;

  @NonNull
  public final MaterialCheckBox wechatPayCheckBox;

  /**
   * icAliPay, icUnionPay, icWechatPay and toolbar arrive with the other views but are not assigned
   * to fields.
   */
  private PayActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actualPriceText, @NonNull ConstraintLayout aliPayLayout,
      @NonNull MaterialCheckBox aliPayCheckBox, @NonNull ImageView icAliPay,
      @NonNull ImageView icUnionPay, @NonNull ImageView icWechatPay,
      @NonNull MaterialButton payButton, @NonNull TextView remainingTimeText,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout unionPayLayout,
      @NonNull MaterialCheckBox unionPayCheckBox, @NonNull ConstraintLayout wechatPayLayout,
      @NonNull MaterialCheckBox wechatPayCheckBox) {
    this.rootView = rootView;
    this.actualPriceText = actualPriceText;
    this.aliPayLayout = aliPayLayout;
    this.aliPayCheckBox = aliPayCheckBox;
    this.payButton = payButton;
    this.remainingTimeText = remainingTimeText;
    this.unionPayLayout = unionPayLayout;
    this.unionPayCheckBox = unionPayCheckBox;
    this.wechatPayLayout = wechatPayLayout;
    this.wechatPayCheckBox = wechatPayCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and with attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and is added by hand only when asked. A null parent
    // with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view, leaving its id in `id` for the error message.
    int id;
    // When several ids are missing, the first one in this order is reported. For example, with
    // ic_union_pay and wechat_pay both absent, id stops at R.id.ic_union_pay.
    missingId: {
      id = R.id.actual_price;
      TextView actualPriceText = rootView.findViewById(R.id.actual_price);
      if (actualPriceText == null) {
        break missingId;
      }

      id = R.id.ali_pay;
      ConstraintLayout aliPayLayout = rootView.findViewById(R.id.ali_pay);
      if (aliPayLayout == null) {
        break missingId;
      }

      id = R.id.ali_pay_checkbox;
      MaterialCheckBox aliPayCheckBox = rootView.findViewById(R.id.ali_pay_checkbox);
      if (aliPayCheckBox == null) {
        break missingId;
      }

      id = R.id.ic_ali_pay;
      ImageView icAliPay = rootView.findViewById(R.id.ic_ali_pay);
      if (icAliPay == null) {
        break missingId;
      }

      id = R.id.ic_union_pay;
      ImageView icUnionPay = rootView.findViewById(R.id.ic_union_pay);
      if (icUnionPay == null) {
        break missingId;
      }

      id = R.id.ic_wechat_pay;
      ImageView icWechatPay = rootView.findViewById(R.id.ic_wechat_pay);
      if (icWechatPay == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      MaterialButton payButton = rootView.findViewById(R.id.pay_btn);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      TextView remainingTimeText = rootView.findViewById(R.id.remaining_time);
      if (remainingTimeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.union_pay;
      ConstraintLayout unionPayLayout = rootView.findViewById(R.id.union_pay);
      if (unionPayLayout == null) {
        break missingId;
      }

      id = R.id.union_pay_checkbox;
      MaterialCheckBox unionPayCheckBox = rootView.findViewById(R.id.union_pay_checkbox);
      if (unionPayCheckBox == null) {
        break missingId;
      }

      id = R.id.wechat_pay;
      ConstraintLayout wechatPayLayout = rootView.findViewById(R.id.wechat_pay);
      if (wechatPayLayout == null) {
        break missingId;
      }

      id = R.id.wechat_pay_checkbox;
      MaterialCheckBox wechatPayCheckBox = rootView.findViewById(R.id.wechat_pay_checkbox);
      if (wechatPayCheckBox == null) {
        break missingId;
      }

      // The cast requires activity_pay's root to be a ConstraintLayout. Any other root type throws
      // a ClassCastException here.
      return new PayActivityBinding((ConstraintLayout) rootView, actualPriceText, aliPayLayout,
          aliPayCheckBox, icAliPay, icUnionPay, icWechatPay, payButton, remainingTimeText, toolbar,
          unionPayLayout, unionPayCheckBox, wechatPayLayout, wechatPayCheckBox);
    }
    // This line is reachable only by a break, so id is the first id that was not found. It is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
