/*
 * Keeps typed references to the child views of the activity_agent_goods_details layout, so callers
 * can use them without repeated findViewById calls. Both inflate overloads end in bind. bind looks
 * up every required id under the root in a fixed order. It then builds the binding through the
 * private constructor, or it throws an exception naming the first id it could not find. getRoot
 * returns the view that bind cast to ConstraintLayout, so the layout's root must be a
 * ConstraintLayout. All fields are final and set once, which ties each binding to the one view
 * tree it was built from.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.views.PageIndicatorView;

public final class ActivityAgentGoodsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changePrice;

  @NonNull
  public final MaterialButton changeShelfState;

  @NonNull
  public final TextView changeType;

  @NonNull
  public final MaterialButton delete;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ViewPager2 detailPager;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView unitLabel;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TabLayout tabs;

  /**
   * Receives all sixteen views that bind found but keeps only some of them in fields.
   * priceLabelText, priceLayout and toolbar are checked for presence by bind and are then not
   * stored.
   */
  private ActivityAgentGoodsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changePrice, @NonNull MaterialButton changeShelfState,
      @NonNull TextView changeType, @NonNull MaterialButton delete, @NonNull TextView orderPrice,
      @NonNull ViewPager pager, @NonNull ViewPager2 detailPager, @NonNull TextView subtitle,
      @NonNull PageIndicatorView pageIndicator, @NonNull TextView priceLabelText,
      @NonNull LinearLayout priceLayout, @NonNull TextView priceLabel, @NonNull TextView unitLabel,
      @NonNull TextView profit, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.changePrice = changePrice;
    this.changeShelfState = changeShelfState;
    this.changeType = changeType;
    this.delete = delete;
    this.orderPrice = orderPrice;
    this.pager = pager;
    this.detailPager = detailPager;
    this.subtitle = subtitle;
    this.pageIndicator = pageIndicator;
    this.priceLabel = priceLabel;
    this.unitLabel = unitLabel;
    this.profit = profit;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentGoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand afterwards, so the view handed to bind is
    // the inflated root rather than the parent. When attachToParent is true, parent must be
    // non-null for addView to work.
    View root = inflater.inflate(R.layout.activity_agent_goods_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentGoodsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, and id still holds the resource that
    // failed. Reaching the return therefore means all sixteen lookups succeeded.
    missingId: {
      id = R.id.change_price;
      TextView changePrice = rootView.findViewById(id);
      if (changePrice == null) {
        break missingId;
      }

      id = R.id.changeShelfState;
      MaterialButton changeShelfState = rootView.findViewById(id);
      if (changeShelfState == null) {
        break missingId;
      }

      id = R.id.changeType;
      TextView changeType = rootView.findViewById(id);
      if (changeType == null) {
        break missingId;
      }

      id = R.id.delete;
      MaterialButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = rootView.findViewById(id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.detail_pager;
      ViewPager2 detailPager = rootView.findViewById(id);
      if (detailPager == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      // priceLabelText, priceLayout and the toolbar below must exist for bind to succeed, even
      // though the binding keeps no field for them.
      id = R.id.price_label_text_view;
      TextView priceLabelText = rootView.findViewById(id);
      if (priceLabelText == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.unit_label;
      TextView unitLabel = rootView.findViewById(id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = rootView.findViewById(id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's root. A root of any other type throws
      // ClassCastException here.
      return new ActivityAgentGoodsDetailsBinding((ConstraintLayout) rootView, changePrice,
          changeShelfState, changeType, delete, orderPrice, pager, detailPager, subtitle,
          pageIndicator, priceLabelText, priceLayout, priceLabel, unitLabel, profit, tabs, toolbar);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.selrilix.shops:id/tabs, so the message names the exact missing entry instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
