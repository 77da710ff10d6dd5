/*
 * Concrete binding for fragment_join_team1. The static block maps three child ids to array slots,
 * the public constructor has mapBindings fill a four-slot array, and the private constructor casts
 * each slot to its view type for the parent's fields. Rebinding only clears the dirty flag.
 */
package com.selrilix.shops.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrilix.shops.R;

public class FragmentJoinTeam1BindingImpl extends FragmentJoinTeam1Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is kept for
    // the root LinearLayout, so the array needs four slots. For example, R.id.et_phone maps to 2,
    // which becomes phoneInput.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.et_phone, 2);
    sViewsWithIds.put(R.id.tv_affirm_btn, 3);
  }

  public FragmentJoinTeam1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentJoinTeam1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent's parameter order, not index order: 2 for the phone input, 1
    // for the toolbar, 3 for the affirm button. A view of another type at one of these ids fails
    // here with ClassCastException.
    super(bindingComponent, root, 0, (android.widget.EditText) bindings[2], (com.google.android.material.appbar.MaterialToolbar) bindings[1], (android.widget.TextView) bindings[3]);
    // Slot 0 is the layout root and must be a LinearLayout for this cast to succeed.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks one pending rebind. hasPendingBindings reports true until executeBindings resets
        // the flag to 0.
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
