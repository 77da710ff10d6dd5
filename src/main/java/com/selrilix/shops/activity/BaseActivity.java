/*
 * Provides shared plumbing for screens that extend it: each instance registers with the RxBus and
 * the ActivityStack in onCreate and leaves both in onDestroy, so subclasses overriding those
 * methods must keep calling super. It also holds one progress dialog at a time and a toast helper
 * that posts to the UI thread. Its share action first downloads an optional picture through Glide,
 * then hands everything to XmShareAction.
 */
package com.selrilix.shops.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.ActivityStack;
import com.selrilix.shops.util.UserSession;
import com.hwangjr.rxbus.RxBus;
import com.telladex.share.XmShareAction;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;

public class BaseActivity extends AutoLayoutActivity {
    /**
     * Read once in onCreate from UserSession; it is not refreshed if the login changes while the
     * screen lives.
     */
    protected UserInfo userInfo;

    private ProgressDialog progressDialog;

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED and null otherwise,
     * so callers must handle null.
     */
    public static String getSdCardPath() {
        boolean exist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir != null ? sdDir.toString() : null;

    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any dialog still on screen is dismissed first, so the field refers to the latest dialog and
     * dismissProgress closes that one.
     */
    public void showProgress(String title, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(BaseActivity.this, title,
                message);
    }

    public void showNotice(String title, String message, String confirm,
                           String cancel) {
        // Its caller hands in the share's title, picture, link and description, in that order.
        final XmShareAction.Builder builder = new XmShareAction.Builder(this);
        builder.setTitle(title);
        builder.setUrl(confirm);
        builder.setDescription(cancel);
        if (TextUtils.isEmpty(message)) {
            builder.build().share();
            return;
        }
        // The picture is fetched to become the page's thumbnail; without it the share still goes.
        Glide.with(this).download(message).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                builder.build().share();
                // Returning true marks the event handled, so Glide does nothing more with it; the
                // share has already been started without an image.
                return true;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // The downloaded file is attached only on success, so a failed download gives the
                // same share as an empty picture argument.
                builder.setImageFile(resource);
                builder.build().share();
                return true;
            }
        }).preload();
    }


    protected void showToast(final String message) {
        // Null or empty messages are ignored; the toast is posted through runOnUiThread so
        // background callbacks can call this.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; a subclass that skips super
        // would leave this screen registered on the bus.
        RxBus.get().register(this);
        // setStatusBarColor exists only from Lollipop, API 21, so older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorOrange));
        }
        ActivityStack.getInstance().addActivity(this);
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        RxBus.get().unregister(this);
    }
}
