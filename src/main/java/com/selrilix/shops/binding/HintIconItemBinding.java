/*
 * Binds an already inflated view that must contain a hint TextView and an icon ImageView under a
 * ConstraintLayout root. It offers bind but no inflate, so the caller supplies the view, and only
 * the root is exposed afterwards.
 */
package com.selrilix.shops.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class HintIconItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * hint and icon are required by bind but only the root is kept, so callers reach children
   * through getRoot.
   */
  private HintIconItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView hint,
      @NonNull ImageView icon) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HintIconItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = view.findViewById(R.id.hint);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = view.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      return new HintIconItemBinding((ConstraintLayout) view, hint, icon);
    }
    // Reached when either child is missing. id still holds the id of the failed lookup, so the
    // message names that view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
