/*
 * View binding for the purchase_order_fragment layout. inflate builds the view tree, then bind
 * finds an included hint layout and a RecyclerView under a FrameLayout root and stores them. A
 * missing view stops binding with a NullPointerException that names its id.
 */
package com.selrilix.shops.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class PurchaseOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HintIconItemBinding includedList;

  @NonNull
  public final RecyclerView recyclerView;

  private PurchaseOrderFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull HintIconItemBinding includedList, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includedList = includedList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.include_list;
      View includedList = rootView.findViewById(R.id.include_list);
      if (includedList == null) {
        break missingId;
      }
      // The nested binding for the include is built as soon as the include is found, before
      // recycler_view is checked.
      HintIconItemBinding binding_includedList = HintIconItemBinding.bind(includedList);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new PurchaseOrderFragmentBinding((FrameLayout) rootView, binding_includedList,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PurchaseOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new layout's root rather than parent, so bind
    // always receives the view it expects; attaching is done separately just after.
    View root = inflater.inflate(R.layout.purchase_order_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }
}
