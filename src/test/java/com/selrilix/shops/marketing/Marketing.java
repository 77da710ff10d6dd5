package com.selrilix.shops.marketing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.adapter.PagerFragmentAdapter;
import com.selrilix.shops.net.RequestQueueHolder;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.ShopServer;

/** What the marketing tests share: the signed-in merchant, list rows, long presses and list dialogs. */
final class Marketing {

    /** The merchant the server knows, signed in through the sign-in screen. */
    static void user(ShopServer server) {
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "isVisitor", 0, "teaBeans", 5, "merchantId", 7, "isService", 0));
        Screens.signIn(server, "1");
    }

    /** The tags of the requests whose answers the app has taken, from start() until stop(). */
    static final class Answers implements RequestQueue.RequestFinishedListener<Object> {
        private final Set<Object> tags = ConcurrentHashMap.newKeySet();

        static Answers start() {
            Answers answers = new Answers();
            RequestQueueHolder.getQueue().addRequestFinishedListener(answers);
            return answers;
        }

        void stop() {
            RequestQueueHolder.getQueue().removeRequestFinishedListener(this);
        }

        boolean taken(String tag) {
            return tags.contains(tag);
        }

        /** How many answers were taken whose tags begin so (some screens tag each request apart). */
        long count(String prefix) {
            return tags.stream().filter(tag -> String.valueOf(tag).startsWith(prefix)).count();
        }

        @Override
        public void onRequestFinished(Request<Object> request) {
            tags.add(request.getTag());
        }
    }

    /** The row of a list or grid that shows the text (the adapter's row view). */
    static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A long press on the row: held down past the long-press time, then let go. */
    static void longPress(AbsListView list, View row) {
        long down = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The choices of the list dialog shown last, and a tap on the one with the text. */
    static List<String> choices() {
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AbsListView list = Screens.find(dialog.getWindow().getDecorView(), AbsListView.class);
        View row = row(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the channel page in view (none before the pages are set up). */
    static List<String> page(FragmentActivity screen) {
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        if (pager.getAdapter() == null) {
            return List.of();
        }
        return Screens.texts(((PagerFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }
}
