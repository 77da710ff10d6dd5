/*
 * Binds the activity_edit_feedback layout, exposing its text input and its button. inflate creates
 * the view tree and passes it to bind. bind requires three ids to be present and casts the root to
 * ConstraintLayout. A missing id makes bind throw NullPointerException carrying the resource name.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selrilix.shops.R;

public final class ActivityEditFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText feedback;

  @NonNull
  public final MaterialButton feedbackButton;

  /**
   * The toolbar is required by bind but dropped here, so callers cannot reach it through this
   * binding.
   */
  private ActivityEditFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText feedback, @NonNull MaterialButton feedbackButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.feedbackButton = feedbackButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so bind always receives the inflated layout's
    // root.
    View root = inflater.inflate(R.layout.activity_edit_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported when several are missing. The first one
    // absent wins.
    missingId: {
      id = R.id.feedback;
      TextInputEditText feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      MaterialButton feedbackButton = rootView.findViewById(id);
      if (feedbackButton == null) {
        break missingId;
      }

      // This lookup has no field behind it, but it still makes the layout's toolbar mandatory.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three views were found, so none of the arguments is null.
      return new ActivityEditFeedbackBinding((ConstraintLayout) rootView, feedback, feedbackButton,
          toolbar);
    }
    // id holds the failed lookup's resource, which is turned into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
