/*
 * Connects MainActivity's view fields and its onViewClicked handler to a layout. The constructor
 * looks up sixteen views by id, casts each to its field's type and attaches a debounced click
 * listener to the five bottom-bar containers; unbind reverses all of it. An instance can be used
 * only once, since unbind clears the target and a second call throws.
 */
package com.selrilix.shops.teashops;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The five clickable containers are kept so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View homepageView;
  private View advertisingView;
  private View interactionView;
  private View mineInfoView;
  private View storeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so layout and field types must stay in sync.
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", NoScrollViewPager.class);
    target.mIvBbHomepage = Utils.findRequiredViewAsType(source, R.id.iv_bb_homepage, "field 'mIvBbHomepage'", ImageView.class);
    target.mTvBbHomepage = Utils.findRequiredViewAsType(source, R.id.tv_bb_homepage, "field 'mTvBbHomepage'", TextView.class);
    // Containers are fetched untyped first, so the same view can be stored in its field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_bb_homepage, "field 'mLlBbHomepage' and method 'onViewClicked'");
    target.mLlBbHomepage = Utils.castView(view, R.id.ll_bb_homepage, "field 'mLlBbHomepage'", LinearLayout.class);
    homepageView = view;
    // All five listeners forward to the single onViewClicked, which tells tabs apart by view id;
    // the debouncing base class ignores a tap that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBbAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_bb_advertising, "field 'mIvBbAdvertising'", ImageView.class);
    target.mTvBbAdvertising = Utils.findRequiredViewAsType(source, R.id.tv_bb_advertising, "field 'mTvBbAdvertising'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bb_advertising, "field 'mLlBbAdvertising' and method 'onViewClicked'");
    target.mLlBbAdvertising = Utils.castView(view, R.id.ll_bb_advertising, "field 'mLlBbAdvertising'", LinearLayout.class);
    advertisingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBbStore = Utils.findRequiredViewAsType(source, R.id.tv_bb_Store, "field 'mTvBbStore'", TextView.class);
    target.mIvBbInteraction = Utils.findRequiredViewAsType(source, R.id.iv_bb_interaction, "field 'mIvBbInteraction'", ImageView.class);
    target.mTvBbInteraction = Utils.findRequiredViewAsType(source, R.id.tv_bb_interaction, "field 'mTvBbInteraction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bb_interaction, "field 'mLlBbInteraction' and method 'onViewClicked'");
    target.mLlBbInteraction = Utils.castView(view, R.id.ll_bb_interaction, "field 'mLlBbInteraction'", LinearLayout.class);
    interactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBbMineInfo = Utils.findRequiredViewAsType(source, R.id.iv_bb_mine_info, "field 'mIvBbMineInfo'", ImageView.class);
    target.mTvBbMineInfo = Utils.findRequiredViewAsType(source, R.id.tv_bb_mine_info, "field 'mTvBbMineInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bb_mine_info, "field 'mLlBbMineInfo' and method 'onViewClicked'");
    target.mLlBbMineInfo = Utils.castView(view, R.id.ll_bb_mine_info, "field 'mLlBbMineInfo'", LinearLayout.class);
    mineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBbStore = Utils.findRequiredViewAsType(source, R.id.iv_bb_Store, "field 'mIvBbStore'", ImageView.class);
    // The store tab's clickable view is the RelativeLayout, not a LinearLayout like the other
    // four.
    view = Utils.findRequiredView(source, R.id.rl_bb_Store, "field 'mRlBbStore' and method 'onViewClicked'");
    target.mRlBbStore = Utils.castView(view, R.id.rl_bb_Store, "field 'mRlBbStore'", RelativeLayout.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding views of a layout that is going away.
    target.mVpMain = null;
    target.mIvBbHomepage = null;
    target.mTvBbHomepage = null;
    target.mLlBbHomepage = null;
    target.mIvBbAdvertising = null;
    target.mTvBbAdvertising = null;
    target.mLlBbAdvertising = null;
    target.mTvBbStore = null;
    target.mIvBbInteraction = null;
    target.mTvBbInteraction = null;
    target.mLlBbInteraction = null;
    target.mIvBbMineInfo = null;
    target.mTvBbMineInfo = null;
    target.mLlBbMineInfo = null;
    target.mIvBbStore = null;
    target.mRlBbStore = null;

    // Removing the listeners drops the anonymous classes that reference target.
    homepageView.setOnClickListener(null);
    homepageView = null;
    advertisingView.setOnClickListener(null);
    advertisingView = null;
    interactionView.setOnClickListener(null);
    interactionView = null;
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    storeView.setOnClickListener(null);
    storeView = null;
  }
}
