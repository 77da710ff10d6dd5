/*
 * Wires a layout with ten mapped views into a data-binding object that declares no variables or
 * observed fields. mapBindings fills an array where slot 0 is the root and slots 1 to 9 come from
 * the ID table below. The private constructor passes those slots to the superclass and keeps the
 * root itself. Rebinding is driven by mDirtyFlags: invalidateAll sets it and calls requestRebind,
 * and executeBindings only clears it.
 */
package com.selrilix.shops.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrilix.shops.R;

public class HomeStatsBinding extends TeamScoreListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view ID to its slot in the array from mapBindings; each slot number must match the
    // index cast for that view in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.new_member_num_layout, 1);
    sViewsWithIds.put(R.id.new_member_num, 2);
    sViewsWithIds.put(R.id.new_order_num_layout, 3);
    sViewsWithIds.put(R.id.new_order_num, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.refresh_layout, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
    sViewsWithIds.put(R.id.button1, 8);
    sViewsWithIds.put(R.id.button2, 9);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts nonzero, so a binding is pending from construction, and hasPendingBindings reports true
   * for any nonzero value.
   */
  private long mDirtyFlags = -1;

  public HomeStatsBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: index 0 for the root plus the nine mapped IDs; sIncludes is null because no
    // included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private HomeStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, /* USED_BINDINGS */ 0
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout left on the root view, then setRootTag links this binding to the
    // root so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

}
