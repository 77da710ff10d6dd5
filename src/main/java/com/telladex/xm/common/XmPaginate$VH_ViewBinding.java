/*
 * Binds XmPaginate$VH's two layout fields from a given view and clears them on unbind; a second
 * unbind throws.
 */
package com.telladex.xm.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telladex.xm.R;

public class XmPaginate$VH_ViewBinding implements Unbinder {
    private XmPaginate$VH holder;

    @UiThread
    public XmPaginate$VH_ViewBinding(XmPaginate$VH xmPaginate$VH, View view) {
        // Holding the holder lets unbind tell a first call from a repeat, since unbind sets it to
        // null.
        holder = xmPaginate$VH;

        // Both lookups throw if the view lacks the id, so the item layout must contain both hint
        // layouts.
        xmPaginate$VH.llRvLoadingErrorHint =
                Utils.findRequiredViewAsType(view, R.id.ll_rv_loading_error_hint,
                        "field 'llRvLoadingErrorHint'", LinearLayout.class);

        xmPaginate$VH.llRvLoadingHit =
                Utils.findRequiredViewAsType(view, R.id.ll_rv_loading_hit,
                        "field 'llRvLoadingHit'", LinearLayout.class);
    }

    
    @CallSuper
    @Override
    public void unbind() {
        XmPaginate$VH xmPaginate$VH = holder;
        if (xmPaginate$VH == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        xmPaginate$VH.llRvLoadingErrorHint = null;
        xmPaginate$VH.llRvLoadingHit = null;
    }
}
