/*
 * Base activity that installs a layout's toolbar as the support action bar, applies a tinted back
 * arrow and switches between a custom title view and the default title. onCreate calls
 * readArguments on a fresh start or restoreState when a saved Bundle exists. It then registers the
 * activity with AppActivityStack and calls initData, so all three hooks run before any subclass
 * code placed after super.onCreate. onStart and onStop raise and lower the stack's count, and
 * onDestroy removes the activity from it. Back presses and the toolbar's Up button both go through
 * handleBackPressed, which subclasses override to consume the event.
 */
package com.telladex.xm.common;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telladex.xm.R;
import com.telladex.xm.util.AppActivityStack;

import io.reactivex.subjects.BehaviorSubject;

/**
 * @description: 所有activity的基类,
 * 处理了所有的common操作
 **/
public class BaseActivity extends AppCompatActivity {

    @Nullable
    private Toolbar toolbar;
    @Nullable
    private TextView toolbarTitle;
    /**
     * When false, applyBackIcon leaves the action bar's Up indicator untouched; the shown code
     * never sets it to false.
     */
    private boolean showBackIcon = true;
    /**
     * Remembers the requested title mode across setContentView calls; it is forced to false when
     * there is no action bar, which also stops onTitleChanged from writing to the custom title.
     */
    private boolean titleVisible = true;


    /**
     * 初始化actionBar的后退按钮
     */
    private void applyBackIcon() {
        if (!showBackIcon) {
            return;
        }

        Drawable backIcon =
                ContextCompat.getDrawable(this, R.drawable.ic_ab_back_mtrl_am_alpha);
        // Without a support action bar, because no toolbar was found in the layout, there is
        // nothing to put the arrow on.
        if (getSupportActionBar() == null) {
            return;
        }
        backIcon.setColorFilter(getResources().getColor(R.color.colorDominantIcon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    private void initToolbar() {
        // Looks up a view with id toolbar in the layout just set; if there is none,
        // setSupportActionBar is not called.
        toolbar = super.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * 设置toolbar标题是否显示
     */
    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        ActionBar actionBar  = getSupportActionBar();
        if (actionBar != null) {
            // The custom title view is looked up once and cached; it must sit inside the toolbar
            // with id tv_toolbar_title.
            if (toolbar != null && toolbarTitle == null) {
                toolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
            }
            if (toolbarTitle != null) {
                toolbarTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
            }

            // The default action bar title is shown only while the custom title is hidden, so the
            // two are never shown together.
            getSupportActionBar().setDisplayShowTitleEnabled(!titleVisible);
        } else {
            titleVisible = false;
        }
    }

    /**
     * 视子类情况决定是否处理后退
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Subclasses return true from handleBackPressed to consume the press; otherwise the
        // default behaviour finishes the activity.
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null Bundle means a fresh launch, so state comes from the intent; otherwise it comes
        // from what the subclass saved.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            restoreState(savedInstanceState);
        }

        AppActivityStack.getInstance().pushActivity(this);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppActivityStack.getInstance().incrementCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppActivityStack.getInstance().decrementCount();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing Up through onBackPressed keeps it subject to handleBackPressed; returning true
        // marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Mirrors setTitle into the custom toolbar TextView only while that view is the active
        // title.
        if (toolbarTitle != null && titleVisible) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Order matters: the toolbar must be installed as the action bar before the back icon and
        // title mode can be applied to it.
        initToolbar();
        applyBackIcon();
        setTitleVisible(titleVisible);
    }

    /**
     * 子类可根据情况复写
     * */
    protected void readArguments() {

    }

    /**
     * 子类可根据情况读取数据
     */
    protected void restoreState(@NonNull final Bundle savedInstanceState) {

    }

    /**
     * 子类可根据情况初始化数据
     */
    public void initData() {

    }

    public BaseActivity() {
        BehaviorSubject.create();
    }
}
