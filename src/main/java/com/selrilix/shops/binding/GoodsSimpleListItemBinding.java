/*
 * Holds the four views of a goods_simple_list_item row: quantity, image, name and price. inflate
 * builds the row detached and hands it to bind. bind looks each child up in order and throws
 * naming the first one that is missing, so a returned holder always has all four views.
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

public final class GoodsSimpleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView goodsNum;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private GoodsSimpleListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView goodsNum, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView price) {
    this.rootLayout = rootLayout;
    this.goodsNum = goodsNum;
    this.image = image;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GoodsSimpleListItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it names the missing view. For
      // example, if image is found but R.id.name is not, id holds R.id.name when the block exits.
      id = R.id.goods_num;
      TextView goodsNum = view.findViewById(R.id.goods_num);
      if (goodsNum == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = view.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = view.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = view.findViewById(R.id.price);
      if (price == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new GoodsSimpleListItemBinding((ConstraintLayout) view, goodsNum, image, name, price);
    }
    // getResourceName converts the stored id into its full resource name for the
    // NullPointerException message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GoodsSimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the parent's layout params without letting the inflater return the
    // parent. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.goods_simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
