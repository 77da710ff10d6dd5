// Stand-in for the app's update service, which can't be had here: it never finds a newer version,
// so a check the user asks for answers with the installed one.
package com.selrilix.shops.util;

import android.app.Activity;
import android.widget.Toast;

import com.selrilix.shops.Myapplication;

/**
 * Checks for a newer version of the app.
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
