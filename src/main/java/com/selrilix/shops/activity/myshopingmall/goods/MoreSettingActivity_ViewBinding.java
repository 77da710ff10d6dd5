/*
 * Wires the activity's list view, row container and add button to the views in its layout.
 * Add-button clicks reach onViewClicked through a listener that drops rapid repeat clicks.
 * ButterKnife.bind in onCreate creates this binding. unbind nulls the three fields, detaches the
 * click listener, and throws if called a second time.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.views.ListViewForScrollView;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  private View btnAddView;

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    target.lvMoreSetting = Utils.findRequiredViewAsType(source, R.id.lv_more_setting, "field 'lvMoreSetting'", ListViewForScrollView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    // The button view is kept in btnAddView so unbind can remove its listener after the target
    // fields are cleared.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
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
    MoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMoreSetting = null;
    target.llSetting = null;
    target.btnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
