/*
 * Wires FansActivity's annotated fields and click handlers to the inflated views, as
 * ButterKnife.bind(this) in FansActivity.onCreate uses it. The constructor looks up each view by
 * id and casts it into the matching field. It gives the six clickable views a debouncing listener
 * that forwards to onViewClicked(), onSortViewClicked(View) or onViewClicked(View). unbind
 * reverses this: it clears the target, nulls every view field and removes the listeners from the
 * views it kept.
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

public class FansActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind can be detected.
   */
  private FansActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View viewIvToback;

  private View viewLlSortOne;

  private View viewLlSortTwo;

  private View viewLlSortThree;

  private View viewLlNewFans;

  private View viewLlFansAllnum;

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'mRecyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'mIvToback' and method 'onViewClicked'");
    // castView also throws if the found view is not an ImageView.
    target.mIvToback = Utils.castView(view, R.id.iv_toback, "field 'mIvToback'", ImageView.class);
    viewIvToback = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // on back leads to a single onViewClicked() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSortOne = Utils.findRequiredViewAsType(source, R.id.tv_sort_one, "field 'mTvSortOne'", TextView.class);
    target.mIvSortOne = Utils.findRequiredViewAsType(source, R.id.iv_sort_one, "field 'mIvSortOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_one, "field 'mLlSortOne' and method 'onSortViewClicked'");
    target.mLlSortOne = Utils.castView(view, R.id.ll_sort_one, "field 'mLlSortOne'", LinearLayout.class);
    viewLlSortOne = view;
    // All three sort rows route to onSortViewClicked with the clicked view, which tells them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortViewClicked(v);
      }
    });
    target.mTvSortTwo = Utils.findRequiredViewAsType(source, R.id.tv_sort_two, "field 'mTvSortTwo'", TextView.class);
    target.mIvSortTwo = Utils.findRequiredViewAsType(source, R.id.iv_sort_two, "field 'mIvSortTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_two, "field 'mLlSortTwo' and method 'onSortViewClicked'");
    target.mLlSortTwo = Utils.castView(view, R.id.ll_sort_two, "field 'mLlSortTwo'", LinearLayout.class);
    viewLlSortTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortViewClicked(v);
      }
    });
    target.mTvSortThree = Utils.findRequiredViewAsType(source, R.id.tv_sort_three, "field 'mTvSortThree'", TextView.class);
    target.mIvSortThree = Utils.findRequiredViewAsType(source, R.id.iv_sort_three, "field 'mIvSortThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_three, "field 'mLlSortThree' and method 'onSortViewClicked'");
    target.mLlSortThree = Utils.castView(view, R.id.ll_sort_three, "field 'mLlSortThree'", LinearLayout.class);
    viewLlSortThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortViewClicked(v);
      }
    });
    target.mTvNewFansNum = Utils.findRequiredViewAsType(source, R.id.tv_new_fans_num, "field 'mTvNewFansNum'", TextView.class);
    target.mTvNewFansLab = Utils.findRequiredViewAsType(source, R.id.tv_new_fans_lab, "field 'mTvNewFansLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_new_fans, "field 'mLlNewFans' and method 'onViewClicked'");
    target.mLlNewFans = Utils.castView(view, R.id.ll_new_fans, "field 'mLlNewFans'", LinearLayout.class);
    viewLlNewFans = view;
    // Both tab rows go to the one-argument onViewClicked, which differs from the no-argument back
    // handler bound above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFansAllNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_all_num, "field 'mTvFansAllNum'", TextView.class);
    target.mTvFansAllLab = Utils.findRequiredViewAsType(source, R.id.tv_fans_all_lab, "field 'mTvFansAllLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans_allnum, "field 'mLlFansAllnum' and method 'onViewClicked'");
    target.mLlFansAllnum = Utils.castView(view, R.id.ll_fans_allnum, "field 'mLlFansAllnum'", LinearLayout.class);
    viewLlFansAllnum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLlSortFull is only looked up, with no listener; the activity just toggles its visibility.
    target.mLlSortFull = Utils.findRequiredViewAsType(source, R.id.ll_sort_full, "field 'mLlSortFull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, FansActivity code that touches one of these views meets a NullPointerException
    // rather than a detached view.
    target.mRecyclerView = null;
    target.mIvToback = null;
    target.mTvTitle = null;
    target.mTvSortOne = null;
    target.mIvSortOne = null;
    target.mLlSortOne = null;
    target.mTvSortTwo = null;
    target.mIvSortTwo = null;
    target.mLlSortTwo = null;
    target.mTvSortThree = null;
    target.mIvSortThree = null;
    target.mLlSortThree = null;
    target.mTvNewFansNum = null;
    target.mTvNewFansLab = null;
    target.mLlNewFans = null;
    target.mTvFansAllNum = null;
    target.mTvFansAllLab = null;
    target.mLlFansAllnum = null;
    target.mLlSortFull = null;

    // Removing each listener cuts the link from the view to its anonymous listener, which holds
    // target.
    viewIvToback.setOnClickListener(null);
    viewIvToback = null;
    viewLlSortOne.setOnClickListener(null);
    viewLlSortOne = null;
    viewLlSortTwo.setOnClickListener(null);
    viewLlSortTwo = null;
    viewLlSortThree.setOnClickListener(null);
    viewLlSortThree = null;
    viewLlNewFans.setOnClickListener(null);
    viewLlNewFans = null;
    viewLlFansAllnum.setOnClickListener(null);
    viewLlFansAllnum = null;
  }
}
