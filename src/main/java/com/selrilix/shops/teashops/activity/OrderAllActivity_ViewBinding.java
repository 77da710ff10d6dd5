/*
 * Connects an OrderAllActivity to the views of its layout: the constructor looks up each required
 * view by id in the source view, casts it, stores it in the matching field of the activity, and
 * attaches click listeners to the back arrow and the six row layouts. Those seven clickable views
 * are also kept in private fields so that unbind can detach their listeners. unbind nulls every
 * view field of the activity and every stored view, and may run only once per instance; a second
 * call throws.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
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

public class OrderAllActivity_ViewBinding implements Unbinder {
  private OrderAllActivity target;

  /**
   * Kept apart from the activity's own fields because unbind nulls those first and still needs
   * these references to remove the listeners.
   */
  private View backView;

  private View topOneView;

  private View topTwoView;

  private View topThreeView;

  private View topFourView;

  private View newestOrderView;

  private View allCountView;

  /**
   * Meant for the UI thread; source is the root that must hold every id below, and any missing id
   * makes the lookup throw an IllegalStateException whose message uses the quoted field and method
   * description.
   */
  @UiThread
  public OrderAllActivity_ViewBinding(final OrderAllActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks after one until the main thread re-enables
    // them, so a fast double tap on the back arrow reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back arrow calls the no-argument onViewClicked, while the row listeners below call
        // the overload that takes the clicked View and switches on its id.
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabTitleNum1 = Utils.findRequiredViewAsType(source, R.id.tab_title_num1, "field 'mTabTitleNum1'", TextView.class);
    target.mTabTitle1 = Utils.findRequiredViewAsType(source, R.id.tab_title1, "field 'mTabTitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_one, "field 'mLlTopOne' and method 'onViewClicked'");
    target.mLlTopOne = Utils.castView(view, R.id.ll_top_one, "field 'mLlTopOne'", LinearLayout.class);
    topOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabTitleNum2 = Utils.findRequiredViewAsType(source, R.id.tab_title_num2, "field 'mTabTitleNum2'", TextView.class);
    target.mTabTitle2 = Utils.findRequiredViewAsType(source, R.id.tab_title2, "field 'mTabTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_two, "field 'mLlTopTwo' and method 'onViewClicked'");
    target.mLlTopTwo = Utils.castView(view, R.id.ll_top_two, "field 'mLlTopTwo'", LinearLayout.class);
    topTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabTitleNum3 = Utils.findRequiredViewAsType(source, R.id.tab_title_num3, "field 'mTabTitleNum3'", TextView.class);
    target.mTabTitle3 = Utils.findRequiredViewAsType(source, R.id.tab_title3, "field 'mTabTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_three, "field 'mLlTopThree' and method 'onViewClicked'");
    target.mLlTopThree = Utils.castView(view, R.id.ll_top_three, "field 'mLlTopThree'", LinearLayout.class);
    topThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTabTitleNum4 = Utils.findRequiredViewAsType(source, R.id.tab_title_num4, "field 'mTabTitleNum4'", TextView.class);
    target.mTabTitle4 = Utils.findRequiredViewAsType(source, R.id.tab_title4, "field 'mTabTitle4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_four, "field 'mLlTopFour' and method 'onViewClicked'");
    target.mLlTopFour = Utils.castView(view, R.id.ll_top_four, "field 'mLlTopFour'", LinearLayout.class);
    topFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvNewestNumber = Utils.findRequiredViewAsType(source, R.id.tv_newest_number, "field 'mTvNewestNumber'", TextView.class);
    target.mTvNewestLab = Utils.findRequiredViewAsType(source, R.id.tv_newest_lab, "field 'mTvNewestLab'", TextView.class);
    // The newest-order row gets a listener like the tab rows and reaches the same
    // onViewClicked(View) dispatcher.
    view = Utils.findRequiredView(source, R.id.ll_newest_order, "field 'mLlNewestOrder' and method 'onViewClicked'");
    target.mLlNewestOrder = Utils.castView(view, R.id.ll_newest_order, "field 'mLlNewestOrder'", LinearLayout.class);
    newestOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAllCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_count_number, "field 'mTvAllCountNumber'", TextView.class);
    target.mTvAllCountLab = Utils.findRequiredViewAsType(source, R.id.tv_all_count_lab, "field 'mTvAllCountLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_count, "field 'mLlAllCount' and method 'onViewClicked'");
    target.mLlAllCount = Utils.castView(view, R.id.ll_all_count, "field 'mLlAllCount'", LinearLayout.class);
    allCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in a fixed order: target is read and nulled first, then the activity's view fields,
   * then the stored clickable views after removing their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderAllActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToback = null;
    target.mTvTitle = null;
    target.mTabTitleNum1 = null;
    target.mTabTitle1 = null;
    target.mLlTopOne = null;
    target.mTabTitleNum2 = null;
    target.mTabTitle2 = null;
    target.mLlTopTwo = null;
    target.mTabTitleNum3 = null;
    target.mTabTitle3 = null;
    target.mLlTopThree = null;
    target.mTabTitleNum4 = null;
    target.mTabTitle4 = null;
    target.mLlTopFour = null;
    target.mRecyclerView = null;
    target.mTvNewestNumber = null;
    target.mTvNewestLab = null;
    target.mLlNewestOrder = null;
    target.mTvAllCountNumber = null;
    target.mTvAllCountLab = null;
    target.mLlAllCount = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer hold the activity once unbound.
    backView.setOnClickListener(null);
    backView = null;
    topOneView.setOnClickListener(null);
    topOneView = null;
    topTwoView.setOnClickListener(null);
    topTwoView = null;
    topThreeView.setOnClickListener(null);
    topThreeView = null;
    topFourView.setOnClickListener(null);
    topFourView = null;
    newestOrderView.setOnClickListener(null);
    newestOrderView = null;
    allCountView.setOnClickListener(null);
    allCountView = null;
  }
}
