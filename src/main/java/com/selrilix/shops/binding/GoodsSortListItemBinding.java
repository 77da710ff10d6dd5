/*
 * Holds the image and name views of a goods_sort_list_item row. inflate creates the row detached,
 * adds it to the parent if asked, and passes it to bind, which checks both children in order and
 * throws naming the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class GoodsSortListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private GoodsSortListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView image,
      @NonNull TextView name) {
    this.rootLayout = rootLayout;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GoodsSortListItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The image is found under R.id.image_view, not R.id.image, so the row layout must use that
      // id.
      id = R.id.image_view;
      ImageView image = view.findViewById(R.id.image_view);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = view.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      // Both lookups succeeded. The root is cast to ConstraintLayout, which throws if the row's
      // top view is another type.
      return new GoodsSortListItemBinding((ConstraintLayout) view, image, name);
    }
    // getResourceName turns the failing id into its full name for the exception text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GoodsSortListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and then added by hand, so bind always receives the row itself.
    // This needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.goods_sort_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
