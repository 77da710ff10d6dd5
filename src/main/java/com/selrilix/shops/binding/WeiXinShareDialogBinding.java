/*
 * Binds the share dialog fragment layout, exposing its cancel, friend and moments buttons as typed
 * fields. inflate passes the new root to bind. bind also requires the divider and share_hint views
 * to exist, checking all five IDs in order. It throws a NullPointerException naming the first one
 * that is absent.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class WeiXinShareDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button friendButton;

  @NonNull
  public final Button momentsButton;

  private WeiXinShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull View divider, @NonNull Button friendButton,
      @NonNull Button momentsButton, @NonNull TextView shareHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.friendButton = friendButton;
    this.momentsButton = momentsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeiXinShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still lets a non-null parent supply layout params; if attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_wei_xin_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeiXinShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that after a break it names the view that failed, for
    // example moments when only that button is missing.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.friend;
      // The friend ID must resolve to a Button or a subclass of it, since the result is assigned
      // as one.
      Button friendButton = rootView.findViewById(id);
      if (friendButton == null) {
        break missingId;
      }

      id = R.id.moments;
      Button momentsButton = rootView.findViewById(id);
      if (momentsButton == null) {
        break missingId;
      }

      id = R.id.share_hint;
      TextView shareHint = rootView.findViewById(id);
      if (shareHint == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; friend and moments are both Buttons, so swapping
      // them would compile and wire the wrong one.
      return new WeiXinShareDialogBinding((ConstraintLayout) rootView, cancelButton, divider,
          friendButton, momentsButton, shareHint);
    }
    // Reached only by a break, getResourceName gives the full resource name for the missing ID
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
