/*
 * Connects a SearchDetailActivity to its inflated layout. The constructor finds the back arrow,
 * the title, and the views for each of five sections (video, article, space, book and travel).
 * Each section has a count label, an EasyRecyclerView list and the LinearLayout around it, and
 * every view is stored in a field of the activity. Clicks on the back arrow go to onViewClicked
 * with no argument. unbind reverses all of this, and it may run only once for each binding.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the activity's fields; a null value afterwards marks the
   * binding as released.
   */
  private SearchDetailActivity target;

  /**
   * Kept apart from target.ivToback so that unbind can still remove the listener after it has
   * nulled the activity's field.
   */
  private View ivTobackView;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. A required
   * view that is absent, or of the wrong type, makes the lookup throw, so the layout and these
   * fields have to change together.
   */
  @UiThread
  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toback, "field 'ivToback' and method 'onViewClicked'");
    target.ivToback = Utils.castView(view, R.id.iv_toback, "field 'ivToback'", ImageView.class);
    ivTobackView = view;
    // The debouncing listener drops a click that comes too soon after one already handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Every section follows the same pattern of label, list and container. Adding a section needs
    // a lookup here and a matching null in unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.rvVideoInfo = Utils.findRequiredViewAsType(source, R.id.rv_video_info, "field 'rvVideoInfo'", EasyRecyclerView.class);
    target.llytVideoInfo = Utils.findRequiredViewAsType(source, R.id.llyt_video_info, "field 'llytVideoInfo'", LinearLayout.class);
    target.tvArticleCount = Utils.findRequiredViewAsType(source, R.id.tv_article_count, "field 'tvArticleCount'", TextView.class);
    target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'rvArticles'", EasyRecyclerView.class);
    target.llytArticles = Utils.findRequiredViewAsType(source, R.id.llyt_articles, "field 'llytArticles'", LinearLayout.class);
    target.tvSpaceCount = Utils.findRequiredViewAsType(source, R.id.tv_space_count, "field 'tvSpaceCount'", TextView.class);
    target.rvSpaceInfo = Utils.findRequiredViewAsType(source, R.id.rv_space_info, "field 'rvSpaceInfo'", EasyRecyclerView.class);
    target.llytSpaceInfo = Utils.findRequiredViewAsType(source, R.id.llyt_space_info, "field 'llytSpaceInfo'", LinearLayout.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
    target.rvBookInfo = Utils.findRequiredViewAsType(source, R.id.rv_book_info, "field 'rvBookInfo'", EasyRecyclerView.class);
    target.llytBookInfo = Utils.findRequiredViewAsType(source, R.id.llyt_book_info, "field 'llytBookInfo'", LinearLayout.class);
    target.tvTravelCount = Utils.findRequiredViewAsType(source, R.id.tv_travel_count, "field 'tvTravelCount'", TextView.class);
    target.rvTravelInfo = Utils.findRequiredViewAsType(source, R.id.rv_travel_info, "field 'rvTravelInfo'", EasyRecyclerView.class);
    target.llytTravelInfo = Utils.findRequiredViewAsType(source, R.id.llyt_travel_info, "field 'llytTravelInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared, so a
    // second unbind fails the null check and throws instead of clearing again.
    SearchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToback = null;
    target.tvTitle = null;
    target.tvVideoCount = null;
    target.rvVideoInfo = null;
    target.llytVideoInfo = null;
    target.tvArticleCount = null;
    target.rvArticles = null;
    target.llytArticles = null;
    target.tvSpaceCount = null;
    target.rvSpaceInfo = null;
    target.llytSpaceInfo = null;
    target.tvBookCount = null;
    target.rvBookInfo = null;
    target.llytBookInfo = null;
    target.tvTravelCount = null;
    target.rvTravelInfo = null;
    target.llytTravelInfo = null;

    // Removing the listener drops the anonymous listener's reference from the view back to the
    // activity.
    ivTobackView.setOnClickListener(null);
    ivTobackView = null;
  }
}
