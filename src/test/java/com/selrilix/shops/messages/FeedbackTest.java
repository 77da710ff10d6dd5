package com.selrilix.shops.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.ui.feedback.EditFeedbackActivity;
import com.selrilix.shops.ui.feedback.FeedbackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Help and feedback ("帮助与反馈" of the "mine" tab): past feedback with the shop's answers, and new
 * feedback sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private ShopServer server;
    /** What the list sent to open the editor, answered when the editor closes. */
    private Intent editor;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Account.seed(server);
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    private FeedbackListActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = Screens.mineTab(home);
        Account.tapRow(Screens.recycler(mine), R.id.tv_itemname_mine, "帮助与反馈");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackListActivity.class, next).setup().get();
    }

    private EditFeedbackActivity write(FeedbackListActivity list) {
        Screens.tap(list, R.id.feedback_btn);
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditFeedbackActivity.class.getName(), next.intent.getComponent().getClassName());
        editor = next.intent;
        return Robolectric.buildActivity(EditFeedbackActivity.class, next.intent).setup().get();
    }

    @Test
    public void sentFeedbackAppearsInTheList() {
        server.store.insert("feedback", Map.of("userId", "1", "opinion", "收银台能否支持扫码枪？",
                "createTime", "2024-05-01 10:00:00", "remarks", "已支持，请在设置中开启。", "acceptanceTime", "2024-05-02 09:00:00"));
        server.store.insert("feedback", Map.of("userId", "2", "opinion", "别人的反馈", "createTime", "2024-05-01 11:00:00"));
        FeedbackListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitUntil(() -> Account.paged(rows).getItemCount() == 1 && rows.getChildCount() >= 1));
        assertEquals("收银台能否支持扫码枪？", String.join("|", Screens.texts(rows, R.id.feedback_text)));
        assertEquals("已支持，请在设置中开启。", String.join("|", Screens.texts(rows, R.id.reply_text)));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.reply_text).getVisibility());

        EditFeedbackActivity edit = write(list);
        Screens.type(edit, R.id.feedback, "希望增加会员生日提醒");
        Screens.tap(edit, R.id.feedback_btn);
        assertTrue(Screens.waitUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        List<Map<String, Object>> held = server.store.rows("feedback");
        assertEquals("希望增加会员生日提醒", held.get(2).get("opinion"));
        assertEquals("1", held.get(2).get("userId"));

        shadowOf(list).receiveResult(editor, shadowOf(edit).getResultCode(), null);
        assertTrue(Screens.waitUntil(() -> Account.paged(rows).getItemCount() == 2 && rows.getChildCount() >= 2));
        assertEquals("希望增加会员生日提醒|收银台能否支持扫码枪？", String.join("|", Screens.texts(rows, R.id.feedback_text)));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.reply_text).getVisibility());
    }

    @Test
    public void blankFeedbackIsNotSent() {
        FeedbackListActivity list = open();
        EditFeedbackActivity edit = write(list);
        Screens.type(edit, R.id.feedback, "   ");
        Screens.tap(edit, R.id.feedback_btn);
        assertTrue(Screens.toasted("请输入反馈信息"));
        assertFalse(edit.isFinishing());
        assertFalse(server.requests().contains("/qytapi/authuser/editfeedback"));
    }

    @Test
    public void aRefusedFeedbackStaysOnTheScreenWithTheServersReason() {
        FeedbackListActivity list = open();
        EditFeedbackActivity edit = write(list);
        server.store.delete("user", "1");
        Screens.type(edit, R.id.feedback, "希望增加会员生日提醒");
        Screens.tap(edit, R.id.feedback_btn);
        assertTrue(Screens.toasted("请先登录"));
        assertFalse(edit.isFinishing());
        assertEquals("希望增加会员生日提醒", Screens.text(edit, R.id.feedback));
        assertTrue(server.store.rows("feedback").isEmpty());
    }
}
