/*
 * Connects DiscountDetailActivity to its layout. The constructor looks up each view by id, casts
 * it to the field's type and stores it in the activity. For the four clickable views it also
 * installs listeners that forward to the activity's onViewClicked handlers. unbind reverses all of
 * this, clearing every field and listener so the views can be released, and it may be called only
 * once per instance.
 */
package com.selrilix.shops.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release the bindings through that interface.
 */
public class DiscountDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private DiscountDetailActivity target;

    /**
     * The four clickable views are kept only so that unbind can remove their listeners.
     */
    private View lineBackView;
    private View showTakeDetailView;
    private View updateView;
    private View sharedView;

    /**
     * Must run on the UI thread. When binding goes through ButterKnife.bind(activity), source is
     * the activity window's decor view.
     */
    @UiThread
    public DiscountDetailActivity_ViewBinding(DiscountDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or the view has a different type; the quoted field name goes into that error message.
        target.mBackImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'mBackImage'", ImageButton.class);
        View view;
        // Clickable views are found and cast in two steps, so the same View can be stored in the
        // field and also given a listener; the message names both the field and the handler.
        view = Utils.findRequiredView(source, R.id.line_backe_image, "field 'mLineBackeImage' and method 'onViewClicked'");
        target.mLineBackeImage = Utils.castView(view, R.id.line_backe_image, "field 'mLineBackeImage'", LinearLayout.class);
        lineBackView = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread re-enables them, so a rapid double tap produces a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back area uses the no-argument onViewClicked, which only finishes the
                // activity.
                target.onViewClicked();
            }
        });
        target.mHeadtitle = Utils.findRequiredViewAsType(source, R.id.headtitle, "field 'mHeadtitle'", TextView.class);
        target.mAddAction = Utils.findRequiredViewAsType(source, R.id.add_action, "field 'mAddAction'", ImageView.class);
        target.mTvAddRecommend = Utils.findRequiredViewAsType(source, R.id.tv_add_recommend, "field 'mTvAddRecommend'", TextView.class);
        target.mHeadline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'mHeadline'", RelativeLayout.class);
        target.mTvDiscountName = Utils.findRequiredViewAsType(source, R.id.tv_discount_name, "field 'mTvDiscountName'", TextView.class);
        target.mTvPriceValueMoney = Utils.findRequiredViewAsType(source, R.id.tv_price_value_money, "field 'mTvPriceValueMoney'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDedicated = Utils.findRequiredViewAsType(source, R.id.tv_dedicated, "field 'mTvDedicated'", TextView.class);
        target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
        target.mTvLeavelCount = Utils.findRequiredViewAsType(source, R.id.tv_leavelCount, "field 'mTvLeavelCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_show_take_detail, "field 'mTvShowTakeDetail' and method 'onViewClicked'");
        target.mTvShowTakeDetail = Utils.castView(view, R.id.tv_show_take_detail, "field 'mTvShowTakeDetail'", TextView.class);
        showTakeDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The other three clickable views share onViewClicked(View), which switches on the
                // clicked view's id.
                target.onViewClicked(p0);
            }
        });
        target.mTvLimitType = Utils.findRequiredViewAsType(source, R.id.tv_limit_type, "field 'mTvLimitType'", TextView.class);
        target.mTvLimitSatisfy = Utils.findRequiredViewAsType(source, R.id.tv_limit_satisfy, "field 'mTvLimitSatisfy'", TextView.class);
        target.mTvLimetEveryone = Utils.findRequiredViewAsType(source, R.id.tv_limet_everyone, "field 'mTvLimetEveryone'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvLimitOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_original_price, "field 'mTvLimitOriginalPrice'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_update, "field 'mLlBtnUpdate' and method 'onViewClicked'");
        target.mLlBtnUpdate = Utils.castView(view, R.id.ll_btn_update, "field 'mLlBtnUpdate'", LinearLayout.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shared, "field 'mIvShared' and method 'onViewClicked'");
        target.mIvShared = Utils.castView(view, R.id.iv_shared, "field 'mIvShared'", ImageView.class);
        sharedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_money_icon, "field 'mTvMoneyIcon'", TextView.class);
        target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
        target.mTvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'mTvAvailable'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountDetailActivity target = this.target;
        // A second call to unbind fails here instead of working on state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard still holds even if a later step throws.
        this.target = null;

        // Dropping the view references lets the layout be collected while the activity object is
        // still alive.
        target.mBackImage = null;
        target.mLineBackeImage = null;
        target.mHeadtitle = null;
        target.mAddAction = null;
        target.mTvAddRecommend = null;
        target.mHeadline = null;
        target.mTvDiscountName = null;
        target.mTvPriceValueMoney = null;
        target.mTvName = null;
        target.mTvDedicated = null;
        target.mTvStock = null;
        target.mTvLeavelCount = null;
        target.mTvShowTakeDetail = null;
        target.mTvLimitType = null;
        target.mTvLimitSatisfy = null;
        target.mTvLimetEveryone = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvLimitOriginalPrice = null;
        target.mTvDescription = null;
        target.mLlBtnUpdate = null;
        target.mIvShared = null;
        target.mTvMoneyIcon = null;
        target.mRlBg = null;
        target.mTvAvailable = null;

        // Each anonymous listener holds the target, so leaving the listeners attached would keep
        // the activity reachable from its views.
        lineBackView.setOnClickListener(null);
        lineBackView = null;
        showTakeDetailView.setOnClickListener(null);
        showTakeDetailView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        sharedView.setOnClickListener(null);
        sharedView = null;
    }
}
