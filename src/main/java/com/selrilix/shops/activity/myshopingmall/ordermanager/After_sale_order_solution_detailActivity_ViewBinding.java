/*
 * Connects the activity's layout views to its fields and wires the submit row's click, in the
 * ButterKnife pattern. The constructor looks up each view by id in source, checks its type and
 * assigns it to the matching field on target. The rll_put_libarary_add view is also kept here and
 * given a click listener that calls target.onViewClicked. unbind reverses all of this by dropping
 * the target, nulling each field and detaching the listener, and it may run only once.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity between binding and unbind; null means the bindings have already been
 * cleared.
 */
public class After_sale_order_solution_detailActivity_ViewBinding implements Unbinder {
  private After_sale_order_solution_detailActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view after the activity's
   * field has been nulled.
   */
  private View rllPutLibararyAddView;

  @UiThread
  public After_sale_order_solution_detailActivity_ViewBinding(
      final After_sale_order_solution_detailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field from the description string
    // when the id is missing from source or the view has another type, so a layout that drops any
    // of these ids breaks binding.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", ImageButton.class);
    target.lineBackeImage = Utils.findRequiredViewAsType(source, R.id.line_backe_image, "field 'lineBackeImage'", LinearLayout.class);
    target.headtitle = Utils.findRequiredViewAsType(source, R.id.headtitle, "field 'headtitle'", TextView.class);
    target.addAction = Utils.findRequiredViewAsType(source, R.id.add_action, "field 'addAction'", ImageView.class);
    target.tvAddRecommend = Utils.findRequiredViewAsType(source, R.id.tv_add_recommend, "field 'tvAddRecommend'", TextView.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", RelativeLayout.class);
    target.lineHead = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'lineHead'", LinearLayout.class);
    target.tvShbh = Utils.findRequiredViewAsType(source, R.id.tv_shbh, "field 'tvShbh'", TextView.class);
    target.tvSqsj = Utils.findRequiredViewAsType(source, R.id.tv_sqsj, "field 'tvSqsj'", TextView.class);
    target.tvSqzt = Utils.findRequiredViewAsType(source, R.id.tv_sqzt, "field 'tvSqzt'", TextView.class);
    target.tvTkje = Utils.findRequiredViewAsType(source, R.id.tv_tkje, "field 'tvTkje'", TextView.class);
    target.tvTkztsm = Utils.findRequiredViewAsType(source, R.id.tv_tkztsm, "field 'tvTkztsm'", TextView.class);
    target.ivTupian = Utils.findRequiredViewAsType(source, R.id.iv_tupian, "field 'ivTupian'", ImageView.class);
    target.llZhuangTai = Utils.findRequiredViewAsType(source, R.id.ll_zhuang_tai, "field 'llZhuangTai'", LinearLayout.class);
    target.moreImage = Utils.findRequiredViewAsType(source, R.id.moreImage, "field 'moreImage'", ImageView.class);
    target.searchcontent = Utils.findRequiredViewAsType(source, R.id.searchcontent, "field 'searchcontent'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", RelativeLayout.class);
    target.searchBarLiner = Utils.findRequiredViewAsType(source, R.id.search_bar_liner, "field 'searchBarLiner'", LinearLayout.class);
    target.selectDate1 = Utils.findRequiredViewAsType(source, R.id.selectDate1, "field 'selectDate1'", EditText.class);
    target.selectDate2 = Utils.findRequiredViewAsType(source, R.id.selectDate2, "field 'selectDate2'", EditText.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'imageSearch'", ImageView.class);
    target.timeset = Utils.findRequiredViewAsType(source, R.id.timeset, "field 'timeset'", LinearLayout.class);
    target.tvDevideLine = Utils.findRequiredViewAsType(source, R.id.tv_devide_line, "field 'tvDevideLine'", TextView.class);
    target.editSearchBull = Utils.findRequiredViewAsType(source, R.id.edit_search_bull, "field 'editSearchBull'", EditText.class);
    target.rllSearchBull = Utils.findRequiredViewAsType(source, R.id.rll_search_bull, "field 'rllSearchBull'", RelativeLayout.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPutLibraryType = Utils.findRequiredViewAsType(source, R.id.tv_put_library_type, "field 'tvPutLibraryType'", TextView.class);
    target.bulletinList = Utils.findRequiredViewAsType(source, R.id.bulletin_list, "field 'bulletinList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    // This id needs both a field and a method binding, so it is fetched once as a plain View, cast
    // separately for the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.rll_put_libarary_add, "field 'rllPutLibararyAdd' and method 'onViewClicked'");
    target.rllPutLibararyAdd = Utils.castView(view, R.id.rll_put_libarary_add, "field 'rllPutLibararyAdd'", RelativeLayout.class);
    rllPutLibararyAddView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap submits only one state change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    After_sale_order_solution_detailActivity target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what makes any later unbind call fail the check above.
    this.target = null;

    // Nulling every field stops the activity from holding onto the views after unbinding.
    target.backImage = null;
    target.lineBackeImage = null;
    target.headtitle = null;
    target.addAction = null;
    target.tvAddRecommend = null;
    target.ivShared = null;
    target.tvEdit = null;
    target.headline = null;
    target.lineHead = null;
    target.tvShbh = null;
    target.tvSqsj = null;
    target.tvSqzt = null;
    target.tvTkje = null;
    target.tvTkztsm = null;
    target.ivTupian = null;
    target.llZhuangTai = null;
    target.moreImage = null;
    target.searchcontent = null;
    target.searchButton = null;
    target.searchBar = null;
    target.searchBarLiner = null;
    target.selectDate1 = null;
    target.selectDate2 = null;
    target.imageSearch = null;
    target.timeset = null;
    target.tvDevideLine = null;
    target.editSearchBull = null;
    target.rllSearchBull = null;
    target.rgSelect = null;
    target.etContent = null;
    target.tvPutLibraryType = null;
    target.bulletinList = null;
    target.refreshLayout = null;
    target.rbYes = null;
    target.rllPutLibararyAdd = null;

    // The listener captures target, so it is detached from the view as well; otherwise the view
    // would still reach the activity through it.
    rllPutLibararyAddView.setOnClickListener(null);
    rllPutLibararyAddView = null;
  }
}
