/*
 * Wraps the receipt address list screen, a RecyclerView under a toolbar, and exposes the list. The
 * one-argument inflate delegates with no parent and no attaching. The three-argument form inflates
 * the layout detached, attaches it only on request, and calls bind. bind requires both ids to be
 * present and throws on the first that is missing.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.selrilix.shops.R;

public final class ReceiptAddressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  private ReceiptAddressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the addView branch is skipped, so this overload never touches
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which bind then resolves.
    View root = inflater.inflate(R.layout.activity_receipt_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptAddressListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // list is checked before toolbar, so when both are missing the message names list; a break
    // carries the failing id to the throw below.
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ReceiptAddressListBinding((ConstraintLayout) rootView, list, toolbar);
    }
    // The missing id is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
