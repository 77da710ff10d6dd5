/*
 * Holds final references to views of the fragment_fenxiaoshang_manager layout for data binding:
 * three MaterialButtons, an included layout wrapped in its own HintIconItemBinding, a RecyclerView
 * inside a SwipeRefreshLayout, a search field and an image button. The class is abstract, so the
 * static inflate methods go through ViewDataBinding.inflateInternal, which builds a concrete
 * subclass. That subclass passes the looked-up views to the protected constructor. Because the
 * fields are final, they are fixed once inflation returns.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public abstract class FenxiaoshangManagerBinding extends ViewDataBinding {

  // fields
  @NonNull
  public final MaterialButton addFxs;
  /**
   * The included layout is stored as a nested binding rather than a single view, so its child
   * views are reached through this object.
   */
  @NonNull
  public final HintIconItemBinding includedList;
  @NonNull
  public final MaterialButton inviteFxs;
  @NonNull
  public final MaterialButton inviteTonghang;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageButton imageButton;
  @NonNull
  public final TextInputEditText searchInput;

  /**
   * The concrete subclass calls this with ten values read from its bindings array, in this
   * parameter order; _localFieldCount sizes the base class's table of observed fields, and the
   * subclass passes zero.
   */
  protected FenxiaoshangManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addFxs, HintIconItemBinding includedList, MaterialButton inviteFxs,
      MaterialButton inviteTonghang, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, ImageButton imageButton, TextInputEditText searchInput, TextInputLayout searchInputLayout,
                                       MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFxs = addFxs;
    this.includedList = includedList;
    this.inviteFxs = inviteFxs;
    this.inviteTonghang = inviteTonghang;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.imageButton = imageButton;
    this.searchInput = searchInput;
  }

  @NonNull
  public static FenxiaoshangManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FenxiaoshangManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast narrows inflateInternal's generic result. When attachToRoot is true the layout is
    // added to root, but the returned binding still refers to the inflated layout's own views.
    return (FenxiaoshangManagerBinding)ViewDataBinding.<FenxiaoshangManagerBinding>inflateInternal(inflater, R.layout.fragment_fenxiaoshang_manager, root, attachToRoot, bindingComponent);
  }
}
