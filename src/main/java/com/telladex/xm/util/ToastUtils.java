/*
 * Shows short toasts at the bottom of the screen, raised by the R.dimen.toast_y offset, so the
 * context passed to show must be able to resolve that dimension.
 */
package com.telladex.xm.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.telladex.xm.R;

public class ToastUtils {
    public ToastUtils(Context context) {
        Toast toast = new Toast(context);
        Toast.makeText(context, "", Toast.LENGTH_SHORT);

    }

    public static void show(Context context, String msg) {
        Toast mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        //真正开始显示之前,可以通过如下语句来重新设置Toast的位置
        //其中Gravity.BOTTOM 代表显示在底部,垂直方向的偏移量取自 R.dimen.toast_y
        //0 代表水平方向的偏移量
        mToast.setGravity(Gravity.BOTTOM,0,context.getResources().getDimensionPixelOffset(R.dimen.toast_y));
        //显示
        mToast.show();
    }
}
