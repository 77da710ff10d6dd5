/*
 * Wraps the goods list screen: a RecyclerView inside a SwipeRefreshLayout, a search input with its
 * button, and two included layouts exposed through their own binding classes. inflate inflates the
 * layout detached, attaches it to the parent only on request, and then calls bind. bind resolves
 * every id in a fixed order and stops at the first missing one with a NullPointerException that
 * names it. The included search bar and sort row are bound as soon as their container views are
 * found.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selrilix.shops.R;

public final class GoodsShowFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HintIconItemBinding searchBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final OrderStatsItemBinding sortLayout;

  private GoodsShowFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HintIconItemBinding searchBar, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ImageButton searchButton,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchInputLayout,
      @NonNull OrderStatsItemBinding sortLayout) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.sortLayout = sortLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsShowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout's own root, which is what bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.goods_show_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsShowFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break at any failed lookup skips the return, so id keeps the first missing id for the
    // message. For example, if swipe_refresh is absent, search_button and the later ids are never
    // looked up.
    missingId: {
      id = R.id.search_bar;
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      // HintIconItemBinding.bind runs on the found view straight away, before list and the later
      // ids are checked, so its own lookups happen first.
      HintIconItemBinding binding_searchBar = HintIconItemBinding.bind(searchBar);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextInputEditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      // The input's surrounding TextInputLayout is required too; a missing searchInputLayout fails
      // bind even when search_input exists.
      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = rootView.findViewById(id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      View sortLayout = rootView.findViewById(id);
      if (sortLayout == null) {
        break missingId;
      }
      // The sort row is bound through OrderStatsItemBinding, so the included view has to satisfy
      // that class's own lookups as well as this one.
      OrderStatsItemBinding binding_sortLayout = OrderStatsItemBinding.bind(sortLayout);

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new GoodsShowFragmentBinding((ConstraintLayout) rootView, binding_searchBar, list,
          swipeRefresh, searchButton, searchInput, searchInputLayout, binding_sortLayout);
    }
    // Turns the last attempted id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
