/*
 * Data-binding base for a layout whose only bound view is a FragmentContainerView, exposed as
 * fragmentContainer. FragmentContainerViewBindingImpl supplies the view array and the rebind
 * cycle.
 */
package com.selrilix.shops.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerViewBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  protected FragmentContainerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
