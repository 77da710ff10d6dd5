/*
 * Tests the screen that shows today's tasks, visitors and orders, opened by tab() with the choice
 * extra set to 1, 2 or 3. tasks() seeds three daily tasks worth 5, 10 and 8 beans, and the user
 * starts with 30 beans. Each task done writes a todaytaskdetail row and adds its beans to the user
 * row, the session and the screen. TODAY dates the seeded visits, orders and task records that
 * should count as today's.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.ModelTabAriticleActivity;
import com.selrilix.shops.activity.TaskVisitorOrderActivity;
import com.selrilix.shops.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Today's tasks, visitors and orders in three tabs (opened from the older dashboard's figures and
 * the personal centre's 我的任务), and doing a daily task for tea beans.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayTest extends BackOffice {
    /**
     * Computed once, when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private TaskVisitorOrderActivity tab(int choice) {
        // Choice 1 opens the tasks tab, 2 the visitors tab and 3 the orders tab, as the tests use
        // them.
        return open(TaskVisitorOrderActivity.class, new Intent().putExtra("choice", choice));
    }

    private void tasks() {
        server.store.insert("todaytask", Map.of("id", "1", "name", "每日签到", "teaBeansCount", 5));
        server.store.insert("todaytask", Map.of("id", "2", "name", "分享好文", "teaBeansCount", 10));
        server.store.insert("todaytask", Map.of("id", "3", "name", "分享好图", "teaBeansCount", 8));
    }

    @Test
    public void signingInForTheDayEarnsItsBeans() {
        tasks();
        TaskVisitorOrderActivity today = tab(1);
        assertEquals("今日任务", Screens.text(today, R.id.salingGoods));
        ListView list = list(today, R.id.list_task, 3);
        assertEquals("茶友茶舍", Screens.text(today, R.id.tv_shop_name));
        // The user's 30 beans before any task, with none earned today.
        assertEquals("30", Screens.text(today, R.id.tv_my_tea_bean));
        assertEquals("0", Screens.text(today, R.id.tv_today_beans));
        assertEquals("未签到", Screens.text(Screens.row(list, 0), R.id.tv_operate));
        assertEquals("(10豆)", Screens.text(Screens.row(list, 1), R.id.tv_beans_count));

        tapRow(list, 0);
        assertTrue(shows(today, R.id.tv_today_beans, "5"));
        assertEquals("已签到", Screens.text(Screens.row(list, 0), R.id.tv_operate));
        // 30 + 5 for signing in gives 35, shown on screen, held in the session and stored on user
        // 1.
        assertEquals("35", Screens.text(today, R.id.tv_my_tea_bean));
        assertEquals(35, UserSession.getInstance().getLoginUser().getTeaBeans());
        assertEquals(35, held("user", "1", "teaBeans"));
        // The completed task is recorded as a todaytaskdetail row.
        assertEquals("每日签到", server.store.rows("todaytaskdetail").get(0).get("name"));
    }

    @Test
    public void aSharedArticleCompletesTheShareTask() {
        tasks();
        TaskVisitorOrderActivity today = tab(1);
        ListView list = list(today, R.id.list_task, 3);
        tapRow(list, 1);
        Intent articles = started(today);
        assertEquals(ModelTabAriticleActivity.class.getName(), articles.getComponent().getClassName());
        // The articles screen is told it was opened for a task.
        assertTrue(articles.getBooleanExtra("todayTask", false));

        // Result code 2 with shareSuccess true reports the share; 30 + 10 gives the 40 beans
        // stored.
        shadowOf(today).receiveResult(articles, 2, new Intent().putExtra("shareSuccess", true));
        assertTrue(shows(today, R.id.tv_today_beans, "10"));
        assertEquals("已完成", Screens.text(Screens.row(list, 1), R.id.tv_operate));
        // Only the article-sharing task completes; the picture-sharing task in row 2 stays undone.
        assertEquals("未完成", Screens.text(Screens.row(list, 2), R.id.tv_operate));
        assertEquals(40, held("user", "1", "teaBeans"));
    }

    @Test
    public void aDaySignedInAlreadyEarnsNothingMore() {
        TaskVisitorOrderActivity today = signedInToday();
        ListView list = list(today, R.id.list_task, 3);
        assertEquals("已签到", Screens.text(Screens.row(list, 0), R.id.tv_operate));

        tapRow(list, 0);
        // The app still asks the server, but a sign-in already recorded for TODAY adds no second
        // detail row and no beans.
        assertTrue(asked("/api/todayTask/newtodayTaskDetail"));
        assertEquals(1, server.store.rows("todaytaskdetail").size());
        assertEquals("30", Screens.text(today, R.id.tv_my_tea_bean));
        assertEquals(30, held("user", "1", "teaBeans"));
    }

    @Test
    public void aTaskDoneLaterAddsToTheBeansEarnedEarlierToday() {
        TaskVisitorOrderActivity today = signedInToday();
        ListView list = list(today, R.id.list_task, 3);
        tapRow(list, 1);
        shadowOf(today).receiveResult(started(today), 2, new Intent().putExtra("shareSuccess", true));
        // 5 beans from the earlier sign-in plus 10 from the share give 15.
        assertTrue(shows(today, R.id.tv_today_beans, "15"));
    }

    /** The tasks screen of a user who signed in today already (5 beans). */
    private TaskVisitorOrderActivity signedInToday() {
        tasks();
        // The sign-in exists only as a detail row while user 1 keeps 30 beans, so the 5 shown as
        // earned come from this row.
        server.store.insert("todaytaskdetail", Map.of("merchantUserId", "1", "todayTaskId", "1", "name", "每日签到",
                "teaBeansCount", 5, "day", TODAY));
        TaskVisitorOrderActivity today = tab(1);
        assertTrue(shows(today, R.id.tv_today_beans, "5"));
        return today;
    }

    @Test
    public void theVisitorsTabListsTodaysVisitorsAndNewCustomers() {
        // Thirty days back in milliseconds, so member 5 is not a new customer today.
        long longAgo = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        server.store.insert("member", Map.of("id", "5", "name", "老王", "realName", "王建国", "shopUserId", "1", "createTime", longAgo));
        server.store.insert("member", Map.of("id", "6", "name", "小李", "shopUserId", "1", "createTime", System.currentTimeMillis()));
        // Member 7 belongs to shop user 9 and counts nowhere.
        server.store.insert("member", Map.of("id", "7", "name", "别家", "shopUserId", "9", "createTime", System.currentTimeMillis()));
        seed("access", "1", "memberId", "5", "day", TODAY);
        seed("access", "2", "memberId", "5", "day", TODAY);
        seed("access", "3", "memberId", "6", "day", TODAY);
        seed("access", "4", "memberId", "6", "day", "2020-01-01");

        TaskVisitorOrderActivity today = tab(2);
        ListView visitors = pulled(today, R.id.list_vip, 2);
        // Three visits today, access rows 1 to 3; access 4 is dated 2020-01-01 and left out.
        assertEquals("3", Screens.text(today, R.id.tv_outside_vistor));
        assertEquals("1", Screens.text(today, R.id.todayVisitor));
        // Two members of this shop, 5 and 6.
        assertEquals("2", Screens.text(today, R.id.tv_fans));
        // Member 5 is shown by realName; member 6, with no realName, by name.
        assertEquals("王建国", Screens.text(Screens.row(visitors, 1), R.id.member_name_text));
        assertEquals("小李", Screens.text(Screens.row(visitors, 2), R.id.member_name_text));

        Screens.tap(today, R.id.tab_todaynew);
        // The new-customers tab keeps only member 6, created today.
        visitors = pulled(today, R.id.list_vip, 1);
        assertEquals("小李", Screens.text(Screens.row(visitors, 1), R.id.member_name_text));
        assertEquals(View.GONE, today.findViewById(R.id.relay_no_visitor).getVisibility());
    }

    @Test
    public void theOrdersTabListsTodaysOrdersOnly() {
        seed("order", "D1", "state", "2", "orderTime", TODAY + " 09:30", "actualPrice", "88.00", "expressFee", "0",
                "userName", "王先生");
        // Dated 2020-01-01, so the orders tab leaves it out.
        seed("order", "D2", "state", "4", "orderTime", "2020-01-01 10:00", "actualPrice", "20.00");
        TaskVisitorOrderActivity today = tab(1);
        assertTrue(Screens.toasted("暂无数据")); // the tasks tab has its answer before the user leaves it
        Screens.tap(today, R.id.newGoods);
        ListView orders = pulled(today, R.id.list_today_order, 1);
        View order = Screens.row(orders, 1);
        assertEquals("D1", Screens.text(order, R.id.order_code_text));
        // State "2" shows as 待发货.
        assertEquals("待发货", Screens.text(order, R.id.order_state_text));
        assertEquals("88.00", Screens.text(order, R.id.tv_total_cost));
        assertEquals(View.GONE, today.findViewById(R.id.tv_non_order).getVisibility());
    }

    @Test
    public void aDayWithoutVisitorsOrOrdersSaysSo() {
        TaskVisitorOrderActivity visitors = tab(2);
        // Nothing is seeded, so each tab turns its empty view visible.
        assertTrue(Screens.waitUntil(() -> visitors.findViewById(R.id.relay_no_visitor).getVisibility() == View.VISIBLE));
        TaskVisitorOrderActivity orders = tab(3);
        assertTrue(Screens.waitUntil(() -> orders.findViewById(R.id.tv_non_order).getVisibility() == View.VISIBLE));
    }
}
