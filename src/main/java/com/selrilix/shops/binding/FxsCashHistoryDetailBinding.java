/*
 * Binds the fragment_fxs_cash_history_detail layout. inflate builds the view tree and passes it to
 * bind, which checks every required child by id in a fixed order and throws for the first one
 * missing. Otherwise it returns a binding holding the text fields, the acceptor and register
 * sections, the review radio group, the reject reason input and the confirm button. The root must
 * be a ConstraintLayout, because bind casts it. Once built, the binding only keeps references;
 * reading or changing the displayed values is left to the code that holds it.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public final class FxsCashHistoryDetailBinding implements ViewBinding {

  /**
   * Kept private and returned through getRoot, typed as the ConstraintLayout that bind casts the
   * layout root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptanceTime;

  @NonNull
  public final TextView acceptor;

  @NonNull
  public final LinearLayout acceptorLayout;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView bank;

  @NonNull
  public final TextView cardNo;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout handleLayout;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView register;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final TextView registerTime;

  /**
   * A TextInputLayout, so its text lives in the inner field reached through getEditText rather
   * than on this view itself.
   */
  @NonNull
  public final TextInputLayout rejectReason;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final RadioGroup reviewGroup;

  @NonNull
  public final TextView state;

  private FxsCashHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptanceTime, @NonNull TextView acceptor,
      @NonNull LinearLayout acceptorLayout, @NonNull RadioButton agreeButton,
      @NonNull TextView amount, @NonNull TextView bank, @NonNull TextView cardNo,
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout handleLayout,
      @NonNull TextView ownerName, @NonNull TextView register,
      @NonNull LinearLayout registerLayout, @NonNull TextView registerTime,
      @NonNull RadioButton rejectButton, @NonNull TextInputLayout rejectReason,
      @NonNull TextView remarks, @NonNull RadioGroup reviewGroup, @NonNull TextView state,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.acceptanceTime = acceptanceTime;
    this.acceptor = acceptor;
    this.acceptorLayout = acceptorLayout;
    this.amount = amount;
    this.bank = bank;
    this.cardNo = cardNo;
    this.confirmButton = confirmButton;
    this.handleLayout = handleLayout;
    this.ownerName = ownerName;
    this.register = register;
    this.registerLayout = registerLayout;
    this.registerTime = registerTime;
    this.rejectReason = rejectReason;
    this.remarks = remarks;
    this.reviewGroup = reviewGroup;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated without attaching, so bind sees a standalone root. When attachToParent is
   * true the parent must be non-null, because it is used for addView.
   */
  @NonNull
  public static FxsCashHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fxs_cash_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FxsCashHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups share one id variable: each step stores its id before searching, and a null
    // result breaks out with that id intact. For example, if handle_layout is absent, the eight
    // earlier lookups succeed and the ninth breaks. The message below then reads Missing required
    // view with ID: followed by the package-qualified name ending in id/handle_layout.
    missingId: {
      id = R.id.acceptanceTime;
      TextView acceptanceTime = rootView.findViewById(id);
      if (acceptanceTime == null) {
        break missingId;
      }

      id = R.id.acceptor;
      TextView acceptor = rootView.findViewById(id);
      if (acceptor == null) {
        break missingId;
      }

      id = R.id.acceptor_layout;
      LinearLayout acceptorLayout = rootView.findViewById(id);
      if (acceptorLayout == null) {
        break missingId;
      }

      // Radio buttons are required like every other view here, so a layout variant without
      // R.id.agree makes bind throw rather than return.
      id = R.id.agree;
      RadioButton agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bank;
      TextView bank = rootView.findViewById(id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.cardNo;
      TextView cardNo = rootView.findViewById(id);
      if (cardNo == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      MaterialButton confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.handle_layout;
      LinearLayout handleLayout = rootView.findViewById(id);
      if (handleLayout == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = rootView.findViewById(id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.register_layout;
      LinearLayout registerLayout = rootView.findViewById(id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.registerTime;
      TextView registerTime = rootView.findViewById(id);
      if (registerTime == null) {
        break missingId;
      }

      id = R.id.reject;
      RadioButton reject = rootView.findViewById(id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.reject_reason;
      TextInputLayout rejectReason = rootView.findViewById(id);
      if (rejectReason == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.review_group;
      RadioGroup reviewGroup = rootView.findViewById(id);
      if (reviewGroup == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The toolbar is checked last, so when several views are missing the error names whichever
      // comes first in this sequence, not the toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FxsCashHistoryDetailBinding((ConstraintLayout) rootView, acceptanceTime, acceptor,
          acceptorLayout, agree, amount, bank, cardNo, confirmBtn, handleLayout, ownerName,
          register, registerLayout, registerTime, reject, rejectReason, remarks, reviewGroup,
          state, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception is
    // readable. A NullPointerException is thrown because each field is declared to hold a non-null
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
