/*
 * Keeps one shared instance that adds an image view to the window manager, sized by
 * WindowSizeUtils and anchored top-left. Window work goes through a handler bound to the main
 * looper, and only message code 1 is handled there.
 */
package com.selrilix.shops.activity.floating;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selrilix.shops.R;

public class FloatingImageWindow {
    private Context context;
    private static FloatingImageWindow instance;
    private ImageView imageView;
    private WindowManager windowManager;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.type = WindowManager.LayoutParams.TYPE_PHONE; // 系统提示类型，重要
                    params.format = 1;
                    //设置对齐方式
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    //设置宽高
                    params.width = WindowSizeUtils.getWidth(context);
                    params.height = WindowSizeUtils.getHeight(context);

                    params.windowAnimations = R.style.view_anim;
                    windowManager.addView(imageView, params);
                    break;
            }
        }
    };

    private FloatingImageWindow() {
    }

    /**
     * 获取实例
     */
    public static FloatingImageWindow getInstance(){

        // The null check runs while holding the class lock, so concurrent first calls still create
        // only one instance.
        synchronized(FloatingImageWindow.class){
            if (instance == null){
                instance = new FloatingImageWindow();
            }
        }
        return instance;
    }
}
