/*
 * Robolectric tests for the system message list, MessageListActivity, reached by clicking
 * message_list in MainActivity's mine tab. It checks newest-first order, opening one message in
 * MessageDetailsActivity, Paging 3 loading more pages as the list is scrolled, and the empty hint
 * when the server holds no messages. Each test signs in as user "1" on a fresh ShopServer and
 * seeds sysmsg records directly into its store.
 */
package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.ui.message.MessageDetailsActivity;
import com.selrilix.shops.ui.message.MessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ShopServer;

/**
 * System messages: the paged list (Paging 3) from the "mine" tab's header, and one message opened.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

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
     * System messages carry no merchant or user field.
     */
    private void message(String message, String details, String time) {
        server.store.insert("sysmsg", Map.of("message", message, "details", details, "createTime", time));
    }

    private MessageListActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = Screens.mineTab(home);
        mine.findViewById(R.id.message_list).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
    }

    @Test
    public void theMessagesListNewestFirstAndOneOpens() {
        message("系统升级通知", "今晚 22:00 至 23:00 系统升级，期间暂停收银。", "2024-05-01 10:00:00");
        message("新功能上线", "进货市场新增整箱采购。", "2024-05-02 09:30:00");
        MessageListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The texts read below come from bound rows, so the wait needs two laid-out children as
        // well as two items.
        assertTrue(Screens.waitUntil(() -> Account.paged(rows).getItemCount() == 2 && rows.getChildCount() >= 2));

        // The messages were inserted oldest first but are listed newest first.
        assertEquals("新功能上线|系统升级通知", String.join("|", Screens.texts(rows, R.id.message)));
        assertEquals("2024-05-02 09:30:00|2024-05-01 10:00:00", String.join("|", Screens.texts(rows, R.id.createTime)));
        assertEquals("【系统消息】", Screens.text(list, R.id.title));
        // The included_list empty view stays hidden while there are messages. The last test shows
        // it visible when there are none.
        assertEquals(View.GONE, list.findViewById(R.id.included_list).getVisibility());

        Account.tapRow(rows, R.id.message, "系统升级通知");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, opened).setup().get();
        assertEquals("今晚 22:00 至 23:00 系统升级，期间暂停收银。", Screens.text(details, R.id.details));
    }

    @Test
    public void pagesLoadAsTheListIsRead() {
        // The times run from i = 1 → "10:11:00" to i = 25 → "10:35:00". Every minute has two
        // digits, so "通知 25" is the newest.
        for (int i = 1; i <= 25; i++) {
            message("通知 " + i, "内容 " + i, "2024-05-01 10:" + (10 + i) + ":00");
        }
        MessageListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitUntil(() -> Account.paged(rows).getItemCount() > 0));
        // Scrolling to the last loaded item makes Paging request the next page.
        rows.scrollToPosition(Account.paged(rows).getItemCount() - 1);
        assertTrue(Screens.waitUntil(() -> {
            // Each new page moves the end of the list, so every poll scrolls again to trigger the
            // following load until all 25 are in.
            rows.scrollToPosition(Account.paged(rows).getItemCount() - 1);
            return Account.paged(rows).getItemCount() == 25;
        }));
        // All 25 must arrive in exactly three requests to the list endpoint, so this count pins
        // the page sizes the list asks for.
        assertEquals(3, server.requests().stream().filter("/qytapi/authuser/messagelist"::equals).count());
        // peek reads an item without triggering a load. The null check turns a missing item into a
        // failed assertion rather than an exception from the cast call.
        assertEquals("通知 25", Account.paged(rows).peek(0) == null ? null
                : ((com.selrilix.shops.entity.SysMsgInfo) Account.paged(rows).peek(0)).getMessage());
    }

    @Test
    public void withNoMessagesTheEmptyHintShows() {
        MessageListActivity list = open();
        // The wait needs all three conditions together: the request made, the empty view shown,
        // and the refresh spinner stopped. Only then is the empty state final.
        assertTrue(Screens.waitUntil(() -> server.requests().contains("/qytapi/authuser/messagelist")
                && list.findViewById(R.id.included_list).getVisibility() == View.VISIBLE
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.findViewById(R.id.refresh_layout)).isRefreshing()));
        assertEquals(0, Account.paged(list.findViewById(R.id.recycler_view)).getItemCount());
        assertEquals("暂无数据", Screens.text(list, R.id.hint));
    }
}
