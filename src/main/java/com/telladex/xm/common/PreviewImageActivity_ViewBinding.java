/*
 * ButterKnife binder for PreviewImageActivity. The constructor looks up each required view by id
 * in the source view, assigns the activity's bound fields and attaches listeners that forward page
 * selection and clicks to the activity's methods. It keeps its own references to the views that
 * carry listeners, so unbind can detach them and clear every field, after which the binder cannot
 * be used again.
 */
package com.telladex.xm.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.boxing_impl.view.HackyViewPager;
import com.telladex.xm.R;

/**
 * butterknife实现bind
 */
public class PreviewImageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws.
     */
    private PreviewImageActivity target;

    private View hvpImageView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View btnSaveImgView;
    private View titleLeftIconView;

    @UiThread
    public PreviewImageActivity_ViewBinding(final PreviewImageActivity target, View source) {
        this.target = target;

        // The required-view lookups throw when an id is missing from the layout, so the layout
        // must contain every bound view.
        target.processBarLoading = Utils.findRequiredViewAsType(source, R.id.process_bar_loading, "field 'processBarLoading'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.hvp_image, "field 'hvpImage' and method 'onPageSelected'");
        hvpImageView = view;
        target.hvpImage = Utils.castView(view, R.id.hvp_image, "field 'hvpImage'", HackyViewPager.class);
        // Only page selection is forwarded, and scroll callbacks are ignored. The listener object
        // is kept so unbind can remove exactly this one.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_save_img, "field 'btnSaveImg' and method 'onBtnSaveImgClicked'");
        btnSaveImgView = view;
        target.btnSaveImg = Utils.castView(view, R.id.btn_save_img, "field 'btnSaveImg'", ImageButton.class);
        // DebouncingOnClickListener drops a second click delivered before the main thread
        // re-enables it, so one quick double tap starts only one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSaveImgClicked();
            }
        });
        target.llActionBar = Utils.findRequiredViewAsType(source, R.id.ll_action_bar, "field 'llActionBar'", LinearLayout.class);
        // The left icon has no field, only a click handler, so only its view reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.title_img_left_icon, "method 'onTitleImgLeftIconClicked'");
        titleLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleImgLeftIconClicked();
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        PreviewImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binder counts as unbound even if a later step throws.
        this.target = null;

        // Releases the activity's view references so they are not used after unbinding.
        target.processBarLoading = null;
        target.hvpImage = null;
        target.toolbarTitle = null;
        target.btnSaveImg = null;
        target.llActionBar = null;

        ((ViewPager) hvpImageView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        hvpImageView = null;
        btnSaveImgView.setOnClickListener(null);
        btnSaveImgView = null;
        titleLeftIconView.setOnClickListener(null);
        titleLeftIconView = null;
    }
}
