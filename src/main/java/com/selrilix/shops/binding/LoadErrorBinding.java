/*
 * View binding for a load-error panel. bind looks up an error message, a progress bar and a retry
 * button under a LinearLayout root and wraps them in a holder with final fields. The lookups run
 * in a fixed order inside a labeled block; the first one that returns null breaks out, and the id
 * recorded for it becomes a resource name in the exception.
 */
package com.selrilix.shops.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selrilix.shops.R;

public final class LoadErrorBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  // fields
  @NonNull
  public final TextView errorMsg;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Button retryButton;

  private LoadErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMsg,
      @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id. It throws ClassCastException if
   * rootView is not a LinearLayout or if a found view has the wrong type.
   */
  @NonNull
  public static LoadErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.error_msg;
      TextView errorMsg = rootView.findViewById(R.id.error_msg);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = rootView.findViewById(R.id.retry_button);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new LoadErrorBinding((LinearLayout) rootView, errorMsg, progressBar, retryButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
