/*
 * Connects RegisterActivity to its layout: it fills thirteen view fields and sends clicks on five
 * views to the activity's onViewClicked, which tells them apart by id. Each view is found under
 * source by resource id and cast to its field's type. The five clickable views are also kept here
 * so unbind can remove their listeners. unbind nulls the activity's fields, clears and drops those
 * listeners, and throws if called a second time.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  private View ivTobackView;

  private View cvCaptchaBtnView;

  private View llProtocolView;

  private View cvRegisterBtnView;

  private View tvXieyiView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    ivTobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn' and method 'onViewClicked'");
    // The layout must use a CardView for this id, because the activity changes its clickability
    // and background through this field.
    target.mCvCaptchaBtn = Utils.castView(view, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn'", CardView.class);
    cvCaptchaBtnView = view;
    // The debounced listener forwards at most one click from a rapid burst to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtPasswordFist = Utils.findRequiredViewAsType(source, R.id.et_password_fist, "field 'mEtPasswordFist'", EditText.class);
    target.mEtPasswordAffirm = Utils.findRequiredViewAsType(source, R.id.et_password_affirm, "field 'mEtPasswordAffirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'mLlProtocol' and method 'onViewClicked'");
    target.mLlProtocol = Utils.castView(view, R.id.ll_protocol, "field 'mLlProtocol'", LinearLayout.class);
    llProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_register_btn, "field 'mCvRegisterBtn' and method 'onViewClicked'");
    target.mCvRegisterBtn = Utils.castView(view, R.id.cv_register_btn, "field 'mCvRegisterBtn'", CardView.class);
    cvRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mTvCaptchaBtn only shows the countdown text and gets no listener; SMS requests come through
    // the cv_captcha_btn listener.
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mTvCaptchaBtn = Utils.findRequiredViewAsType(source, R.id.tv_captcha_btn, "field 'mTvCaptchaBtn'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mEtPicCapReg = Utils.findRequiredViewAsType(source, R.id.et_pic_cap_reg, "field 'mEtPicCapReg'", EditText.class);
    target.mIvPicCapReg = Utils.findRequiredViewAsType(source, R.id.iv_pic_cap_reg, "field 'mIvPicCapReg'", ImageView.class);
    // tv_xieyi has no field on the activity; it is looked up only to attach the listener, so its
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Reading target and then nulling it means a second call fails at once, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mEtCaptcha = null;
    target.mCvCaptchaBtn = null;
    target.mEtPasswordFist = null;
    target.mEtPasswordAffirm = null;
    target.mLlProtocol = null;
    target.mCvRegisterBtn = null;
    target.mEtUserPhone = null;
    target.mTvCaptchaBtn = null;
    target.mIvCheck = null;
    target.mEtPicCapReg = null;
    target.mIvPicCapReg = null;

    // Each anonymous listener holds target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    cvCaptchaBtnView.setOnClickListener(null);
    cvCaptchaBtnView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
    cvRegisterBtnView.setOnClickListener(null);
    cvRegisterBtnView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}
