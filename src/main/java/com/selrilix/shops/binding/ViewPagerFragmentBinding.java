/*
 * Data binding for a screen of a toolbar, a tab strip and a ViewPager2, each kept as a final
 * public field. inflate goes through inflateInternal with the default component. The public
 * constructor maps views by id into a four-slot array, and the private one casts each slot to its
 * field. invalidateAll only sets one dirty bit and requests a rebind, and executeBindings just
 * clears it.
 */
package com.selrilix.shops.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;

/**
 * Binding for fragment_team_review: a toolbar over tabs and their pager. No variables, no observed
 * fields.
 */
public class ViewPagerFragmentBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root, so the array size passed to mapBindings is 4.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tab_layout, 2);
    // The view_page id fills slot 3, which the constructor stores in viewPager.
    sViewsWithIds.put(R.id.view_page, 3);
  }

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Nonzero means a rebind is pending; it is -1 until the constructor's invalidateAll sets it to
   * 1.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ViewPagerFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewPagerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tabLayout = (TabLayout) bindings[2];
    this.toolbar = (MaterialToolbar) bindings[1];
    this.viewPager = (ViewPager2) bindings[3];
    // Slot 0 always holds the root view, cast to the layout's ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument only fixes the result type; the layout id decides which binding is built.
    return ViewDataBinding.<ViewPagerFragmentBinding>inflateInternal(inflater, R.layout.fragment_team_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
    // Accepts any variable id and reports it as set without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Uses the same lock as invalidateAll and hasPendingBindings, which share this flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
