/*
 * Connects an ArrearageAdapter row holder to a row layout. The constructor finds the checkbox, the
 * text view and the nested list by id in the source view and stores them in the holder, and unbind
 * clears them again.
 */
package com.selrilix.shops.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class ArrearageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArrearageAdapter.ViewHolder target;

  @UiThread
  public ArrearageAdapter$ViewHolder_ViewBinding(ArrearageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds another view type, and the quoted field name
    // goes into that message.
    target.mCbArrearage = Utils.findRequiredViewAsType(source, R.id.cb_arrearage, "field 'mCbArrearage'", CheckBox.class);
    target.mTvArrearage = Utils.findRequiredViewAsType(source, R.id.tv_arrearage, "field 'mTvArrearage'", TextView.class);
    target.mLvUnitGoods = Utils.findRequiredViewAsType(source, R.id.lv_unit_goods, "field 'mLvUnitGoods'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearageAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbArrearage = null;
    target.mTvArrearage = null;
    target.mLvUnitGoods = null;
  }
}
