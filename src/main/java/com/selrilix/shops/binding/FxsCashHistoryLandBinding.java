/*
 * Concrete data binding for FxsCashHistoryBinding. mapBindings walks the view tree once and fills
 * a six-slot array, where slot 0 is the root and slots 1 to 5 follow sViewsWithIds. The
 * constructor then passes those views up by slot. executeBindings sets no view values and only
 * clears the dirty flag, so that flag just records whether a rebind is pending.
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

public class FxsCashHistoryLandBinding extends FxsCashHistoryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are array slots, not ids; each must stay below the count of 6 given to
        // mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.divider1, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.divider2, 4);
        sViewsWithIds.put(R.id.view_page, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so the binding reports pending work before invalidateAll runs. invalidateAll
     * sets it to 1 and executeBindings sets it to 0, both under the binding's lock.
     */
    private long mDirtyFlags = -1L;

    public FxsCashHistoryLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private FxsCashHistoryLandBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: divider1 (2), divider2
        // (4), tab_layout (3), toolbar (1), view_page (5).
        super(bindingComponent, view, 0
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[4]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
                , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
