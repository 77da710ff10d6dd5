/*
 * Holds final references to four views of the fragment_team_manager layout: info and member
 * LinearLayouts, a toolbar and a footer LinearLayout. The static inflate methods build the
 * concrete binding through ViewDataBinding.inflateInternal, which supplies the views to the
 * protected constructor in its parameter order.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class TeamManagerBinding extends ViewDataBinding {

  // fields
  @NonNull
  public final LinearLayout infoLayout;
  @NonNull
  public final LinearLayout memberLayout;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final LinearLayout footer;

  /**
   * Three parameters share the LinearLayout type, so the caller's argument order alone decides
   * which container becomes infoLayout, memberLayout or footer.
   */
  protected TeamManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout infoLayout, LinearLayout memberLayout, MaterialToolbar toolbar,
      LinearLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoLayout = infoLayout;
    this.memberLayout = memberLayout;
    this.toolbar = toolbar;
    this.footer = footer;
  }

  @NonNull
  public static TeamManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The result is cast from inflateInternal's generic type, and fragment_team_manager is the
    // layout inflated.
    return (TeamManagerBinding)ViewDataBinding.<TeamManagerBinding>inflateInternal(inflater, R.layout.fragment_team_manager, root, attachToRoot, bindingComponent);
  }
}
