package com.selrilix.shops.util;

import android.app.Activity;
import android.widget.Toast;

import com.selrilix.shops.Myapplication;

/**
 * 检查新版本。服务器没有提供版本接口，所以安装的版本就是最新版本：手动检查时告诉用户当前版本。
 */
public class UpdateChecker {
    private final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param showLatest show a message also when no newer version exists (a check the user asked for)
     */
    public void checkForUpdate(boolean showLatest) {
        if (showLatest) {
            Toast.makeText(activity, "当前已是最新版本 " + Myapplication.getInstance().getAppVersion(), Toast.LENGTH_SHORT).show();
        }
    }
}
