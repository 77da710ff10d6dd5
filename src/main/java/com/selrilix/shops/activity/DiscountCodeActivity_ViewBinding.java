/*
 * Connects DiscountCodeActivity to its layout: the constructor looks up each view by id in source
 * and stores it in the activity's matching field. Five of those views also get a click listener
 * that forwards to onViewClicked. The binding keeps those five views so unbind can null every
 * field and remove their listeners, after which it cannot be used again.
 */
package com.selrilix.shops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DiscountCodeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set by the constructor and nulled by unbind, which uses it to detect a
     * second call.
     */
    private DiscountCodeActivity target;

    /**
     * These five fields hold the clickable views, kept only so unbind can clear their listeners.
     */
    private View view2131297554;

    private View view2131299269;

    private View view2131299273;

    private View view2131297355;

    private View view2131297408;

    @UiThread
    public DiscountCodeActivity_ViewBinding(final DiscountCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView are used separately so the found view can also be kept and
        // given a listener; castView checks the view against the declared type.
        target.mLlBackeImage = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_backe_image, "field 'mLlBackeImage' and method 'onViewClicked'"), R.id.ll_backe_image, "field 'mLlBackeImage'", LinearLayout.class);
        view2131297554 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice, for example finishing or starting an activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitleOne = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_title_one, "field 'mTvTitleOne' and method 'onViewClicked'"), R.id.tv_title_one, "field 'mTvTitleOne'", TextView.class);
        view2131299269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitleTwo = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_title_two, "field 'mTvTitleTwo' and method 'onViewClicked'"), R.id.tv_title_two, "field 'mTvTitleTwo'", TextView.class);
        view2131299273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are found and type-checked in one call and are not kept
        // here.
        target.mTvTitleTree = Utils.findRequiredViewAsType(source, R.id.tv_title_tree, "field 'mTvTitleTree'", TextView.class);
        target.mTvTitleFour = Utils.findRequiredViewAsType(source, R.id.tv_title_four, "field 'mTvTitleFour'", TextView.class);
        target.mIvAddNew = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_add_new, "field 'mIvAddNew' and method 'onViewClicked'"), R.id.iv_add_new, "field 'mIvAddNew'", ImageView.class);
        view2131297355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
        target.mIvSearchBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'mIvSearchBtn' and method 'onViewClicked'"), R.id.iv_search_btn, "field 'mIvSearchBtn'", ImageView.class);
        view2131297408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The pull-to-refresh list is bound as its library type so the activity can set its
        // refresh listener and loading labels.
        target.mPlvCommon = Utils.findRequiredViewAsType(source, R.id.plv_common, "field 'mPlvCommon'", PullToRefreshListView.class);
        target.mTvTitleOneLine = Utils.findRequiredViewAsType(source, R.id.tv_title_one_line, "field 'mTvTitleOneLine'", TextView.class);
        target.mTvTitleTwoLine = Utils.findRequiredViewAsType(source, R.id.tv_title_two_line, "field 'mTvTitleTwoLine'", TextView.class);
        target.mTvTitleTreeLine = Utils.findRequiredViewAsType(source, R.id.tv_title_tree_line, "field 'mTvTitleTreeLine'", TextView.class);
        target.mTvTitleFourLine = Utils.findRequiredViewAsType(source, R.id.tv_title_four_line, "field 'mTvTitleFourLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountCodeActivity target = this.target;
        // A second unbind fails at once instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity holds no stale views after unbinding.
        target.mLlBackeImage = null;
        target.mTvTitleOne = null;
        target.mTvTitleTwo = null;
        target.mTvTitleTree = null;
        target.mTvTitleFour = null;
        target.mIvAddNew = null;
        target.mEtSearchKeyword = null;
        target.mIvSearchBtn = null;
        target.mPlvCommon = null;
        target.mTvTitleOneLine = null;
        target.mTvTitleTwoLine = null;
        target.mTvTitleTreeLine = null;
        target.mTvTitleFourLine = null;

        // Each clickable view's listener is removed before its reference is dropped, so a click
        // after unbind no longer reaches the activity.
        view2131297554.setOnClickListener(null);
        view2131297554 = null;
        view2131299269.setOnClickListener(null);
        view2131299269 = null;
        view2131299273.setOnClickListener(null);
        view2131299273 = null;
        view2131297355.setOnClickListener(null);
        view2131297355 = null;
        view2131297408.setOnClickListener(null);
        view2131297408 = null;
    }
}
