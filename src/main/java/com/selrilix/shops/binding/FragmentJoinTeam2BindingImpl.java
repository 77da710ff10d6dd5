/*
 * Concrete binding for fragment_join_team2. The static block maps nine child ids to slots 1 to 9,
 * mapBindings fills a ten-slot array with the root at slot 0, and the private constructor casts
 * each slot into the parent's fields. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under this object's lock, and executeBindings only clears it.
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

public class FragmentJoinTeam2BindingImpl extends FragmentJoinTeam2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Nonzero means a rebind is pending. It is set to 1 by the constructor's invalidateAll and
   * cleared to 0 by executeBindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot numbers follow the order of the views listed here. The array size passed to mapBindings
    // must be one more than the highest slot, here 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.merchant_logo, 2);
    sViewsWithIds.put(R.id.merchant_name, 3);
    sViewsWithIds.put(R.id.et_name, 4);
    sViewsWithIds.put(R.id.et_phone, 5);
    sViewsWithIds.put(R.id.et_area, 6);
    sViewsWithIds.put(R.id.et_address, 7);
    sViewsWithIds.put(R.id.et_remark, 8);
    sViewsWithIds.put(R.id.submit_btn, 9);
  }

  public FragmentJoinTeam2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentJoinTeam2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument reads the slot of its own id. For example, R.id.et_address maps to 7, so
    // bindings[7] becomes addressInput. Name, phone, area, address and remark sit at slots 4, 5,
    // 6, 7 and 8, but are passed as 7, 6, 4, 5, 8 to match the parent's address, area, name,
    // phone, remark order.
    super(bindingComponent, root, 0, (android.widget.EditText) bindings[7], (android.widget.EditText) bindings[6], (android.widget.EditText) bindings[4], (android.widget.EditText) bindings[5], (android.widget.EditText) bindings[8], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.Button) bindings[9], (com.google.android.material.appbar.MaterialToolbar) bindings[1]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Done last, after fields and tags are set, so the scheduled rebind sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // No view properties are set in this pass. Clearing the flag is all it does, after which
    // hasPendingBindings returns false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
