/*
 * Connects RepertoryShareActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and assigns it to the activity. For the five clickable views it
 * installs a DebouncingOnClickListener that forwards the click to onViewClicked, and keeps a
 * reference to each of those views. unbind uses those references to detach the listeners, nulls
 * the activity's view fields, and can run only once per binding.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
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
import com.jude.easyrecyclerview.EasyRecyclerView;

public class RepertoryShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RepertoryShareActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next four fields do the same
   * for their views.
   */
  private View ivBackListener;

  private View ivApplyListener;

  private View tvSearchListener;

  private View tvSelectAllListener;

  private View tvOneKeyPutawayListener;

  @UiThread
  public RepertoryShareActivity_ViewBinding(RepertoryShareActivity target, View view) {
    this.target = target;

    // Reused for each clickable view. It captures the found view so the same reference is cast
    // into the field and also stored for later detaching.
    View view6;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks the view's type. The description names both the field and the onViewClicked
    // method.
    target.ivBack = Utils.castView(view6 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);

    ivBackListener = view6;
    // The debouncing listener drops quick repeat clicks before calling onViewClicked, which
    // switches on the view id.
    view6.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view6) {
          target.onViewClicked(view6);
        }
      });
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ivApply is looked up as a TextView, matching its declared field type.
    target.ivApply = Utils.castView(view6 = Utils.findRequiredView(view, R.id.iv_apply, "field 'ivApply' and method 'onViewClicked'"), R.id.iv_apply, "field 'ivApply'", TextView.class);

    ivApplyListener = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view6) {
          target.onViewClicked(view6);
        }
      });
    target.rlytTitleBar = Utils.findRequiredViewAsType(view, R.id.rlyt_title_bar, "field 'rlytTitleBar'", RelativeLayout.class);
    target.etSearchKeyword = Utils.findRequiredViewAsType(view, R.id.et_search_keyword, "field 'etSearchKeyword'", EditText.class);
    target.tvSearch = Utils.castView(view6 = Utils.findRequiredView(view, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'"), R.id.tv_search, "field 'tvSearch'", TextView.class);

    tvSearchListener = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view6) {
          target.onViewClicked(view6);
        }
      });
    target.llytSearchBar = Utils.findRequiredViewAsType(view, R.id.llyt_search_bar, "field 'llytSearchBar'", LinearLayout.class);
    target.rvProductList = Utils.findRequiredViewAsType(view, R.id.rv_product_list, "field 'rvProductList'", EasyRecyclerView.class);
    target.tvSelectAll = Utils.castView(view6 = Utils.findRequiredView(view, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'"), R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);

    tvSelectAllListener = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view6) {
          target.onViewClicked(view6);
        }
      });
    target.tvOneKeyPutaway = Utils.castView(view6 = Utils.findRequiredView(view, R.id.tv_one_key_putaway, "field 'tvOneKeyPutaway' and method 'onViewClicked'"), R.id.tv_one_key_putaway, "field 'tvOneKeyPutaway'", TextView.class);

    tvOneKeyPutawayListener = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view6) {
          target.onViewClicked(view6);
        }
      });
    target.llytFunction = Utils.findRequiredViewAsType(view, R.id.llyt_function, "field 'llytFunction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepertoryShareActivity target = this.target;
    if (target == null) {
      // A second unbind, after target was cleared, fails here instead of touching null fields.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivApply = null;
    target.rlytTitleBar = null;
    target.etSearchKeyword = null;
    target.tvSearch = null;
    target.llytSearchBar = null;
    target.rvProductList = null;
    target.tvSelectAll = null;
    target.tvOneKeyPutaway = null;
    target.llytFunction = null;

    // Removing each listener drops its reference to the activity, and then the stored view
    // reference is cleared.
    ivBackListener.setOnClickListener(null);
    ivBackListener = null;
    ivApplyListener.setOnClickListener(null);
    ivApplyListener = null;
    tvSearchListener.setOnClickListener(null);
    tvSearchListener = null;
    tvSelectAllListener.setOnClickListener(null);
    tvSelectAllListener = null;
    tvOneKeyPutawayListener.setOnClickListener(null);
    tvOneKeyPutawayListener = null;
  }
}
