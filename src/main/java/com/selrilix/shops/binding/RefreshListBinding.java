/*
 * Gives TeamReviewListFragmentBinding a concrete form for a list layout with a toolbar, a
 * swipe-refresh container and a RecyclerView. mapBindings fills a four-slot array that the private
 * constructor passes to the superclass. dirtyFlags is the only state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it, each under the instance lock. Variables and
 * field changes are accepted without effect.
 */
package com.selrilix.shops.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrilix.shops.R;

public class RefreshListBinding  extends TeamReviewListFragmentBinding  {

    /**
     * With no included layouts declared, the view in slot 1 is wrapped in the constructor rather
     * than by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 makes a new binding report pending work until its first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // The view with id toolbar lands in slot 1 and is later wrapped as a HintIconItemBinding.
        viewIdToIndex.put(R.id.toolbar, 1);
        viewIdToIndex.put(R.id.swipeRefresh, 2);
        viewIdToIndex.put(R.id.list, 3);
    }

    public RefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to expressions, so executing only resets the pending state.
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses the same lock as executeBindings and hasPendingBindings, so the flag is seen
            // consistently across threads.
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always true, whatever id is given, and the value is discarded.
        return true;
    }

    private RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A missing slot 1 becomes null rather than a failed bind. The RecyclerView comes from
        // slot 3 and the SwipeRefreshLayout from slot 2.
        super(bindingComponent, root, 0, bindings[1] != null ? HintIconItemBinding.bind((View)bindings[1]) : null, (RecyclerView)bindings[3], (SwipeRefreshLayout)bindings[2]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the root layout's tag before setRootTag links the root view to this binding.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to react to.
        return false;
    }
}
