/*
 * Each test starts a fresh ShopServer, grants permissions and calls Content.user before it opens
 * any screen, and it stops the server afterwards. The main test puts a shop row, a content type
 * and three content rows into the server's store. It opens the poster list with that type's id and
 * taps the second cell. Robolectric records the Intent that tap starts, and the test builds the
 * detail screen from that same Intent. It then checks the shop's text and the QR payload, and that
 * sharing hands a non-empty image file to the captured WeChat request.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.activity.PosterDetailActivity;
import com.selrilix.shops.teashops.activity.PosterTsActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import server.ShopServer;

/**
 * Picking a poster of a type (PosterTsActivity, opened from the home poster strip) and sharing it
 * with the shop's name and address and a QR code of the app (PosterDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    /**
     * Replaced before every test and released after it, so no store rows carry over from one test
     * to the next.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        // The server must exist first, because Content.user and the tests' store inserts all take
        // it.
        server = ShopServer.start();
        Screens.grantPermissions();
        Content.user(server, 0);
    }

    @After
    public void stop() {
        // JUnit runs this even when a test fails, so a failed test still releases its server.
        Screens.stop(server);
    }

    /**
     * Builds the detail screen directly, with only a title and an image URL, for the test that
     * inserts no shop row.
     */
    private Activity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterDetailActivity.class)
                .putExtra("title", "节日海报").putExtra("img", server.url() + "/static/poster.png");
        return Robolectric.buildActivity(PosterDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedPosterCarriesTheShopAndItsQrCodeToWeChat() throws Exception {
        // The authUserId "1" is what the QR payload at 89 ends with. The comma-joined province,
        // city and district show up at 87 with the commas dropped and the street appended:
        // "福建省,福州市,鼓楼区" plus "茶园路8号" gives "福建省福州市鼓楼区茶园路8号".
        server.store.insert("shop", Map.of("authUserId", "1", "name", "南山茶舍", "address", "茶园路8号",
                "addressCodeDisplay", "福建省,福州市,鼓楼区"));
        Map<String, Object> type = Content.type(server, 30, "节日海报");
        // The store hands the generated id back as a String, but the Intent extra "type" is sent
        // as an int.
        int typeId = Integer.parseInt((String) type.get("id"));
        server.store.insert("content", Map.of("type", typeId, "title", "中秋", "img", server.url() + "/static/moon.png"));
        server.store.insert("content", Map.of("type", typeId, "title", "春节", "img", server.url() + "/static/spring.png"));
        server.store.insert("content", Map.of("type", 99, "title", "别的类型", "img", server.url() + "/static/other.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterTsActivity.class)
                .putExtra("type", typeId).putExtra("title", "节日海报");
        Activity posters = Robolectric.buildActivity(PosterTsActivity.class, intent).setup().get();
        assertEquals("节日海报", Screens.text(posters, R.id.tv_title));
        RecyclerView grid = Screens.recycler(posters.getWindow().getDecorView());
        // The grid fills from a server response after setup() returns, so the test polls for the
        // count instead of reading it once.
        assertTrue(Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 3));
        // Position 1 is expected to open spring.png, the second row inserted, so the grid keeps
        // the insertion order here.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Under Robolectric the tap only records the Intent and nothing is launched, so the detail
        // screen has to be built by hand below.
        Intent picked = shadowOf(posters).getNextStartedActivity();
        assertEquals(PosterDetailActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals(server.url() + "/static/spring.png", picked.getStringExtra("img"));

        // Building from the recorded Intent means the detail screen gets exactly the extras that
        // the list screen put in.
        Activity poster = Robolectric.buildActivity(PosterDetailActivity.class, picked).setup().get();
        TextView name = poster.findViewById(R.id.tv_shop_name);
        ImageView qr = poster.findViewById(R.id.iv_qr_code);
        // The shop name and the QR image both arrive asynchronously, so the test waits until both
        // are there.
        assertTrue(Screens.waitUntil(() -> "南山茶舍".contentEquals(name.getText()) && qr.getDrawable() != null));
        assertEquals("福建省福州市鼓楼区茶园路8号", Screens.text(poster, R.id.tv_shop_addres));
        assertEquals("海报", Screens.text(poster, R.id.tv_title));
        // The URL read back from the QR image carries the shop row's authUserId as uid.
        assertEquals(server.url() + "/app/download?uid=1", Screens.scanned(qr));

        // This has to come before the share tap at 95, which sends its request through the WeChat
        // API.
        Content.installWeChat();
        // Robolectric's legacy graphics hand back the view's drawing cache itself where the app
        // copies it, and turning the cache off again would recycle that copy; a device copies.
        poster.findViewById(R.id.rv_cut).setDrawingCacheEnabled(true);
        // Tapping share is expected to write the cut-out poster to a file and pass that file's
        // path in a WXImageObject.
        Screens.tap(poster, R.id.iv_shared_dt);
        SendMessageToWX.Req sent = Content.sentToWeChat();
        assertNotNull(sent);
        File image = new File(((WXImageObject) sent.message.mediaObject).imagePath);
        // The file must exist and hold bytes; a path with nothing written to it would fail this
        // check.
        assertTrue(image.isFile() && image.length() > 0);
    }

    @Test
    public void aUserWithoutAShopIsTold() throws Exception {
        // No shop row is inserted in this test, so the detail screen's shop lookup finds nothing.
        detail();
        assertTrue(Screens.toasted("店铺不存在"));
    }
}
