/*
 * Concrete data binding for the withdraw-confirm layout, built on CashToBankBinding. The public
 * constructor uses viewIdMap to map the root's views into a twelve-slot array. It then passes them
 * to the superclass and keeps slot 0 as the root layout. The class stores no variables and
 * observes no fields, so binding only tracks a dirty flag: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package com.selrilix.shops.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrilix.shops.R;

public class WithdrawConfirmBinding extends CashToBankBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * eleven ids take slots 1 to 11 and the array needs 12 entries.
   */
  @Nullable
  private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
  static {
    viewIdMap.put(R.id.toolbar, 1);
    viewIdMap.put(R.id.cardInfoLayout, 2);
    viewIdMap.put(R.id.card_logo, 3);
    viewIdMap.put(R.id.bankName, 4);
    viewIdMap.put(R.id.ownerName, 5);
    viewIdMap.put(R.id.cardNo, 6);
    viewIdMap.put(R.id.card_info_group, 7);
    viewIdMap.put(R.id.selectCardHint, 8);
    viewIdMap.put(R.id.cashAmount, 9);
    viewIdMap.put(R.id.totalAmount, 10);
    viewIdMap.put(R.id.confirm_btn, 11);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and it stays
   * non-zero until executeBindings runs.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

  public WithdrawConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
  }
  private WithdrawConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass constructor's order, not the slot order. For example,
    // bindings[9] is the view with id cashAmount and is passed sixth.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.Group) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (com.selrilix.shops.ui.common.AmountEditText) bindings[9]
        , (com.google.android.material.button.MaterialButton) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        , (android.widget.TextView) bindings[10]
        );
    this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);

    // setRootTag stores this binding on the root view, which lets DataBindingUtil.getBinding find
    // it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id without storing the value.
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
      // Clearing the flag is the only work done, and hasPendingBindings then reports false until
      // the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }
}
