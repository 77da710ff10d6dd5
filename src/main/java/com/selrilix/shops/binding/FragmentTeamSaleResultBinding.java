/*
 * Declares the data-binding base type for the fragment_team_sale_result layout. It exposes the
 * header's icon and three text views, the tab strip and the ViewPager2. The protected constructor
 * receives every mapped view from a subclass but keeps only those six. Inflation goes through
 * ViewDataBinding.inflateInternal, either with the default component or with one the caller
 * passes.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;

public abstract class FragmentTeamSaleResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * toolbarInclude, header, guideline and toolbar are passed in but not kept, so only the six
   * fields below are reachable from callers.
   */
  protected FragmentTeamSaleResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View toolbarInclude, View header, Guideline guideline, ImageView icon, TextView title,
      TextView subtitle, TextView hint, TabLayout tabs, MaterialToolbar toolbar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.hint = hint;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTeamSaleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload fills in DataBindingUtil's default component and otherwise behaves like
    // inflateWithComponent.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamSaleResultBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this abstract type. Which concrete subclass comes back depends on the
    // data-binding setup for fragment_team_sale_result.
    return (FragmentTeamSaleResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_team_sale_result, root, attachToRoot, component);
  }
}
