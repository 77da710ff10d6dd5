/*
 * Exercises the second-level distributor screen and its detail and editor intents against seeded
 * roles, staff and sales orders. distributors() seeds two staff members in role 1 and three
 * orders, two for staff 3 and one for staff 4, then opens MyDistributorTwoActivity; every test
 * begins with it. A tap on a list row opens SalerPerformanceDetailActivity with the staff id. A
 * long press or the add action starts SalesEditActivity. The detail screen filters orders by a
 * start day and refuses a start later than the end.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.salemanager.MyDistributorTwoActivity;
import com.selrilix.shops.activity.store.salemanager.SalerPerformanceDetailActivity;
import com.selrilix.shops.activity.store.salemanager.SalesEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Second-level distributors (nothing in the app opens the screen; it runs when started as its
 * code expects): the list and its search, a salesperson's orders between two days, and the
 * editor opened for a new or an existing one.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributorsTest extends BackOffice {

    /**
     * Both staff members carry roleId 1 and state 0, and role 1 carries the name that the editor's
     * roleList is later checked for.
     */
    private MyDistributorTwoActivity distributors() {
        server.store.insert("role", Map.of("id", "1", "name", "分销商"));
        seed("staff", "3", "name", "小周", "account", "zhou", "phone", "13900000003", "roleId", "1", "state", 0);
        seed("staff", "4", "name", "小吴", "account", "wu", "phone", "13900000004", "roleId", "1", "state", 0);
        // S1 and S2 belong to staff 3 on two successive days, with shopState 1 and 0; S3 belongs
        // to staff 4 and has no customer name or margin.
        seed("salesorder", "1", "salesmanId", "3", "orderCode", "S1", "nickName", "老王", "orderAmount", "100.00",
                "margin", "5.00", "shopState", 1, "transactionTime", "2024-05-03 10:00:00");
        seed("salesorder", "2", "salesmanId", "3", "orderCode", "S2", "nickName", "小李", "orderAmount", "50.00",
                "margin", "2.50", "shopState", 0, "transactionTime", "2024-05-04 10:00:00");
        seed("salesorder", "3", "salesmanId", "4", "orderCode", "S3", "orderAmount", "80.00",
                "transactionTime", "2024-05-04 10:00:00");
        return open(MyDistributorTwoActivity.class);
    }

    @Test
    public void aDistributorsOrdersAreListedBetweenTwoDays() {
        MyDistributorTwoActivity screen = distributors();
        assertEquals("二级分销商管理", Screens.text(screen, R.id.headtitle));
        ListView list = pulled(screen, R.id.bulletin_list, 2);
        // Staff 3's total is 100.00 + 50.00 = 150.00; S3's 80.00 belongs to staff 4 and is not
        // added in.
        assertEquals("业绩总额: 150.00", Screens.text(Screens.row(list, 1), R.id.totalAcheive));

        // Typing the name narrows the list to the one distributor that matches.
        Screens.type(screen, R.id.searchcontent, "小周");
        list = pulled(screen, R.id.bulletin_list, 1);
        tapRow(list, 1);
        Intent detail = started(screen);
        // The detail intent carries the staff id as a string; without it the detail screen
        // finishes at once, as the last test shows.
        assertEquals("3", detail.getStringExtra("id"));
        SalerPerformanceDetailActivity orders = follow(detail, SalerPerformanceDetailActivity.class);
        assertEquals("小周的业绩明细", Screens.text(orders, R.id.headtitle));
        list = pulled(orders, R.id.bulletin_list, 2);
        View first = Screens.row(list, 1);
        assertEquals("订单编号：S1", Screens.text(first, R.id.ordercode));
        assertEquals("客户昵称:老王", Screens.text(first, R.id.memberId));
        // shopState 1 on S1 and 0 on S2 are expected to show the received and the not-received
        // labels.
        assertEquals("店铺已收款", Screens.text(first, R.id.shopstate));
        assertEquals("店铺未收款", Screens.text(Screens.row(list, 2), R.id.shopstate));

        // Moving the start day to S2's day drops S1, which is dated the day before, and leaves the
        // one row checked below.
        Screens.type(orders, R.id.selectDate1, "2024-05-04");
        Screens.tap(orders, R.id.image_search);
        list = pulled(orders, R.id.bulletin_list, 1);
        assertEquals("订单编号：S2", Screens.text(Screens.row(list, 1), R.id.ordercode));
    }

    @Test
    public void theEditorOpensForANewOrAnExistingDistributorWithTheRoles() {
        MyDistributorTwoActivity screen = distributors();
        ListView list = pulled(screen, R.id.bulletin_list, 2);
        // A long press on row 2 opens the editor for an existing distributor with type editSale;
        // roleList carries the roles, including the seeded role name.
        pressRow(list, 2);
        Intent edit = started(screen);
        assertEquals(SalesEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("editSale", edit.getStringExtra("type"));
        assertTrue(edit.getStringExtra("roleList").contains("分销商"));

        // The add action starts the same editor with type addSale and the same role list.
        Screens.tap(screen, R.id.add_action);
        Intent add = started(screen);
        assertEquals("addSale", add.getStringExtra("type"));
        assertTrue(add.getStringExtra("roleList").contains("分销商"));
    }

    @Test
    public void aRangeThatEndsBeforeItStartsIsRefusedAndNoSalespersonNoList() {
        distributors();
        // Opened directly with the extras a tap in the list would pass: id 3 and the name.
        SalerPerformanceDetailActivity orders = open(SalerPerformanceDetailActivity.class,
                new Intent().putExtra("id", "3").putExtra("name", "小周"));
        pulled(orders, R.id.bulletin_list, 2);
        // A start day far past S1 and S2 makes the start later than the end, which is refused with
        // a toast.
        Screens.type(orders, R.id.selectDate1, "2099-01-01");
        Screens.tap(orders, R.id.image_search);
        assertTrue(Screens.toasted("开始日期不能晚于结束日期"));

        // Without an id extra the screen finishes at once and says why in a toast.
        SalerPerformanceDetailActivity none = open(SalerPerformanceDetailActivity.class, new Intent());
        assertTrue(none.isFinishing());
        assertTrue(ShadowToast.showedToast("业务员ID空，不能访问"));
    }
}
