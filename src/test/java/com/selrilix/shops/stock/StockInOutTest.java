/*
 * Robolectric tests drive the stock-in and stock-out screens against a ShopServer that is started
 * and seeded before each test and stopped after it. Robolectric records the activity a screen
 * starts but does not launch it, so `pick` builds each next screen itself from the intent the
 * previous one started. That path runs from the slip list to the goods picker to a new slip.
 * `chooseType`, `Screens.type` and `quantity` then fill the slip, and each test checks both the
 * toasts on screen and the rows in `server.store`. `chooseType` relies on the stock-type request
 * having been made first.
 */
package com.selrilix.shops.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.localinventory.CheckInLibraryGoodsActivity;
import com.selrilix.shops.activity.store.localinventory.LocalGoodsDetailsActivity;
import com.selrilix.shops.activity.store.localinventory.LocalInventoryActivity;
import com.selrilix.shops.activity.store.localinventory.NewPutLibraryActivity;
import com.selrilix.shops.activity.store.localinventory.PutLibraryMenuActivity;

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
 * Recording a stock-in or stock-out: pick the goods, then the kind, operator, remarks and
 * quantities; the stock list then shows the new stock.
 */
@RunWith(RobolectricTestRunner.class)
public class StockInOutTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // `signIn` on the next line refers to this user by id "1", so the row has to exist before
        // it runs.
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1",
                "merchantId", 1, "loginUserType", "0"));
        Screens.signIn(server, "1");
        // Goods 11 starts with a stock of 3. The stock-in test takes it to 13 (3 + 10), and the
        // stock-out test is refused at 4 because 4 is more than 3.
        server.store.insert("goods", Map.of("id", "11", "shelfId", "s11", "name", "西湖龙井", "salePrice", 120.0, "stock", 3, "remindNum", 5));
        server.store.insert("goods", Map.of("id", "12", "shelfId", "s12", "name", "云南普洱", "salePrice", 88.0, "stock", 20, "remindNum", 2));
        // One stock type for each kind: type "1" for stock-in and type "2" for stock-out.
        // `chooseType` picks them by their displayed name.
        server.store.insert("stocktype", Map.of("id", "1", "type", "1", "name", "采购入库"));
        server.store.insert("stocktype", Map.of("id", "3", "type", "2", "name", "销售出库"));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** The picker's goods rows (the pull-to-refresh list's own header and footer left out). */
    private static ListAdapter rows(CheckInLibraryGoodsActivity picker) {
        // The pull-to-refresh widget wraps a plain ListView. Its adapter is a
        // HeaderViewListAdapter that also counts the widget's own header and footer.
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.goodslist)).getRefreshableView();
        // Unwrapping makes positions 0 and 1 the two seeded goods, so `getCount() == 2` and
        // `getView(position, …)` refer to goods only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The goods picker of a stock-in slip, opened on its own. */
    private static CheckInLibraryGoodsActivity inPicker() {
        // The "type" extra of 1 opens the picker as part of a stock-in slip, without going through
        // the slip list first.
        Intent list = new Intent().setClassName("com.selrilix.shops", CheckInLibraryGoodsActivity.class.getName()).putExtra("type", 1);
        // `setup()` runs the activity through create, start and resume, which is what starts its
        // goods request.
        return Robolectric.buildActivity(CheckInLibraryGoodsActivity.class, list).setup().get();
    }

    /** From the slip list of the kind, picks the goods at the positions and confirms. */
    private NewPutLibraryActivity pick(int kind, int... positions) {
        Intent list = new Intent().setClassName("com.selrilix.shops", PutLibraryMenuActivity.class.getName()).putExtra("type", kind);
        PutLibraryMenuActivity slips = Robolectric.buildActivity(PutLibraryMenuActivity.class, list).setup().get();
        Screens.tap(slips, R.id.rll_put_libarary_add);
        Intent opened = Screens.awaitStarted(slips);
        assertEquals(CheckInLibraryGoodsActivity.class.getName(), opened.getComponent().getClassName());
        CheckInLibraryGoodsActivity picker = Robolectric.buildActivity(CheckInLibraryGoodsActivity.class, opened).setup().get();
        ListAdapter goods = rows(picker);
        // Waits until both goods have loaded. Clicking rows earlier would index positions the
        // adapter does not have yet.
        assertTrue(Screens.waitUntil(() -> goods.getCount() == 2));
        for (int position : positions) {
            // `getView` with a null convert view builds a fresh row for that position. The test
            // relies on a click on its check image marking the goods itself as picked, since the
            // row view is then dropped.
            goods.getView(position, null, null).findViewById(R.id.checkimage).performClick();
        }
        Screens.tap(picker, R.id.rll_local_invebtory_put);
        Intent next = Screens.awaitStarted(picker);
        assertEquals(NewPutLibraryActivity.class.getName(), next.getComponent().getClassName());
        // Handing the picked goods on to the new slip also finishes the picker.
        assertTrue(picker.isFinishing());
        return Robolectric.buildActivity(NewPutLibraryActivity.class, next).setup().get();
    }

    /**
     * Taps the type field, finds the list inside the dialog it opens, and clicks the entry whose
     * item equals `name`. If no entry matches, nothing is clicked and the assertion at the end
     * fails.
     */
    private void chooseType(NewPutLibraryActivity slip, String name) {
        // Once the kinds the screen asked for have come: it offers none before (a tap then fails).
        assertTrue(Screens.asked(server, "/qytapi/stock/gettypes"));
        slip.findViewById(R.id.edt_head_new_library_type).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView names = Screens.find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if (name.equals(names.getAdapter().getItem(i))) {
                // `performItemClick` is given no view, with both position and id set to `i`.
                names.performItemClick(null, i, i);
            }
        }
        assertEquals(name, Screens.text(slip, R.id.edt_head_new_library_type));
    }

    /** Types the quantity into the goods line at the position (the list's first row is the header). */
    private static void quantity(NewPutLibraryActivity slip, int position, String number) {
        // Quantity 0 goes into adapter row 1 and quantity 1 into row 2, because row 0 is the
        // slip's header.
        ListView lines = slip.findViewById(R.id.lv_new_put_library);
        View line = lines.getAdapter().getView(position + 1, null, lines);
        ((TextView) line.findViewById(R.id.edt_new_putlibrary_goooscount)).setText(number);
    }

    /**
     * Stock-in of 10 for goods 11 and 5 for goods 12 takes their stocks from 3 to 13 and from 20
     * to 25. The slip is stored with both lines, and the stock list then shows 13.
     */
    @Test
    public void aStockInRaisesTheStockTheListShows() {
        NewPutLibraryActivity slip = pick(1, 0, 1);
        assertEquals("新增入库", Screens.text(slip, R.id.headtitle));
        // A stock-in slip's order number is expected to start with "IN - ".
        assertTrue(Screens.text(slip, R.id.tv_head_new_library_ordernum).startsWith("IN - "));
        chooseType(slip, "采购入库");
        Screens.type(slip, R.id.edt_head_new_library_person, "小李");
        Screens.type(slip, R.id.edt_head_new_library_content, "春茶到货");
        quantity(slip, 0, "10");
        quantity(slip, 1, "5");
        Screens.tap(slip, R.id.rll_local_invebtory_put);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("提交成功")));
        assertTrue(slip.isFinishing());

        assertEquals(13, server.store.find("goods", "11").get("stock"));
        assertEquals(25, server.store.find("goods", "12").get("stock"));
        // No slips are seeded in this class, so row 0 is the slip just submitted.
        Map<String, Object> held = server.store.rows("stock").get(0);
        assertEquals("小李", held.get("operator"));
        assertEquals("春茶到货", held.get("remarks"));
        assertEquals(2, ((List<?>) held.get("lines")).size());

        LocalInventoryActivity stock = Robolectric.buildActivity(LocalInventoryActivity.class).setup().get();
        ListView list = stock.findViewById(R.id.goodslist);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("13", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_allkillcount)).getText().toString());
        // Before the slip, goods 11 had a stock of 3 against a remind number of 5. After it, the
        // row's tv_up view is expected to be gone.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_up).getVisibility());
    }

    /**
     * On the stock-out slip the submit button is tv_add_recommend. A quantity of 4 against a stock
     * of 3 is refused with a toast naming the goods. Nothing changes on the server, and a retry
     * with 2 leaves 1 (3 − 2).
     */
    @Test
    public void aStockOutBeyondTheStockIsRefused() {
        NewPutLibraryActivity slip = pick(2, 0);
        assertEquals("新增出库", Screens.text(slip, R.id.headtitle));
        chooseType(slip, "销售出库");
        Screens.type(slip, R.id.edt_head_new_library_person, "小李");
        quantity(slip, 0, "4");
        Screens.tap(slip, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("西湖龙井 库存不足")));
        assertEquals(3, server.store.find("goods", "11").get("stock"));
        // The refused attempt must not leave a slip row behind.
        assertTrue(server.store.rows("stock").isEmpty());

        quantity(slip, 0, "2");
        Screens.tap(slip, R.id.tv_add_recommend);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("提交成功")));
        assertEquals(1, server.store.find("goods", "11").get("stock"));
    }

    /**
     * The checks fire in a fixed order, and each tap surfaces only the first one that fails. The
     * order is: no goods picked, then no operator, then no kind, then a missing quantity. None of
     * them stores a slip.
     */
    @Test
    public void aSlipWantsGoodsAnOperatorAKindAndEveryQuantity() {
        CheckInLibraryGoodsActivity picker = inPicker();
        Screens.tap(picker, R.id.rll_local_invebtory_put);
        // The toast is read straight after the tap with no wait, so this check happens without any
        // server round trip.
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());

        NewPutLibraryActivity slip = pick(1, 0, 1);
        Screens.tap(slip, R.id.rll_local_invebtory_put);
        assertEquals("请填写经办人", ShadowToast.getTextOfLatestToast());
        Screens.type(slip, R.id.edt_head_new_library_person, "小李");
        Screens.tap(slip, R.id.rll_local_invebtory_put);
        assertEquals("请选类型", ShadowToast.getTextOfLatestToast());
        chooseType(slip, "采购入库");
        // Only the first of the two lines gets a quantity, so the empty second line is what
        // triggers the quantity toast.
        quantity(slip, 0, "1");
        Screens.tap(slip, R.id.rll_local_invebtory_put);
        assertEquals("请输入出入库数量", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.rows("stock").isEmpty());
    }

    @Test
    public void aPickedGoodsOpensItsDetail() {
        CheckInLibraryGoodsActivity picker = inPicker();
        ListAdapter goods = rows(picker);
        assertTrue(Screens.waitUntil(() -> goods.getCount() == 2));
        // Row 1 is goods 12 with a stock of 20. The label is followed by two spaces before the
        // number.
        assertEquals("本地库存:  20", ((TextView) goods.getView(1, null, null).findViewById(R.id.item_allkillcount)).getText().toString());
        goods.getView(1, null, null).findViewById(R.id.item_allIma).performClick();
        Intent opened = Screens.awaitStarted(picker);
        assertEquals(LocalGoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());

        LocalGoodsDetailsActivity detail = Robolectric.buildActivity(LocalGoodsDetailsActivity.class, opened).setup().get();
        // The detail screen loads asynchronously. It shows the name right after its label, and
        // formats the sale price 88.0 with two decimals after the currency sign.
        assertTrue(Screens.waitUntil(() -> "商品名称云南普洱".equals(Screens.text(detail, R.id.tv_goods_name))));
        assertEquals("￥88.00", Screens.text(detail, R.id.tv_advise_sale));
    }

    @Test
    public void aSearchShowsOnlyTheGoodsWhoseNameHoldsIt() {
        CheckInLibraryGoodsActivity picker = inPicker();
        ListAdapter goods = rows(picker);
        assertTrue(Screens.waitUntil(() -> goods.getCount() == 2));
        // Typing a part of one name should leave only the goods whose name contains it, which here
        // is goods 12.
        Screens.type(picker, R.id.searchcontent, "普洱");
        assertTrue(Screens.waitUntil(() -> goods.getCount() == 1
                && "云南普洱".equals(((TextView) goods.getView(0, null, null).findViewById(R.id.item_allName)).getText().toString())));
    }
}
