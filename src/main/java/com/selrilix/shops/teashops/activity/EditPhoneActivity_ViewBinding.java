/*
 * Binds the ten views EditPhoneActivity uses to its fields and routes clicks on the back icon, the
 * captcha card and the submit card to onViewClicked(View), where the activity switches on the id.
 * The constructor runs on the UI thread and throws if any id is missing or has the wrong view
 * class. unbind clears every field, removes the three listeners, and may run only once.
 */
package com.selrilix.shops.teashops.activity;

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

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  private View viewIvToback;

  private View viewCvCaptchaBtn;

  private View viewCvRegisterBtn;

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mEtPicCapReg = Utils.findRequiredViewAsType(source, R.id.et_pic_cap_reg, "field 'mEtPicCapReg'", EditText.class);
    // No listener is set on the captcha image here, because the activity attaches its own in
    // initView2 to reload the captcha.
    target.mIvPicCapReg = Utils.findRequiredViewAsType(source, R.id.iv_pic_cap_reg, "field 'mIvPicCapReg'", ImageView.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mTvCaptchaBtn = Utils.findRequiredViewAsType(source, R.id.tv_captcha_btn, "field 'mTvCaptchaBtn'", TextView.class);
    // The click is bound to the CardView, not the TextView inside it, and that is the view the
    // countdown toggles as clickable.
    view = Utils.findRequiredView(source, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn' and method 'onViewClicked'");
    target.mCvCaptchaBtn = Utils.castView(view, R.id.cv_captcha_btn, "field 'mCvCaptchaBtn'", CardView.class);
    viewCvCaptchaBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etNewPhone is bound like any other input; the activity reads it as the password.
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cv_register_btn, "field 'mCvRegisterBtn' and method 'onViewClicked'");
    target.mCvRegisterBtn = Utils.castView(view, R.id.cv_register_btn, "field 'mCvRegisterBtn'", CardView.class);
    viewCvRegisterBtn = view;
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
    EditPhoneActivity target = this.target;
    // A null target means unbind already ran, and a second pass would dereference the nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mEtUserPhone = null;
    target.mEtPicCapReg = null;
    target.mIvPicCapReg = null;
    target.mEtCaptcha = null;
    target.mTvCaptchaBtn = null;
    // After this, the activity's countdown callbacks see a null mTvCaptchaBtn and skip their
    // updates.
    target.mCvCaptchaBtn = null;
    target.etNewPhone = null;
    target.mCvRegisterBtn = null;

    // Each of the three listeners is removed before its view reference is dropped, because these
    // fields are the only handle kept for that purpose.
    viewIvToback.setOnClickListener(null);
    viewIvToback = null;
    viewCvCaptchaBtn.setOnClickListener(null);
    viewCvCaptchaBtn = null;
    viewCvRegisterBtn.setOnClickListener(null);
    viewCvRegisterBtn = null;
  }
}
