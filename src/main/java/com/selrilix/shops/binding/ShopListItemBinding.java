/*
 * Binds the fen_xiao_shang_list_item row to typed fields for its create time, image, income, name,
 * phone, shop name and unbind button. inflate builds the row detached and passes it to bind. bind
 * performs eleven lookups in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. Every reference is final, so one
 * binding stays tied to one inflated row.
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

import com.google.android.material.button.MaterialButton;
import com.selrilix.shops.R;

public final class ShopListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final MaterialButton unbindButton;

  private ShopListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView createTime,
      @NonNull TextView createTimeLabel, @NonNull ImageView image, @NonNull TextView income,
      @NonNull TextView incomeLabel, @NonNull TextView name, @NonNull TextView nameLabel,
      @NonNull TextView phone, @NonNull TextView phoneLabel, @NonNull TextView shopName,
      @NonNull MaterialButton unbindButton) {
    this.root = root;
    this.createTime = createTime;
    this.image = image;
    this.income = income;
    this.name = name;
    this.phone = phone;
    this.shopName = shopName;
    this.unbindButton = unbindButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the row rather than the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fen_xiao_shang_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopListItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is written before each lookup, the order of these steps decides what gets
    // reported. If both income_label and phone are absent, the break happens at income_label, so
    // that is the only id in the message.
    missingId: {
      id = R.id.create_time;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      // The four label text views are required for bind to succeed, but only their paired value
      // views are kept as fields.
      id = R.id.create_time_label;
      TextView createTimeLabel = rootView.findViewById(id);
      if (createTimeLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = rootView.findViewById(id);
      if (income == null) {
        break missingId;
      }

      id = R.id.income_label;
      TextView incomeLabel = rootView.findViewById(id);
      if (incomeLabel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      // The resource id is unbind_btn while the field is unbindButton; the lookup must keep using
      // R.id.unbind_btn for the layout to resolve.
      id = R.id.unbind_btn;
      MaterialButton unbindButton = rootView.findViewById(id);
      if (unbindButton == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ShopListItemBinding((ConstraintLayout) rootView, createTime, createTimeLabel, image,
          income, incomeLabel, name, nameLabel, phone, phoneLabel, shopName, unbindButton);
    }
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
