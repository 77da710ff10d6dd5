/*
 * Tests the sales-statistics screens reached through the store hub's statistics home. orders()
 * seeds three completed orders of this shop, dated today, yesterday and 2020-01-01, plus one of
 * uid 9 today. day() gives dates relative to the current clock, so the expected totals depend on
 * which of those dates fall in each range.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.statistic.StatisticsAnalysisActivity;
import com.selrilix.shops.activity.statistic.StatisticsHomeActivity;
import com.selrilix.shops.activity.statistic.StatisticsSaleActivity;
import com.selrilix.shops.activity.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Statistics (opened from the store hub): the sales between two days with their totals, the
 * shop's own or, for a platform user, every shop's; and the sales of today, yesterday, this week
 * and this month.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends BackOffice {

    /**
     * Today moved by offset days, formatted yyyy-MM-dd as the date fields and transactionTime use
     * it.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private void orders() {
        seed("salesorder", "1", "orderCode", "S1", "orderAmount", "100.00", "margin", "5.00", "state", "已完成",
                "transactionTime", day(0) + " 10:00:00");
        seed("salesorder", "2", "orderCode", "S2", "orderAmount", "50.00", "margin", "2.50", "state", "已完成",
                "transactionTime", day(-1) + " 10:00:00");
        seed("salesorder", "3", "orderCode", "S3", "orderAmount", "20.00", "margin", "1.00", "state", "已完成",
                "transactionTime", "2020-01-01 10:00:00");
        // Belongs to uid 9, so only the platform view counts its 300.00.
        server.store.insert("salesorder", Map.of("id", "4", "uid", "9", "orderCode", "X1", "orderAmount", "300.00",
                "margin", "9.00", "state", "已完成", "transactionTime", day(0) + " 11:00:00"));
    }

    /**
     * Goes from the hub to the statistics home, taps the given entry and returns the screen that
     * entry starts.
     */
    private <T extends android.app.Activity> T fromHub(int entry, Class<T> screen) {
        StoreActivity store = open(StoreActivity.class);
        Screens.tap(store, R.id.line_wins);
        StatisticsHomeActivity home = follow(started(store), StatisticsHomeActivity.class);
        assertEquals("统计分析", Screens.text(home, R.id.headtitle));
        Screens.tap(home, entry);
        return follow(started(home), screen);
    }

    @Test
    public void theSalesOfTheLastMonthAreSummedAndListed() {
        orders();
        StatisticsSaleActivity sales = fromHub(R.id.statistic_sale, StatisticsSaleActivity.class);
        assertEquals("销量统计", Screens.text(sales, R.id.headtitle));
        // The range ends today by default.
        assertEquals(day(0), Screens.text(sales, R.id.endDate));
        ListView list = pulled(sales, R.id.listOrders, 2);
        // Today's and yesterday's orders only: 2 orders, 100.00 + 50.00 = 150.00 and fees 5.00 +
        // 2.50 = 7.50. The 2020 order is outside the default range and the uid-9 order belongs to
        // another shop.
        assertEquals("2", Screens.text(sales, R.id.salesTotal));
        assertEquals("150.00", Screens.text(sales, R.id.allTotal));
        assertEquals("7.50", Screens.text(sales, R.id.totalEmployeFee));
        // Row 1 is the first order, today's S1.
        View first = Screens.row(list, 1);
        assertEquals("S1", Screens.text(first, R.id.statistic_orderlist_id));
        assertEquals("100.00", Screens.text(first, R.id.statistic_orderlist_price));
        assertEquals("5.00", Screens.text(first, R.id.statistic_orderlist_employeFee));
        assertEquals("已完成", Screens.text(first, R.id.statistic_orderlist_status));

        Screens.type(sales, R.id.startDate, "2019-12-01");
        // A range around 2020-01-01 leaves S3 alone.
        Screens.type(sales, R.id.endDate, "2020-01-31");
        Screens.tap(sales, R.id.btnQuery);
        list = pulled(sales, R.id.listOrders, 1);
        assertEquals("S3", Screens.text(Screens.row(list, 1), R.id.statistic_orderlist_id));
    }

    @Test
    public void aPlatformUserSeesEveryShopsSales() {
        orders();
        server.store.update("user", "1", Map.of("loginUserType", "0", "merchantName", "平台"));
        // Signs in again after the user row changes, so the session carries loginUserType "0".
        Screens.signIn(server, "1");
        StatisticsSaleActivity sales = open(StatisticsSaleActivity.class);
        pulled(sales, R.id.listOrders, 3);
        assertEquals("3", Screens.text(sales, R.id.salesTotal));
        // Three orders in the default range, the other shop's included: 100.00 + 50.00 + 300.00 =
        // 450.00.
        assertEquals("450.00", Screens.text(sales, R.id.allTotal));
        assertTrue(server.requests().contains("/qytapi/statistics/get-platSalesStatistics"));
    }

    @Test
    public void aRangeThatEndsBeforeItStartsIsRefused() {
        orders();
        StatisticsSaleActivity sales = open(StatisticsSaleActivity.class);
        pulled(sales, R.id.listOrders, 2);
        Screens.type(sales, R.id.startDate, day(0));
        Screens.type(sales, R.id.endDate, day(-3));
        Screens.tap(sales, R.id.btnQuery);
        assertTrue(Screens.toasted("开始日期不能晚于结束日期"));
        // The refused query leaves the totals at zero instead of the 2 and 150.00 shown before.
        assertEquals("0", Screens.text(sales, R.id.salesTotal));
        assertEquals("0.00", Screens.text(sales, R.id.allTotal));
    }

    @Test
    public void theAnalysisShowsTodayYesterdayThisWeekAndThisMonth() {
        orders();
        Calendar now = Calendar.getInstance();
        // Yesterday falls in this week unless today is Monday, and in this month unless today is
        // the 1st; the expected week and month totals follow from that.
        boolean sameWeek = now.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY;
        boolean sameMonth = now.get(Calendar.DAY_OF_MONTH) != 1;
        StatisticsAnalysisActivity analysis = fromHub(R.id.statistic_analysis, StatisticsAnalysisActivity.class);
        // Amounts here have one decimal; today's 100.0 leaves out the uid-9 order's 300.
        assertTrue(shows(analysis, R.id.todayMoney, "100.0"));
        assertEquals("50.0", Screens.text(analysis, R.id.yesterdayMoney));
        assertEquals(sameWeek ? "150.0" : "100.0", Screens.text(analysis, R.id.thisWeekMoney));
        assertEquals(sameMonth ? "150.0" : "100.0", Screens.text(analysis, R.id.thisMonthMoney));
    }
}
