/*
 * Settings screen with rows for about, update check, cache clearing and logout. onCreate injects
 * dependencies through the application component, then initView wires each row: about opens
 * AboultActivity, the check row runs UpdateChecker, clearing wipes the cache and resets the shown
 * size, and exit opens a popup. A popup choice unregisters the push account, deletes the stored
 * login user, opens LoginActivity and closes all activities. loginUser, apiService and daoSession
 * are package-private, and SettingActivityAccessor sets them from outside the class.
 */
package com.selrilix.shops.activity.personal.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.picker.GoodsActionPopup;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ActivityStack;
import com.selrilix.shops.util.CacheUtil;
import com.selrilix.shops.util.UpdateChecker;
import com.selrilix.shops.util.UserSession;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backButton;
    private TextView headTitle;
    private TextView cacheSizeText;
    private LinearLayout aboutLayout;
    private LinearLayout checkVersionLayout;
    private LinearLayout cleanCacheLayout;
    /**
     * Static, so the value is shared by every instance and outlives one activity; it is set from
     * CacheUtil when the view is built and set to "0" after clearing.
     */
    private static String cacheSize;
    private Button exitButton;
    /**
     * Filled by injection in onCreate; the logout handler uses loginUser and daoSession without
     * null checks.
     */
    LoginUser loginUser;
    UserApi apiService;
    DaoSession daoSession;

    private void initData() {
    }

    private void initView() {
        exitButton = (Button) findViewById(R.id.btnExit);
        backButton = (LinearLayout) findViewById(R.id.line_backe_image);
        checkVersionLayout = (LinearLayout) findViewById(R.id.linearChekVer);
        aboutLayout = (LinearLayout) findViewById(R.id.linerAboutUS);
        cleanCacheLayout = (LinearLayout) findViewById(R.id.linearCleanCache);
        ImageButton pushSwitch = (ImageButton) findViewById(R.id.btnPushSwitch);
        cacheSizeText = (TextView) findViewById(R.id.txtCacheSize);
        TextView curVersion = (TextView) findViewById(R.id.txtCurVersion);
        // Shows the same version string the about screen uses.
        curVersion.setText(Myapplication.getInstance().getAppVersion());
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboultActivity.class));
            }
        });
        checkVersionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpdateChecker(SettingActivity.this).checkForUpdate(
                        true);
            }
        });
        cleanCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reports the size read when the screen was built, not a fresh measure
                // after clearing.
                CacheUtil.clearAllCache(SettingActivity.this);
                if (cacheSize.equals("0")) {
                    Toast.makeText(SettingActivity.this, "已清除 无须清理", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SettingActivity.this, "" + cacheSize,
                            Toast.LENGTH_LONG).show();
                }
                // Setting "0" makes a second tap show the already-cleared message.
                cacheSize = "0";
                cacheSizeText.setText(cacheSize);
            }
        });

        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("");
        try {
            // Any exception while measuring the cache is only printed, and the label keeps its
            // layout text.
            cacheSize = CacheUtil.getTotalCacheSize(SettingActivity.this);
            cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserSession.getInstance(getApplicationContext()).getLoginUser();
        // 退出登录
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] item_login_out = new String[]{"", "", ""};
            GoodsActionPopup goodsActionPopup = new GoodsActionPopup(SettingActivity.this, item_login_out, new GoodsActionPopup.ItemActionListener() {
                    @Override
                public void onItemClick(int action, View anchor) {
                    // Unregistering the push account runs asynchronously; its callbacks only log
                    // and do not hold back the steps below.
                    XGPushManager.delAccount(SettingActivity.this, loginUser.getAccount(), new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            timber.log.Timber.d("", data.toString());
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            timber.log.Timber.d("", errCode, msg);

                        }
                    });
                    // Deletes the stored login row, then clears the in-memory id.
                    daoSession.getLoginUserDao().delete(loginUser);
                    loginUser.setId(null);
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    // LoginActivity is started before ActivityStack.finishAll closes the stacked
                    // activities, and this one finishes last.
                    startActivity(intent);
                    ActivityStack.finishAll();
                    // The session's login user is removed so later getLoginUser calls find no
                    // user.
                    UserSession.getInstance(getApplicationContext()).removeLoginUser();
                    finish();
                }
            });
            // The popup anchors at the bottom of the window with no offset.
            goodsActionPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication)getApplication()).getComponent().inject(this);
        // The injection call just above runs before super.onCreate and the layout, so the fields
        // are set before any click handler can run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initData();
        initView();
        // When the stored isForPush value is empty, isPush is set to "isPush" and isForPush is
        // written back as empty.
        if (UserSession.getInstance(getApplicationContext()).getString("isForPush").isEmpty()){
            UserSession.getInstance(getApplicationContext()).putString("isPush", "isPush");
            UserSession.getInstance(getApplicationContext()).putString("isForPush","");
        }
    }
}
