/*
 * Binds TeaSchoolActivity's two pagers, back arrow, title and tab strip through ButterKnife and
 * routes back-arrow clicks to onViewClicked. unbind nulls all five fields and removes the
 * listener, and may run only once.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selrilix.shops.R;
import com.jude.rollviewpager.RollPagerView;

public class TeaSchoolActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which turns any further unbind into an error.
     */
    private TeaSchoolActivity target;

    /**
     * Held so unbind can remove the click listener it set.
     */
    private View backView;

    @UiThread
    public TeaSchoolActivity_ViewBinding(final TeaSchoolActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType lookup fails with its description if the view is missing or
        // of another type.
        target.mRpvViewpager = Utils.findRequiredViewAsType(source, R.id.rpv_viewpager, "field 'mRpvViewpager'", RollPagerView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
        target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
        backView = view;
        // The debouncing listener ignores quick repeat taps, so the share result is not sent
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSlidingTablayout = Utils.findRequiredViewAsType(source, R.id.sliding_tablayout, "field 'mSlidingTablayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeaSchoolActivity target = this.target;
        // Guards against a second unbind after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRpvViewpager = null;
        target.mViewpager = null;
        target.mIvToback = null;
        target.mTvTitle = null;
        target.mSlidingTablayout = null;


        // Detaching the listener releases its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
