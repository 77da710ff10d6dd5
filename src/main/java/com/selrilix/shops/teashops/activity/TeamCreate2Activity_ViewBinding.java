/*
 * Connects TeamCreate2Activity's fields to its layout views and sends clicks on the back icon,
 * licence image, both ID card images and submit button to onViewClicked. The constructor looks up
 * each view, stores it in the activity and attaches listeners to the five clickable ones. unbind
 * reverses both steps, once.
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

public class TeamCreate2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; the null check in unbind relies on it.
   */
  private TeamCreate2Activity target;

  /**
   * References to the five clickable views are kept here, apart from the activity's fields,
   * because unbind nulls those fields before it removes the listeners.
   */
  private View viewIvToback;

  private View viewIvLicense;

  private View viewIvIdcardFront;

  private View viewIvIdcardReverse;

  private View viewTvSubmitBtn;

  @UiThread
  public TeamCreate2Activity_ViewBinding(final TeamCreate2Activity target, View source) {
    this.target = target;

    View view;
    // A layout without this id makes findRequiredView throw, naming the field and handler in the
    // message, so a layout mismatch surfaces when the screen binds.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    // The debouncing listener ignores a click that comes before the previous one has been reset on
    // the main thread, so one fast double tap cannot open the image chooser or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The text fields take no listener; their values are read only when submit is pressed.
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
    // Calling unbind again throws rather than failing on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mIvLicense = null;
    target.mEtLegalPerson = null;
    target.mEtLegalIdnum = null;
    target.mIvIdcardFront = null;
    target.mIvIdcardReverse = null;
    target.mTvSubmitBtn = null;

    // Detaching the listeners drops the views' links to the activity through the click handlers.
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
