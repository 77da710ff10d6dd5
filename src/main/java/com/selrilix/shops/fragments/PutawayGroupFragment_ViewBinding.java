/*
 * Binds PutawayGroupFragment's views. The constructor looks up twelve required views in the source
 * layout and assigns them to the fragment's fields. Four of them, three LinearLayouts and the
 * search ImageView, are wired to the fragment's onViewClicked through debouncing click listeners.
 * unbind clears those fields and listeners and may run only once per instance; a second call
 * throws.
 */
package com.selrilix.shops.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PutawayGroupFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private PutawayGroupFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * have been nulled.
   */
  private View putawayTimeView;

  private View grouponPriceView;

  private View salesGrouponView;

  private View searchBtnView;

  @UiThread
  public PutawayGroupFragment_ViewBinding(final PutawayGroupFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same View can be cast for
    // the field and also kept for listener removal.
    View view;
    target.mIvPutawayTimeSort = Utils.findRequiredViewAsType(source, R.id.iv_putaway_time_sort, "field 'mIvPutawayTimeSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_putaway_time, "field 'mLlPutawayTime' and method 'onViewClicked'");
    target.mLlPutawayTime = Utils.castView(view, R.id.ll_putaway_time, "field 'mLlPutawayTime'", LinearLayout.class);
    putawayTimeView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession. All four listeners
    // call the same fragment handler, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvPriceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'mIvPriceSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_grouponprice, "field 'mLlGrouponprice' and method 'onViewClicked'");
    target.mLlGrouponprice = Utils.castView(view, R.id.ll_grouponprice, "field 'mLlGrouponprice'", LinearLayout.class);
    grouponPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSalesSort = Utils.findRequiredViewAsType(source, R.id.iv_sales_sort, "field 'mIvSalesSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sales_groupon, "field 'mLlSalesGroupon' and method 'onViewClicked'");
    target.mLlSalesGroupon = Utils.castView(view, R.id.ll_sales_groupon, "field 'mLlSalesGroupon'", LinearLayout.class);
    salesGrouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list, text and edit views have no click handlers, so they are looked up and cast in one
    // step.
    target.mPlvPutawayGroup = Utils.findRequiredViewAsType(source, R.id.plv_putaway_group, "field 'mPlvPutawayGroup'", PullToRefreshListView.class);
    target.mTvPutawayTimeSort = Utils.findRequiredViewAsType(source, R.id.tv_putaway_time_sort, "field 'mTvPutawayTimeSort'", TextView.class);
    target.mTvGroupPriceSort = Utils.findRequiredViewAsType(source, R.id.tv_group_price_sort, "field 'mTvGroupPriceSort'", TextView.class);
    target.mTvGroupSalesSort = Utils.findRequiredViewAsType(source, R.id.tv_group_sales_sort, "field 'mTvGroupSalesSort'", TextView.class);
    target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'mIvSearchBtn' and method 'onViewClicked'");
    target.mIvSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'mIvSearchBtn'", ImageView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first while the fields below are still cleared on
    // the old target.
    PutawayGroupFragment target = this.target;
    // Reached on a second unbind call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvPutawayTimeSort = null;
    target.mLlPutawayTime = null;
    target.mIvPriceSort = null;
    target.mLlGrouponprice = null;
    target.mIvSalesSort = null;
    target.mLlSalesGroupon = null;
    target.mPlvPutawayGroup = null;
    target.mTvPutawayTimeSort = null;
    target.mTvGroupPriceSort = null;
    target.mTvGroupSalesSort = null;
    target.mEtSearchKeyword = null;
    target.mIvSearchBtn = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    putawayTimeView.setOnClickListener(null);
    putawayTimeView = null;
    grouponPriceView.setOnClickListener(null);
    grouponPriceView = null;
    salesGrouponView.setOnClickListener(null);
    salesGrouponView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
