/*
 * Connects SignInActivity's view fields to the views of its layout through ButterKnife and sends
 * back-arrow clicks to onViewClicked; unbind clears those fields and the listener again, and may
 * run only once.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind fail.
     */
    private SignInActivity target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View backView;

    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
        target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
        backView = view;
        // The debouncing listener drops repeat clicks in quick succession, so a double tap does
        // not close the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRankingBtn = Utils.findRequiredViewAsType(source, R.id.tv_Ranking_btn, "field 'mTvRankingBtn'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mActivitySaleOrderMember = Utils.findRequiredViewAsType(source, R.id.activity_sale_order_member, "field 'mActivitySaleOrderMember'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call hits the check above and
        // throws.
        this.target = null;

        target.mIvToback = null;
        target.mTvTitle = null;
        target.mTvRankingBtn = null;
        target.mRecyclerView = null;
        target.mActivitySaleOrderMember = null;


        // Removing the listener drops the anonymous listener's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
