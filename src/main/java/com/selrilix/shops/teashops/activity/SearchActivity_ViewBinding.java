/*
 * Binds SearchActivity's views and click handlers in the form ButterKnife generates. The
 * constructor looks up each view by id inside the given root view, stores it in the activity's
 * field, and wraps the two click handlers in DebouncingOnClickListener. unbind reverses this once
 * by clearing the fields and the listeners; a second call throws IllegalStateException.
 */
package com.selrilix.shops.teashops.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.shops.R;
import com.selrilix.shops.teashops.MyGridView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View backView;
    private View deleteView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View view) {
        this.target = target;

        target.mEtSearchKeyword = Utils.findRequiredViewAsType(view, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
        // findRequiredView throws if the id is absent from the layout, and the description string
        // is used in that error message.
        View tmpView = Utils.findRequiredView(view, R.id.tv_to_back, "field 'mTvToBack' and method 'onViewClicked'");
        target.mTvToBack = Utils.castView(tmpView, R.id.tv_to_back, "field 'mTvToBack'", TextView.class);
        backView = tmpView;
        // The debouncing wrapper keeps rapid repeated taps from running onViewClicked several
        // times in a row.
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mGvSearch = Utils.findRequiredViewAsType(view, R.id.gv_search, "field 'mGvSearch'", MyGridView.class);
        target.mGvHistory = Utils.findRequiredViewAsType(view, R.id.gv_history, "field 'mGvHistory'", MyGridView.class);
        tmpView = Utils.findRequiredView(view, R.id.ll_delete, "method 'onDeleteClicked'");
        deleteView = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity activity = target;
        // A null target marks bindings that were already cleared.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        activity.mEtSearchKeyword = null;
        activity.mTvToBack = null;
        activity.mGvSearch = null;
        activity.mGvHistory = null;

        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
