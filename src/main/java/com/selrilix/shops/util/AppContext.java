/*
 * Keeps the running Application and the screen now in front in static fields, so any code can
 * reach them without a Context. setApplication must run first: its lifecycle callbacks set
 * currentActivity on every resume and clear it when that same screen is destroyed.
 * handleLoginResponse reads a server reply and, for one specific failure, calls gotoLogin.
 * gotoLogin then starts the login screen from whatever screen is current. The version getters read
 * the package info of the Context passed in.
 */
package com.selrilix.shops.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selrilix.shops.teashops.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext
{
    private static Application application;
    private static Activity currentActivity;
    
    /**
     * Needs a resumed screen. currentActivity is null before the first resume and after the front
     * screen is destroyed without another resuming.
     */
    public static void gotoLogin() {
        final Intent gotoLogin = new Intent(getCurrentActivity(), LoginActivity.class);
        gotoLogin.setClass(getCurrentActivity(), LoginActivity.class);
        getCurrentActivity().startActivity(gotoLogin);
    }
    
    /**
     * Reads from getPackageInfo2, whose lookup falls back to null when the package query throws.
     */
    public static int getVersionCode(final Context context) {
        return getPackageInfo2(context).versionCode;
    }
    
    public static String getVersionName(final Context context) {
        return getPackageInfo2(context).versionName;
    }
    
    public static Application getApplication() {
        return AppContext.application;
    }
    
    /**
     * Queries the context's own package. Any exception is printed and null is returned instead.
     */
    private static PackageInfo getPackageInfo2(final Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
    
    public static Activity getCurrentActivity() {
        return AppContext.currentActivity;
    }
    
    /**
     * Text that is not valid JSON is printed and otherwise ignored.
     */
    public static void handleLoginResponse(final String infoStr) {
        try {
            final JSONObject object = new JSONObject(infoStr);
            // optBoolean gives false for a missing key, so a reply without "success" counts as
            // failed. Only an exact match of the info message sends the user to login.
            if (!object.optBoolean("success") && object.optString("info").equals("您的帐号已经在其他设备上登录")) {
                gotoLogin();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public static void setApplication(final Application application) {
        AppContext.application = application;
        // The screen in front is the one gotoLogin starts the login screen from.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, android.os.Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            // Each resumed screen replaces the previous one, so the field tracks the screen most
            // recently brought to front.
            @Override public void onActivityResumed(Activity activity) { setCurrentActivity(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // Compares against the current screen so that destroying an older screen, after a
                // newer one has resumed, keeps the newer reference.
                if (activity == currentActivity) {
                    setCurrentActivity(null);
                }
            }
        });
    }
    
    public static void setCurrentActivity(final Activity currentActivity) {
        AppContext.currentActivity = currentActivity;
    }
}
