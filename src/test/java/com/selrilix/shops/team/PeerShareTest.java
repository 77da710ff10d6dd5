/*
 * Drives the peer-management screens with Robolectric against a local ShopServer whose store is
 * shared by the screens and the assertions. Setup seeds three signed-up users as merchants 7, 8
 * and 9 with shops, a pending invitation from 8 to 7, an accepted relation from 7 to 9, and two
 * categorised products of merchant 7 plus one of merchant 8, then signs user 1 (merchant 7) in.
 * Each test opens TeamSameManagerActivity through peers() and follows the Intents the screens
 * start by building the next activity from the captured Intent. After each tap it checks both the
 * texts shown and the merchantshare and shareproduct rows left in the store.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.dialog.ConfirmDialog;
import com.selrilix.shops.teashops.activity.RepertoryMyShareActivity;
import com.selrilix.shops.teashops.activity.SameCheckActivity;
import com.selrilix.shops.teashops.activity.TeamSameManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Managing peers (TeamSameManagerActivity: nothing starts it, so by its Intent): answering an
 * invitation (SameCheckActivity), choosing which of the shop's stock a peer sees
 * (RepertoryMyShareActivity), and ending a peer relation.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerShareTest {

    private ShopServer server;
    /**
     * The invitation row from merchant 8 to merchant 7, with status 0; the first test reads its id
     * back to see approval turn status into 1.
     */
    private Map<String, Object> pending;
    /**
     * Merchant 7's product in the 黑茶 category; its id is the productId the category test expects
     * in shareproduct.
     */
    private Map<String, Object> puer;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // User 1 owns merchant 7, the merchant every list here is seen from.
        Team.user(server, "1", "茶友", "13700000001", 7);
        // The type and team fields are written before Screens.signIn at the end of setup, so the
        // signed-in user row already carries them.
        server.store.update("user", "1", Map.of("loginUserType", "0", "cTeamStatus", "1"));
        Team.shop(server, "1", "云茶小铺");
        Team.user(server, "2", "王掌柜", "13900000002", 8);
        Team.shop(server, "2", "茶香阁");
        Team.user(server, "3", "赵老板", "13600000003", 9);
        Team.shop(server, "3", "普洱人家");
        // Merchant 8 invites 7 (status 0), which the list shows as 待审核; the next row is 7's
        // accepted relation with 9 (status 1), shown as 正常.
        pending = server.store.insert("merchantshare", new LinkedHashMap<>(Map.of("merchantId", "8", "peerMerchantId", "7",
                "flag", "2", "status", 0, "type", 0, "createTime", "2024-05-02 10:00:00")));
        server.store.insert("merchantshare", new LinkedHashMap<>(Map.of("merchantId", "7", "peerMerchantId", "9",
                "flag", "0", "status", 1, "type", 1, "createTime", "2024-04-01 09:00:00")));
        // Two first-level categories give the stock screen three tabs, with 黑茶 at index 1.
        Map<String, Object> black = server.store.insert("shopfl", Map.of("name", "黑茶", "level", "1"));
        Map<String, Object> red = server.store.insert("shopfl", Map.of("name", "红茶", "level", "1"));
        puer = server.store.insert("product", Map.of("merchantId", "7", "productName", "普洱", "price", 100,
                "salePrice", 168, "factoryQuantity", 5, "firstTypeId", black.get("id")));
        server.store.insert("product", Map.of("merchantId", "7", "productName", "滇红", "price", 60,
                "salePrice", 88, "factoryQuantity", 3, "firstTypeId", red.get("id")));
        // Merchant 8's own product: approving shares merchant 7's stock only, so shareproduct ends
        // with 2 rows, not 3.
        server.store.insert("product", Map.of("merchantId", "8", "productName", "别家的茶", "price", 10, "factoryQuantity", 1));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Unwraps the list view with that id into its RecyclerView through Screens.recycler.
     */
    private static RecyclerView list(Activity screen, int id) {
        return Screens.recycler(screen.findViewById(id));
    }

    private Activity peers() {
        Activity peers = Robolectric.buildActivity(TeamSameManagerActivity.class).setup().get();
        // Team.rows leaves out the adapter's footer, so 2 means one item row for each
        // merchantshare row involving merchant 7.
        assertTrue(Screens.waitUntil(() -> Team.rows(list(peers, R.id.rv_user_list)) == 2));
        return peers;
    }

    @Test
    public void anInvitationIsAnsweredAndTheStockSharedThenNarrowed() {
        Activity peers = peers();
        assertEquals("同行管理", Screens.text(peers, R.id.tv_title));
        assertTrue(Screens.texts(list(peers, R.id.rv_user_list)).containsAll(List.of("茶香阁", "13900000002", "待审核", "普洱人家", "正常")));
        // Row 0 is the pending invitation; clicking a pending row's content opens the review
        // screen rather than the stock screen.
        list(peers, R.id.rv_user_list).getChildAt(0).findViewById(R.id.llyt_content).performClick();
        Intent review = shadowOf(peers).getNextStartedActivity();
        assertEquals(SameCheckActivity.class.getName(), review.getComponent().getClassName());

        Activity check = Robolectric.buildActivity(SameCheckActivity.class, review).setup().get();
        assertEquals("茶香阁", Screens.text(check, R.id.tv_name));
        assertEquals("邀请你成为同行", Screens.text(check, R.id.tv_remark));
        ((Spinner) check.findViewById(R.id.spinner_check)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(check, R.id.btn_save);
        assertTrue(Screens.toasted("审核通过！"));
        // Approval moves on to choosing stock for the inviter, merchant 8, passed as the int extra
        // MerchantId.
        Intent stock = shadowOf(check).getNextStartedActivity();
        assertEquals(RepertoryMyShareActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(8, stock.getIntExtra("MerchantId", 0));
        assertEquals(1, server.store.find("merchantshare", pending.get("id")).get("status"));
        // Approval shares both of merchant 7's products with merchant 8 at once.
        assertEquals(2, server.store.rows("shareproduct").size());

        // Everything is shared now; the shared tab takes one back.
        Activity share = Robolectric.buildActivity(RepertoryMyShareActivity.class, stock).setup().get();
        assertEquals("共享库存", Screens.text(share, R.id.tv_title));
        // The shared tab lists the two products just shared, and its action button reads
        // share_cancel_share instead of sharing.
        Screens.tap(share, R.id.llyt_tab_share);
        assertTrue(Screens.waitUntil(() -> Team.rows(list(share, R.id.rv_product_list)) == 2));
        assertEquals(share.getString(R.string.share_cancel_share), Screens.text(share, R.id.tv_share));
        // Selecting row 0 and then tapping tv_share unshares 普洱, leaving 滇红 as the only row and
        // one shareproduct row for merchant 8.
        list(share, R.id.rv_product_list).getChildAt(0).findViewById(R.id.llyt_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(share, R.id.tv_share);
        assertTrue(Screens.waitUntil(() -> Team.rows(list(share, R.id.rv_product_list)) == 1));
        assertTrue(Screens.texts(list(share, R.id.rv_product_list)).contains("滇红"));
        List<Map<String, Object>> shared = server.store.rows("shareproduct");
        assertEquals(1, shared.size());
        assertEquals("8", shared.get(0).get("peerMerchantId"));
    }

    @Test
    public void aPeersStockIsChosenByCategory() {
        Activity peers = peers();
        // Row 1 is the accepted peer 普洱人家; clicking its content goes straight to the stock screen
        // for merchant 9.
        list(peers, R.id.rv_user_list).getChildAt(1).findViewById(R.id.llyt_content).performClick();
        Intent stock = shadowOf(peers).getNextStartedActivity();
        assertEquals(RepertoryMyShareActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(9, stock.getIntExtra("MerchantId", 0));

        Activity share = Robolectric.buildActivity(RepertoryMyShareActivity.class, stock).setup().get();
        RecyclerView products = list(share, R.id.rv_product_list);
        assertTrue(Screens.waitUntil(() -> Team.rows(products) == 2));
        // The default tab lists the unshared products with prices given two decimals: 100 shows as
        // 100.00 and 168 as 168.00.
        assertTrue(Screens.texts(products).containsAll(List.of("普洱", "滇红", "100.00", "168.00")));
        TabLayout categories = share.findViewById(R.id.tlyt_first_type);
        assertTrue(Screens.waitUntil(() -> categories.getTabCount() == 3));
        assertEquals("黑茶", categories.getTabAt(1).getText().toString());
        // Choosing the 黑茶 tab narrows the list to 普洱, the only product whose firstTypeId is that
        // category.
        categories.getTabAt(1).select();
        assertTrue(Screens.waitUntil(() -> Team.rows(products) == 1 && Screens.texts(products).contains("普洱")));
        // Select all flips its own label to 取消全选; sharing then removes the selection from this
        // list, leaving zero rows.
        Screens.tap(share, R.id.tv_select_all);
        assertEquals("取消全选", Screens.text(share, R.id.tv_select_all));
        Screens.tap(share, R.id.tv_share);
        assertTrue(Screens.waitUntil(() -> Team.rows(products) == 0));
        List<Map<String, Object>> shared = server.store.rows("shareproduct");
        assertEquals(1, shared.size());
        // The shared row stores the product id as a string.
        assertEquals(String.valueOf(puer.get("id")), shared.get(0).get("productId"));
        assertEquals("9", shared.get(0).get("peerMerchantId"));
    }

    @Test
    public void aPeerIsRemovedAfterConfirming() {
        // A product already shared with merchant 9, so removing the peer can be seen clearing it.
        server.store.insert("shareproduct", Map.of("merchantId", "7", "peerMerchantId", "9", "productId", String.valueOf(puer.get("id"))));
        Activity peers = peers();
        // A pending row's state opens no ConfirmDialog; only an accepted peer's does.
        list(peers, R.id.rv_user_list).getChildAt(0).findViewById(R.id.tv_state).performClick();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        list(peers, R.id.rv_user_list).getChildAt(1).findViewById(R.id.tv_state).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // Confirming and idling the looper runs the delete request and the success toast.
        confirm.findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.toasted(peers.getString(R.string.team_delete_same_success)));
        assertTrue(Screens.waitUntil(() -> Team.rows(list(peers, R.id.rv_user_list)) == 1));
        // Only the pending invitation row is left, and every product shared with merchant 9 is
        // gone.
        assertEquals(1, server.store.rows("merchantshare").size());
        assertTrue(server.store.rows("shareproduct").isEmpty());
    }

    @Test
    public void theSearchNarrowsThePeers() {
        Activity peers = peers();
        // Typing 普洱 keeps only the peer whose shop name holds it, dropping 茶香阁.
        Screens.type(peers, R.id.et_search, "普洱");
        assertTrue(Screens.waitUntil(() -> Team.rows(list(peers, R.id.rv_user_list)) == 1));
        assertTrue(Screens.texts(list(peers, R.id.rv_user_list)).contains("普洱人家"));
    }
}
