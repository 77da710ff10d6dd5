/*
 * Process-wide singleton that keeps pushed activities on a static stack so they can be finished
 * one at a time or all at once. Its activity counter is changed separately and is not tied to what
 * the stack holds.
 */
package com.telladex.xm.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppActivityStack {

    /**
     * 管理Activity总数
     */
    private int activityCount = 0;
    /**
     * Static and created lazily by pushActivity, so finishActivity and finishAll need at least one
     * push first.
     */
    private static Stack<Activity> activityStack;
    /**
     * 单例对象
     */
    private static AppActivityStack instance;

    private AppActivityStack() {
    }

    /**
     * 单一实例
     */
    public static AppActivityStack getInstance() {
        if (instance == null) {
            instance = new AppActivityStack();
        }
        return instance;
    }

    /**
     * 添加Activity到容器中
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are not checked, so an activity pushed twice is stored twice.
        activityStack.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exitApp(Context context) {
        // The context is not used, and any exception from finishAll is swallowed.
        try {
            finishAll();
        } catch (Exception e) {
        }
    }

    /**
     * 当前Activity数减1
     */
    public void decrementCount() {
        activityCount--;
    }

    /**
     * 当前Activity数加1
     */
    public void incrementCount() {
        activityCount++;
    }

    /**
     * 结束单个Activity
     */
    public void finishActivity(Activity activity) {
        if (null != activity) {
            // Stack.remove drops only the first matching entry.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

}
