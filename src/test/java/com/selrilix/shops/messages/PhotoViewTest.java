/*
 * Robolectric tests for PhotoViewActivity, opened through its newIntent with a photo address. In
 * the first test, ShopServer holds a 40 x 30 PNG; the image must load from the server at a 4:3
 * ratio, grow on volume-up, and close the screen when tapped. In the second test, an empty address
 * must show a toast and finish without reaching the server. Each test gets its own server, and
 * Glide is torn down on both sides of it.
 */
package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.PhotoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/**
 * An image full screen (PhotoViewActivity), opened as the clickable photos open it
 * (PhotoViewActivity.newIntent with the photo's address).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        // Glide.tearDown drops Glide's singleton and its memory cache, so a bitmap cached by an
        // earlier test cannot stand in for the request to this server that the test checks for.
        Glide.tearDown();
        server = ShopServer.start();
    }

    @After
    public void stop() {
        Screens.stop(server);
        Glide.tearDown();
    }

    /** The shown picture's width to height (the 40 x 30 photo, fitted to the screen, keeps 4:3). */
    private static float ratio(ImageView image) {
        // The cast fails unless the drawable is a BitmapDrawable, so callers check that first.
        android.graphics.Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Float division of exact integers rounds correctly, so 40 / 30 and 4f / 3f give the same
        // float. A scaled bitmap passes only if it keeps exactly 4:3, such as 480 x 360.
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    @Test
    public void thePhotoShowsZoomsAndATapCloses() throws Exception {
        // Stores a 40 x 30 PNG under /assets/upload/tea.png and returns the server's address for
        // it.
        String photo = Photos.held(server, "tea.png", 40, 30);
        Intent intent = PhotoViewActivity.newIntent(RuntimeEnvironment.getApplication(), photo);
        PhotoViewActivity screen = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.photoViewShow);
        // The && order matters: the instanceof check runs before ratio casts the drawable.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/assets/upload/tea.png")
                && image.getDrawable() instanceof BitmapDrawable
                && ratio(image) == 4f / 3f));
        // Kept so the test can show that zooming puts a new drawable object in place, not just a
        // change to the same one.
        Drawable shown = image.getDrawable();
        int width = ((BitmapDrawable) shown).getBitmap().getWidth();

        // The key goes straight to onKeyDown. Volume-up must zoom in, which shows as a wider
        // bitmap in a new drawable.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > width);
        assertTrue(shown != image.getDrawable());

        Screens.tap(screen, R.id.photoViewShow);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnAddressTheScreenCloses() {
        // With an empty address the activity must give up before loading anything.
        Intent intent = PhotoViewActivity.newIntent(RuntimeEnvironment.getApplication(), "");
        PhotoViewActivity screen = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertTrue(Screens.toasted("图片不存在"));
        assertTrue(screen.isFinishing());
        // The server starts fresh in start(), so zero requests shows the screen closed without
        // asking for any picture.
        assertEquals(0, server.requests().size());
    }
}
