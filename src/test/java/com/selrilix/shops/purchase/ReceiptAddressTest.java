/*
 * Tests the receipt-address list and its add and change form on a ShopServer seeded in start with
 * one default address for uid 1 (a1) and one for uid 2 (a9) that the list is expected not to show.
 * open(select) builds the list either to manage addresses or, with true, to pick one as the
 * activity's result. The form is started for a result from the list; a test builds it from the
 * captured intent, submits, then hands RESULT_OK back to the list with receiveResult so it
 * reloads. Row menus are driven through Purchase.pick, and each change is also checked in
 * server.store, including the old default turning to 否.
 */
package com.selrilix.shops.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Checkable;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.entity.ReceiptAddress;
import com.selrilix.shops.ui.receiptaddress.ModifyReceiptAddressActivity;
import com.selrilix.shops.ui.receiptaddress.ReceiptAddressListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The shop's receipt addresses, as the purchase order's confirmation opens them: the list, adding
 * and changing one, deleting one, making one the default, and picking one for the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptAddressTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Screens.signIn(server);
        // a1 is uid 1's default; its area, street and address show in the list joined with single
        // spaces.
        server.store.insert("receiptaddress", Purchase.row("id", "a1", "uid", "1", "name", "林茶", "mobilePhone", "13800000000",
                "sex", "0", "area", "福建省福州市", "street", "鼓楼区", "address", "茶街1号", "code", "350001", "defaultAddress", "是"));
        // a9 belongs to uid 2, so it stays out of the list but counts in the store's row totals
        // below (2 and 3).
        server.store.insert("receiptaddress", Purchase.row("id", "a9", "uid", "2", "name", "别家", "mobilePhone", "13700000000",
                "area", "浙江省杭州市", "address", "西湖路1号"));
    }

    @After
    public void stop() {
        Purchase.closeAll();
        Screens.stop(server);
    }

    /**
     * The flag goes to Companion.createIntent; true makes a tap on a row return that address.
     */
    private static ReceiptAddressListActivity open(boolean select) {
        return Purchase.open(ReceiptAddressListActivity.class,
                ReceiptAddressListActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), select));
    }

    private static void fill(ModifyReceiptAddressActivity form, String name, String phone, String area, String street,
                             String address, String code) {
        // Each call types into all six fields and replaces their text, so a later fill overwrites
        // an earlier one.
        Screens.type(form, R.id.name, name);
        Screens.type(form, R.id.phone, phone);
        Screens.type(form, R.id.area, area);
        Screens.type(form, R.id.street, street);
        Screens.type(form, R.id.address, address);
        Screens.type(form, R.id.code, code);
    }

    @Test
    public void addAnAddressAsTheDefault() {
        ReceiptAddressListActivity list = open(false);
        RecyclerView rows = list.findViewById(R.id.list);
        assertTrue(Screens.shows(rows, R.id.name, "林茶"));
        assertEquals(List.of("福建省福州市 鼓楼区 茶街1号"), Screens.texts(rows, R.id.address));
        assertEquals(List.of("默认地址"), Screens.texts(rows, R.id.default_address));

        // add is an options menu item; clicking it starts the form for a result.
        shadowOf(list).clickMenuItem(R.id.add);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        ModifyReceiptAddressActivity form = Purchase.open(ModifyReceiptAddressActivity.class, add.intent);
        assertEquals("添加收货地址", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle().toString());
        fill(form, "陈叶", "13900000000", "福建省泉州市", "安溪县", "茶园路2号", "362400");
        // Choosing woman stores sex as "1", as the assertion below shows.
        Screens.tap(form, R.id.woman);
        Screens.tap(form, R.id.default_address);
        Screens.tap(form, R.id.submit_button);
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Index 2 is the third stored row, after the seeded a1 and a9, so this relies on insertion
        // order.
        Map<String, Object> added = server.store.rows("receiptaddress").get(2);
        assertEquals(List.of("1", "陈叶", "13900000000", "1", "茶园路2号", "362400", "是"), List.of(added.get("uid"), added.get("name"),
                added.get("mobilePhone"), added.get("sex"), added.get("address"), added.get("code"), added.get("defaultAddress")));
        // Saving a new default turned a1's flag to 否 on the server.
        assertEquals("否", server.store.find("receiptaddress", "a1").get("defaultAddress"));

        // After the result the list reloads: the badge moves to the second row and the first shows
        // an empty text.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.shows(rows, R.id.name, "林茶", "陈叶"));
        assertEquals(List.of("", "默认地址"), Screens.texts(rows, R.id.default_address));
    }

    @Test
    public void changeMakeDefaultAndDeleteFromARowsMenu() {
        // A second uid 1 address that is not the default, with sex "1".
        server.store.insert("receiptaddress", Purchase.row("id", "a2", "uid", "1", "name", "陈叶", "mobilePhone", "13900000000",
                "sex", "1", "area", "福建省泉州市", "street", "安溪县", "address", "茶园路2号", "code", "362400", "defaultAddress", "否"));
        ReceiptAddressListActivity list = open(false);
        RecyclerView rows = list.findViewById(R.id.list);
        assertTrue(Screens.shows(rows, R.id.name, "林茶", "陈叶"));

        Screens.rowWith(rows, R.id.name, "陈叶").findViewById(R.id.menu_button).performClick();
        // Picks from the popup the row's menu button opened; 修改 starts the form for a result
        // filled from that row.
        Purchase.pick("修改");
        ShadowActivity.IntentForResult change = shadowOf(list).getNextStartedActivityForResult();
        ModifyReceiptAddressActivity form = Purchase.open(ModifyReceiptAddressActivity.class, change.intent);
        assertEquals("更改收货地址", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle().toString());
        // The form opens with the row's values, so the woman button is checked and default is not.
        assertEquals("茶园路2号", Screens.text(form, R.id.address));
        assertTrue(((Checkable) form.findViewById(R.id.woman)).isChecked());
        assertFalse(((Checkable) form.findViewById(R.id.default_address)).isChecked());
        Screens.type(form, R.id.address, "茶园路8号");
        Screens.tap(form, R.id.submit_button);
        assertTrue(Screens.waitUntil(form::isFinishing));
        // The edit changes a2 in place: the store still has three rows (a1, a9, a2).
        assertEquals("茶园路8号", server.store.find("receiptaddress", "a2").get("address"));
        assertEquals(3, server.store.rows("receiptaddress").size());
        shadowOf(list).receiveResult(change.intent, Activity.RESULT_OK, null);
        // The reload is asynchronous, so the wait goes on until the second row shows the new
        // address.
        assertTrue(Screens.waitUntil(() -> Screens.texts(rows, R.id.address).equals(List.of("福建省福州市 鼓楼区 茶街1号", "福建省泉州市 安溪县 茶园路8号"))));

        Screens.rowWith(rows, R.id.name, "陈叶").findViewById(R.id.menu_button).performClick();
        // Setting the default needs no form: the server flags and the list badges change directly.
        Purchase.pick("设为默认");
        assertTrue(Screens.waitUntil(() -> Screens.texts(rows, R.id.default_address).equals(List.of("", "默认地址"))));
        assertEquals("是", server.store.find("receiptaddress", "a2").get("defaultAddress"));
        assertEquals("否", server.store.find("receiptaddress", "a1").get("defaultAddress"));

        Screens.rowWith(rows, R.id.name, "林茶").findViewById(R.id.menu_button).performClick();
        // Delete takes effect without any dialog being confirmed, and a1 is gone from the server.
        Purchase.pick("删除");
        assertTrue(Screens.shows(rows, R.id.name, "陈叶"));
        assertNull(server.store.find("receiptaddress", "a1"));
    }

    @Test
    public void theFormAndTheStandInRefuseAnIncompleteAddress() {
        ReceiptAddressListActivity list = open(false);
        shadowOf(list).clickMenuItem(R.id.add);
        ModifyReceiptAddressActivity form = Purchase.open(ModifyReceiptAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        // An empty name is refused with a toast, before any insert request.
        fill(form, "", "13900000000", "福建省泉州市", "安溪县", "茶园路2号", "362400");
        Screens.tap(form, R.id.man);
        Screens.tap(form, R.id.submit_button);
        assertTrue(Screens.toasted("名字不能为空"));
        fill(form, "陈叶", "13900000000", "福建省泉州市", "安溪县", "茶园路2号", "362400");
        ((android.widget.RadioGroup) form.findViewById(R.id.sex_group)).clearCheck();
        Screens.tap(form, R.id.submit_button);
        assertTrue(Screens.toasted("性别不能为空"));
        // Neither refusal sent an insert request to the server.
        assertFalse(server.requests().contains("/qytapi/receiptaddress/edit/insert"));

        Screens.tap(form, R.id.man);
        // A seven-digit phone is refused with a format toast.
        Screens.type(form, R.id.phone, "1390000");
        Screens.tap(form, R.id.submit_button);
        assertTrue(Screens.toasted("手机号格式不正确"));
        // The form stays open and the store still holds only the two seeded rows.
        assertFalse(form.isFinishing());
        assertEquals(2, server.store.rows("receiptaddress").size());
    }

    @Test
    public void pickAnAddressForTheOrder() {
        ReceiptAddressListActivity list = open(true);
        RecyclerView rows = list.findViewById(R.id.list);
        assertTrue(Screens.shows(rows, R.id.name, "林茶"));
        // In select mode a tap finishes the list at once, with RESULT_OK and a1's fields as a
        // parcelable under ADDRESS.
        Screens.rowWith(rows, R.id.name, "林茶").performClick();
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ReceiptAddress address = picked.getParcelableExtra("ADDRESS");
        assertEquals("a1", address.getId());
        assertEquals("茶街1号", address.getAddress());
    }
}
