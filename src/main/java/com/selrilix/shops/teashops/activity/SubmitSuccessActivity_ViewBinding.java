/*
 * Binds SubmitSuccessActivity's back arrow and title fields through ButterKnife and routes
 * back-arrow clicks to onViewClicked. unbind nulls both fields and removes the listener, and may
 * run only once.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {
    private SubmitSuccessActivity target;

    /**
     * Kept so unbind can detach the listener without looking the view up again.
     */
    private View backView;

    @UiThread
    public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout has no back arrow.
        view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
        target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
        backView = view;
        // The debouncing listener drops quick repeat taps on the back arrow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitSuccessActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvToback = null;
        target.mTvTitle = null;


        // Removing the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
