/*
 * Binds the fragment_team_score layout. inflate builds the tree, and bind checks ten children by
 * id in the order below and throws for the first one missing. Otherwise the resulting binding
 * exposes the tab strip, the pager and the two total text views. The dividers, guideline, toolbar
 * and the two label views must also be present, since bind fails without them.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;

public final class TeamScoreBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView totalNum;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final ViewPager2 viewPager;

  private TeamScoreBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull Guideline guideline, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalNum,
      @NonNull TextView totalNumLabel, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceLabel, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.totalNum = totalNum;
    this.totalPrice = totalPrice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the layout params from parent without attaching. The
    // explicit addView then attaches, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_team_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamScoreBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break carries the missing view's id out of the
    // block.
    missingId: {
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      // The guideline is looked up under R.id.guideline1, not R.id.guideline; a layout that uses
      // only the latter name fails here.
      id = R.id.guideline1;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalNum;
      TextView totalNum = rootView.findViewById(id);
      if (totalNum == null) {
        break missingId;
      }

      id = R.id.totalNumLabel;
      TextView totalNumLabel = rootView.findViewById(id);
      if (totalNumLabel == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.totalPriceLabel;
      TextView totalPriceLabel = rootView.findViewById(id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // The pager's id is view_page, although the field is viewPager; renaming the id in the
      // layout means changing this line.
      id = R.id.view_page;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new TeamScoreBinding((ConstraintLayout) rootView, divider1, divider2, guideline,
          tabLayout, toolbar, totalNum, totalNumLabel, totalPrice, totalPriceLabel, viewPager);
    }
    // For example, if totalPrice is missing, id is R.id.totalPrice here and the message ends with
    // its package-qualified name ending in id/totalPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
