/*
 * Abstract data binding for the fragment_fxs_cash_history layout that exposes its tab strip and
 * pager. The static inflate methods hand the layout id and a binding component to
 * ViewDataBinding.inflateInternal, which builds a concrete subclass such as
 * FxsCashHistoryLandBinding. That subclass's constructor passes the views found in the tree up to
 * this constructor.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;

public abstract class FxsCashHistoryBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected FxsCashHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, View divider2, TabLayout tabLayout, MaterialToolbar toolbar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FxsCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as default, which is null unless the app set
    // one, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FxsCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FxsCashHistoryBinding>inflateInternal(inflater, R.layout.fragment_fxs_cash_history, root, attachToRoot, component);
  }
}
