/*
 * Application subclass whose onCreate sets up the app-wide singletons: preferences, request queue,
 * version and user-agent strings, the dependency component, image loading and cropping for the
 * Boxing picker, toast styling and push notifications. The static instance and the component are
 * set only while onCreate runs, so getInstance and getComponent return null before that.
 */
package com.selrilix.shops;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.selrilix.shops.net.RequestQueueHolder;
import com.selrilix.shops.util.AppContext;
import com.selrilix.shops.util.PrefsHelper;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.telladex.xm.net.ErrorObserver;
import com.telladex.xm.util.boxing.CropHelper;
import com.telladex.xm.util.boxing.ImageLoaderHelper;

public class Myapplication extends Application {

    private static Myapplication instance;
    public static Myapplication firstInstance;
    private ActivityInjector component;
    private String appVersion,userAgent;
    public String token = "";

    public String getAppVersion(){
        return appVersion;
    }

    public String getToken() {
        return token;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public void onCreate() {
        firstInstance = this;
        super.onCreate();
        instance = this;
        getResources().getString(instance.getApplicationInfo().labelRes);
        PrefsHelper.init(this, "hechamall");
        AppContext.setApplication(this);

        RequestQueueHolder.init(this);

        int versionCode = AppContext.getVersionCode(getApplicationContext());
        // The version string is the version name plus the code, e.g. name "2.1" and code 7 give
        // "2.1.7"; it must be set before userAgent, which appends it after "hechamall/".
        appVersion = AppContext.getVersionName(getApplicationContext()) + "." +versionCode;
        userAgent = "Mozilla/5.0 (Linux; U; Android 4.1.1; zh-cn; HM 1SC Build/JLS36C) AppleWebKit/534.30 (KHTML, like Gecko) " +
                "Version/4.0 Mobile Safari/534.30 " + "hechamall/" + getAppVersion();

        init();
        Utils.init(this);

        // getComponent returns null until this line has run.
        component = DaggerAppComponent.builder().appModule(new AppModule(getApplicationContext())).build();
        com.bilibili.boxing.BoxingMediaLoader.getInstance().init(new ImageLoaderHelper());
        com.bilibili.boxing.BoxingCrop.getInstance().init(new CropHelper());
        //对Toast定制
        es.dmoral.toasty.Toasty.Config toast = es.dmoral.toasty.Toasty.Config.getInstance();
        toast.tintIcon(false);
        toast.apply();
        ErrorObserver.debugEnabled = false;
        XGPushConfig.enableDebug(this, false);
        // Registers a notification channel with id "message" for push messages.
        XGPushManager.createNotificationChannel(this, "message", "系统消息", true, true, true, null);
    }

    private void init(){
    }

    public static Myapplication getInstance(){
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs only below API 21, where the platform does not load secondary dex
        // files by itself.
        if (Build.VERSION.SDK_INT < 21)
        {
            MultiDex.install(this);
        }
    }

    public ActivityInjector getComponent() {
        return component;
    }
}
