/*
 * Wraps the goods-count card layout and keeps direct references to its buttons and count input.
 * inflate always inflates the layout detached, adds it to the parent only on request, and then
 * calls bind. bind looks each view up by id in a fixed order and builds the instance only when
 * every lookup succeeds. getRoot returns the card it was bound to.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.selrilix.shops.R;

public final class GoodsCartGoodsNumBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton downButton;

  @NonNull
  public final TextInputEditText goodsNumInput;

  @NonNull
  public final MaterialButton upButton;

  private GoodsCartGoodsNumBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton confirmButton,
      @NonNull MaterialButton downButton, @NonNull TextInputEditText goodsNumInput,
      @NonNull TextView title, @NonNull MaterialButton upButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.confirmButton = confirmButton;
    this.downButton = downButton;
    this.goodsNumInput = goodsNumInput;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsCartGoodsNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new card itself rather than the parent, so
    // bind receives the card. Passing the parent still gives the card that parent's layout params
    // before it is optionally added.
    View root = inflater.inflate(R.layout.fragment_goods_cart_goods_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsCartGoodsNumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return, so id still holds the first
    // id not found. For example, if down_one is missing, up_one is never tried and the message
    // names down_one.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.down_one;
      MaterialButton downButton = rootView.findViewById(id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.goods_num;
      TextInputEditText goodsNumInput = rootView.findViewById(id);
      if (goodsNumInput == null) {
        break missingId;
      }

      // title is checked like the other views, so a layout without it fails bind here.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.up_one;
      MaterialButton upButton = rootView.findViewById(id);
      if (upButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new GoodsCartGoodsNumBinding((MaterialCardView) rootView, actionButton, confirmButton,
          downButton, goodsNumInput, title, upButton);
    }
    // getResourceName gives the full package:type/entry name of the missing id, and that name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
