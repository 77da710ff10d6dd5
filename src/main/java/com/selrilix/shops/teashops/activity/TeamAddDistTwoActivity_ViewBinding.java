/*
 * Ties the six view fields of TeamAddDistTwoActivity to ids in source and sends clicks on the back
 * icon and the save button to onViewClicked through debouncing listeners. It differs from the
 * first-level binding in using ids without the m_ prefix and in binding the extra percentage
 * field. unbind undoes every assignment and may run only once.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class TeamAddDistTwoActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, which treats null as already cleared.
     */
    private TeamAddDistTwoActivity target;

    /**
     * These are the two views that carry listeners, kept so unbind can detach them.
     */
    private View viewToback;
    private View viewStaffSave;

    @UiThread
    public TeamAddDistTwoActivity_ViewBinding(final TeamAddDistTwoActivity target,
                                              View source) {
        this.target = target;
        // If the id is missing from source, this lookup throws with the field and method names, so
        // a broken layout fails during binding.
        View view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
        target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
        viewToback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source,
                R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source,
                R.id.et_name, "field 'mEtName'", EditText.class);
        // The percentage field must exist in the layout too; a missing et_percentage throws here
        // like any other required view.
        target.mEtPercentage = Utils.findRequiredViewAsType(source,
                R.id.et_percentage, "field 'mEtPercentage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_staff_save, "field 'mBtnStaffSave' and method 'onViewClicked'");
        target.mBtnStaffSave = Utils.castView(view, R.id.btn_staff_save, "field 'mBtnStaffSave'", Button.class);
        viewStaffSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamAddDistTwoActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of working on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToback = null;
        target.tvTitle = null;
        target.mEtPhone = null;
        target.mEtName = null;
        target.mEtPercentage = null;
        target.mBtnStaffSave = null;

        // Removing both listeners lets the views drop the anonymous classes that refer to target.
        viewToback.setOnClickListener(null);
        viewToback = null;
        viewStaffSave.setOnClickListener(null);
        viewStaffSave = null;
    }
}
