/*
 * Connects TeamCreate1Activity's fields to the views in its layout and sends clicks on the back
 * icon, area row and next button to onViewClicked. The constructor fills the fields and attaches
 * the listeners. unbind clears the fields and detaches those listeners, and it may run only once.
 */
package com.selrilix.shops.teashops.activity;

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

public class TeamCreate1Activity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; it is set to null there, which is how a second unbind is detected.
     */
    private TeamCreate1Activity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewIvToback;
    private View viewLlArea;
    private View viewTvNextBtn;

    @UiThread
    public TeamCreate1Activity_ViewBinding(final TeamCreate1Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from the layout, so a
        // missing view fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
        target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
        viewIvToback = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // reset on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
        target.mEtStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'mEtStoreName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'mLlArea' and method 'onViewClicked'");
        target.mLlArea = Utils.castView(view, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
        viewLlArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'mEtAddressDetail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next_btn, "field 'mTvNextBtn' and method 'onViewClicked'");
        target.mTvNextBtn = Utils.castView(view, R.id.tv_next_btn, "field 'mTvNextBtn'", TextView.class);
        viewTvNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamCreate1Activity target = this.target;
        // A second unbind fails fast instead of touching state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvToback = null;
        target.mTvTitle = null;
        target.mEtCompany = null;
        target.mEtStoreName = null;
        target.mLlArea = null;
        target.mEtAddressDetail = null;
        target.mTvNextBtn = null;
        target.mTvArea = null;

        // Removing the listeners drops each view's reference to the activity, held through the
        // anonymous click handlers.
        viewIvToback.setOnClickListener(null);
        viewIvToback = null;
        viewLlArea.setOnClickListener(null);
        viewLlArea = null;
        viewTvNextBtn.setOnClickListener(null);
        viewTvNextBtn = null;
    }
}
