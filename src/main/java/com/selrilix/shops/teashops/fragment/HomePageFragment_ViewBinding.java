/*
 * Connects a HomePageFragment to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource id and assigns it to a field of the target. The
 * description string passed with each lookup names the field for the error raised when a view is
 * missing or has the wrong type. Three "more" text views also get click listeners that forward to
 * target.onViewClicked. unbind() reverses all of this once: it nulls the same fields, removes the
 * three listeners and drops the target.
 */
package com.selrilix.shops.teashops.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.MyGridView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Holds the tea-tour "more" view so unbind() can remove its listener after the target's own
   * field has been nulled.
   */
  private View viewTeatourMore;

  private View viewTeashoolMore;

  private View viewTeaspaceMore;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.mRpvViewpager = Utils.findRequiredViewAsType(source, R.id.rpv_viewpager, "field 'mRpvViewpager'", RollPagerView.class);
    target.mHomeGridview = Utils.findRequiredViewAsType(source, R.id.home_gridview, "field 'mHomeGridview'", MyGridView.class);
    target.mRvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'mRvPoster'", EasyRecyclerView.class);
    target.mLvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'mLvVideo'", ListView.class);
    target.mLvTeaTour = Utils.findRequiredViewAsType(source, R.id.lv_tea_tour, "field 'mLvTeaTour'", ListView.class);
    target.mLvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'mLvArticle'", ListView.class);
    target.mRvTeabook = Utils.findRequiredViewAsType(source, R.id.rv_teabook, "field 'mRvTeabook'", EasyRecyclerView.class);
    target.mLvTeabookBottom = Utils.findRequiredViewAsType(source, R.id.lv_teabook_bottom, "field 'mLvTeabookBottom'", ListView.class);
    target.mLvTeaSpace = Utils.findRequiredViewAsType(source, R.id.lv_tea_space, "field 'mLvTeaSpace'", ListView.class);
    // Uses findRequiredView, then castView, because both the untyped view, kept for the listener,
    // and the typed TextView field are needed. The description names both the field and the
    // method, so a missing view is reported against both.
    view = Utils.findRequiredView(source, R.id.tv_teatour_more, "field 'mTvTeatourMore' and method 'onViewClicked'");
    target.mTvTeatourMore = Utils.castView(view, R.id.tv_teatour_more, "field 'mTvTeatourMore'", TextView.class);
    viewTeatourMore = view;
    // The listener passes the clicked view on, so the single onViewClicked handler serves all
    // three "more" views and can tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teashool_more, "field 'mTvTeashoolMore' and method 'onViewClicked'");
    target.mTvTeashoolMore = Utils.castView(view, R.id.tv_teashool_more, "field 'mTvTeashoolMore'", TextView.class);
    viewTeashoolMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teaspace_more, "field 'mTvTeaspaceMore' and method 'onViewClicked'");
    target.mTvTeaspaceMore = Utils.castView(view, R.id.tv_teaspace_more, "field 'mTvTeaspaceMore'", TextView.class);
    viewTeaspaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned to fields and get no listener, so unbind() only nulls
    // them.
    target.mIvSearchBtn = Utils.findRequiredViewAsType(source, R.id.iv_search_btn, "field 'mIvSearchBtn'", ImageView.class);
    target.mSvAll = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'mSvAll'", ScrollView.class);
    target.rlytTitleBar = Utils.findRequiredViewAsType(source, R.id.rlyt_title_bar, "field 'rlytTitleBar'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvPosterTitle = Utils.findRequiredViewAsType(source, R.id.tv_poster_title, "field 'tvPosterTitle'", TextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvTeaTourTitle = Utils.findRequiredViewAsType(source, R.id.tv_tea_tour_title, "field 'tvTeaTourTitle'", TextView.class);
    target.tvTeaBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_tea_book_title, "field 'tvTeaBookTitle'", TextView.class);
    target.tvTeaSpaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_tea_space_title, "field 'tvTeaSpaceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Reading target into a local first and checking it makes a second unbind() fail with this
    // exception, instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind() hits the check
    // above even if clearing is interrupted.
    this.target = null;

    target.mRpvViewpager = null;
    target.mHomeGridview = null;
    target.mRvPoster = null;
    target.mLvVideo = null;
    target.mLvTeaTour = null;
    target.mLvArticle = null;
    target.mRvTeabook = null;
    target.mLvTeabookBottom = null;
    target.mLvTeaSpace = null;
    target.mTvTeatourMore = null;
    target.mTvTeashoolMore = null;
    target.mTvTeaspaceMore = null;
    target.mIvSearchBtn = null;
    target.mSvAll = null;
    target.rlytTitleBar = null;
    target.mSmartRefreshLayout = null;
    target.tvPosterTitle = null;
    target.tvVideoTitle = null;
    target.tvArticleTitle = null;
    target.tvTeaTourTitle = null;
    target.tvTeaBookTitle = null;
    target.tvTeaSpaceTitle = null;

    // Each stored view is detached from its listener before the reference is dropped, so the view
    // no longer holds the anonymous listener, which captures the fragment.
    viewTeatourMore.setOnClickListener(null);
    viewTeatourMore = null;
    viewTeashoolMore.setOnClickListener(null);
    viewTeashoolMore = null;
    viewTeaspaceMore.setOnClickListener(null);
    viewTeaspaceMore = null;
  }
}
