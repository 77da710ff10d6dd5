/*
 * Robolectric tests for InviteFriendActivity against a ShopServer seeded in start. User 1 gets a
 * poster URL; users 2, 3 and 4 are invited by user 1 with rewards and creation times one day
 * apart, and user 2 owns a shop. User 9, invited by another user, is there to be left out. The
 * first test checks the tabs, the reward total, the failed share without poster bytes and the
 * invite list. The second stores real PNG bytes for the poster, so the image loads and the share
 * hands a file to WeChat; both install WeChat through Content before tapping share.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.teashops.activity.InviteFriendActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Inviting merchants (InviteFriendActivity: nothing starts it, so by its Intent): the poster page
 * with the rewards earned, and the list of merchants who registered through the invitation, a
 * page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // The poster URL points at the server's upload path; only the second test stores bytes
        // under it.
        server.store.update("user", "1", Map.of("invitePoster", server.url() + "/assets/upload/poster-1.png",
                "loginUserType", "0", "cTeamStatus", "1"));
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, used below to space the
        // createTime values.
        long day = 24 * 3600 * 1000L;
        // Each row holds id, name, phone and reward; the rewards add up to 20 + 15.5 + 10 = 45.5,
        // which is expected on screen as "45.50".
        String[][] invited = {{"2", "王掌柜", "13900000002", "20"}, {"3", "赵老板", "13600000003", "15.5"}, {"4", "钱老板", "13500000004", "10"}};
        for (int i = 0; i < invited.length; i++) {
            Map<String, Object> user = Team.user(server, invited[i][0], invited[i][1], invited[i][2], 10 + i);
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("invitedBy", "1");
            fields.put("inviteReward", invited[i][3]);
            // User 2 (i = 0) gets the base time exactly, and that time, formatted, is what the
            // list assertion looks for.
            fields.put("createTime", 1714521600000L + i * day);
            server.store.update("user", user.get("id"), fields);
        }
        // User 2 is expected in the list under the shop's name rather than the user's name, while
        // users 3 and 4 appear by name.
        Team.shop(server, "2", "茶香阁");
        Team.user(server, "9", "别人邀请的", "13300000009", 30);
        // Invited by user 5, with a reward of 99 that would make the total 144.50, so both the
        // total and the list show that this user is excluded.
        server.store.update("user", "9", Map.of("invitedBy", "5", "inviteReward", "99"));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    @Test
    public void theRewardsAndTheInvitedMerchantsAreShown() {
        Activity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        TabLayout tabs = invite.findViewById(R.id.tlyt_tab);
        assertEquals("邀请海报", tabs.getTabAt(0).getText().toString());
        assertEquals("邀请列表", tabs.getTabAt(1).getText().toString());
        // The reward arrives asynchronously, so the check polls until the formatted total appears.
        assertTrue(Screens.waitUntil(() -> "45.50".equals(Screens.text(invite, R.id.tv_reward))));
        // The stand-in doesn't hold this poster: it is missing, and nothing is handed to WeChat as the picture.
        assertTrue(Screens.asked(server, "/assets/upload/poster-1.png"));
        // WeChat is installed before the tap, so the share goes as far as the picture step and
        // fails there, because the poster was never loaded.
        Content.installWeChat();
        Screens.tap(invite, R.id.tv_share);
        assertTrue(Screens.toasted("分享失败"));

        ((ViewPager) invite.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Switching the pager to page 1 shows the invite list, which then loads from the server.
        RecyclerView list = Screens.recycler(invite.findViewById(R.id.rv_list));
        assertTrue(Screens.waitUntil(() -> Screens.texts(list).containsAll(List.of("茶香阁", "赵老板", "钱老板"))));
        List<String> shown = Screens.texts(list);
        // Amounts are shown with two decimals, and the expected date is formatted with the JVM's
        // default time zone and the pattern yyyy-MM-dd HH:mm.
        assertTrue(shown.containsAll(List.of("13900000002", "奖励 20.00 元", "奖励 15.50 元",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1714521600000L)))));
        assertTrue(!shown.contains("别人邀请的"));
        // Requires the list endpoint to be asked at least twice rather than just once.
        assertTrue(server.requests().stream().filter("/qytapi/merchant/list-invite-success-merchant"::equals).count() >= 2);
    }

    /**
     * NATIVE graphics mode makes Bitmap compress and decode work on real pixels, so the loaded
     * poster keeps its true size.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePosterIsShownAndSharedToWeChat() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60 × 90 PNG; its height of 90 is how the wait below recognises that this bitmap
        // was loaded.
        Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Stores the bytes under the poster's path, so the request the activity makes for it
        // succeeds.
        server.store.insert("upload", Map.of("file", "/assets/upload/poster-1.png", "bytes", png.toByteArray()));
        Activity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ImageView poster = invite.findViewById(R.id.iv_poster);
        assertTrue(Screens.waitUntil(() -> poster.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) poster.getDrawable()).getBitmap().getHeight() == 90));

        Content.installWeChat();
        Screens.tap(invite, R.id.tv_share);
        SendMessageToWX.Req sent = Content.sentToWeChat();
        // The shared file must be exactly as long as the stored PNG, so a re-encoded copy of a
        // different size would fail.
        assertEquals(png.size(), new File(((WXImageObject) sent.message.mediaObject).imagePath).length());
    }
}
