/*
 * Binds the login screen's back image, title, tab layout, view pager and root layout onto the
 * activity's fields, and unbind clears them again. No click listeners are set here, so unbind only
 * sets the fields to null, and a second unbind throws IllegalStateException.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.selrilix.shops.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or its view has another type, so a
    // layout change shows up at bind time.
    target.mIvToback = Utils.findRequiredViewAsType(source, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTablTop = Utils.findRequiredViewAsType(source, R.id.tabl_top, "field 'mTablTop'", CommonTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mActivityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'mActivityLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mTablTop = null;
    target.mViewpager = null;
    target.mActivityLogin = null;
  }
}
