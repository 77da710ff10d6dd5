/*
 * Binds the first join-team screen's back image, title, phone field and confirm button onto the
 * activity's fields. Clicks on the back image and the confirm button go to the activity's single
 * onViewClicked, which tells them apart by view id. The two clicked views are kept in their own
 * fields so unbind can detach their listeners, and unbind throws if it is called a second time.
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

public class JoinTeamActivityOne_ViewBinding implements Unbinder {
  private JoinTeamActivityOne target;

  private View ivTobackView;

  private View tvAffirmBtnView;

  @UiThread
  public JoinTeamActivityOne_ViewBinding(final JoinTeamActivityOne target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View so the same instance can be cast into the field and
    // also kept for unbind.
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
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_affirm_btn, "field 'mTvAffirmBtn' and method 'onViewClicked'");
    target.mTvAffirmBtn = Utils.castView(view, R.id.tv_affirm_btn, "field 'mTvAffirmBtn'", TextView.class);
    tvAffirmBtnView = view;
    // The confirm button shares the back image's handler, and DebouncingOnClickListener collapses
    // clicks that arrive in quick succession.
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
    JoinTeamActivityOne target = this.target;
    // After the first unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mTvAffirmBtn = null;

    // Detaching the listeners removes their captured reference to the activity.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    tvAffirmBtnView.setOnClickListener(null);
    tvAffirmBtnView = null;
  }
}
