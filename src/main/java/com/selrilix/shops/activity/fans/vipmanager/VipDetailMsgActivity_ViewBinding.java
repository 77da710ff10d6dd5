/*
 * Connects VipDetailMsgActivity to its layout. The constructor looks up each view the activity
 * uses under the given source view and stores it in the activity's matching field. It gives
 * thirteen views a debouncing click listener that forwards to the activity's single onViewClicked
 * handler, and it keeps those thirteen views in this object's own fields. unbind is the other
 * half: it clears the activity's view fields and detaches the listeners. It can run only once per
 * construction, because a second call finds the target already null and throws.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

/**
 * The binding ButterKnife's annotation processor makes from VipDetailMsgActivity's @BindView and
 * @OnClick (this build runs no annotation processor): each bound view found in the layout, every
 * clickable one wired to onViewClicked.
 */
public class VipDetailMsgActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it to non-null and unbind sets it back to null,
   * so a null here means the bindings were already cleared.
   */
  private VipDetailMsgActivity target;

  /**
   * Each click target is held here so unbind can still reach it after it has nulled the activity's
   * fields. line_backe_image is held only here, because the activity has no field for it.
   */
  private View vipImageView;

  private View llCwkhsjView;

  private View llPhoneView;

  private View llAreaView;

  private View llDescView;

  private View llBirthdayView;

  private View llGroupView;

  private View llNameView;

  private View llAddressView;

  private View llSexView;

  private View llWxView;

  private View tvEditView;

  private View lineBackeImageView;

  /**
   * Runs on the main thread because it touches views. source is the view whose subtree is searched
   * for each id, and any id missing from it makes construction fail with an exception.
   */
  @UiThread
  public VipDetailMsgActivity_ViewBinding(final VipDetailMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error, so a broken layout points straight at the field.
    target.headtitle = Utils.findRequiredViewAsType(source, R.id.headtitle, "field 'headtitle'", TextView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", RelativeLayout.class);
    target.activityVipDetailMsg = Utils.findRequiredViewAsType(source, R.id.activity_vip_detail_msg, "field 'activityVipDetailMsg'", LinearLayout.class);
    // For a view that is both a field and a click target, the lookup and the cast are split so the
    // raw View can be kept for unbind and given the listener. The description names both the field
    // and the method, so an error covers both uses.
    view = Utils.findRequiredView(source, R.id.vipImage, "field 'vipImage' and method 'onViewClicked'");
    target.vipImage = Utils.castView(view, R.id.vipImage, "field 'vipImage'", ImageView.class);
    vipImageView = view;
    // A debouncing listener ignores a click that arrives before the previous debounced click has
    // been let through on the main thread. A quick double tap on any of these views therefore
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target ends up in the same onViewClicked, which has to tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.vipId = Utils.findRequiredViewAsType(source, R.id.vip_id, "field 'vipId'", EditText.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cwkhsj, "field 'llCwkhsj' and method 'onViewClicked'");
    target.llCwkhsj = Utils.castView(view, R.id.ll_cwkhsj, "field 'llCwkhsj'", LinearLayout.class);
    llCwkhsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCwkshj = Utils.findRequiredViewAsType(source, R.id.tv_cwkshj, "field 'tvCwkshj'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_desc, "field 'llDesc' and method 'onViewClicked'");
    target.llDesc = Utils.castView(view, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    llDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'onViewClicked'");
    target.llGroup = Utils.castView(view, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    llGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddRecommend = Utils.findRequiredViewAsType(source, R.id.tv_add_recommend, "field 'tvAddRecommend'", TextView.class);
    target.llJl = Utils.findRequiredViewAsType(source, R.id.ll_jl, "field 'llJl'", LinearLayout.class);
    target.imageIdLine = Utils.findRequiredViewAsType(source, R.id.image_id_line, "field 'imageIdLine'", LinearLayout.class);
    target.llJlCCC = Utils.findRequiredViewAsType(source, R.id.ll_jl_ccc, "field 'llJlCCC'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvJl = Utils.findRequiredViewAsType(source, R.id.rv_jl, "field 'rvJl'", RelativeLayout.class);
    target.lastBuyTime = Utils.findRequiredViewAsType(source, R.id.lastBuyTime, "field 'lastBuyTime'", TextView.class);
    target.averageTransaction = Utils.findRequiredViewAsType(source, R.id.average_transaction, "field 'averageTransaction'", TextView.class);
    target.buyFrequency = Utils.findRequiredViewAsType(source, R.id.buy_frequency, "field 'buyFrequency'", TextView.class);
    target.buyGoodsType = Utils.findRequiredViewAsType(source, R.id.buy_goods_type, "field 'buyGoodsType'", TextView.class);
    target.maxTransaction = Utils.findRequiredViewAsType(source, R.id.max_transaction, "field 'maxTransaction'", TextView.class);
    target.totalTransaction = Utils.findRequiredViewAsType(source, R.id.total_transaction, "field 'totalTransaction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // line_backe_image is bound only for its click. With no activity field there is nothing to
    // cast here and nothing to null in unbind; only its listener is detached.
    view = Utils.findRequiredView(source, R.id.line_backe_image, "method 'onViewClicked'");
    lineBackeImageView = view;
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
    // Copies target into a local so the activity's fields can still be cleared through it once
    // this.target is null.
    VipDetailMsgActivity target = this.target;
    // Rule: unbind pairs with exactly one construction. A repeated call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so the check above catches any later call even if one of the steps
    // below throws.
    this.target = null;

    // Dropping each view field releases the activity's hold on the view tree. Code that reads
    // these fields after unbind gets null, so it must not run once the views are gone.
    target.headtitle = null;
    target.headline = null;
    target.activityVipDetailMsg = null;
    target.vipImage = null;
    target.vipId = null;
    target.ivShared = null;
    target.llCwkhsj = null;
    target.etName = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvAddress = null;
    target.llArea = null;
    target.tvArea = null;
    target.tvCwkshj = null;
    target.tvDesc = null;
    target.llDesc = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tvGroup = null;
    target.tvSex = null;
    target.tvWx = null;
    target.llGroup = null;
    target.tvAddRecommend = null;
    target.llJl = null;
    target.imageIdLine = null;
    target.llJlCCC = null;
    target.scrollView = null;
    target.llName = null;
    target.llAddress = null;
    target.llSex = null;
    target.llWx = null;
    target.rvJl = null;
    target.lastBuyTime = null;
    target.averageTransaction = null;
    target.buyFrequency = null;
    target.buyGoodsType = null;
    target.maxTransaction = null;
    target.totalTransaction = null;
    target.tvEdit = null;

    // Removing each listener breaks the link from the view back to the activity, because every
    // anonymous listener captured target. The stored reference is then dropped as well.
    vipImageView.setOnClickListener(null);
    vipImageView = null;
    llCwkhsjView.setOnClickListener(null);
    llCwkhsjView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llGroupView.setOnClickListener(null);
    llGroupView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    lineBackeImageView.setOnClickListener(null);
    lineBackeImageView = null;
  }
}
