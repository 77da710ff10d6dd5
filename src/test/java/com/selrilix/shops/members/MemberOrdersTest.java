/*
 * Tests a customer's transactions screen by seeding two customers, each with one online order
 * (table order) and one cashier record (table unlorder). The screen is opened for 王芳 by id, and
 * each tab must list only her record, with its number, state label and goods. Tapping the record
 * must start the matching detail screen carrying it. 李四's rows exist so that a count of 1 proves
 * the lists are filtered by memberId.
 */
package com.selrilix.shops.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.cashier.cashierchange.CashierDetailsActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipOrderInfoActivity;
import com.selrilix.shops.activity.myshopingmall.ordermanager.OrderCompleteCloseDetailActivity;
import com.selrilix.shops.entity.NewCashierRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * A customer's transactions (会员详情 → 交易记录): the online orders tab and the cashier tab, each
 * opening its record.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberOrdersTest extends MemberTestBase {

    /**
     * Inflates a fresh row for the position and returns the text of the TextView with the given
     * id.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void bothTabsListTheCustomersRecordsAndOpenThem() {
        String fang = String.valueOf(member("王芳", "芳芳", "13900000001", "").get("id"));
        String li = String.valueOf(member("李四", "", "13900000002", "").get("id"));
        // State '4' is expected to read 已完成. The single goods line, 2 of 大红袍, is expected to read
        // '×2'.
        Map<String, Object> online = server.store.insert("order", Map.of("uid", "1", "memberId", fang, "state", "4",
                "goodsList", List.of(Map.of("goodsName", "大红袍", "price", "88", "num", 2, "goodsImg", ""))));
        // 李四's order, with no goods, exists only to be filtered out.
        server.store.insert("order", Map.of("uid", "1", "memberId", li, "state", "1", "goodsList", List.of()));
        // This is a cashier record of type '1' and state '1', expected to read 已结单. Its generated
        // id is compared with the id carried to the detail screen.
        Map<String, Object> cashier = server.store.insert("unlorder", Map.of("uid", "1", "memberId", fang, "type", "1",
                "state", "1", "payPrice", "60", "totalPrice", "60", "createTime", 1700000000000L,
                "goodsList", List.of(Map.of("goodsName", "水仙", "price", "60", "num", 1, "goodsImg", ""))));
        server.store.insert("unlorder", Map.of("uid", "1", "memberId", li, "type", "0", "state", "1",
                "payPrice", "30", "totalPrice", "30", "createTime", 1700000000000L));

        // As the profile's 交易记录 row opens it.
        VipOrderInfoActivity screen = open(VipOrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipOrderInfoActivity.class).putExtra("vipId", fang));
        assertEquals("交易记录", Screens.text(screen, R.id.headtitle));
        ListView list = screen.findViewById(R.id.pr_list_invitation);
        // The count of 1 among two seeded orders shows the list holds only 王芳's.
        assertTrue(Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("订单编号：" + online.get("id"), row(list, 0, R.id.order_code_text));
        assertEquals("已完成", row(list, 0, R.id.order_state_text));
        assertTrue(server.requests().contains("/qytapi/order/list"));
        LinearLayout goods = list.getAdapter().getView(0, null, list).findViewById(R.id.goods_list_linear);
        assertEquals("大红袍", ((TextView) goods.getChildAt(0).findViewById(R.id.stocekup_goods_name)).getText().toString());
        assertEquals("×2", ((TextView) goods.getChildAt(0).findViewById(R.id.stockup_goods_num)).getText().toString());
        // The click is made on a freshly built row, so it is the row view's own click handling
        // that must start the detail screen.
        list.getAdapter().getView(0, null, list).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderCompleteCloseDetailActivity.class.getName(), order.getComponent().getClassName());
        // The detail screen receives the order as a JSON string in datajson, so the goods name
        // appears inside it.
        assertTrue(order.getStringExtra("datajson").contains("大红袍"));

        Screens.tap(screen, R.id.ll_top_two);
        ListView records = screen.findViewById(R.id.pr_list_invitation);
        // The second tab reuses the same list id, and both tabs hold one row. Only the record
        // number matching the cashier row shows that the new tab's data has arrived.
        assertTrue(Screens.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1
                && row(records, 0, R.id.order_code_text).equals("订单编号：" + cashier.get("id"))));
        assertEquals("已结单", row(records, 0, R.id.order_state_text));
        View record = records.getAdapter().getView(0, null, records);
        assertEquals("水仙", ((TextView) ((LinearLayout) record.findViewById(R.id.goods_list_linear)).getChildAt(0)
                .findViewById(R.id.stocekup_goods_name)).getText().toString());
        record.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashierDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the record as a serialized NewCashierRecord with the same id as
        // the server row.
        assertEquals(cashier.get("id"), ((NewCashierRecord) detail.getSerializableExtra("poster")).getId());
    }
}
