/*
 * Holds final references to views of the fragment_team_info_review layout: an image, name, phone
 * and remark texts, a radio group for the review choice, a text input layout for a reject reason
 * and a save button. Static inflate builds the concrete binding through
 * ViewDataBinding.inflateInternal, which hands the views to the protected constructor.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public abstract class TeamInfoReviewBinding extends ViewDataBinding {

  // fields
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView name;
  @NonNull
  public final TextView phone;
  @NonNull
  public final TextInputLayout rejectReason;
  @NonNull
  public final TextView remark;
  @NonNull
  public final RadioGroup reviewGroup;
  @NonNull
  public final MaterialButton saveButton;

  /**
   * Receives sixteen views in the subclass's argument order and keeps seven as fields. Many
   * parameters are TextViews, so the caller's order alone decides which text view becomes name,
   * phone or remark.
   */
  protected TeamInfoReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton agree, View divider, Guideline guideline, ImageView image, TextView name,
      TextView nameLabel, TextView phone, TextView phoneLabel, RadioButton reject,
      TextInputLayout rejectReason, TextView remark, TextView remarkLabel, RadioGroup reviewGroup,
      TextView reviewLabel, MaterialButton saveButton, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
    this.phone = phone;
    this.rejectReason = rejectReason;
    this.remark = remark;
    this.reviewGroup = reviewGroup;
    this.saveButton = saveButton;
  }

  @NonNull
  public static TeamInfoReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamInfoReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast narrows inflateInternal's generic result to this binding type.
    return (TeamInfoReviewBinding)ViewDataBinding.<TeamInfoReviewBinding>inflateInternal(inflater, R.layout.fragment_team_info_review, root, attachToRoot, bindingComponent);
  }
}
