/*
 * Base screen for the subclasses: onCreate inflates the layout from getLayoutId and binds its
 * views. It registers the screen with two activity stacks and the RxBus, then hands control to the
 * initData or restoreState hook and to initView2. onDestroy undoes the binding, the bus
 * registration and the stack entry, and disposes every Rx subscription added through
 * addDisposable. The class also offers a shared progress HUD, toasts posted to the UI thread and a
 * double-press exit.
 */
package com.selrilix.shops.teashops;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.ActivityStack;
import com.hwangjr.rxbus.RxBus;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telladex.xm.util.AppActivityStack;
import com.zhy.autolayout.AutoLayoutActivity;

import io.reactivex.disposables.Disposable;

/**
 * Description:通用 Activity。
 */

public abstract class BaseBusActivity extends AutoLayoutActivity {

    public BaseBusActivity currentActivity;
    public UserInfo userInfo;
    protected View statusView;
    private KProgressHUD progressHud;
    /**
     * Time of the last back press that showed the exit hint; 0 means no press yet, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime = 0;
    Unbinder unbinder;
    /**
     * Holds every subscription passed to addDisposable. It is created only in onCreate, after
     * initData and restoreState, so those hooks must not call addDisposable.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    protected abstract int getLayoutId();

    protected void initView2(@Nullable Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void dismissProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * 在 2 秒内点两次退出 App。
     */
    public void exitOnDoubleBack() {
        // Example: the hint is shown at 10000 ms. A press at 11500 ms is 1500 ms later and exits;
        // a press at 12500 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(this, R.string.exit_app_hint, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppActivityStack.getInstance().exitApp(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start runs initData and a recreated one runs restoreState; both run before
        // setContentView, so no views exist yet.
        if (savedInstanceState == null) {
            initData();
        } else {
            restoreState(savedInstanceState);
        }
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        setContentView(getLayoutId());
        // Binding here, before initView2, lets subclasses use their bound views in that hook.
        unbinder = ButterKnife.bind(this);
        // 加入Activity 管理栈
        ActivityStack.getInstance().addActivity(this);
        //register rxbus

        RxBus.get().register(this);
        currentActivity = this;
        userInfo = com.selrilix.shops.util.UserSession.getInstance(this).getLoginUser();
        initView2(savedInstanceState);
        AppActivityStack.getInstance().pushActivity(this);
        // The placeholder is looked up after initView2, so setStatusViewVisible does nothing
        // during that hook, and nothing at all for layouts without it.
        statusView = findViewById(R.id.placeholder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().removeActivity(this);
        RxBus.get().unregister(this);
        // Disposing cancels every pending request added through addDisposable, so no callback
        // reaches this destroyed screen.
        compositeDisposable.dispose();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void restoreState(@NonNull Bundle savedInstanceState) {
    }

    protected void setStatusViewVisible(boolean visible) {
        if (statusView != null) {
            statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgress(String msg) {
        showProgressDetail(msg, null, true);
    }

    /**
     * Only the first call builds the HUD; later calls just relabel and reshow it, so the details
     * text and the cancellable flag keep their first values.
     */
    public void showProgressDetail(String msg, String message, boolean isShow) {
        if (progressHud != null) {
            progressHud.setLabel(msg);
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        } else {
            progressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(msg)
                    .setDetailsLabel(message)
                    .setCancellable(isShow)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    protected void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Posting to the UI thread lets background callbacks call this method; null or empty
        // messages are dropped above.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(BaseBusActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
