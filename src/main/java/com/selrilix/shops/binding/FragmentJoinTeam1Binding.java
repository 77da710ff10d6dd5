/*
 * Abstract data-binding type for the fragment_join_team1 screen, exposing the phone EditText and
 * the affirm TextView. Both inflate methods end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_join_team1, which returns the binding built for that layout.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class FragmentJoinTeam1Binding extends ViewDataBinding {
  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView affirmButton;

  /**
   * The toolbar is accepted so that the subclass can pass every mapped view, but it is not kept as
   * a field.
   */
  protected FragmentJoinTeam1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phoneInput, MaterialToolbar toolbar, TextView affirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.affirmButton = affirmButton;
  }

  @NonNull
  public static FragmentJoinTeam1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent from DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJoinTeam1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object here and handed to inflateInternal along with this screen's
    // layout id.
    return ViewDataBinding.<FragmentJoinTeam1Binding>inflateInternal(inflater, R.layout.fragment_join_team1, root, attachToRoot, component);
  }
}
