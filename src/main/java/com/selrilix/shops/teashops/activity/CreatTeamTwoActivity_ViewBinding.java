/*
 * Wires the views of a TeamCreate2Activity layout into that activity's fields and routes clicks on
 * five of them to its onViewClicked(View). The constructor finds each required view in the source
 * hierarchy, casts it to the field's type and stores it on the target. For the clickable views it
 * also keeps its own reference, so that unbind can later detach the listener. unbind must be
 * called exactly once after binding: it clears the target's fields and the listeners, and a second
 * call throws.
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

public class CreatTeamTwoActivity_ViewBinding implements Unbinder {
  private TeamCreate2Activity target;

  /**
   * Held apart from target.mIvToback so the listener can still be removed after the target's
   * fields have been nulled.
   */
  private View viewIvToback;

  private View viewIvLicense;

  private View viewIvIdcardFront;

  private View viewIvIdcardReverse;

  private View viewTvSubmitBtn;

  /**
   * Any of the eight ids missing from the layout, or bound to a view of the wrong class, makes a
   * Utils lookup throw, so binding succeeds only against a layout that has all of them.
   */
  @UiThread
  public CreatTeamTwoActivity_ViewBinding(final TeamCreate2Activity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    // Each of the five listeners passes the clicked view through, so the activity's single handler
    // can tell the sources apart by id. The debouncing base ignores repeat clicks fired in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title and the two text inputs are bound without listeners, so no view reference is kept
    // for them here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'mIvLicense' and method 'onViewClicked'");
    target.mIvLicense = Utils.castView(view, R.id.iv_license, "field 'mIvLicense'", ImageView.class);
    viewIvLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtLegalPerson = Utils.findRequiredViewAsType(source, R.id.et_legal_person, "field 'mEtLegalPerson'", EditText.class);
    target.mEtLegalIdnum = Utils.findRequiredViewAsType(source, R.id.et_legal_idnum, "field 'mEtLegalIdnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'mIvIdcardFront' and method 'onViewClicked'");
    target.mIvIdcardFront = Utils.castView(view, R.id.iv_idcard_front, "field 'mIvIdcardFront'", ImageView.class);
    viewIvIdcardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_reverse, "field 'mIvIdcardReverse' and method 'onViewClicked'");
    target.mIvIdcardReverse = Utils.castView(view, R.id.iv_idcard_reverse, "field 'mIvIdcardReverse'", ImageView.class);
    viewIvIdcardReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_btn, "field 'mTvSubmitBtn' and method 'onViewClicked'");
    target.mTvSubmitBtn = Utils.castView(view, R.id.tv_submit_btn, "field 'mTvSubmitBtn'", TextView.class);
    viewTvSubmitBtn = view;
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
    TeamCreate2Activity target = this.target;
    // A null target means unbind already ran, so clearing twice fails loudly instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its hold on the view hierarchy once the bindings are
    // released.
    target.mIvToback = null;
    target.mTvTitle = null;
    target.mIvLicense = null;
    target.mEtLegalPerson = null;
    target.mEtLegalIdnum = null;
    target.mIvIdcardFront = null;
    target.mIvIdcardReverse = null;
    target.mTvSubmitBtn = null;

    // The listener is detached before the reference is dropped, because nothing else keeps the
    // view reachable from here afterwards.
    viewIvToback.setOnClickListener(null);
    viewIvToback = null;
    viewIvLicense.setOnClickListener(null);
    viewIvLicense = null;
    viewIvIdcardFront.setOnClickListener(null);
    viewIvIdcardFront = null;
    viewIvIdcardReverse.setOnClickListener(null);
    viewIvIdcardReverse = null;
    viewTvSubmitBtn.setOnClickListener(null);
    viewTvSubmitBtn = null;
  }
}
