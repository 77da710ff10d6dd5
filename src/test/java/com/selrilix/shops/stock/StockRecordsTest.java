/*
 * Robolectric tests for reading stock slips back. `@Before` seeds three slips through `slip` and
 * `line`: goods 11 moves 0→8 and 8→10 on two stock-in slips, then 10→6 on a stock-out slip, and
 * goods 12 moves 5→20 on the first slip. The tests open one goods' movements, the slip list of
 * each kind and a slip's detail, building each screen from the intent the previous one started.
 * Filters are chosen on ScreeningActivity through `filter` and `pickDate`. Because Robolectric
 * does not pass results between separately built activities, each test hands the filter result
 * back with `receiveResult`. List reloads are detected by counting requests to the list endpoint
 * with `lists`.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.localinventory.GoodsDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.InventoryDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuActivity;
import com.selrilix.shops.activity.store.localinventory.ScreeningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The stock slips: one goods' movements with their filter, the stock-in, stock-out and stock-take
 * slip lists, and a slip's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class StockRecordsTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1"));
        Screens.signIn(server, "1");
        // The stock of 6 for goods 11 equals the after-number of its last seeded movement (10→6).
        server.store.insert("goods", Map.of("id", "11", "shelfId", "s11", "name", "西湖龙井", "salePrice", 120.0, "stock", 6, "remindNum", 5));
        server.store.insert("goods", Map.of("id", "12", "shelfId", "s12", "name", "云南普洱", "salePrice", 88.0, "stock", 20, "remindNum", 2));
        server.store.insert("stocktype", Map.of("id", "1", "type", "1", "name", "采购入库"));
        // A second stock-in type. Filtering by the other stock-in type must drop the slip that
        // uses this one.
        server.store.insert("stocktype", Map.of("id", "2", "type", "1", "name", "退货入库"));
        server.store.insert("stocktype", Map.of("id", "3", "type", "2", "name", "销售出库"));
        // Only this slip carries two lines. Its detail therefore has three rows, the header and
        // two lines, and it holds goods 12's only movement.
        slip("1", "1", "采购入库", "2024-05-01 09:30:00", line("11", "西湖龙井", 0, 8), line("12", "云南普洱", 5, 20));
        slip("1", "2", "退货入库", "2024-05-20 15:00:00", line("11", "西湖龙井", 8, 10));
        slip("2", "3", "销售出库", "2024-06-02 11:00:00", line("11", "西湖龙井", 10, 6));
    }

    /**
     * `type` is the slip kind ("1" in, "2" out) and `subType` the stock-type id. Every seeded slip
     * gets the same number, operator, remarks and user name, and only the kind, type, time and
     * lines differ.
     */
    private void slip(String type, String subType, String name, String time, Map<?, ?>... lines) {
        server.store.insert("stock", Map.of("type", type, "subType", subType, "subTypeName", name, "number", "IN - 1",
                "operator", "小李", "remarks", "", "createTime", time, "userName", "茶友", "lines", List.of(lines)));
    }

    /**
     * `num` is the absolute difference, so 10→6 gives 4 and 5→20 gives 15. Whether a line adds or
     * removes stock follows from the slip's kind, not from a sign.
     */
    private static Map<String, Object> line(String goodsId, String name, int before, int after) {
        return Map.of("goodsId", goodsId, "name", name, "price", 1.0, "frontNum", before,
                "num", Math.abs(after - before), "afterNum", after, "remarks", "");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Picks a stock type and a date range on the filter screen, as the user does, and confirms. */
    private static ScreeningActivity filter(Intent opened, String typeName, int[] from, int[] to) {
        ScreeningActivity screening = Robolectric.buildActivity(ScreeningActivity.class, opened).setup().get();
        TextView type = screening.findViewById(R.id.tv_screening_in_out_type);
        // Clicks the type field over and over until a dialog is showing. A click made before the
        // stock types have arrived is simply repeated.
        assertTrue(Screens.waitUntil(() -> {
            type.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
        // Same selection as on the slip: the dialog's list is searched and the entry equal to
        // `typeName` is clicked.
        ListView names = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if (typeName.equals(names.getAdapter().getItem(i))) {
                names.performItemClick(null, i, i);
            }
        }
        assertEquals(typeName, type.getText().toString());
        pickDate(screening, R.id.tv_screening_starttime, from);
        pickDate(screening, R.id.tv_screening_endtime, to);
        Screens.tap(screening, R.id.rll_screeing_qure);
        // Confirming finishes the filter screen even when the range is backwards. The caller reads
        // its result code and intent through `shadowOf`.
        assertTrue(screening.isFinishing());
        return screening;
    }

    /**
     * Takes a {year, month, day} array with a 1-based month. DatePicker's month is 0-based, so a
     * month of 5 is set as index 4.
     */
    private static void pickDate(Activity activity, int field, int[] date) {
        Screens.tap(activity, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(date[0], date[1] - 1, date[2]);
        picker.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void oneGoodsShowsItsMovementsFilteredByKindAndDate() {
        LocalInventoryActivity stock = Robolectric.buildActivity(LocalInventoryActivity.class).setup().get();
        ListView goods = stock.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> goods.getAdapter().getCount() == 2));
        Screens.row(goods, 0).findViewById(R.id.ll_content).performClick();
        Intent opened = Screens.awaitStarted(stock);
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());

        GoodsDetailsActivity movements = Robolectric.buildActivity(GoodsDetailsActivity.class, opened).setup().get();
        assertEquals("商品:  西湖龙井", Screens.text(movements, R.id.tv_goods_details_goodsname));
        ListView list = movements.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        View newest = Screens.row(list, 0);
        assertEquals("出库", Screens.text(newest, R.id.tv_put_library_menu_type));
        assertEquals("10", Screens.text(newest, R.id.tv_put_library_menu_kc_count));
        assertEquals("4", Screens.text(newest, R.id.tv_put_library_menu_count));
        assertEquals("入库", Screens.text(Screens.row(list, 2), R.id.tv_put_library_menu_type));

        Screens.tap(movements, R.id.tv_edit);
        Intent filterIntent = Screens.awaitStarted(movements);
        assertEquals(ScreeningActivity.class.getName(), filterIntent.getComponent().getClassName());
        ScreeningActivity screening = filter(filterIntent, "采购入库", new int[]{2024, 5, 1}, new int[]{2024, 5, 31});
        // Passes the filter screen's result to the movements screen as if it had returned, using
        // the intent it was started with, which triggers a reload.
        shadowOf(movements).receiveResult(filterIntent, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("2024-05-01 09:30:00", Screens.text(Screens.row(list, 0), R.id.tv_put_library_menu_time));
        assertEquals("8", Screens.text(Screens.row(list, 0), R.id.tv_put_library_menu_count));
    }

    @Test
    public void aMovementOpensItsSlip() {
        // Opens the movements screen directly with the goods extras the stock list would otherwise
        // pass.
        Intent opened = new Intent().putExtra("goodsId", "11").putExtra("goodsName", "西湖龙井").putExtra("goodsNum", "s11");
        GoodsDetailsActivity movements = Robolectric.buildActivity(GoodsDetailsActivity.class, opened.setClassName(
                "com.selrilix.shops", GoodsDetailsActivity.class.getName())).setup().get();
        ListView list = movements.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // Row 2 is the oldest movement, which belongs to the two-line first slip.
        Screens.row(list, 2).findViewById(R.id.tv_put_library_menu_details).performClick();
        Intent slipIntent = Screens.awaitStarted(movements);
        assertEquals(InventoryDetailsActivity.class.getName(), slipIntent.getComponent().getClassName());
        // The slip kind travels as the int extra "type". A 1 makes the detail screen a stock-in
        // detail.
        assertEquals(1, slipIntent.getIntExtra("type", 0));

        InventoryDetailsActivity slip = Robolectric.buildActivity(InventoryDetailsActivity.class, slipIntent).setup().get();
        assertEquals("入库详单", Screens.text(slip, R.id.headtitle));
        ListView lines = slip.findViewById(R.id.lv_new_put_library);
        assertTrue(Screens.waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3));
        assertEquals("1", Screens.text(slip, R.id.tv_head_new_library_ordernum));
        assertEquals("采购入库", Screens.text(slip, R.id.edt_head_new_library_type));
        assertEquals("小李", Screens.text(slip, R.id.edt_head_new_library_person));
        assertEquals("茶友", Screens.text(slip, R.id.tv_head_new_library_orderpersion));
        // Adapter row 2 is the slip's second line, because row 0 is the header. Its number is
        // zero-padded to "02", and its count is 15 (20 − 5).
        View second = lines.getAdapter().getView(2, null, lines);
        assertEquals("02", Screens.text(second, R.id.tv_new_putlibrary_num));
        assertEquals("云南普洱", Screens.text(second, R.id.tv_new_putlibrary_goodsnum));
        assertEquals("15", Screens.text(second, R.id.edt_new_putlibrary_goooscount));
    }

    @Test
    public void theStockOutSlipsFilterAndOpen() {
        Intent opened = new Intent().setClassName("com.selrilix.shops", PutLibraryMenuActivity.class.getName()).putExtra("type", 2);
        // Taken before the screen opens. The wait below expects opening the stock-out list to make
        // two list requests before its single slip is shown.
        long asked = lists();
        PutLibraryMenuActivity slips = Robolectric.buildActivity(PutLibraryMenuActivity.class, opened).setup().get();
        assertEquals("出库单", Screens.text(slips, R.id.headtitle));
        assertEquals("新增出库", Screens.text(slips, R.id.tv_put_library_type));
        ListView list = slips.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> lists() == asked + 2 && list.getAdapter().getCount() == 1));
        assertEquals("销售出库", Screens.text(Screens.row(list, 0), R.id.tv_put_library_menu_type));
        assertEquals("茶友", Screens.text(Screens.row(list, 0), R.id.tv_put_library_menu_persion));
        Screens.row(list, 0).findViewById(R.id.tv_put_library_menu_details).performClick();
        Intent slipIntent = Screens.awaitStarted(slips);
        assertEquals(2, slipIntent.getIntExtra("type", 0));
        InventoryDetailsActivity slip = Robolectric.buildActivity(InventoryDetailsActivity.class, slipIntent).setup().get();
        assertEquals("出库详单", Screens.text(slip, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> "销售出库".equals(Screens.text(slip, R.id.edt_head_new_library_type))));

        // The same slip list is reused after the detail was opened. A filter over a month with no
        // stock-out slip must leave it empty and show the placeholder.
        Screens.tap(slips, R.id.tv_edit);
        Intent filterIntent = Screens.awaitStarted(slips);
        ScreeningActivity screening = filter(filterIntent, "销售出库", new int[]{2024, 7, 1}, new int[]{2024, 7, 31});
        shadowOf(slips).receiveResult(filterIntent, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        assertTrue(Screens.waitUntil(() -> slips.findViewById(R.id.placeholder).getVisibility() == View.VISIBLE));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void eachKindListsOnlyItsSlips() {
        // Kinds 1, 2 and 3 are stock-in, stock-out and stock-take. Seeding gives them 2, 1 and 0
        // slips, and the titles array is indexed by `kind - 1`.
        for (int kind = 1; kind <= 3; kind++) {
            long asked = lists();
            Intent opened = new Intent().setClassName("com.selrilix.shops", PutLibraryMenuActivity.class.getName()).putExtra("type", kind);
            PutLibraryMenuActivity slips = Robolectric.buildActivity(PutLibraryMenuActivity.class, opened).setup().get();
            ListView list = slips.findViewById(R.id.goodslist);
            int expected = kind == 1 ? 2 : kind == 2 ? 1 : 0;
            assertTrue(Screens.waitUntil(() -> lists() == asked + 2 && list.getAdapter().getCount() == expected));
            assertEquals(new String[]{"入库单", "出库单", "盘点记录"}[kind - 1], Screens.text(slips, R.id.headtitle));
        }
    }

    /**
     * Counts every recorded request whose path equals the slip-list endpoint. Callers compare this
     * number before and after opening a screen.
     */
    private long lists() {
        return server.requests().stream().filter("/qytapi/stock/list"::equals).count();
    }

    @Test
    public void theFilterWantsATypeAndARangeThatIsNotBackwards() {
        Intent opened = new Intent().setClassName("com.selrilix.shops", ScreeningActivity.class.getName()).putExtra("type", 1);
        ScreeningActivity screening = Robolectric.buildActivity(ScreeningActivity.class, opened).setup().get();
        Screens.tap(screening, R.id.rll_screeing_qure);
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        assertTrue(!screening.isFinishing());

        Intent list = new Intent().setClassName("com.selrilix.shops", PutLibraryMenuActivity.class.getName()).putExtra("type", 1);
        PutLibraryMenuActivity slips = Robolectric.buildActivity(PutLibraryMenuActivity.class, list).setup().get();
        Screens.tap(slips, R.id.tv_edit);
        Intent filterIntent = Screens.awaitStarted(slips);
        ScreeningActivity backwards = filter(filterIntent, "采购入库", new int[]{2024, 6, 1}, new int[]{2024, 5, 1});
        shadowOf(slips).receiveResult(filterIntent, shadowOf(backwards).getResultCode(), shadowOf(backwards).getResultIntent());
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("开始时间不能晚于结束时间")));
    }
}
