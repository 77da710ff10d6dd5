/*
 * Concrete binding for the team review layout. A static id-to-slot table lets mapBindings collect
 * seventeen slots from the inflated tree, with slot 0 as the ConstraintLayout root, and the
 * private constructor passes slots 1 to 16 to the parent in its parameter order. A single dirty
 * flag under the instance lock tracks pending rebinds: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it. No variables or observed fields exist, so nothing is
 * written to the views.
 */
package com.selrilix.shops.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrilix.shops.R;

public class TeamInfoReviewBindingImpl extends TeamInfoReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 16; with slot 0 for the root, that makes the 17 passed to
        // mapBindings below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.name_label, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.phone_label, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.remark_label, 8);
        sViewsWithIds.put(R.id.remark, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.review_label, 11);
        sViewsWithIds.put(R.id.review_group, 12);
        sViewsWithIds.put(R.id.agree, 13);
        sViewsWithIds.put(R.id.reject, 14);
        sViewsWithIds.put(R.id.reject_reason, 15);
        sViewsWithIds.put(R.id.save_btn, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TeamInfoReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TeamInfoReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects agree first, so slot 13 leads, reject comes from slot 14 and
        // review_group from slot 12. Tracing saveButton: the save_btn id maps to slot 16, which is
        // the fifteenth view argument after the component, root and count.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[13]
            , (View) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is reset before setRootTag marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings is true until that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial all-ones value, though invalidateAll in the constructor
            // replaces it with 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change can request a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
