package com.selrilix.shops;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrilix.shops.net.RequestQueueHolder;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.teashops.fragment.MineFragment;
import com.selrilix.shops.teashops.fragment.PwLoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/**
 * What the tests do as a user does: tap, type, wait for the app (the main looper, with real time
 * for the network and background threads), and what the app has started.
 */
public final class Screens {

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** Runs the app until the condition holds (at most 10 s); says whether it does. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /**
     * Waits until the stand-in has been asked for the path, and a few more rounds of the app for
     * its answer to come back (the screens show no sign of it); says whether it was asked.
     */
    public static boolean asked(ShopServer server, String path) {
        int[] rounds = {0};
        return waitUntil(() -> server.requests().contains(path) && rounds[0]++ > 5);
    }

    /** The next screen the activity starts, once it has started one (null after 10 s). */
    public static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View page, int id) {
        tap(page.findViewById(id));
    }

    /** A finger drags the view up from its bottom to its top and lets go (a pull-up at a list's end). */
    public static void pullUp(View pull) {
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, pull.getHeight() - 10, 0));
        for (int y = pull.getHeight() - 20; y >= 0; y -= 10) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** A finger drags the view down from its top to its bottom and lets go (a pull-down at a list's start). */
    public static void pullDown(View pull) {
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 20; y <= pull.getHeight(); y += 10) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, pull.getHeight(), 0));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Ends a test: the app's requests still on their way are cancelled, so that their answers reach
     * no screen of the next test, and the stand-in stops.
     */
    public static void stop(ShopServer server) {
        RequestQueueHolder.getQueue().cancelAll(request -> true);
        server.stop();
    }

    private static Toast lastToast;

    /**
     * Waits for a toast with the text (a plain one, or one with a view of its own) among those
     * shown after the last one this found (screens still loading may toast in between); says
     * whether it came.
     */
    public static boolean toasted(String text) {
        return waitUntil(() -> {
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (int i = shown.indexOf(lastToast) + 1; i < shown.size(); i++) {
                if (text.equals(ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text"))
                        || withText(shown.get(i).getView(), text) != null) {
                    lastToast = shown.get(i);
                    return true;
                }
            }
            return false;
        });
    }

    /** Every text shown under the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts the list (a RecyclerView's or a ListView's) shows in its rows' views of that id, top to bottom. */
    public static List<String> texts(ViewGroup list, int id) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = own(list.getChildAt(i), id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the list shows exactly these texts in its views of that id. */
    public static boolean shows(ViewGroup list, int id, String... expected) {
        return waitUntil(() -> texts(list, id).equals(List.of(expected)));
    }

    /** The row whose view of that id shows the text. */
    public static View rowWith(ViewGroup list, int id, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = own(list.getChildAt(i), id);
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list, id));
    }

    /** The row's own view of that id as the row shows it: none hidden, none of a list nested in it (an order's goods have a price too). */
    private static View own(View row, int id) {
        if (row.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (row.getId() == id) {
            return row;
        }
        if (row instanceof ViewGroup && !(row instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = own(((ViewGroup) row).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out at 1080 x 1920 and the list 6000 high, so that it holds the rows to read. */
    private static void layOut(ViewGroup list) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1080, list.getTop() + 6000);
    }

    /** The shown view under the root whose text is the one given (null when none). */
    public static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view, the view itself included (null when none). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list in or under the view (an EasyRecyclerView, or the "mine" tab's wrapper, holds one). */
    public static RecyclerView recycler(View view) {
        return find(view, RecyclerView.class);
    }

    /** The text of the view of that id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of a list as the list's adapter draws it. */
    public static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The view of the screen's page (fragment) of that class, once it is there (also one inside a page, as a navigation host's). */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        waitUntil(() -> (view[0] = page(activity.getSupportFragmentManager(), type)) != null);
        return view[0];
    }

    private static View page(FragmentManager manager, Class<? extends Fragment> type) {
        View view = null;
        for (Fragment fragment : manager.getFragments()) {
            View found = type.isInstance(fragment) ? fragment.getView() : page(fragment.getChildFragmentManager(), type);
            view = found != null ? found : view;
        }
        return view;
    }

    /** The "mine" tab of the home screen, once it shows. */
    public static View mineTab(MainActivity home) {
        tap(home, R.id.ll_bb_mine_info);
        View page = page(home, MineFragment.class);
        waitUntil(() -> page.findViewById(R.id.tv_name) != null);
        return page;
    }

    /** The shop "1" (茶友, account chayou), signed in through the sign-in screen as a team member (isVisitor 0). */
    public static void signIn(ShopServer server) {
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        signIn(server, "1");
    }

    /**
     * Signs in the stand-in's user of that id as a user does: its account (or phone) and password
     * on the sign-in screen, until the app opens home (the Intent returned). The app stores what its
     * screens then read.
     */
    public static Intent signIn(ShopServer server, String id) {
        Map<String, Object> user = server.store.find("user", id);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = page(login, PwLoginFragment.class);
        type(page, R.id.et_userName, String.valueOf(user.get(user.get("account") != null ? "account" : "phone")));
        type(page, R.id.et_password, String.valueOf(user.get("password")));
        page.findViewById(R.id.cv_login_btn).performClick();
        Intent home = awaitStarted(login);
        if (home == null) {
            throw new AssertionError("not signed in: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return home;
    }

    /** The SMS code the stand-in sent to the phone, once it has sent one. */
    public static String sms(ShopServer server, String phone) {
        waitUntil(() -> server.store.find("sms", phone) != null);
        Map<String, Object> sms = server.store.find("sms", phone);
        return sms == null ? null : String.valueOf(sms.get("code"));
    }

    /** A picture as the picker hands it back: a PNG file of the app's cache. */
    public static Intent picked(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> medias = new ArrayList<>();
        medias.add(new ImageMedia.Builder(name, file.getAbsolutePath()).build());
        return new Intent().putExtra(Boxing.EXTRA_RESULT, medias);
    }

    /** What a QR code scanner reads off the picture the view shows (null when it reads none). */
    public static String scanned(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
