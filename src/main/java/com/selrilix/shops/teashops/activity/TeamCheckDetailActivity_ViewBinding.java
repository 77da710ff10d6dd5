package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

/**
 * Generated binding for TeamCheckDetailActivity. Required lookups throw at construction if an id
 * is missing or has the wrong widget type.
 */
public class TeamCheckDetailActivity_ViewBinding implements Unbinder {
  private TeamCheckDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from the view.
   */
  private View ivTobackView;

  private View btnSaveView;

  @UiThread
  public TeamCheckDetailActivity_ViewBinding(final TeamCheckDetailActivity target, View source) {
    this.target = target;

    View view;
    // Back and save share onViewClicked, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
    target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
    ivTobackView = view;
    // Debounced, so a quick second tap does not submit the review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.spinnerCheck = Utils.findRequiredViewAsType(source, R.id.spinner_check, "field 'spinnerCheck'", Spinner.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spinnerShare = Utils.findRequiredViewAsType(source, R.id.spinner_share, "field 'spinnerShare'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCheckDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToback = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvRemark = null;
    target.spinnerCheck = null;
    target.etDesc = null;
    target.btnSave = null;
    target.spinnerShare = null;

    // Detaching the listeners drops the callbacks' reference to the activity.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
