/*
 * Connects a ComboActivity to the views of its inflated layout and routes their taps back into it.
 * The constructor looks up each view by resource id and stores it in a field of the activity. For
 * each clickable view it also keeps its own reference and installs a debouncing listener that
 * calls onViewClicked, that method's no-argument form, or onViewClickedBottom. unbind undoes all
 * of this and may run only once per binding, after the constructor has finished.
 */
package com.selrilix.shops.activity.myshopingmall.combomanager;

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

public class ComboActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ComboActivity target;

  /**
   * This and the other View fields hold only the views that get a click listener, so unbind can
   * detach those listeners without looking the views up again.
   */
  private View comboOneView;

  private View comboTwoView;

  private View comboTreeView;

  private View searchBtnView;

  private View putawayTimeView;

  private View grouponPriceView;

  private View salesGrouponView;

  private View addNewView;

  private View checkAllView;

  private View recommendView;

  private View offView;

  private View onView;

  private View offRecommendView;

  /**
   * Must run on the UI thread after the layout is inflated, since every lookup searches source by
   * id. A missing id or a view of another type makes the lookup throw an IllegalStateException
   * naming the field, so a layout change that drops or retypes a view fails here, at bind time.
   */
  @UiThread
  public ComboActivity_ViewBinding(ComboActivity target, View source) {
    this.target = target;

    target.mLlBackeImage = Utils.findRequiredViewAsType(source, R.id.ll_backe_image, "field 'mLlBackeImage'", LinearLayout.class);
    // Reused for every clickable view: it is fetched untyped first so the same instance can be
    // cast into the field, remembered for unbind and given a listener.
    View view;
    // The description string is used only in the error raised when the id is absent or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.tv_combo_one, "field 'mTvComboOne' and method 'onViewClicked'");
    target.mTvComboOne = Utils.castView(view, R.id.tv_combo_one, "field 'mTvComboOne'", TextView.class);
    comboOneView = view;
    // The listener captures the target parameter, not the field, so it keeps the activity
    // reachable until unbind removes it; DebouncingOnClickListener drops taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single handler tell apart the three combo tabs, the search button and
        // the three sort rows by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_combo_two, "field 'mTvComboTwo' and method 'onViewClicked'");
    target.mTvComboTwo = Utils.castView(view, R.id.tv_combo_two, "field 'mTvComboTwo'", TextView.class);
    comboTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_combo_tree, "field 'mTvComboTree' and method 'onViewClicked'");
    target.mTvComboTree = Utils.castView(view, R.id.tv_combo_tree, "field 'mTvComboTree'", TextView.class);
    comboTreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'mIvSearchBtn' and method 'onViewClicked'");
    target.mIvSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'mIvSearchBtn'", ImageView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sort label and arrow icon are bound as plain fields; only the enclosing row at
    // ll_putaway_time takes the tap, and the price and sales rows below follow the same pattern.
    target.mTvPutawayTimeSort = Utils.findRequiredViewAsType(source, R.id.tv_putaway_time_sort, "field 'mTvPutawayTimeSort'", TextView.class);
    target.mIvPutawayTimeSort = Utils.findRequiredViewAsType(source, R.id.iv_putaway_time_sort, "field 'mIvPutawayTimeSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_putaway_time, "field 'mLlPutawayTime' and method 'onViewClicked'");
    target.mLlPutawayTime = Utils.castView(view, R.id.ll_putaway_time, "field 'mLlPutawayTime'", LinearLayout.class);
    putawayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGroupPriceSort = Utils.findRequiredViewAsType(source, R.id.tv_group_price_sort, "field 'mTvGroupPriceSort'", TextView.class);
    target.mIvPriceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'mIvPriceSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_grouponprice, "field 'mLlGrouponprice' and method 'onViewClicked'");
    target.mLlGrouponprice = Utils.castView(view, R.id.ll_grouponprice, "field 'mLlGrouponprice'", LinearLayout.class);
    grouponPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGroupSalesSort = Utils.findRequiredViewAsType(source, R.id.tv_group_sales_sort, "field 'mTvGroupSalesSort'", TextView.class);
    target.mIvSalesSort = Utils.findRequiredViewAsType(source, R.id.iv_sales_sort, "field 'mIvSalesSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sales_groupon, "field 'mLlSalesGroupon' and method 'onViewClicked'");
    target.mLlSalesGroupon = Utils.castView(view, R.id.ll_sales_groupon, "field 'mLlSalesGroupon'", LinearLayout.class);
    salesGrouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlvCombo = Utils.findRequiredViewAsType(source, R.id.plv_combo, "field 'mPlvCombo'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_new, "field 'mIvAddNew' and method 'onViewClicked'");
    target.mIvAddNew = Utils.castView(view, R.id.iv_add_new, "field 'mIvAddNew'", ImageView.class);
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other views, the add button calls the no-argument onViewClicked, so its
        // handling is separate from the id-switching handler.
        target.onViewClicked();
      }
    });
    // The bottom action bar routes its five buttons to onViewClickedBottom instead; the *_line
    // text views beside them get no listener.
    view = Utils.findRequiredView(source, R.id.tv_checkall, "field 'mTvCheckall' and method 'onViewClickedBottom'");
    target.mTvCheckall = Utils.castView(view, R.id.tv_checkall, "field 'mTvCheckall'", TextView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBottom(v);
      }
    });
    target.mTvCheckallLine = Utils.findRequiredViewAsType(source, R.id.tv_checkall_line, "field 'mTvCheckallLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Recommend, "field 'mTvRecommend' and method 'onViewClickedBottom'");
    target.mTvRecommend = Utils.castView(view, R.id.tv_Recommend, "field 'mTvRecommend'", TextView.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBottom(v);
      }
    });
    target.mTvRecommendLine = Utils.findRequiredViewAsType(source, R.id.tv_Recommend_line, "field 'mTvRecommendLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_off, "field 'mTvOff' and method 'onViewClickedBottom'");
    target.mTvOff = Utils.castView(view, R.id.tv_off, "field 'mTvOff'", TextView.class);
    offView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBottom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on, "field 'mTvOn' and method 'onViewClickedBottom'");
    target.mTvOn = Utils.castView(view, R.id.tv_on, "field 'mTvOn'", TextView.class);
    onView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBottom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_Recommend, "field 'mTvOffRecommend' and method 'onViewClickedBottom'");
    target.mTvOffRecommend = Utils.castView(view, R.id.tv_off_Recommend, "field 'mTvOffRecommend'", TextView.class);
    offRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedBottom(v);
      }
    });
    target.mTvOffRecommendLine = Utils.findRequiredViewAsType(source, R.id.tv_off_Recommend_line, "field 'mTvOffRecommendLine'", TextView.class);
    target.mTvOffLine = Utils.findRequiredViewAsType(source, R.id.tv_off_line, "field 'mTvOffLine'", TextView.class);
  }

  /**
   * Call once, when the activity's views are going away. It drops the activity reference first,
   * then clears every bound field so the activity no longer holds views, then detaches the
   * listeners that hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComboActivity target = this.target;
    // A repeat call throws here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBackeImage = null;
    target.mTvComboOne = null;
    target.mTvComboTwo = null;
    target.mTvComboTree = null;
    target.mEtSearchKeyword = null;
    target.mIvSearchBtn = null;
    target.mTvPutawayTimeSort = null;
    target.mIvPutawayTimeSort = null;
    target.mLlPutawayTime = null;
    target.mTvGroupPriceSort = null;
    target.mIvPriceSort = null;
    target.mLlGrouponprice = null;
    target.mTvGroupSalesSort = null;
    target.mIvSalesSort = null;
    target.mLlSalesGroupon = null;
    target.mPlvCombo = null;
    target.mIvAddNew = null;
    target.mTvCheckall = null;
    target.mTvCheckallLine = null;
    target.mTvRecommend = null;
    target.mTvRecommendLine = null;
    target.mTvOff = null;
    target.mTvOn = null;
    target.mTvOffRecommend = null;
    target.mTvOffRecommendLine = null;
    target.mTvOffLine = null;

    // Each listener removed here captured the activity, so leaving it in place would keep the
    // activity reachable through the view; nulling the view field afterwards means the binding
    // keeps nothing either.
    comboOneView.setOnClickListener(null);
    comboOneView = null;
    comboTwoView.setOnClickListener(null);
    comboTwoView = null;
    comboTreeView.setOnClickListener(null);
    comboTreeView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    putawayTimeView.setOnClickListener(null);
    putawayTimeView = null;
    grouponPriceView.setOnClickListener(null);
    grouponPriceView = null;
    salesGrouponView.setOnClickListener(null);
    salesGrouponView = null;
    addNewView.setOnClickListener(null);
    addNewView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    offView.setOnClickListener(null);
    offView = null;
    onView.setOnClickListener(null);
    onView = null;
    offRecommendView.setOnClickListener(null);
    offRecommendView = null;
  }
}
