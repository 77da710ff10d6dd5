/*
 * Wires TeamJoin1Activity's views when the binding is built, and clears them in unbind. The
 * constructor finds each view in source by id, stores it in the activity's field and puts a
 * debouncing click listener on the button. unbind nulls those fields and removes the listener, and
 * it can run only once.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

/**
 * Binds the phone field and the confirm button of TeamJoin1Activity; the button calls
 * onViewClicked(View).
 */
public class TeamJoin1Activity_ViewBinding implements Unbinder {
  private TeamJoin1Activity target;

  private View viewTvAffirmBtn;

  @UiThread
  public TeamJoin1Activity_ViewBinding(final TeamJoin1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_affirm_btn, "field 'mTvAffirmBtn' and method 'onViewClicked'");
    target.mTvAffirmBtn = Utils.castView(view, R.id.tv_affirm_btn, "field 'mTvAffirmBtn'", TextView.class);
    viewTvAffirmBtn = view;
    // DebouncingOnClickListener ignores taps that come right after one it has passed on, so a
    // quick double tap reaches onViewClicked once.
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
    TeamJoin1Activity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mTvAffirmBtn = null;

    // The listener captures target, so it is removed to stop the view from holding the activity.
    viewTvAffirmBtn.setOnClickListener(null);
    viewTvAffirmBtn = null;
  }
}
