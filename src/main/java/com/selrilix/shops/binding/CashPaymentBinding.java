package com.selrilix.shops.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrilix.shops.R;

/**
 * Fills FinanceManagerBinding's view fields for fragment_finance_manager. It declares no variables
 * and observes no fields, so a local field count of 0 is passed up.
 */
public class CashPaymentBinding extends FinanceManagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root, so the views use slots 1..11 and the array size 12 is one more than the
   * highest slot.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(R.id.cash_label, 3);
    sViewsWithIds.put(R.id.amount, 4);
    sViewsWithIds.put(R.id.cash, 5);
    sViewsWithIds.put(R.id.top_panel, 6);
    sViewsWithIds.put(R.id.avatar_image, 7);
    sViewsWithIds.put(R.id.item1_text, 8);
    sViewsWithIds.put(R.id.bottom_panel, 9);
    sViewsWithIds.put(R.id.logo_image, 10);
    sViewsWithIds.put(R.id.item2_text, 11);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public CashPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private CashPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the parent's parameters: amount, cash button, label, first panel with its
    // icon and text, second panel with its icon and text, the balance icon, toolbar.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
