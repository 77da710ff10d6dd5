/*
 * Wires StaffSelectActivity's confirm button through ButterKnife, passing the clicked view to
 * onViewClicked, and detaches that listener on unbind; it binds no view fields.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class StaffSelectActivity_ViewBinding implements Unbinder {
    private StaffSelectActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View sureView;

    @UiThread
    public StaffSelectActivity_ViewBinding(final StaffSelectActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout lacks the confirm button.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because onViewClicked switches on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffSelectActivity target = this.target;
        // Clearing the target first makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        sureView.setOnClickListener(null);
        sureView = null;
    }
}
