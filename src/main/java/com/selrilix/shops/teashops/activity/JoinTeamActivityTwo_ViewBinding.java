/*
 * Attaches the six views of the second join-team screen to the activity's fields and sends clicks
 * on the back image and the submit button to its onViewClicked. The name, phone and remark fields
 * are bound by type only, with no listener, so unbind has just two listeners to detach. Call the
 * constructor first, then unbind exactly once; a second unbind throws.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class JoinTeamActivityTwo_ViewBinding implements Unbinder {
  private JoinTeamActivityTwo target;

  private View ivTobackView;

  private View tvSubmitBtnView;

  @UiThread
  public JoinTeamActivityTwo_ViewBinding(final JoinTeamActivityTwo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    ivTobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredViewAsType fails at bind time if the layout lacks et_name or that view is not an
    // EditText.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "field 'mTvSubmitBtn' and method 'onViewClicked'");
    target.mTvSubmitBtn = Utils.castView(view, R.id.tv_submit_btn, "field 'mTvSubmitBtn'", TextView.class);
    tvSubmitBtnView = view;
    // Submit clicks are debounced, so a rapid second tap is dropped before it reaches
    // onViewClicked.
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
    JoinTeamActivityTwo target = this.target;
    // After the first unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtRemark = null;
    target.mTvSubmitBtn = null;

    // Clearing the listeners drops their captured reference to the activity.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    tvSubmitBtnView.setOnClickListener(null);
    tvSubmitBtnView = null;
  }
}
