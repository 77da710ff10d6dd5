/*
 * Exercises the staff-management screens against rows in server.store. staff() seeds two roles,
 * two staff members of this shop in states 0 and 1, one staff row belonging to uid 9, and two
 * sales orders credited to staff 3. staffList() reaches the list from the store hub, choose()
 * opens a row's long-press menu and picks an entry, and refresh() triggers the list's pull-down
 * reload before changes from the edit form are checked on the list. The form runs in add or edit
 * mode according to the type extra on its intent.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.StoreActivity;
import com.selrilix.shops.activity.store.salemanager.MySalesListActivity;
import com.selrilix.shops.activity.store.salemanager.SalesEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The shop's staff (opened from the store hub): the list with each one's role state and sales,
 * adding one with a role, changing one, freezing and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest extends BackOffice {

    private void staff() {
        server.store.insert("role", Map.of("id", "1", "name", "店员"));
        server.store.insert("role", Map.of("id", "2", "name", "店长"));
        seed("staff", "3", "name", "小周", "account", "zhou", "phone", "13900000003", "sex", "男", "roleId", "1",
                "state", 0, "createTime", "2024-05-01 09:00");
        seed("staff", "4", "name", "小吴", "account", "wu", "phone", "13900000004", "sex", "女", "roleId", "1",
                "state", 1, "createTime", "2024-05-02 09:00");
        // Inserted directly with uid 9, so it belongs to another shop and is not in this shop's
        // list of two.
        server.store.insert("staff", Map.of("id", "5", "uid", "9", "name", "别家", "account", "other", "state", 0));
        // Both orders are credited to staff 3: 100.00 + 50.00 gives the 150.00 total shown on that
        // row.
        seed("salesorder", "1", "salesmanId", "3", "orderCode", "S1", "orderAmount", "100.00", "margin", "5.00",
                "transactionTime", "2024-05-03 10:00:00");
        seed("salesorder", "2", "salesmanId", "3", "orderCode", "S2", "orderAmount", "50.00", "margin", "2.50",
                "transactionTime", "2024-05-04 10:00:00");
    }

    private MySalesListActivity staffList() {
        StoreActivity store = open(StoreActivity.class);
        Screens.tap(store, R.id.line_add_contact);
        return follow(started(store), MySalesListActivity.class);
    }

    /** The row's menu (a long press), and the choice made in it. */
    private void choose(ListView list, int i, int choice) {
        // A long press on row i opens a popup whose list holds the actions; in these tests choice
        // 0 deletes and choice 1 opens the edit form.
        pressRow(list, i);
        PopupWindow menu = popup();
        ListView choices = menu.getContentView().findViewById(R.id.list_popupwindow);
        tapRow(choices, choice);
    }

    private void refresh(MySalesListActivity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh(); // a pull down
    }

    @Test
    public void theListShowsTheShopsStaffWithTheirStateAndSales() {
        staff();
        MySalesListActivity screen = staffList();
        assertEquals("员工管理", Screens.text(screen, R.id.headtitle));
        // Two rows, staff 3 and 4; the uid-9 row is not listed.
        ListView list = list(screen, R.id.bulletin_list, 2);
        View first = Screens.row(list, 0);
        assertEquals("姓名: 小周", Screens.text(first, R.id.sales_name));
        assertEquals("正常", Screens.text(first, R.id.sale_state));
        assertEquals("账号: zhou", Screens.text(first, R.id.saleId));
        assertEquals("业绩总额: 150.00", Screens.text(first, R.id.totalAcheive));
        // State 1 shows 冻结, while state 0 showed 正常.
        assertEquals("冻结", Screens.text(Screens.row(list, 1), R.id.sale_state));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void addingAStaffMemberGivesThemTheRoleChosen() {
        staff();
        MySalesListActivity screen = staffList();
        list(screen, R.id.bulletin_list, 2);
        Screens.tap(screen, R.id.add_action);
        Intent add = started(screen);
        // The type extra selects add mode, in which the state row is hidden.
        assertEquals("addSale", add.getStringExtra("type"));
        SalesEditActivity form = follow(add, SalesEditActivity.class);
        assertEquals("新增业务员", Screens.text(form, R.id.headtitle));
        assertEquals(View.GONE, form.findViewById(R.id.state_line).getVisibility());
        Spinner roles = form.findViewById(R.id.spinner_role_select);
        // The role spinner is filled from the server after the form opens, so this waits until it
        // holds both seeded roles.
        assertTrue(Screens.waitUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2));

        Screens.type(form, R.id.sale_name_edit, "小郑");
        Screens.type(form, R.id.sale_Id_edit, "zheng");
        Screens.type(form, R.id.sale_tel_edit, "13900000006");
        Screens.type(form, R.id.sale_margin_edit, "5");
        // Role position 1 is the second role, stored as roleId "2"; sex position 1 is stored as 女.
        roles.setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_sex_select)).setSelection(1);
        Screens.waitUntil(() -> true);
        Screens.tap(form, R.id.sale_add_btn);
        assertTrue(Screens.toasted("提交成功..."));
        assertTrue(form.isFinishing());
        // Index 3 comes after the seeded staff 3, 4 and 5.
        Map<String, Object> added = server.store.rows("staff").get(3);
        assertEquals("小郑", added.get("name"));
        assertEquals("2", added.get("roleId"));
        assertEquals("女", added.get("sex"));
        // The margin field is stored under newPer.
        assertEquals("5", added.get("newPer"));
        assertEquals("1", added.get("uid"));

        // After the pull-down reload the new member is the third row.
        refresh(screen);
        ListView list = list(screen, R.id.bulletin_list, 3);
        assertEquals("姓名: 小郑", Screens.text(Screens.row(list, 2), R.id.sales_name));
    }

    @Test
    public void editingAStaffMemberChangesThemAndCanFreezeThem() {
        staff();
        MySalesListActivity screen = staffList();
        choose(list(screen, R.id.bulletin_list, 2), 0, 1);
        Intent edit = started(screen);
        assertEquals("editSale", edit.getStringExtra("type"));
        SalesEditActivity form = follow(edit, SalesEditActivity.class);
        assertEquals("编辑业务员", Screens.text(form, R.id.headtitle));
        assertEquals("小周", Screens.text(form, R.id.sale_name_edit));
        assertEquals("zhou", Screens.text(form, R.id.sale_Id_edit));
        Spinner roles = form.findViewById(R.id.spinner_role_select);
        assertTrue(Screens.waitUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2));
        // Position 0 matches staff 3's roleId "1", the first role.
        assertEquals(0, roles.getSelectedItemPosition());

        Screens.type(form, R.id.sale_tel_edit, "13900000099");
        Screens.type(form, R.id.sale_margin_edit, "8");
        // The freeze radio makes the saved state 1.
        Screens.tap(form, R.id.freeze_radio);
        Screens.tap(form, R.id.sale_add_btn);
        assertTrue(Screens.toasted("提交成功..."));
        // Still three rows: the edit changes staff 3 in place.
        assertEquals(3, server.store.rows("staff").size());
        assertEquals("13900000099", held("staff", "3", "phone"));
        assertEquals(1, held("staff", "3", "state"));

        refresh(screen);
        // The reload is asynchronous, so this waits until row 0 reads as frozen.
        assertTrue(Screens.waitUntil(() -> "冻结".equals(Screens.text(Screens.row(list(screen, R.id.bulletin_list, 2), 0), R.id.sale_state))));
    }

    @Test
    public void editingAStaffMemberWithoutTouchingTheirSexKeepsIt() {
        staff();
        MySalesListActivity screen = staffList();
        // Row 1 is staff 4, stored with sex 女.
        choose(list(screen, R.id.bulletin_list, 2), 1, 1);
        SalesEditActivity form = follow(started(screen), SalesEditActivity.class);
        assertEquals("小吴", Screens.text(form, R.id.sale_name_edit));
        Spinner roles = form.findViewById(R.id.spinner_role_select);
        assertTrue(Screens.waitUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 2));

        // Only the margin changes and the sex spinner is left alone; position 1 gave 女 in the add
        // test, so sending the spinner's first entry instead of the stored value would change the
        // row.
        Screens.type(form, R.id.sale_margin_edit, "6");
        Screens.tap(form, R.id.sale_add_btn);
        assertTrue(Screens.toasted("提交成功..."));
        assertEquals("女", held("staff", "4", "sex"));
    }

    @Test
    public void deletingAStaffMemberTakesThemOffTheList() {
        staff();
        MySalesListActivity screen = staffList();
        // Choice 0 deletes straight from the menu, with no form.
        choose(list(screen, R.id.bulletin_list, 2), 1, 0);
        assertTrue(Screens.toasted("删除成功..."));
        assertNull(server.store.find("staff", "4"));
        // One row is left, staff 3.
        ListView list = list(screen, R.id.bulletin_list, 1);
        assertEquals("姓名: 小周", Screens.text(Screens.row(list, 0), R.id.sales_name));
    }

    @Test
    public void theFormAsksForEachFieldAndTheServerRefusesATakenAccount() {
        staff();
        // Opened directly in add mode, without going through the list.
        SalesEditActivity form = open(SalesEditActivity.class, new Intent().putExtra("type", "addSale"));
        Screens.tap(form, R.id.sale_add_btn);
        // Each tap reports only the first empty field, in the order name, account, margin.
        assertTrue(Screens.toasted("姓名不能为空"));
        Screens.type(form, R.id.sale_name_edit, "小郑");
        Screens.tap(form, R.id.sale_add_btn);
        assertTrue(Screens.toasted("账号不能为空"));
        Screens.type(form, R.id.sale_Id_edit, "zhou");
        Screens.type(form, R.id.sale_tel_edit, "13900000006");
        Screens.tap(form, R.id.sale_add_btn);
        assertTrue(Screens.toasted("提成比例不能为空"));
        // None of these taps reaches the insert endpoint.
        assertFalse(server.requests().contains("/qytapi/staff/edit/insert"));

        Screens.type(form, R.id.sale_margin_edit, "5");
        Screens.tap(form, R.id.sale_add_btn);
        // Account zhou belongs to staff 3, so the server refuses the insert and the form stays
        // open.
        assertTrue(Screens.toasted("账号已存在"));
        assertFalse(form.isFinishing());
        assertEquals(3, server.store.rows("staff").size());
    }

    @Test
    public void aShopWithoutStaffSaysSo() {
        // Without staff() the shop has no staff rows, so the empty view must turn visible.
        MySalesListActivity screen = staffList();
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
    }
}
