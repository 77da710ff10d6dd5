package com.selrilix.shops;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selrilix.shops.activity.GuideActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.util.UserSession;

import org.junit.Test;
import server.ShopServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The start command (see README): the stand-in server, then the app under Robolectric from the
 * splash on, opening what it opens itself. Prints each screen with its visible texts and saves the last one as
 * target/screen.png. -Dshops.open=true starts as after the intro; -Dshops.user=account:password
 * signs that user in when the sign-in screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        ShopServer server = ShopServer.start();
        Screens.grantPermissions();
        if (Boolean.getBoolean("shops.open")) {
            UserSession.getInstance().setOpened();
        }
        // -Dshops.user=account:password: a store manager the stand-in holds, signed in on the sign-in screen.
        String[] user = System.getProperty("shops.user", "").split(":", 2);
        if (user.length == 2) {
            server.store.insert("user", Map.of("id", "1", "account", user[0], "password", user[1], "name", user[0],
                    "loginUserType", "0", "merchantId", 1));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
        Activity screen = null;
        for (int i = 0; i < 10 && intent != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            boolean signIn = type == LoginActivity.class && user.length == 2;
            intent = signIn ? null : Screens.awaitStarted(screen);
            System.out.println("SCREEN " + type.getName() + " " + Screens.texts(screen.getWindow().getDecorView()));
            if (signIn) {
                System.out.println("SIGN IN " + user[0]);
                intent = Screens.signIn(server, "1");
                user = new String[0];
            }
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SAVED " + file.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
