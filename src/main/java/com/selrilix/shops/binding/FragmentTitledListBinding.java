/*
 * Gives FragmentFxsCashBinding its concrete form for one layout root. mapBindings fills a
 * seven-slot array from the id-to-index table, and the private constructor hands those slots to
 * the base class. The binding holds no variables: dirtyFlags only records whether a rebind is
 * pending. invalidateAll sets the flag and requests a rebind, and executeBindings clears it. Every
 * flag access is synchronized on the instance.
 */
package com.selrilix.shops.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public class FragmentTitledListBinding extends FragmentFxsCashBinding {
  /**
   * No included layouts are declared, so mapBindings does not create child bindings. The
   * toolbar_include view is wrapped by hand in the constructor instead.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which is why
   * indexes start at 1.
   */
  @Nullable
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * -1 sets every bit, so a new instance reports pending bindings until executeBindings first
   * runs.
   */
  private long dirtyFlags = -1L;

  static {
    viewIdToIndex.put(R.id.toolbar_include, 1);
    viewIdToIndex.put(R.id.toolbar, 2);
    viewIdToIndex.put(R.id.title_layout, 3);
    viewIdToIndex.put(R.id.divider, 4);
    viewIdToIndex.put(R.id.swipeRefresh, 5);
    viewIdToIndex.put(R.id.list, 6);
  }

  public FragmentTitledListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array: the root in slot 0 plus the six ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdToIndex));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so running the bindings only means clearing the dirty state.
      this.dirtyFlags = 0L;
    }

  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, and again after each
      // invalidateAll.
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the flag before requestRebind makes hasPendingBindings report true until the
      // scheduled executeBindings clears it.
      this.dirtyFlags = 1L;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variableId and ignores the value, so no variable is ever stored.
    return true;
  }

  private FragmentTitledListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is wrapped with HintIconItemBinding.bind only when it was found; otherwise the base
    // gets null. Slot 4 feeds line, slot 6 the recycler, slot 5 swipeRefresh, slot 3 titleLayout
    // and slot 2 the toolbar.
    super(bindingComponent, root, 0, (View)bindings[4], bindings[1] != null ? HintIconItemBinding.bind((View)bindings[1]) : null, (RecyclerView)bindings[6], (SwipeRefreshLayout)bindings[5], (LinearLayout)bindings[3], (MaterialToolbar)bindings[2]);
    this.rootLayout = (ConstraintLayout)bindings[0];
    // Clears the root layout's tag, then setRootTag marks the root view as owned by this binding.
    this.rootLayout.setTag((Object)null);
    this.setRootTag(root);
    // Calling invalidateAll in the constructor schedules the first executeBindings.
    this.invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind.
    return false;
  }
}
