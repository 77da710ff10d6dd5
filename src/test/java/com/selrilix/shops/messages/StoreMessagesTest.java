/*
 * Robolectric tests for the store manager's message list. Each test seeds storemsg records, signs
 * in as user "1", and reaches MessageActivity by clicking iv_menu in MainActivity's mine tab. The
 * first test clicks a row and checks that it is marked selected and that a storemsgread record
 * "1:1" is written; it then checks the detail screen's title, sender, HTML body and back button.
 * The second test seeds that read record up front and expects the row to show as read.
 */
package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.messagemanager.MessageActivity;
import com.selrilix.shops.activity.messagemanager.MessageDetailActivity;
import com.selrilix.shops.teashops.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ShopServer;

/**
 * The store manager's messages (the "mine" tab's message icon for a store-manager user): the list,
 * one marked read and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreMessagesTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Account.seed(server);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Every message seeded here belongs to merchant 1, the signed-in store's merchant. A
     * merchant-2 record is inserted directly to check that it is filtered out.
     */
    private void message(String title, String intro, String details, String time) {
        server.store.insert("storemsg", Map.of("merchantId", 1, "title", title, "intro", intro, "details", details,
                "sender", "总部运营", "createTime", time));
    }

    /**
     * Robolectric only records started intents. The test pops the intent the menu icon sent and
     * builds MessageActivity from it, so the extras are the app's own.
     */
    private MessageActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = Screens.mineTab(home);
        mine.findViewById(R.id.iv_menu).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, next).setup().get();
    }

    private static ListView rows(MessageActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.message_list)).getRefreshableView();
    }

    /** The row of the list's data at that index (the list's header row comes first). */
    private static View row(ListView list, int index) {
        // The data index is shifted by one past the header. Passing null as convertView inflates a
        // fresh row on every call, so a row fetched after a click shows the adapter's current
        // state.
        return list.getAdapter().getView(index + 1, null, list);
    }

    @Test
    public void aMessageIsMarkedReadAndOpened() {
        message("五一备货提醒", "请于4月28日前完成备货", "<p>各门店请于4月28日前完成<b>五一</b>备货。</p>", "2024-04-20 09:00");
        message("新品上架", "明前龙井已上架", "<p>明前龙井已上架进货市场。</p>", "2024-04-22 10:00");
        server.store.insert("storemsg", Map.of("merchantId", 2, "title", "别家的消息"));
        MessageActivity screen = open();
        assertEquals("消息", Screens.text(screen, R.id.headtitle));
        ListView list = rows(screen);
        // The count is the merchant's messages plus two. Two messages give 4 here and one gives 3
        // in the next test, so the merchant-2 record is not listed.
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 4));
        // Newest first: the 04-22 message sits at index 0, ahead of the 04-20 one.
        assertEquals("新品上架", ((TextView) row(list, 0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("请于4月28日前完成备货", ((TextView) row(list, 1).findViewById(R.id.tv_message_content)).getText().toString());
        assertEquals("2024-04-20 09:00", ((TextView) row(list, 1).findViewById(R.id.tv_msg_create_time)).getText().toString());
        assertFalse(row(list, 1).findViewById(R.id.image_msg).isSelected());

        // Position 2 is in ListView terms, where the header is 0, so it clicks data row 1, the
        // 04-20 message.
        list.performItemClick(row(list, 1), 2, 0);
        assertTrue(row(list, 1).findViewById(R.id.image_msg).isSelected());
        // The click writes a read record under key "1:1", the same key the second test seeds to
        // show a message as already read. No record appears under "2:1".
        assertTrue(Screens.waitUntil(() -> server.store.find("storemsgread", "1:1") != null));
        assertNull(server.store.find("storemsgread", "2:1"));

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        assertEquals("消息详情", Screens.text(detail, R.id.headtitle));
        assertEquals("标题——五一备货提醒", Screens.text(detail, R.id.msgtitle));
        assertEquals("发送者——总部运营", Screens.text(detail, R.id.msgreceiver));
        WebView content = detail.findViewById(R.id.msgcontent);
        // The details HTML reaches the WebView exactly as stored, through loadDataWithBaseURL.
        assertEquals("<p>各门店请于4月28日前完成<b>五一</b>备货。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        Screens.tap(detail, R.id.line_backe_image);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aMessageReadBeforeShowsRead() {
        message("五一备货提醒", "请于4月28日前完成备货", "<p>备货</p>", "2024-04-20 09:00");
        // Seeded before the screen opens, so the list shows the message as read from its first
        // load.
        server.store.insert("storemsgread", Map.of("id", "1:1"));
        ListView list = rows(open());
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 3));
        // Here the read state shows on tv_message_content, while the first test checks image_msg.
        assertTrue(row(list, 0).findViewById(R.id.tv_message_content).isSelected());
    }
}
