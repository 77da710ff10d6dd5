package com.selrilix.shops.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

/**
 * Binds TeamInviteSameDialog's phone field and share button, and sends share taps to
 * onViewClicked. unbind clears both fields and the share listener.
 */
public class TeamInviteSameDialog_ViewBinding implements Unbinder {
  private TeamInviteSameDialog target;

  private View shareView;

  @UiThread
  public TeamInviteSameDialog_ViewBinding(TeamInviteSameDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or if the view is not an EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    // Kept so unbind can detach the listener.
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reads the binding's current target field at click time rather than the constructor
        // argument.
        TeamInviteSameDialog_ViewBinding.this.target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInviteSameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.btnShare = null;

    // Removing the listener drops its reference to this binding.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
