/*
 * Connects AddDiscountActivity's annotated fields and click handlers to the views under a given
 * root view. The constructor finds each view by id, casts it to the field's declared type and
 * assigns it into target. For the five clickable views it also installs a debouncing listener that
 * forwards to the matching onViewClicked overload, and it keeps those views so unbind can detach
 * them. unbind clears the target reference, every field and every listener, and may be called only
 * once.
 */
package com.selrilix.shops.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class AddDiscountActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddDiscountActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View lineBackeImageView;

  private View tvAddRecommendView;

  private View llTypeGoodsView;

  private View etStartTimeView;

  private View etEndTimeView;

  /**
   * Must run on the UI thread. A required view that is missing or of the wrong type makes the
   * lookup throw, and the quoted description names the field and method in the error message.
   */
  @UiThread
  public AddDiscountActivity_ViewBinding(AddDiscountActivity target, View source) {
    this.target = target;

    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'mBackImage'", ImageButton.class);
    // view is reused for each clickable lookup: it is found, cast into the field, stored for
    // unbind and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.line_backe_image, "field 'mLineBackeImage' and method 'onViewClicked'");
    target.mLineBackeImage = Utils.castView(view, R.id.line_backe_image, "field 'mLineBackeImage'", LinearLayout.class);
    lineBackeImageView = view;
    // DebouncingOnClickListener drops a click that comes right after another and then calls
    // doClick; this one passes the clicked view so onViewClicked(View) can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadtitle = Utils.findRequiredViewAsType(source, R.id.headtitle, "field 'mHeadtitle'", TextView.class);
    target.mAddAction = Utils.findRequiredViewAsType(source, R.id.add_action, "field 'mAddAction'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_recommend, "field 'mTvAddRecommend' and method 'onViewClicked'");
    target.mTvAddRecommend = Utils.castView(view, R.id.tv_add_recommend, "field 'mTvAddRecommend'", TextView.class);
    tvAddRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The confirm text goes to the no-argument onViewClicked, which is the submit handler, not
        // to the id switch.
        target.onViewClicked();
      }
    });
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'mHeadline'", RelativeLayout.class);
    target.mTvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_money_icon, "field 'mTvMoneyIcon'", TextView.class);
    target.mEtPriceValueMoney = Utils.findRequiredViewAsType(source, R.id.et_price_value_money, "field 'mEtPriceValueMoney'", EditText.class);
    target.mEtNameDiscount = Utils.findRequiredViewAsType(source, R.id.et_name_discount, "field 'mEtNameDiscount'", EditText.class);
    target.mRbCommon = Utils.findRequiredViewAsType(source, R.id.rb_common, "field 'mRbCommon'", RadioButton.class);
    target.mRbDedicated = Utils.findRequiredViewAsType(source, R.id.rb_dedicated, "field 'mRbDedicated'", RadioButton.class);
    target.mRgCommonDedicated = Utils.findRequiredViewAsType(source, R.id.rg_common_dedicated, "field 'mRgCommonDedicated'", RadioGroup.class);
    target.mEtStockDiscount = Utils.findRequiredViewAsType(source, R.id.et_stock_discount, "field 'mEtStockDiscount'", EditText.class);
    target.mTvTypeGoods = Utils.findRequiredViewAsType(source, R.id.tv_type_goods, "field 'mTvTypeGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_goods, "field 'mLlTypeGoods' and method 'onViewClicked'");
    target.mLlTypeGoods = Utils.castView(view, R.id.ll_type_goods, "field 'mLlTypeGoods'", LinearLayout.class);
    llTypeGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTypeGoodsGone = Utils.findRequiredViewAsType(source, R.id.ll_type_goods_gone, "field 'mLlTypeGoodsGone'", LinearLayout.class);
    target.mRbUnlimited = Utils.findRequiredViewAsType(source, R.id.rb_unlimited, "field 'mRbUnlimited'", RadioButton.class);
    target.mRbLimitNum = Utils.findRequiredViewAsType(source, R.id.rb_limit_num, "field 'mRbLimitNum'", RadioButton.class);
    target.mRgLimitMoney = Utils.findRequiredViewAsType(source, R.id.rg_limit_money, "field 'mRgLimitMoney'", RadioGroup.class);
    target.mEtLimitMoneyNum = Utils.findRequiredViewAsType(source, R.id.et_limit_money_num, "field 'mEtLimitMoneyNum'", EditText.class);
    target.mEtEveryoneTake = Utils.findRequiredViewAsType(source, R.id.et_everyone_take, "field 'mEtEveryoneTake'", EditText.class);
    // The start and end date fields are EditTexts but act as buttons here: their clicks open the
    // date pickers.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'mEtStartTime' and method 'onViewClicked'");
    target.mEtStartTime = Utils.castView(view, R.id.et_start_time, "field 'mEtStartTime'", EditText.class);
    etStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'mEtEndTime' and method 'onViewClicked'");
    target.mEtEndTime = Utils.castView(view, R.id.et_end_time, "field 'mEtEndTime'", EditText.class);
    etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtLimitOriginalPrice = Utils.findRequiredViewAsType(source, R.id.et_limit_original_price, "field 'mEtLimitOriginalPrice'", CheckBox.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEtDescription'", EditText.class);
    target.mActivityAddNewGoods = Utils.findRequiredViewAsType(source, R.id.activity_add_new_goods, "field 'mActivityAddNewGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDiscountActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the activity holds no views after unbinding.
    target.mBackImage = null;
    target.mLineBackeImage = null;
    target.mHeadtitle = null;
    target.mAddAction = null;
    target.mTvAddRecommend = null;
    target.mHeadline = null;
    target.mTvMoneyIcon = null;
    target.mEtPriceValueMoney = null;
    target.mEtNameDiscount = null;
    target.mRbCommon = null;
    target.mRbDedicated = null;
    target.mRgCommonDedicated = null;
    target.mEtStockDiscount = null;
    target.mTvTypeGoods = null;
    target.mLlTypeGoods = null;
    target.mLlTypeGoodsGone = null;
    target.mRbUnlimited = null;
    target.mRbLimitNum = null;
    target.mRgLimitMoney = null;
    target.mEtLimitMoneyNum = null;
    target.mEtEveryoneTake = null;
    target.mEtStartTime = null;
    target.mEtEndTime = null;
    target.mEtLimitOriginalPrice = null;
    target.mEtDescription = null;
    target.mActivityAddNewGoods = null;

    // Removes each listener so these views no longer call into the activity, then drops the
    // reference.
    lineBackeImageView.setOnClickListener(null);
    lineBackeImageView = null;
    tvAddRecommendView.setOnClickListener(null);
    tvAddRecommendView = null;
    llTypeGoodsView.setOnClickListener(null);
    llTypeGoodsView = null;
    etStartTimeView.setOnClickListener(null);
    etStartTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
  }
}
