/*
 * Connects GrouponActivity's fields to views under the given layout root and forwards clicks on
 * its seven clickable views to the activity's onViewClicked methods. The constructor must run
 * before the activity touches any of those fields. unbind reverses it, nulling the fields and
 * removing each click listener, and may be called only once.
 */
package com.selrilix.shops.activity.ContentMarketing;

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

public class GrouponActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind is detected.
   */
  private GrouponActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View viewPutawayTime;

  private View viewGrouponPrice;

  private View viewSalesGroupon;

  private View viewSearchBtn;

  private View viewBackImage;

  private View viewPutawayGroupon;

  private View viewRecommendGroupon;

  @UiThread
  public GrouponActivity_ViewBinding(final GrouponActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPutawayTimeSort = Utils.findRequiredViewAsType(source, R.id.iv_putaway_time_sort, "field 'mIvPutawayTimeSort'", ImageView.class);
    // Each clickable view is fetched once, then cast for the activity's field and also stored
    // untyped for unbind, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_putaway_time, "field 'mLlPutawayTime' and method 'onViewClicked'");
    target.mLlPutawayTime = Utils.castView(view, R.id.ll_putaway_time, "field 'mLlPutawayTime'", LinearLayout.class);
    viewPutawayTime = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on a sort header starts one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPriceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'mIvPriceSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_grouponprice, "field 'mLlGrouponprice' and method 'onViewClicked'");
    target.mLlGrouponprice = Utils.castView(view, R.id.ll_grouponprice, "field 'mLlGrouponprice'", LinearLayout.class);
    viewGrouponPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSalesSort = Utils.findRequiredViewAsType(source, R.id.iv_sales_sort, "field 'mIvSalesSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sales_groupon, "field 'mLlSalesGroupon' and method 'onViewClicked'");
    target.mLlSalesGroupon = Utils.castView(view, R.id.ll_sales_groupon, "field 'mLlSalesGroupon'", LinearLayout.class);
    viewSalesGroupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, sort labels and keyword box get no click listener here; the activity sets up the
    // list's listeners itself.
    target.mPlvPutawayGroup = Utils.findRequiredViewAsType(source, R.id.plv_putaway_group, "field 'mPlvPutawayGroup'", PullToRefreshListView.class);
    target.mTvPutawayTimeSort = Utils.findRequiredViewAsType(source, R.id.tv_putaway_time_sort, "field 'mTvPutawayTimeSort'", TextView.class);
    target.mTvGroupPriceSort = Utils.findRequiredViewAsType(source, R.id.tv_group_price_sort, "field 'mTvGroupPriceSort'", TextView.class);
    target.mTvGroupSalesSort = Utils.findRequiredViewAsType(source, R.id.tv_group_sales_sort, "field 'mTvGroupSalesSort'", TextView.class);
    target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'mIvSearchBtn' and method 'onViewClicked'");
    target.mIvSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'mIvSearchBtn'", ImageView.class);
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_backe_image, "field 'mLlBackeImage' and method 'onViewClicked'");
    target.mLlBackeImage = Utils.castView(view, R.id.ll_backe_image, "field 'mLlBackeImage'", LinearLayout.class);
    viewBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back control calls the no-argument onViewClicked, which finishes the activity; the
        // other six pass the clicked view so the activity can switch on its id.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_putaway_groupon, "field 'mTvPutawayGroupon' and method 'onViewClicked'");
    target.mTvPutawayGroupon = Utils.castView(view, R.id.tv_putaway_groupon, "field 'mTvPutawayGroupon'", TextView.class);
    viewPutawayGroupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_groupon, "field 'mTvRecommendGroupon' and method 'onViewClicked'");
    target.mTvRecommendGroupon = Utils.castView(view, R.id.tv_recommend_groupon, "field 'mTvRecommendGroupon'", TextView.class);
    viewRecommendGroupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrouponActivity target = this.target;
    // A second call finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above trips on any later call.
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
    target.mLlBackeImage = null;
    target.mTvPutawayGroupon = null;
    target.mTvRecommendGroupon = null;

    // Each anonymous listener holds target, so removing them keeps the views from holding the
    // activity after unbind.
    viewPutawayTime.setOnClickListener(null);
    viewPutawayTime = null;
    viewGrouponPrice.setOnClickListener(null);
    viewGrouponPrice = null;
    viewSalesGroupon.setOnClickListener(null);
    viewSalesGroupon = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewPutawayGroupon.setOnClickListener(null);
    viewPutawayGroupon = null;
    viewRecommendGroupon.setOnClickListener(null);
    viewRecommendGroupon = null;
  }
}
