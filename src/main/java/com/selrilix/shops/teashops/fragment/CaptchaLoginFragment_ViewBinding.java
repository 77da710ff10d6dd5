/*
 * Connects CaptchaLoginFragment's annotated view fields to the views found by id in the inflated
 * layout, and sends clicks on both buttons to its onViewClicked. unbind undoes all of this and may
 * run only once.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class CaptchaLoginFragment_ViewBinding implements Unbinder {
  private CaptchaLoginFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View viewCaptchaBtn;

  private View viewLoginBtn;

  @UiThread
  public CaptchaLoginFragment_ViewBinding(final CaptchaLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted text names the field in that error.
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mTvCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_captcha, "field 'mTvCaptcha'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn' and method 'onViewClicked'");
    target.mCvCaptchaBtn = Utils.castView(view, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn'", CardView.class);
    viewCaptchaBtn = view;
    // The debouncing listener ignores clicks that are delivered before the main thread re-enables
    // it after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_login_btn, "field 'mCvLoginBtn' and method 'onViewClicked'");
    target.mCvLoginBtn = Utils.castView(view, R.id.cv_login_btn, "field 'mCvLoginBtn'", CardView.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPicCap = Utils.findRequiredViewAsType(source, R.id.et_pic_cap, "field 'mEtPicCap'", EditText.class);
    target.mIvPicCap = Utils.findRequiredViewAsType(source, R.id.iv_pic_cap, "field 'mIvPicCap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaLoginFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserPhone = null;
    target.mEtCaptcha = null;
    target.mTvCaptcha = null;
    target.mCvCaptchaBtn = null;
    target.mCvLoginBtn = null;
    target.mEtPicCap = null;
    target.mIvPicCap = null;

    // Removing the listeners keeps the detached views from calling back into the fragment.
    viewCaptchaBtn.setOnClickListener(null);
    viewCaptchaBtn = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}
