package com.selrilix.shops.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selrilix.shops.dialog.NoTeamHintDialog;

import org.json.JSONObject;

import java.util.Date;

/**
 * Small helpers the screens share: toasts and logs, typed numbers, sizes, phone numbers, dates and image URLs.
 */
public class CommonUtils {
    private static final String TAG = "shops";
    private static final String IMAGE_HOST = "http://static.example/static";

    public static void showToast(String message) {
        Toast.makeText(AppContext.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The number the text holds, or null once the user has been told "请输入正确的数字".
     */
    public static Double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            showToast("请输入正确的数字");
            return null;
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxApp(float dp) {
        return dpToPx(AppContext.getApplication(), dp);
    }

    /** Mainland mobile numbers: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Parses the date, or gives null when it doesn't match the pattern. */
    public static Date parseDate(String date, String pattern) {
        return DateUtils.parseDateSafe(date, pattern);
    }

    /** A path from the server becomes a URL on the image host; full URLs stay as they are. */
    public static String fullImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return IMAGE_HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    /** Gives a ListView inside a scrolling parent the height of all its rows. */
    public static void fixListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** A refused team request (the server names the team in its answer) offers to create or join one. */
    public static void showCreateTeamDialog(Activity activity, String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.optBoolean("success") && object.optString("info").contains("团队")) {
                new NoTeamHintDialog(activity).show();
            }
        } catch (Exception e) {
            logError("showCreateTeamDialog: " + e.getMessage());
        }
    }
}
