/*
 * Runs with no server. Each test writes two small PNGs into a JUnit temporary folder and passes
 * their absolute paths to the activity. The Intent also carries the start index and the save flag,
 * and the activity is built through Robolectric. Glide is reset on both sides of every test, so
 * images cached in one test cannot make another pass. The tests cover the page counter in the
 * toolbar, the loading spinner, the save button's visibility, saving the shown image under
 * external storage with a media-scan broadcast, and closing via the back icon.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.telladex.xm.common.PreviewImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import uk.co.senab.photoview.PhotoView;

/**
 * The full-screen image preview (PreviewImageActivity), which nothing in the app starts: started
 * by the Intent its code reads (image_items, image_index, has_save).
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageTest {

    /**
     * JUnit creates this folder fresh for each test and deletes it afterwards, together with the
     * PNGs written by image().
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Glide is one per process: each test starts and ends with a fresh one. */
    @Before
    @After
    public void freshGlide() {
        // Running this on both sides keeps a Glide instance, and the bitmaps cached in it, from
        // leaking between tests.
        Glide.tearDown();
    }

    /**
     * Writes a 40×30 RGB image; a new BufferedImage starts all zero, so it is black. The method
     * returns the file's absolute path, which is what the activity gets as an image item.
     */
    private String image(String name) throws Exception {
        File file = folder.newFile(name + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /**
     * The list always holds "first" at position 0 and "second" at position 1, and index picks
     * which one shows first.
     */
    private Activity open(int index, boolean save) throws Exception {
        ArrayList<String> images = new ArrayList<>();
        images.add(image("first"));
        images.add(image("second"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putStringArrayListExtra("image_items", images).putExtra("image_index", index).putExtra("has_save", save);
        return Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
    }

    @Test
    public void theImagesPageAndTheShownOneIsSaved() throws Exception {
        // External storage is set as mounted before the activity opens, so the save path at 191 is
        // usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity preview = open(1, true);
        ViewPager pager = preview.findViewById(R.id.hvp_image);
        assertEquals(1, pager.getCurrentItem());
        // The counter shows the index plus one over the item count: index 1 of 2 gives "2/2".
        assertEquals("2/2", Screens.text(preview, R.id.toolbar_title));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_save_img).getVisibility());
        // The spinner has to be gone before the page is switched, so the shown image has finished
        // loading.
        assertTrue(Screens.waitUntil(() -> preview.findViewById(R.id.process_bar_loading).getVisibility() == View.GONE));
        pager.setCurrentItem(0);
        assertEquals("1/2", Screens.text(preview, R.id.toolbar_title));

        Screens.tap(preview, R.id.btn_save_img);
        // The saved file is expected in this subfolder of the external storage directory.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/qducc");
        // list() returns null until the folder exists, and exactly one file is expected from one
        // tap.
        assertTrue(Screens.waitUntil(() -> saved.list() != null && saved.list().length == 1));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())));
    }

    @Test
    public void aPageLoadedInAdvanceShowsNoSpinner() throws Exception {
        Activity preview = open(1, false);
        ViewPager pager = preview.findViewById(R.id.hvp_image);
        // Every page child keeps its PhotoView in its tag. Once both drawables are set, page 0 has
        // been loaded ahead of being shown.
        assertTrue(Screens.waitUntil(() -> pager.getChildCount() == 2
                && ((PhotoView) pager.getChildAt(0).getTag()).getDrawable() != null
                && ((PhotoView) pager.getChildAt(1).getTag()).getDrawable() != null));
        pager.setCurrentItem(0);
        // Page 0 was already loaded, so switching to it should leave the spinner hidden.
        assertTrue(Screens.waitUntil(() -> preview.findViewById(R.id.process_bar_loading).getVisibility() == View.GONE));
    }

    @Test
    public void withoutSaveThereIsNoSaveButton() throws Exception {
        Activity preview = open(0, false);
        // Without has_save the button is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.btn_save_img).getVisibility());
        Screens.tap(preview, R.id.title_img_left_icon);
        // The back icon finishes the activity.
        assertTrue(preview.isFinishing());
    }
}
