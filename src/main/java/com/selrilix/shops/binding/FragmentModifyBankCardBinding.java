/*
 * Declares the data-binding base type for the bank-card form layout. Its fields hold the five text
 * inputs and the submit button. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * the fragment_fxs_modify_bank_card layout. The three-argument overload supplies DataBindingUtil's
 * default component for callers that have no custom component.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;

public abstract class FragmentModifyBankCardBinding extends ViewDataBinding {
  @NonNull
  public final EditText bankNameInput;

  @NonNull
  public final EditText cardNumberInput;

  @NonNull
  public final EditText ownerNameInput;

  @NonNull
  public final EditText bankBranchInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * The toolbar argument is accepted but is not kept in a field, so callers cannot reach it
   * through this binding.
   */
  protected FragmentModifyBankCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText bankNameInput, EditText cardNumberInput, EditText ownerNameInput,
      EditText bankBranchInput, EditText phoneInput, MaterialButton submitButton,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankNameInput = bankNameInput;
    this.cardNumberInput = cardNumberInput;
    this.ownerNameInput = ownerNameInput;
    this.bankBranchInput = bankBranchInput;
    this.phoneInput = phoneInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public static FragmentModifyBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModifyBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding the data-binding runtime creates for that layout, typed here as this
    // class.
    return ViewDataBinding.<FragmentModifyBankCardBinding>inflateInternal(inflater, R.layout.fragment_fxs_modify_bank_card, root, attachToRoot, component);
  }
}
