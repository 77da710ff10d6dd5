/*
 * Declares the data-binding base type for the fragment_fxs_cash layout. Its constructor is called
 * by a subclass such as FragmentTitledListBinding, which maps the views itself. Of the included
 * views, only the one wrapped as HintIconItemBinding is exposed as a field. Both static factories
 * go through ViewDataBinding.inflateInternal with the layout id, the first one using the default
 * binding component.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class FragmentFxsCashBinding extends ViewDataBinding {
  @NonNull
  public final HintIconItemBinding toolbarInclude;

  /**
   * line, recycler, swipeRefresh, titleLayout and toolbar are accepted but not stored. The
   * subclass may pass null for toolbarInclude when that view is absent.
   */
  protected FragmentFxsCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, HintIconItemBinding toolbarInclude, RecyclerView recycler,
      SwipeRefreshLayout swipeRefresh, LinearLayout titleLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public static FragmentFxsCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFxsCashBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_fxs_cash and returns the binding data binding creates for
    // it. The cast requires that binding to be a FragmentFxsCashBinding subclass.
    return (FragmentFxsCashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fxs_cash, root, attachToRoot, component);
  }
}
