/*
 * Holds the two views of fragment_fxs_bank_card_list, a recycler view and a toolbar, in final
 * fields set by the constructor. The class is abstract, so the static inflate methods build the
 * concrete binding through ViewDataBinding, which picks the class registered for this layout id.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

/**
 * Base for fragment_fxs_bank_card_list: the card list under a toolbar.
 */
public abstract class BankCardListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * _localFieldCount is the number of observable slots the concrete binding tracks. It is passed
   * unchanged to ViewDataBinding along with the root and the component.
   */
  protected BankCardListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static BankCardListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BankCardListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id is what lets the mapper pick the binding class. The cast to this type holds
    // only if that class extends this one.
    return ViewDataBinding.<BankCardListFragmentBinding>inflateInternal(inflater, R.layout.fragment_fxs_bank_card_list, root, attachToRoot, bindingComponent);
  }
}
