/*
 * Drives the freight-template screens against a fake shop server: picking a template from a goods
 * item's more-settings screen, creating one with a province rule, showing a rule's freight in a
 * row, refusing a duplicate name and deleting a template. Each test starts the server, seeds a
 * signed-in user, three provinces and one free-shipping template, then builds activities with
 * Robolectric. Intents are read off the starting activity's shadow and used to build the next
 * screen by hand. Results go back to the caller by hand too. Every check is made either on what
 * the rows show or on the server's stored rows.
 */
package com.selrilix.shops.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.myshopingmall.goods.MoreSettingActivity;
import com.selrilix.shops.activity.myshopingmall.goods.NewTransportModelActivity;
import com.selrilix.shops.activity.myshopingmall.goods.TransportModelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Freight templates, from a goods item's more settings: pick one, create one with a rule for some
 * provinces, delete one.
 */
@RunWith(RobolectricTestRunner.class)
public class FreightTemplateTest {

    /**
     * Started fresh before each test and stopped after it; the assertions read its store back to
     * see what the screens sent.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        // Sign-in comes before any activity is built, so every screen in the tests starts with
        // user 1's session.
        server.store.insert("user", Map.of("id", "1", "name", "茶友", "account", "chayou", "password", "secret1", "merchantId", 5));
        Screens.signIn(server, "1");
        // The insertion order matters: the province dialog in the first test clicks position 2,
        // which is 新疆, the third one inserted here.
        for (String province : new String[]{"北京", "浙江", "新疆"}) {
            server.store.insert("province", Map.of("token", province));
        }
        // This seeded template is the only row at first, so it is row 0 on screen and index 0 in
        // the store, and a template created by a test is read back at index 1.
        server.store.insert("freightspec", new HashMap<>(Map.of("name", "江浙沪包邮", "defaultStartCount", 1,
                "defaultStartFreight", 0.0, "defaultEveryCount", 1, "defaultEveryFreight", 0.0)));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * The template screen's list is a pull-to-refresh wrapper; the rows live in the inner ListView
     * it returns.
     */
    private static ListView list(Activity templates) {
        return ((PullToRefreshListView) templates.findViewById(R.id.goodslist)).getRefreshableView();
    }

