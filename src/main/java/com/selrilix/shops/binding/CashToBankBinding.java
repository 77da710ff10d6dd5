/*
 * Holds typed references to the views of the cash-to-bank fragment layout and inflates that layout
 * through the data binding runtime. Both static inflate methods end in
 * ViewDataBinding.inflateInternal. That call builds the concrete binding for the layout, which
 * then passes the resolved views up through the protected constructor. The public final fields are
 * assigned once there and read afterwards by screen code.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;
import com.selrilix.shops.ui.common.AmountEditText;

/**
 * Abstract, so instances come only from the runtime's inflate path and not from direct
 * construction.
 */
public abstract class CashToBankBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final AmountEditText amountInput;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  /**
   * Called by the concrete subclass with views already resolved from the layout; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected CashToBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, Group group, ConstraintLayout container, ImageView bankIcon,
      TextView detailText, AmountEditText amountInput, MaterialButton submitButton,
      TextView summaryText, TextView noteText, MaterialToolbar toolbar, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.group = group;
    this.container = container;
    this.detailText = detailText;
    this.amountInput = amountInput;
    this.submitButton = submitButton;
    this.summaryText = summaryText;
    this.noteText = noteText;
    this.footerText = footerText;
  }

  @NonNull
  public static CashToBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component, so callers that never set one still get a working
    // binding.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CashToBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout resource named here decides which concrete binding the runtime builds, so it must
    // stay the cash-to-bank fragment layout for the cast to this type to hold.
    return ViewDataBinding.<CashToBankBinding>inflateInternal(inflater, R.layout.fragment_fxs_cash_to_bank, parent, attachToParent, component);
  }
}
