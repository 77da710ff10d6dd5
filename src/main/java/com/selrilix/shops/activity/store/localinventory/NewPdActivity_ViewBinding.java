/*
 * Attaches the activity's list and container fields and routes taps on the add button to
 * onViewClicked, then undoes both on unbind. The button view is kept in btnAddView so that unbind
 * can remove its listener.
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

public class NewPdActivity_ViewBinding implements Unbinder {
  private NewPdActivity target;

  private View btnAddView;

  @UiThread
  public NewPdActivity_ViewBinding(final NewPdActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups are required. If the layout lacks either id, or the view has another type,
    // Butter Knife throws and names the field.
    target.lvMoreSetting = Utils.findRequiredViewAsType(source, R.id.lv_more_setting, "field 'lvMoreSetting'", ListViewForScrollView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    btnAddView = view;
    // The debouncing listener ignores further clicks that come right after one it handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMoreSetting = null;
    target.llSetting = null;

    // Removing the listener stops the button from holding the anonymous listener, which captures
    // the activity, after unbind.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