    @Test
    public void pickAndCreateTemplatesFromTheMoreSettings() {
        Activity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        Screens.tap(more, R.id.lly_choose_freight);
        // The template list is started for a result, and this same intent is passed back with the
        // result at the end so the more-settings screen can match it.
        Intent open = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals(TransportModelActivity.class.getName(), open.getComponent().getClassName());
        // Kept as a controller rather than just the activity so it can be paused and resumed after
        // the new template is saved, which is how the test makes the list reload.
        ActivityController<TransportModelActivity> controller = Robolectric.buildActivity(TransportModelActivity.class, open).setup();
        Activity templates = controller.get();
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list(templates), R.id.tv_transport_model)).equals("江浙沪包邮")));

        Screens.tap(templates, R.id.rll_transport_model_new);
        Intent create = shadowOf(templates).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(NewTransportModelActivity.class, create).setup().get();
        assertEquals("新建运费模版", Screens.text(editor, R.id.headtitle));
        ListView rules = editor.findViewById(R.id.lvv_new_transport_model);
        assertTrue(Screens.waitUntil(() -> rules.getAdapter() != null));
        Screens.type(editor, R.id.edt_new_transport_model_name, "偏远加价");
        Screens.type(editor, R.id.edt_new_transport_model_one2, "1");
        // Of the four default fields typed here, only this one is checked later: its 8 is stored
        // as defaultStartFreight 8.0.
        Screens.type(editor, R.id.edt_new_transport_model_one, "8");
        Screens.type(editor, R.id.edt_new_transport_model_one4, "1");
        Screens.type(editor, R.id.edt_new_transport_model_one3, "2");
        // The add-rule button sits in the rule list's last row, so that row is inflated and its
        // button clicked; the main looper is then idled so the new rule row exists before row 0 is
        // read.
        rules.getAdapter().getView(rules.getAdapter().getCount() - 1, null, rules).findViewById(R.id.rll_new_transport_model_new).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View rule = GoodsScreens.row(rules, 0);
        rule.findViewById(R.id.tv_transport_model_check_area).performClick();
        Dialog provinces = ShadowDialog.getLatestDialog();
        assertTrue(provinces.isShowing());
        ListView choices = findList(provinces.getWindow().getDecorView());
        // Position 2 of the dialog's list is the third province seeded, 新疆, which is then asserted
        // as the rule's provinceName.
        choices.performItemClick(null, 2, 2);
        ((EditText) GoodsScreens.row(rules, 0).findViewById(R.id.edt_transport_model_jiannei2)).setText("20");
        Screens.tap(editor, R.id.rll_new_transport_model_complete);
        assertTrue(Screens.toasted("模版创建成功"));
        // The new template is the second stored row; its province rule is nested as fsiList[0],
        // with the picked provinces under that rule's ifpList.
        Map<String, Object> made = server.store.rows("freightspec").get(1);
        assertEquals("偏远加价", made.get("name"));
        assertEquals(8.0, made.get("defaultStartFreight"));
        Map<?, ?> special = (Map<?, ?>) ((List<?>) made.get("fsiList")).get(0);
        assertEquals(20.0, special.get("startFreight"));
        assertEquals("新疆", ((Map<?, ?>) ((List<?>) special.get("ifpList")).get(0)).get("provinceName"));

        controller.pause().resume();
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list(templates), R.id.tv_transport_model)).equals("江浙沪包邮,偏远加价")));
        // Clicking row 1 picks the new template and finishes the screen; Robolectric does not hand
        // the result back on its own, so it is forwarded to the more-settings screen by hand.
        GoodsScreens.row(list(templates), 1).findViewById(R.id.rll_transport_model).performClick();
        assertTrue(templates.isFinishing());
        shadowOf(more).receiveResult(open, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("偏远加价", Screens.text(more, R.id.edit_freight));
    }

    @Test
    public void aTemplateRowShowsTheFreightOfItsProvinceRule() {
        // A template whose defaults are 1 piece for 8.0 and then 1 more piece for 2.0, plus one
        // rule for 新疆: 2 pieces for 20.0, then 3 more pieces for 5.0.
        server.store.insert("freightspec", new HashMap<>(Map.of("name", "偏远加价", "defaultStartCount", 1, "defaultStartFreight", 8.0,
                "defaultEveryCount", 1, "defaultEveryFreight", 2.0, "fsiList", List.of(Map.of("startCount", 2, "startFreight", 20.0,
                        "everyCount", 3, "everyFreight", 5.0, "ifpList", List.of(Map.of("provinceName", "新疆")))))));
        Activity templates = Robolectric.buildActivity(TransportModelActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(templates), R.id.tv_transport_model).size() == 2));
        // Row 1 is the template inserted above, so these numbers come from it: defaultStartCount 1
        // and defaultStartFreight 8.0 give 1件内8.0元, the every-fields give 增加1件 and 2.0元, and
        // fsiList[0] supplies 2件内20.0元, 增加3件 and 5.0元.
        assertEquals("默认运费: 1件内8.0元,增加1件, 运费增加2.0元, 指定地区运费: 2件内20.0元,增加3件,增加运费5.0元",
                Screens.texts(list(templates), R.id.tv_transport_model_details).get(1));
    }

    /**
     * Depth-first search of a view tree for the first ListView, used to find the province choices
     * inside the dialog's decor view; returns null if the tree holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNameInUseIsRefusedAndTemplatesAreDeleted() {
        // The editor is opened directly with a type extra of 2 instead of through the template
        // list.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), NewTransportModelActivity.class).putExtra("type", 2);
        Activity editor = Robolectric.buildActivity(NewTransportModelActivity.class, create).setup().get();
        Screens.type(editor, R.id.edt_new_transport_model_name, "江浙沪包邮");
        Screens.tap(editor, R.id.rll_new_transport_model_complete);
        assertTrue(Screens.toasted("模版已存在"));
        // The seeded name is refused, so the store still holds just the one template.
        assertEquals(1, server.store.rows("freightspec").size());

        server.store.insert("freightspec", new HashMap<>(Map.of("name", "顺丰到付")));
        Activity templates = Robolectric.buildActivity(TransportModelActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> String.join(",", Screens.texts(list(templates), R.id.tv_transport_model)).equals("江浙沪包邮,顺丰到付")));
        // Row 0 is the seeded template; its delete icon opens a popup window, and the store drops
        // to one row only after that popup's confirm button is clicked.
        GoodsScreens.row(list(templates), 0).findViewById(R.id.img_transport_model_del).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.check_btn).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.rows("freightspec").size() == 1
                && String.join(",", Screens.texts(list(templates), R.id.tv_transport_model)).equals("顺丰到付")));
    }
}
