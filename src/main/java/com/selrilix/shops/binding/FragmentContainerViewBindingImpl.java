/*
 * Concrete binding for the fragment-container layout. The public constructor maps the root into an
 * array, and the private one reads the container from slot 0, tags the root and marks the binding
 * dirty. executeBindings sets no view properties; it only clears the dirty flag that invalidateAll
 * raised.
 */
package com.selrilix.shops.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentContainerViewBindingImpl extends FragmentContainerViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Nonzero means a rebind is pending. It starts at -1, the constructor's invalidateAll sets it to
   * 1, and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public FragmentContainerViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // With no ids and no includes to map, mapBindings fills a one-slot array. Slot 0 is the root,
    // which here is cast to the FragmentContainerView itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentContainerViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.fragment.app.FragmentContainerView) bindings[0]);
    // Clears the tag that mapBindings used to find this view. setRootTag then records this binding
    // on the root view so it can be found from the view later.
    this.fragmentContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is guarded by this object's lock because executeBindings clears it in a later
        // pass. requestRebind schedules that pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
