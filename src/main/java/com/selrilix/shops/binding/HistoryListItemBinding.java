/*
 * Binds the layout_fxs_history_list_item row to four TextView fields: amount, cardInfo, createTime
 * and state. inflate creates the row and passes it to bind. bind requires every one of those ids
 * and either returns a binding or throws a NullPointerException naming the first id it did not
 * find.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView cardInfo;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView state;

  private HistoryListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView amount,
      @NonNull TextView cardInfo, @NonNull TextView createTime, @NonNull TextView state) {
    this.root = root;
    this.amount = amount;
    this.cardInfo = cardInfo;
    this.createTime = createTime;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that bind sees the row itself. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_fxs_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. If createTime and state are both absent, the break
    // happens at createTime, so only that id is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      TextView cardInfo = rootView.findViewById(id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The row's root has to be a ConstraintLayout, or this cast raises ClassCastException.
      return new HistoryListItemBinding((ConstraintLayout) rootView, amount, cardInfo, createTime,
          state);
    }
    // getResourceName gives the readable package:type/name form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
