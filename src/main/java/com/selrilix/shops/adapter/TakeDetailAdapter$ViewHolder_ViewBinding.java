/*
 * Connects TakeDetailAdapter.ViewHolder to its row views: the constructor finds the name and time
 * TextViews by id and assigns them to the holder's fields, and unbind clears them.
 */
package com.selrilix.shops.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.shops.R;

public class TakeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TakeDetailAdapter.ViewHolder target;

    @UiThread
    public TakeDetailAdapter$ViewHolder_ViewBinding(TakeDetailAdapter.ViewHolder viewHolder,
                                                    View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws with the field name in the message when the view is
        // missing from the row, rather than leaving the field null.
        viewHolder.mTvTakeName = Utils
                .findRequiredViewAsType(view, R.id.tv_take_name, "field 'mTvTakeName'",
                        TextView.class);
        viewHolder.mTvTakeTime = Utils
                .findRequiredViewAsType(view, R.id.tv_take_time, "field 'mTvTakeTime'",
                        TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeDetailAdapter.ViewHolder viewHolder = this.target;
        // Unbinding twice throws, since the first call drops the target reference.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.mTvTakeName = null;
        viewHolder.mTvTakeTime = null;
    }
}
