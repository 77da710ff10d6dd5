/*
 * Looks up the staff form's views in a given root view, stores them into the activity's fields,
 * and sends clicks on the back icon and the save button to the activity's single onViewClicked
 * handler. The constructor does all the binding at once and must run on the UI thread after the
 * layout is inflated. unbind undoes it exactly once: it clears the activity's view fields and
 * detaches the two click listeners the constructor attached.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class TeamAddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. It becomes null afterwards, which is how a second unbind call is
   * detected.
   */
  private TeamAddStaffActivity target;

  /**
   * Kept only so unbind can detach the listener set on the back icon after the activity's field
   * has been cleared.
   */
  private View ivTobackView;

  /**
   * Kept for the same reason as ivTobackView, for the save button.
   */
  private View btnStaffSaveView;

  @UiThread
  public TeamAddStaffActivity_ViewBinding(final TeamAddStaffActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing this view fails
    // here at bind time rather than later with a null field. The description string is what
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    ivTobackView = view;
    // Both clickable views share one handler, which tells them apart by view id. The debouncing
    // wrapper suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredViewAsType combines the lookup with a class check, so a view of the wrong widget
    // type also fails here.
    target.mEtStaffName = Utils.findRequiredViewAsType(source, R.id.m_et_staff_name, "field 'mEtStaffName'", EditText.class);
    target.mLlytStaffName = Utils.findRequiredViewAsType(source, R.id.m_llyt_staff_name, "field 'mLlytStaffName'", LinearLayout.class);
    target.mEtStaffAccount = Utils.findRequiredViewAsType(source, R.id.m_et_staff_account, "field 'mEtStaffAccount'", EditText.class);
    target.llytStaffAccount = Utils.findRequiredViewAsType(source, R.id.llyt_staff_account, "field 'llytStaffAccount'", LinearLayout.class);
    target.mEtStaffPhone = Utils.findRequiredViewAsType(source, R.id.m_et_staff_phone, "field 'mEtStaffPhone'", EditText.class);
    target.mLlytStaffPhone = Utils.findRequiredViewAsType(source, R.id.m_llyt_staff_phone, "field 'mLlytStaffPhone'", LinearLayout.class);
    target.mSpinnerStaffSex = Utils.findRequiredViewAsType(source, R.id.m_spinner_staff_sex, "field 'mSpinnerStaffSex'", Spinner.class);
    target.mLlytStaffSex = Utils.findRequiredViewAsType(source, R.id.m_llyt_staff_sex, "field 'mLlytStaffSex'", LinearLayout.class);
    target.mSpinnerStaffRole = Utils.findRequiredViewAsType(source, R.id.m_spinner_staff_role, "field 'mSpinnerStaffRole'", Spinner.class);
    target.mLlytStaffRole = Utils.findRequiredViewAsType(source, R.id.m_llyt_staff_role, "field 'mLlytStaffRole'", LinearLayout.class);
    target.mEtStaffRate = Utils.findRequiredViewAsType(source, R.id.m_et_staff_rate, "field 'mEtStaffRate'", EditText.class);
    target.mLlytStaffRate = Utils.findRequiredViewAsType(source, R.id.m_llyt_staff_rate, "field 'mLlytStaffRate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_btn_staff_save, "field 'mBtnStaffSave' and method 'onViewClicked'");
    target.mBtnStaffSave = Utils.castView(view, R.id.m_btn_staff_save, "field 'mBtnStaffSave'", Button.class);
    btnStaffSaveView = view;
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
    TeamAddStaffActivity target = this.target;
    // target is cleared right after this check, so a second unbind call sees null and throws
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mEtStaffName = null;
    target.mLlytStaffName = null;
    target.mEtStaffAccount = null;
    target.llytStaffAccount = null;
    target.mEtStaffPhone = null;
    target.mLlytStaffPhone = null;
    target.mSpinnerStaffSex = null;
    target.mLlytStaffSex = null;
    target.mSpinnerStaffRole = null;
    target.mLlytStaffRole = null;
    target.mEtStaffRate = null;
    target.mLlytStaffRate = null;
    target.mBtnStaffSave = null;

    // The listeners are removed through the saved view references because the activity's fields
    // for these views were nulled just above.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
    btnStaffSaveView.setOnClickListener(null);
    btnStaffSaveView = null;
  }
}
