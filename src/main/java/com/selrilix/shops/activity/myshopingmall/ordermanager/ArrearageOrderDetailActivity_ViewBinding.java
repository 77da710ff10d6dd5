/*
 * Binds ArrearageOrderDetailActivity's seventeen views by id onto its fields. Clicks on the pay
 * view go to onPayClicked and clicks on the back view go to onViewClicked, both through debouncing
 * listeners. Every lookup is required, so a missing id or a view of the wrong type makes
 * construction throw. unbind nulls all seventeen fields, detaches both listeners and clears its
 * own references, so calling it a second time throws.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class ArrearageOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null to mark the bindings as cleared.
   */
  private ArrearageOrderDetailActivity target;

  /**
   * The pay and back views are kept only so unbind can remove their click listeners.
   */
  private View payView;

  private View backView;

  @UiThread
  public ArrearageOrderDetailActivity_ViewBinding(final ArrearageOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class, and throws with the
    // quoted field name if the view is absent or of another type.
    target.mLvUnitGoods = Utils.findRequiredViewAsType(source, R.id.lv_unit_goods, "field 'mLvUnitGoods'", ListView.class);
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    target.mTvClientName = Utils.findRequiredViewAsType(source, R.id.tv_clientName, "field 'mTvClientName'", TextView.class);
    target.mTvTakebackTime = Utils.findRequiredViewAsType(source, R.id.tv_takebackTime, "field 'mTvTakebackTime'", TextView.class);
    target.mTvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
    target.mTvDiscountTicket = Utils.findRequiredViewAsType(source, R.id.tv_discount_ticket, "field 'mTvDiscountTicket'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvRealityPrice = Utils.findRequiredViewAsType(source, R.id.tv_reality_price, "field 'mTvRealityPrice'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvOrderVipUser = Utils.findRequiredViewAsType(source, R.id.tv_order_vip_user, "field 'mTvOrderVipUser'", TextView.class);
    target.mTvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'mTvCreatOrderTime'", TextView.class);
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mTvRemarks'", TextView.class);
    // The pay view uses findRequiredView plus castView instead of one call, because the uncast
    // View is also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_goto_pay_btn, "field 'mTvGotoPayBtn' and method 'onPayClicked'");
    target.mTvGotoPayBtn = Utils.castView(view, R.id.tv_goto_pay_btn, "field 'mTvGotoPayBtn'", TextView.class);
    payView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // handled, so one tap cannot open two pay dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClicked();
      }
    });
    // view is reused for the back button. payView already holds the pay view, so its listener can
    // still be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll_backe, "field 'mLlBacke' and method 'onViewClicked'");
    target.mLlBacke = Utils.castView(view, R.id.ll_backe, "field 'mLlBacke'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'mTvTotalTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearageOrderDetailActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the bound layout.
    target.mLvUnitGoods = null;
    target.mTvOperator = null;
    target.mTvClientName = null;
    target.mTvTakebackTime = null;
    target.mTvPaytype = null;
    target.mTvDiscountTicket = null;
    target.mTvIntegral = null;
    target.mTvDiscount = null;
    target.mTvTotalPrice = null;
    target.mTvRealityPrice = null;
    target.mTvOrderNum = null;
    target.mTvOrderVipUser = null;
    target.mTvCreatOrderTime = null;
    target.mTvRemarks = null;
    target.mTvGotoPayBtn = null;
    target.mLlBacke = null;
    target.mTvTotalTitle = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep the
    // anonymous listeners, and through them the activity.
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
