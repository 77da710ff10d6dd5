/*
 * Wraps one inflated add_goods_by_type_list_item row so callers can reach its RadioButton without
 * looking it up again. inflate builds the row and passes it to bind, which finds the button and
 * builds the holder, or throws if the button is absent.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class AddGoodsByTypeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RadioButton radioButton;

  private AddGoodsByTypeListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RadioButton radioButton) {
    this.rootLayout = rootLayout;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AddGoodsByTypeListItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The RadioButton is looked up under R.id.name. findViewById checks the given view and its
      // descendants, so a matching id on the root itself would also be accepted.
      RadioButton radioButton = view.findViewById(R.id.name);
      if (radioButton != null) {
        return new AddGoodsByTypeListItemBinding((ConstraintLayout) view, radioButton);
      }
      id = R.id.name;
    }
    // Reached only when the lookup failed. getResourceName turns the numeric id into its full
    // resource name for the error text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AddGoodsByTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and the inflater
    // returns the row rather than the parent. The row is added by hand below, so bind always
    // receives the row. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.add_goods_by_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
