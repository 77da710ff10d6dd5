/*
 * Robolectric tests that drive MainActivity against a ShopServer, which start() seeds with user 1
 * before each test. Each test sets that user's loginUserType and joinStatus in the server store
 * through signIn, then signs in through Screens. The tests then check three things: what the home
 * screen asks the server, where the mine tab's rows, header and icons lead, and what the team
 * popup menu does. tapItem finds a menu row by the text of its label view, and dao() reads the
 * users MainActivity saved to the local database.
 */
package com.selrilix.shops.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.messagemanager.MessageActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.dialog.ConfirmDialog;
import com.selrilix.shops.green.DaoMaster;
import com.selrilix.shops.green.UpgradeOpenHelper;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.AboutUsActivity;
import com.selrilix.shops.teashops.activity.LoginActivity;
import com.selrilix.shops.ui.feedback.FeedbackListActivity;
import com.selrilix.shops.ui.message.MessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/**
 * The home screen of a signed-in user, its "mine" tab with the header, the menu and the team menu,
 * and the under-construction page of the store tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Each test gets its own server from start(), and stop() hands it to Screens.stop, so rows and
     * the request log do not carry over between tests.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Map<String, Object> user = new HashMap<>();
        user.put("id", "1");
        user.put("account", "chalaoban");
        user.put("name", "茶友");
        user.put("phone", "13700000001");
        user.put("password", "secret1");
        // The phone stored here is the value homeReloadsTheUserAndBackTwiceExits later waits for
        // in the local database, and the name is the one the mine header must show.
        server.store.insert("user", user);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Signed in through the sign-in screen, as a user of that type in the stand-in. */
    private void signIn(String loginUserType, String joinStatus) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("loginUserType", loginUserType);
        fields.put("joinStatus", joinStatus);
        // The type and join status are written into the server row before Screens.signIn, so the
        // sign-in reply and later user reloads carry them; signIn("0", null) stores a null
        // joinStatus.
        server.store.update("user", "1", fields);
        Screens.signIn(server, "1");
    }

    /**
     * Opens the same "db_default" database the app writes through UpgradeOpenHelper and returns
     * its LoginUser DAO, building a new DaoMaster and session on each call.
     */
    static com.selrilix.shops.green.LoginUserDao dao() {
        return new DaoMaster(new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), "db_default", null)
                .getWritableDatabase()).newSession().getLoginUserDao();
    }

    /** Taps the row of the mine menu with that label. */
    private static void tapItem(View page, String label) {
        // The page's own recyclerview id is used when that view is a RecyclerView; otherwise
        // Screens.recycler finds the list inside the page.
        RecyclerView list = page.findViewById(R.id.recyclerview) instanceof RecyclerView
                ? page.findViewById(R.id.recyclerview) : Screens.recycler(page);
        // Only the children the list has laid out are searched, so a label not among them ends in
        // the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_itemname_mine);
            if (name != null && label.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                // Idling the main looper runs what the click posted, so the started activity is
                // recorded before the caller reads getNextStartedActivity.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing at the missing label stops the test there, instead of at a later assertion about
        // which screen was started.
        throw new AssertionError("no item " + label);
    }

    @Test
    public void homeReloadsTheUserAndBackTwiceExits() {
        // Screens.signIn is called directly, so the server row keeps no loginUserType or
        // joinStatus.
        Screens.signIn(server, "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the first stored local user carries user 1's phone; the next assertion
        // checks that the home screen reloaded the user through the userinfo path.
        assertTrue(Screens.waitUntil(() -> "13700000001".equals(dao().loadAll().get(0).getPhone())));
        assertTrue(server.requests().contains("/qytapi/authuser/userinfo"));

        // The first back press only shows the exit hint and leaves the activity running; the
        // second one finishes it.
        home.onBackPressed();
        assertTrue(Screens.toasted("再按一次退出程序"));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMineTabShowsTheUserAndOpensItsItems() {
        // Type "0" with no join status is the case whose header shows the certified label checked
        // below, and whose menu icon starts a screen rather than a popup.
        signIn("0", null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = Screens.mineTab(home);
        assertEquals("茶友", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已认证", ((TextView) page.findViewById(R.id.tv_auth)).getText().toString());

        tapItem(page, "账户信息");
        // Each getNextStartedActivity call takes the next start not yet read, so every tap is
        // checked before the next tap is made.
        assertEquals(IdentityMsgActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapItem(page, "设置");
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapItem(page, "帮助与反馈");
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapItem(page, "关于我们");
        // The About intent is kept so that AboutUsActivity can be built from it at the end of the
        // test.
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        page.findViewById(R.id.message_list).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // For this user type the menu icon starts MessageActivity with a "title" extra; with type
        // "1", as in the next test, the same icon opens a popup menu.
        page.findViewById(R.id.iv_menu).performClick();
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("店长消息", messages.getStringExtra("title"));
        page.findViewById(R.id.iv_portrait_mine).performClick();
        assertEquals(IdentityMsgActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The About screen is built from the intent the tab itself sent; only the prefix of the
        // version text is checked, not the number after it.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("关于我们", Screens.text(aboutUs, R.id.tv_title));
        assertTrue(Screens.text(aboutUs, R.id.tv_version).startsWith("版本号："));
    }

    @Test
    public void aTeamIsLeftFromTheMenuAfterConfirming() {
        // Type "1" with joinStatus "1" gives a menu icon whose popup holds the leave-team item.
        signIn("1", "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = Screens.mineTab(home);
        page.findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(R.id.menu_relieve_team));
        // Picks the leave-team item through the listener the popup holds, as a tap on that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_relieve_team));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        assertEquals("确定要解除团队吗？", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // Confirming sends the leave request; the checks after it cover both the page header and
        // the server row.
        confirm.findViewById(R.id.tv_positive).performClick();

        assertTrue(Screens.toasted("成功解除团队"));
        assertEquals("未认证", ((TextView) page.findViewById(R.id.tv_auth)).getText().toString());
        // The result is compared with an empty string rather than null, so the server must have
        // written the field, and it must also have marked the user isVisitor 1.
        assertEquals("", server.store.find("user", "1").get("joinStatus"));
        assertEquals(1, server.store.find("user", "1").get("isVisitor"));
    }

    @Test
    public void aReplySayingTheAccountSignedInElsewhereOpensSignIn() {
        signIn("1", "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = Screens.mineTab(home);
        // Once home and the tab have reloaded the user, it signs in on another device.
        assertTrue(Screens.waitUntil(() -> server.requests().stream().filter("/qytapi/authuser/userinfo"::equals).count() == 2));
        // Replacing sysToken in the row means the token the app holds no longer matches, so the
        // leave-team request that follows gets the signed-in-elsewhere reply.
        server.store.update("user", "1", Map.of("sysToken", "another-device"));
        page.findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_relieve_team));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();

        // Waits for the screen started after that reply, which must be LoginActivity, and then for
        // the toast shown with it.
        Intent next = Screens.awaitStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Screens.toasted("您的帐号已经在其他设备上登录"));
    }
}
