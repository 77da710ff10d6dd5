/*
 * Hides the soft keyboard, either when asked or whenever the user presses on a part of the screen
 * that no child view handles.
 */
package com.selrilix.shops.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * 收起软键盘（如果当前有焦点的输入框）
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token is used, so the hide request
            // still targets this activity's window.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 点到界面空白处时收起软键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void hideKeyboardOnTouch(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the layout given to setContentView; an empty
        // frame gets the listener itself.
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(activity);
                }
                // A parent's touch listener only sees touches that no child took, which are the
                // blank areas; returning false lets the root's normal touch handling continue.
                return false;
            }
        });
    }
}
