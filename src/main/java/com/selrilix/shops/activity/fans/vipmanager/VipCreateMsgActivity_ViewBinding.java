/*
 * Looks up the views of a VipCreateMsgActivity layout by resource id, stores them in the
 * activity's fields, and sends clicks on thirteen of those views to the activity's one
 * onViewClicked handler. The constructor does all lookups and listener wiring in a single pass
 * over the given root view. Each clickable view is also kept in a private field so that unbind can
 * detach its listener later. unbind nulls the activity's fields and these private references. A
 * second call to unbind is rejected because target is already null.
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

public class VipCreateMsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is set to null in unbind, and that null is the
   * only marker that the binding has been cleared.
   */
  private VipCreateMsgActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener. The
   * activity's own field for the same view is nulled separately and can't be relied on at that
   * point.
   */
  private View tvEditView;

  private View vipImageView;

  private View llNameView;

  private View llSexView;

  private View llPhoneView;

  private View llCwkhsjView;

  private View llGroupView;

  private View llWxView;

  private View llBirthdayView;

  private View llAreaView;

  private View llAddressView;

  private View llDescView;

  /**
   * Unlike the other twelve, this view has no matching field on the activity. This private
   * reference is the only handle unbind has to detach its click listener.
   */
  private View lineBackeImageView;

  @UiThread
  public VipCreateMsgActivity_ViewBinding(final VipCreateMsgActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view, so the same instance is cast into the activity
    // field, saved for unbind and given a listener.
    View view;
    target.headtitle = Utils.findRequiredViewAsType(source, R.id.headtitle, "field 'headtitle'", TextView.class);
    target.tvAddRecommend = Utils.findRequiredViewAsType(source, R.id.tv_add_recommend, "field 'tvAddRecommend'", TextView.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    // The lookup and the cast are split for clickable views because the found view is needed three
    // times. The description names both the field and the method so a failure message shows both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners. A
    // second tap that arrives before the main thread re-enables it is dropped, even when it lands
    // on a different view in this set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the tapped view unchanged. onViewClicked therefore has to tell the
        // thirteen sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.vipImage, "field 'vipImage' and method 'onViewClicked'");
    target.vipImage = Utils.castView(view, R.id.vipImage, "field 'vipImage'", ImageView.class);
    vipImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vipId, imageIdLine and etName are bound without listeners. Only their row containers such as
    // llName react to taps.
    target.vipId = Utils.findRequiredViewAsType(source, R.id.vip_id, "field 'vipId'", EditText.class);
    target.imageIdLine = Utils.findRequiredViewAsType(source, R.id.image_id_line, "field 'imageIdLine'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The text view is bound under tv_cwkshj while its row uses ll_cwkhsj. Both ids must exist in
    // the layout exactly as spelled.
    target.tvCwkshj = Utils.findRequiredViewAsType(source, R.id.tv_cwkshj, "field 'tvCwkshj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cwkhsj, "field 'llCwkhsj' and method 'onViewClicked'");
    target.llCwkhsj = Utils.castView(view, R.id.ll_cwkhsj, "field 'llCwkhsj'", LinearLayout.class);
    llCwkhsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'onViewClicked'");
    target.llGroup = Utils.castView(view, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    llGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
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
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // These six text views are only looked up here and get no listeners. Whatever text they show
    // is set by the activity after binding.
    target.lastBuyTime = Utils.findRequiredViewAsType(source, R.id.lastBuyTime, "field 'lastBuyTime'", TextView.class);
    target.buyFrequency = Utils.findRequiredViewAsType(source, R.id.buy_frequency, "field 'buyFrequency'", TextView.class);
    target.buyGoodsType = Utils.findRequiredViewAsType(source, R.id.buy_goods_type, "field 'buyGoodsType'", TextView.class);
    target.averageTransaction = Utils.findRequiredViewAsType(source, R.id.average_transaction, "field 'averageTransaction'", TextView.class);
    target.maxTransaction = Utils.findRequiredViewAsType(source, R.id.max_transaction, "field 'maxTransaction'", TextView.class);
    target.totalTransaction = Utils.findRequiredViewAsType(source, R.id.total_transaction, "field 'totalTransaction'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.activityVipDetailMsg = Utils.findRequiredViewAsType(source, R.id.activity_vip_detail_msg, "field 'activityVipDetailMsg'", LinearLayout.class);
    target.rvJl = Utils.findRequiredViewAsType(source, R.id.rv_jl, "field 'rvJl'", RelativeLayout.class);
    // Only a method is named for this id, so no activity field is assigned. The view is reachable
    // afterwards only through lineBackeImageView.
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
    VipCreateMsgActivity target = this.target;
    // A repeated call fails here before touching any field. This is because the null target left
    // by the first call is the only record that clearing already happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding counts as unbound from this point on. Any
    // later call then takes the throwing branch above.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Views that outlive the
    // activity are then not reached through it.
    target.headtitle = null;
    target.tvAddRecommend = null;
    target.ivShared = null;
    target.tvEdit = null;
    target.headline = null;
    target.vipImage = null;
    target.vipId = null;
    target.imageIdLine = null;
    target.etName = null;
    target.llName = null;
    target.tvSex = null;
    target.llSex = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvCwkshj = null;
    target.llCwkhsj = null;
    target.tvGroup = null;
    target.llGroup = null;
    target.tvWx = null;
    target.llWx = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvDesc = null;
    target.llDesc = null;
    target.lastBuyTime = null;
    target.buyFrequency = null;
    target.buyGoodsType = null;
    target.averageTransaction = null;
    target.maxTransaction = null;
    target.totalTransaction = null;
    target.scrollView = null;
    target.activityVipDetailMsg = null;
    target.rvJl = null;

    // Each anonymous listener holds target, so removing the listener cuts the link from the view
    // back to the activity. The private reference is then cleared as well, leaving this binding
    // holding no views.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    vipImageView.setOnClickListener(null);
    vipImageView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llCwkhsjView.setOnClickListener(null);
    llCwkhsjView = null;
    llGroupView.setOnClickListener(null);
    llGroupView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llDescView.setOnClickListener(null);
    llDescView = null;
    // Last of the thirteen detachments. Any clickable view added to the constructor needs a
    // matching pair of lines here, or its listener keeps the activity reachable.
    lineBackeImageView.setOnClickListener(null);
    lineBackeImageView = null;
  }
}
