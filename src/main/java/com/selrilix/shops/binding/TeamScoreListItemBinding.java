/*
 * Keeps typed references to the views of one team_score_list_item row. inflate builds the row and
 * always passes it to bind. bind looks up ten ids in order, stops at the first missing one, and
 * throws with its resource name. Seven views are stored as fields. guideline, order_num_label and
 * order_price_label only need to exist. getRoot returns the row root cast to ConstraintLayout.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class TeamScoreListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newMemberNum;

  @NonNull
  public final TextView newMemberNumLabel;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView orderNumLabel;

  /**
   * guideline, orderNumLabelView and orderPriceLabelView are accepted but not stored. The field
   * orderNumLabel receives the view whose id is order_price.
   */
  private TeamScoreListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull Guideline guideline, @NonNull ImageView avatar,
      @NonNull TextView name, @NonNull TextView newMemberNum,
      @NonNull TextView newMemberNumLabel, @NonNull TextView orderNum,
      @NonNull TextView orderNumLabelView, @NonNull TextView orderNumLabel,
      @NonNull TextView orderPriceLabelView) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.avatar = avatar;
    this.name = name;
    this.newMemberNum = newMemberNum;
    this.newMemberNumLabel = newMemberNumLabel;
    this.orderNum = orderNum;
    this.orderNumLabel = orderNumLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamScoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Rows are inflated unattached and then added manually when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.team_score_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamScoreListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the missing resource, and the return is reached
    // only when all ten views exist.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      // The avatar field is bound to the id image.
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.new_member_num;
      TextView newMemberNum = rootView.findViewById(id);
      if (newMemberNum == null) {
        break missingId;
      }

      id = R.id.new_member_num_label;
      TextView newMemberNumLabel = rootView.findViewById(id);
      if (newMemberNumLabel == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.order_num_label;
      // The order_num_label view is held only in this local and is not exposed by the binding.
      TextView orderNumLabelView = rootView.findViewById(id);
      if (orderNumLabelView == null) {
        break missingId;
      }

      id = R.id.order_price;
      // The local and field named orderNumLabel hold the order_price view. A layout edit to
      // order_price changes what this field refers to.
      TextView orderNumLabel = rootView.findViewById(id);
      if (orderNumLabel == null) {
        break missingId;
      }

      id = R.id.order_price_label;
      // Required for bind to succeed, but not kept after construction.
      TextView orderPriceLabelView = rootView.findViewById(id);
      if (orderPriceLabelView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TeamScoreListItemBinding((ConstraintLayout) rootView, arrowRight, guideline,
          avatar, name, newMemberNum, newMemberNumLabel, orderNum, orderNumLabelView, orderNumLabel,
          orderPriceLabelView);
    }
    // Gives the package:type/entry name of the first missing id, for example
    // com.selrilix.shops:id/guideline, so the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
