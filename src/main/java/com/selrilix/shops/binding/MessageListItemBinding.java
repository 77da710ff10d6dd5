/*
 * Binds the layout_message_list_item row and exposes its createTime, message and title text views.
 * inflate builds the row detached and passes it to bind. bind checks five ids in order, including
 * two image views it does not keep, and then either returns the binding or throws with the
 * resource name of the first id it did not find.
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

public final class MessageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private MessageListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView arrowRight,
      @NonNull TextView createTime, @NonNull TextView message, @NonNull ImageView messageIcon,
      @NonNull TextView title) {
    this.root = root;
    this.createTime = createTime;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent by hand lets bind work on the row itself. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById, so on a break it still holds the failing id; a row
    // without arrow_right reports arrow_right first, before any text view is checked.
    missingId: {
      // arrow_right and message_icon must exist for bind to succeed, yet the binding keeps no
      // field for them.
      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout for this cast.
      return new MessageListItemBinding((ConstraintLayout) rootView, arrowRight, createTime,
          message, messageIcon, title);
    }
    // The exception names the absent view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
