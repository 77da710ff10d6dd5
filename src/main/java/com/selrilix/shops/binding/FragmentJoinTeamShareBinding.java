/*
 * Abstract data-binding type for the fragment_join_team_share screen, exposing only its share
 * Button. Both inflate methods end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_join_team_share.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public abstract class FragmentJoinTeamShareBinding extends ViewDataBinding {
  @NonNull
  public final Button shareButton;

  /**
   * The toolbar is accepted from the subclass but kept only by the view tree, not as a field.
   */
  protected FragmentJoinTeamShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button shareButton, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareButton = shareButton;
  }

  @NonNull
  public static FragmentJoinTeamShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJoinTeamShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentJoinTeamShareBinding>inflateInternal(inflater, R.layout.fragment_join_team_share, root, attachToRoot, component);
  }
}
