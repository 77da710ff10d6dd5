/*
 * Ties the layout of TeamAddDistOneActivity to its view fields and sends clicks on the back icon
 * and the save button to onViewClicked. The constructor looks up and casts each required id in
 * source, and keeps the two clickable views so unbind can detach their listeners later. unbind
 * nulls every field it set, and a second call throws.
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

public class TeamAddDistOneActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null only between construction and unbind, and unbind uses null here to detect
     * that it has already run.
     */
    private TeamAddDistOneActivity target;

    /**
     * The back icon and the save button are kept so unbind can remove their click listeners.
     */
    private View viewToback;
    private View viewStaffSave;

    @UiThread
    public TeamAddDistOneActivity_ViewBinding(final TeamAddDistOneActivity target,
                                              View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, naming the field and method
        // given in the text. A layout without iv_toback therefore fails during binding.
        view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
        target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
        viewToback = view;
        // The debouncing listener ignores a click that arrives right after another, so a fast
        // double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get no listener, so they are only looked up and cast to their field
        // types.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source,
                R.id.m_et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source,
                R.id.m_et_name, "field 'mEtName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.m_btn_staff_save, "field 'mBtnStaffSave' and method 'onViewClicked'");
        target.mBtnStaffSave = Utils.castView(view, R.id.m_btn_staff_save, "field 'mBtnStaffSave'", Button.class);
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
        TeamAddDistOneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind throw instead of working on
        // fields already set to null.
        this.target = null;

        target.ivToback = null;
        target.tvTitle = null;
        target.mEtPhone = null;
        target.mEtName = null;
        target.mBtnStaffSave = null;

        // Removing the listeners lets the views stop referencing the anonymous classes that hold
        // target.
        viewToback.setOnClickListener(null);
        viewToback = null;
        viewStaffSave.setOnClickListener(null);
        viewStaffSave = null;
    }
}
