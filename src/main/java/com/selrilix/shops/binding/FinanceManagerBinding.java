/*
 * Holds final references to views of the fragment_finance_manager layout: a title and an action
 * button, a top panel with an avatar and a name, and a bottom panel with a logo and a status text.
 * The static inflate methods build the concrete binding through ViewDataBinding.inflateInternal,
 * which supplies the views to the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class FinanceManagerBinding extends ViewDataBinding {

  // fields
  @NonNull
  public final TextView titleView;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final ConstraintLayout topPanel;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final ConstraintLayout bottomPanel;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final TextView statusView;

  /**
   * Takes eleven views from the concrete subclass and keeps eight of them as public fields.
   * Several parameters share a type, so the caller's argument order alone decides which TextView
   * or ConstraintLayout lands in each field, and a swap would still compile.
   */
  protected FinanceManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, Button actionButton, TextView titleLabel, ConstraintLayout topPanel,
      ImageView avatarImage, TextView nameView, ConstraintLayout bottomPanel, ImageView logoImage,
      TextView statusView, ImageView icon, MaterialToolbar toolbar) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.topPanel = topPanel;
    this.avatarImage = avatarImage;
    this.nameView = nameView;
    this.bottomPanel = bottomPanel;
    this.logoImage = logoImage;
    this.statusView = statusView;
  }

  @NonNull
  public static FinanceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FinanceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // R.layout.fragment_finance_manager selects the layout, and the result is cast because
    // inflateInternal returns a generic binding type.
    return (FinanceManagerBinding)ViewDataBinding.<FinanceManagerBinding>inflateInternal(inflater, R.layout.fragment_finance_manager, root, attachToRoot, bindingComponent);
  }
}
