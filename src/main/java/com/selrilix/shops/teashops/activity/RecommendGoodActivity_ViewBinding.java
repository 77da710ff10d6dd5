/*
 * Connects RecommendGoodActivity to its layout and sends clicks on six of its views to one
 * handler, the activity's onViewClicked, which receives the clicked view and has to tell them
 * apart by id. The constructor finds each view under source by resource id, casts it to the type
 * of the matching field, and assigns it to that field on target. It also keeps the six clickable
 * views in its own fields. unbind undoes this: it nulls every target field, then removes and drops
 * each stored listener, and it can run only once per binding.
 */
package com.selrilix.shops.teashops.activity;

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
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Holds the bound activity plus the six views that got click listeners, so unbind can find and
 * detach those listeners later.
 */
public class RecommendGoodActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats a null here as proof that it
   * has already run.
   */
  private RecommendGoodActivity target;

  private View ivBackView;

  private View tvApplyView;

  private View ivSearchView;

  private View llytSortSalePriceView;

  private View llytSortTimeView;

  private View llytSortSaleVolumeView;

  @UiThread
  public RecommendGoodActivity_ViewBinding(final RecommendGoodActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the message of the exception thrown when the lookup
    // or cast fails.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing wrapper ignores clicks that follow the first too closely, so a fast double
    // tap reaches onViewClicked once. The anonymous listener captures target, which is why unbind
    // has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound through findRequiredViewAsType only fill a field; they get no listener and
    // nothing is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.ivSortTimeHint = Utils.findRequiredViewAsType(source, R.id.iv_sort_time_hint, "field 'ivSortTimeHint'", ImageView.class);
    target.tvSortSaleVolume = Utils.findRequiredViewAsType(source, R.id.tv_sort_sale_volume, "field 'tvSortSaleVolume'", TextView.class);
    target.ivSortSaleVolumeHint = Utils.findRequiredViewAsType(source, R.id.iv_sort_sale_volume_hint, "field 'ivSortSaleVolumeHint'", ImageView.class);
    target.tvSortSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_sale_price, "field 'tvSortSalePrice'", TextView.class);
    target.ivSortSalePriceHint = Utils.findRequiredViewAsType(source, R.id.iv_sort_sale_price_hint, "field 'ivSortSalePriceHint'", ImageView.class);
    // The product list must be an EasyRecyclerView in the layout, or the type check throws.
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", EasyRecyclerView.class);
    // The three sort rows share onViewClicked with the back, apply and search buttons, so that
    // method must branch on the id of the clicked view.
    view = Utils.findRequiredView(source, R.id.llyt_sort_time, "field 'llytSortTime' and method 'onViewClicked'");
    target.llytSortTime = Utils.castView(view, R.id.llyt_sort_time, "field 'llytSortTime'", LinearLayout.class);
    llytSortTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_sort_sale_volume, "field 'llytSortSaleVolume' and method 'onViewClicked'");
    target.llytSortSaleVolume = Utils.castView(view, R.id.llyt_sort_sale_volume, "field 'llytSortSaleVolume'", LinearLayout.class);
    llytSortSaleVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_sort_sale_price, "field 'llytSortSalePrice' and method 'onViewClicked'");
    target.llytSortSalePrice = Utils.castView(view, R.id.llyt_sort_sale_price, "field 'llytSortSalePrice'", LinearLayout.class);
    llytSortSalePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referencing detached views; any activity code
    // that runs after unbind sees null here.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvApply = null;
    target.etSearchKeyword = null;
    target.ivSearch = null;
    target.tvSortTime = null;
    target.ivSortTimeHint = null;
    target.tvSortSaleVolume = null;
    target.ivSortSaleVolumeHint = null;
    target.tvSortSalePrice = null;
    target.ivSortSalePriceHint = null;
    target.rvProductList = null;
    target.llytSortTime = null;
    target.llytSortSaleVolume = null;
    target.llytSortSalePrice = null;

    // Clearing each listener breaks the view-to-activity reference held by the anonymous class, so
    // the views no longer keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llytSortTimeView.setOnClickListener(null);
    llytSortTimeView = null;
    llytSortSaleVolumeView.setOnClickListener(null);
    llytSortSaleVolumeView = null;
    llytSortSalePriceView.setOnClickListener(null);
    llytSortSalePriceView = null;
  }
}
