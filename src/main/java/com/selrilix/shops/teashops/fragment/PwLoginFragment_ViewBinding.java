/*
 * Wires PwLoginFragment's five bound fields to their views in the given layout and routes clicks
 * on the login, register and forgot-password views to onViewClicked. Each clickable view is kept
 * in a field so that unbind can remove its listener. unbind nulls the fragment's fields and these
 * references, and works only once per binding.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class PwLoginFragment_ViewBinding implements Unbinder {
  private PwLoginFragment target;

  /**
   * view2131296765, view2131299151 and view2131298920 hold the login, register and forgot-password
   * views, in that order.
   */
  private View view2131296765;

  private View view2131299151;

  private View view2131298920;

  @UiThread
  public PwLoginFragment_ViewBinding(final PwLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The view is looked up once, cast into the fragment field and reused for the listener; a
    // missing id or wrong type throws with the given description string.
    view = Utils.findRequiredView(source, R.id.cv_login_btn, "field 'mCvLoginBtn' and method 'onViewClicked'");
    target.mCvLoginBtn = Utils.castView(view, R.id.cv_login_btn, "field 'mCvLoginBtn'", CardView.class);
    view2131296765 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_btn, "field 'mTvRegisterBtn' and method 'onViewClicked'");
    target.mTvRegisterBtn = Utils.castView(view, R.id.tv_register_btn, "field 'mTvRegisterBtn'", TextView.class);
    view2131299151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd_btn, "field 'mTvForgotPwdBtn' and method 'onViewClicked'");
    target.mTvForgotPwdBtn = Utils.castView(view, R.id.tv_forgot_pwd_btn, "field 'mTvForgotPwdBtn'", TextView.class);
    view2131298920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwLoginFragment target = this.target;
    // target is nulled on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mCvLoginBtn = null;
    target.mTvRegisterBtn = null;
    target.mTvForgotPwdBtn = null;

    // Removing the listeners stops the views from keeping the fragment reachable through their
    // click handlers.
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131299151.setOnClickListener(null);
    view2131299151 = null;
    view2131298920.setOnClickListener(null);
    view2131298920 = null;
  }
}
