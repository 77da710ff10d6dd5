/*
 * Splash screen that fades in the splash image, asks for storage, fine location and camera
 * permissions, and then, after a one-second delay, opens either the main screen or the start page
 * depending on UserSession's isOpened flag. The permission request is made from onStart, so it
 * runs again whenever the screen returns to the foreground, for example from the app settings
 * page. Granting leads straight to the delayed navigation. A denial or a rationale shows a dialog
 * that either sends the user to the settings page or goes on without the permissions.
 */
package com.selrilix.shops.activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.AppContext;
import com.selrilix.shops.util.UserSession;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GuideActivity extends BaseBusActivity {

    /**
     * The runtime permissions are requested together on every onStart.
     */
    private String[] permissions = {permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_FINE_LOCATION, permission.CAMERA};
    LoginUser loginUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Runs after the application component's inject call above, so injection is complete
        // before the base class sets up.
        super.onCreate(savedInstanceState);
        // Fades the splash image from fully transparent (0) to opaque (1) over 2000 ms; navigation
        // waits for the permission result, not for this animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        findViewById(R.id.iv_splash).startAnimation(alphaAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestPermissions(permissions);
    }

    //延迟一秒后根据状态进入主界面或启动页
    private void navigateAfterDelay() {
        // The timer emits once after one second and is observed on the main thread so
        // startActivity runs there; the subscription is registered through the base class's
        // addDisposable.
        addDisposable(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Boolean isOpened = UserSession.getInstance(getApplicationContext()).isOpened();
                ((Myapplication) AppContext.getApplication()).getToken();
                // When isOpened is true the main screen opens, otherwise the start page opens;
                // both paths finish this screen, so back does not return to the splash.
                if (isOpened) {
                    openMainActivity();
                } else {
                    openStartPage();
                }
            }
        }));
    }

    private void openMainActivity() {
        startActivity(new Intent(GuideActivity.this, com.selrilix.shops.teashops.MainActivity.class));
        finish();
    }

    private void openStartPage() {
        startActivity(new Intent(GuideActivity.this, StartPageActivity.class));
        finish();
    }

    private void requestPermissions(String... permissions) {
        AndPermission.with(this).runtime().permission(permissions).rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                showPermissionDeniedDialog(context, data);
            }
        }).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                navigateAfterDelay();
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> data) {
                showPermissionDeniedDialog(GuideActivity.this, data);
            }
        }).start();
    }

    public void showPermissionDeniedDialog(Context context, List<String> data) {
        // The string resource receives the denied permissions as readable names, one per line.
        String format = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, data)));
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.title("权限申请");
        dialog.positiveText("去设置");
        dialog.negativeText("取消");
        dialog.content(format);
        // Neither back nor an outside touch closes this dialog, so the user must pick a button.
        dialog.cancelable(false);
        dialog.canceledOnTouchOutside(false);
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                openAppSettings();
            }
        });
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // Cancel goes on to the normal flow even though some permissions stay denied.
                navigateAfterDelay();
            }
        });
        dialog.show();

    }

    private void openAppSettings() {
        // Opens the app's system settings page with request code 1; when the user comes back,
        // onStart runs and requests the permissions again.
        AndPermission.with(this).runtime().setting().start(1);
    }
}
