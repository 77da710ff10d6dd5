/*
 * Connects InvitePosterFragment to the views of its inflated layout. The poster image and the
 * share text view are bound together with click listeners that forward to target.onViewClicked,
 * while the reward layout and reward text are only assigned to fields. unbind() nulls the four
 * fields, removes both listeners and drops the target. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.selrilix.shops.teashops.fragment;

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

public class InvitePosterFragment_ViewBinding implements Unbinder {
  private InvitePosterFragment target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewPoster;

  private View viewShare;

  @UiThread
  public InvitePosterFragment_ViewBinding(final InvitePosterFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onViewClicked, so a missing or wrong-typed view is
    // reported against both uses.
    view = Utils.findRequiredView(source, R.id.iv_poster, "field 'ivPoster' and method 'onViewClicked'");
    target.ivPoster = Utils.castView(view, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    viewPoster = view;
    // The clicked view is passed on, so one onViewClicked method handles both the poster and the
    // share text view and switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llytReward = Utils.findRequiredViewAsType(source, R.id.llyt_reward, "field 'llytReward'", LinearLayout.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePosterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPoster = null;
    target.llytReward = null;
    target.tvReward = null;
    target.tvShare = null;

    // Removing each listener before dropping the view stops the view from keeping the listener,
    // and through it the fragment, reachable.
    viewPoster.setOnClickListener(null);
    viewPoster = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
