/*
 * Abstract data-binding type for the fragment_join_team2 form. It exposes five EditTexts (name,
 * phone, area, address, remark), the merchant logo and name, and the submit Button. The inflate
 * methods route through ViewDataBinding.inflateInternal with R.layout.fragment_join_team2.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class FragmentJoinTeam2Binding extends ViewDataBinding {
  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText areaInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final Button submitButton;

  /**
   * The subclass's super call fixes this parameter order, reading each view from its own array
   * slot. Because five parameters share the EditText type, reordering either side silently swaps
   * inputs between fields. The toolbar is accepted but not stored.
   */
  protected FragmentJoinTeam2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addressInput, EditText areaInput, EditText nameInput, EditText phoneInput,
      EditText remarkInput, ImageView merchantLogo, TextView merchantName, Button submitButton,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInput = addressInput;
    this.areaInput = areaInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.remarkInput = remarkInput;
    this.merchantLogo = merchantLogo;
    this.merchantName = merchantName;
    this.submitButton = submitButton;
  }

  @NonNull
  public static FragmentJoinTeam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJoinTeam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with this form's layout id and the given component.
    return ViewDataBinding.<FragmentJoinTeam2Binding>inflateInternal(inflater, R.layout.fragment_join_team2, root, attachToRoot, component);
  }
}
