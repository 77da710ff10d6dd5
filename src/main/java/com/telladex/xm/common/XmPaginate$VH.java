/*
 * View holder with two LinearLayout fields, a loading hint and a loading error hint, which its
 * ButterKnife binder assigns.
 */
package com.telladex.xm.common;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telladex.xm.R;

class XmPaginate$VH extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_rv_loading_error_hint)LinearLayout llRvLoadingErrorHint;

    @BindView(R.id.ll_rv_loading_hit) LinearLayout llRvLoadingHit;
    protected XmPaginate$VH() {
        super(null);
    }
}
