/*
 * Wires NewPdNextActivity to its layout: it fills lvMoreSetting and llSetting from the source view
 * and routes btn_add clicks to onViewClicked, and unbind undoes both.
 */
package com.selrilix.shops.activity.store.localinventory;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.views.ListViewForScrollView;

public class NewPdNextActivity_ViewBinding implements Unbinder {
  private NewPdNextActivity target;

  private View btnAddView;

  @UiThread
  public NewPdNextActivity_ViewBinding(final NewPdNextActivity target, View source) {
    this.target = target;

    View view;
    target.lvMoreSetting = Utils.findRequiredViewAsType(source, R.id.lv_more_setting, "field 'lvMoreSetting'", ListViewForScrollView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAddView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the view, has
    // run, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPdNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMoreSetting = null;
    target.llSetting = null;

    // The button is kept in btnAddView so its listener can be removed here, which drops the
    // listener's hold on the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
