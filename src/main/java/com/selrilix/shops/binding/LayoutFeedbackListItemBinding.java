/*
 * Holds one layout_feedback_list_item row: the feedback text and time, plus a reply text, reply
 * time and a ConstraintLayout Group for the reply views. inflate creates the row detached and
 * passes it to bind. bind checks eight children in a fixed order and throws naming the first one
 * that is absent. The divider and both icon views must exist but are not exposed as fields.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class LayoutFeedbackListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView feedbackTime;

  @NonNull
  public final Group replyGroup;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView replyTime;

  private LayoutFeedbackListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull View divider,
      @NonNull TextView feedbackIcon, @NonNull TextView feedbackText,
      @NonNull TextView feedbackTime, @NonNull Group replyGroup, @NonNull TextView replyIcon,
      @NonNull TextView replyText, @NonNull TextView replyTime) {
    this.rootLayout = rootLayout;
    this.feedbackText = feedbackText;
    this.feedbackTime = feedbackTime;
    this.replyGroup = replyGroup;
    this.replyText = replyText;
    this.replyTime = replyTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFeedbackListItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report exactly which view
      // failed. For example, if only R.id.reply_text is missing, the six earlier lookups pass and
      // the exception names reply_text.
      id = R.id.divider;
      View divider = view.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      TextView feedbackIcon = view.findViewById(R.id.feedback_icon);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = view.findViewById(R.id.feedback_text);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.feedback_time;
      TextView feedbackTime = view.findViewById(R.id.feedback_time);
      if (feedbackTime == null) {
        break missingId;
      }

      id = R.id.reply_group;
      // The Group is fetched like any other child, so it must also carry its id in the row layout.
      Group replyGroup = view.findViewById(R.id.reply_group);
      if (replyGroup == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      TextView replyIcon = view.findViewById(R.id.reply_icon);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.reply_text;
      TextView replyText = view.findViewById(R.id.reply_text);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.reply_time;
      TextView replyTime = view.findViewById(R.id.reply_time);
      if (replyTime == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root must be a ConstraintLayout for this cast.
      return new LayoutFeedbackListItemBinding((ConstraintLayout) view, divider, feedbackIcon,
          feedbackText, feedbackTime, replyGroup, replyIcon, replyText, replyTime);
    }
    // getResourceName maps the id still held in id to its full resource name for the error.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutFeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row, not the parent. The row is added by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_feedback_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
