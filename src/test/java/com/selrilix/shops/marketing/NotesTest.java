/*
 * Covers the merchant's notes screen, MarketingManagerActivity opened with the title 店铺笔记,
 * together with the note detail and the edit form it starts and the articles tab on the same
 * screen. Each test seeds a ShopServer store and opens the screen through manager(). It then waits
 * for the list inside fragment_container to fill from the server. Next it acts through row clicks,
 * long presses and list dialogs from Marketing, and it checks both the views and the rows the app
 * wrote back. An Answers listener records the tags of finished requests, so a test can wait for a
 * given answer and not only for views to change.
 */
package com.selrilix.shops.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.ContentMarketing.article.MarketingManagerActivity;
import com.selrilix.shops.activity.store.salemanager.EditSaleMsgActivity;
import com.selrilix.shops.activity.store.salemanager.MarketingArticleDetailActivity;
import com.selrilix.shops.activity.store.salemanager.SalleMsgDetailActivity;
import com.selrilix.shops.entity.ArticleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The merchant's notes and the marketing articles (MarketingManagerActivity, opened as 店铺笔记 from
 * the old customer hub: BulletinFragment and ArticleFragment), a note's detail
 * (SalleMsgDetailActivity), and writing or changing a note (EditSaleMsgActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private ShopServer server;
    /**
     * Records request tags only from start() on, and is taken off the queue in stop() before the
     * server stops.
     */
    private Marketing.Answers answers;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Marketing.user(server);
        answers = Marketing.Answers.start();
        // Two groups belong to shopUserId 1, the signed-in merchant, and one to shopUserId 2; the
        // group dialog in the writing test lists only the first two, plus 全部分组.
        server.store.insert("membergrade", Map.of("shopUserId", "1", "name", "老客户"));
        server.store.insert("membergrade", Map.of("shopUserId", "1", "name", "新客户"));
        server.store.insert("membergrade", Map.of("shopUserId", "2", "name", "别家的"));
    }

    @After
    public void stop() {
        answers.stop();
        Screens.stop(server);
    }

    /**
     * Inserts a note of the signed-in merchant with storage equal to state, so 0 seeds an
     * unpublished note ([未发布] in the list) and 1 a published one ([已发布]). The HashMap copy makes
     * the map mutable before it is stored, and the stored row, with its id, is returned.
     */
    private Map<String, Object> note(String title, int state) {
        Map<String, Object> note = new HashMap<>(Map.of("merchantUserId", "1", "title", title, "content", "<p>" + title + "</p>",
                "type", 0, "sendName", "全部客户", "sendtime", "2024-05-01 10:00:00", "state", state, "storage", state));
        return server.store.insert("merchantmessage", note);
    }

    /**
     * The title extra is what the screen's heading shows.
     */
    private Activity manager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingManagerActivity.class).putExtra("title", "店铺笔记");
        return Robolectric.buildActivity(MarketingManagerActivity.class, intent).setup().get();
    }

    /**
     * The list lives in the fragment inside fragment_container and may be absent until that
     * fragment is added, so callers check it for null first.
     */
    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
    }

    @Test
    public void notesAreListedOpenedAndDeleted() throws Exception {
        note("新茶到店", 0);
        note("中秋活动", 1);
        Activity screen = manager();
        // Both the list's presence and a row's text are polled, since the fragment and the
        // server's answer arrive after setup.
        assertTrue(Screens.waitUntil(() -> list(screen) != null && Screens.texts(list(screen)).contains("标题：中秋活动")));
        assertEquals("店铺笔记", Screens.text(screen, R.id.tv_head_title));
        // The published note, inserted second, comes first, and each note yields three texts:
        // state label, titled line and send time.
        assertEquals(List.of("[已发布]", "标题：中秋活动", "2024-05-01 10:00:00", "[未发布]", "标题：新茶到店", "2024-05-01 10:00:00"),
                Screens.texts(list(screen)));

        ListView notes = list(screen);
        View published = Marketing.row(notes, "标题：中秋活动");
        notes.performItemClick(published, notes.getPositionForView(published), 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(SalleMsgDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(SalleMsgDetailActivity.class, open).setup().get();
        assertEquals("消息详情", Screens.text(detail, R.id.headtitle));
        assertEquals("标题--中秋活动", Screens.text(detail, R.id.msgtitle));
        assertEquals("接收对象--全部客户", Screens.text(detail, R.id.msgreceiver));
        // The content reaches the WebView unchanged as HTML through loadDataWithBaseURL.
        assertEquals("<p>中秋活动</p>", shadowOf((WebView) detail.findViewById(R.id.msgcontent)).getLastLoadDataWithBaseURL().data);

        // A published note can only be deleted.
        Marketing.longPress(notes, published);
        // The published note's menu offers only delete and cancel; the draft's menu in a later
        // test also offers edit.
        assertEquals(List.of("删除", "取消"), Marketing.choices());
        Marketing.choose("删除");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该消息？", shadowOf(confirm).getTitle().toString());
        // Confirming deletes the note on the server, and the list refreshes to the remaining draft
        // alone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> Screens.texts(list(screen)).equals(List.of("[未发布]", "标题：新茶到店", "2024-05-01 10:00:00"))));
        assertEquals(1, server.store.rows("merchantmessage").size());
    }

    @Test
    public void aNoteIsWrittenForAGroupAndPublished() throws Exception {
        Activity screen = manager();
        assertTrue(Screens.waitUntil(() -> list(screen) != null));
        // add_action opens the form with the heading 新增文章.
        Screens.tap(screen, R.id.add_action);
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditSaleMsgActivity.class.getName(), write.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(EditSaleMsgActivity.class, write).setup().get();
        assertEquals("新增文章", Screens.text(form, R.id.headtitle));

        // Publishing checks the title before the content: with both empty only the title toast
        // shows, and after a title is typed the content toast shows.
        Screens.tap(form, R.id.btn_public_article);
        assertTrue(Screens.toasted("标题不能为空"));
        Screens.type(form, R.id.sale_msg_title_edit, "老客户专享");
        Screens.tap(form, R.id.btn_public_article);
        assertTrue(Screens.toasted("内容不能为空"));
        Screens.type(form, R.id.edit_msg_content, "本周老客户九折");

        // Picking item 0 and confirming makes the saved sendName 老客户.
        Screens.tap(form, R.id.checkgroup);
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("老客户", "新客户", "全部分组"), Screens.texts(groups.getListView()));
        shadowOf(groups).clickOnItem(0);
        groups.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.tap(form, R.id.btn_public_article);
        // Publishing stores the note with state 1 and merchantUserId "1", then finishes the form
        // with a success toast.
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertTrue(Screens.toasted("文章发送成功"));
        Map<String, Object> saved = server.store.rows("merchantmessage").get(0);
        assertEquals("老客户专享", saved.get("title"));
        assertEquals("本周老客户九折", saved.get("content"));
        assertEquals("老客户", saved.get("sendName"));
        assertEquals(1, saved.get("state"));
        assertEquals("1", saved.get("merchantUserId"));
    }

    @Test
    public void anUnpublishedNoteIsChangedButAPublishedOneIsNot() throws Exception {
        Map<String, Object> draft = note("新茶到店", 0);
        Activity screen = manager();
        assertTrue(Screens.waitUntil(() -> list(screen) != null && Screens.texts(list(screen)).contains("标题：新茶到店")));
        Marketing.longPress(list(screen), Marketing.row(list(screen), "标题：新茶到店"));
        assertEquals(List.of("编辑", "删除", "取消"), Marketing.choices());
        Marketing.choose("编辑");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The edit intent carries its heading in the title extra, and the form opens filled with
        // the note's title.
        assertEquals("编辑文章", edit.getStringExtra("title"));
        Activity form = Robolectric.buildActivity(EditSaleMsgActivity.class, edit).setup().get();
        assertEquals("新茶到店", Screens.text(form, R.id.sale_msg_title_edit));
        Screens.type(form, R.id.sale_msg_title_edit, "新茶到店啦");
        // Saving changes the title but keeps the note unpublished: state stays 0.
        Screens.tap(form, R.id.btn_save_article);
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertEquals("新茶到店啦", server.store.find("merchantmessage", draft.get("id")).get("title"));
        assertEquals(0, server.store.find("merchantmessage", draft.get("id")).get("state"));

        // Once published, the server keeps it as it was.
        server.store.update("merchantmessage", draft.get("id"), Map.of("state", 1));
        // The same edit intent opens the form for the same note; publishing it now gets a refusal
        // toast, the form stays open and the stored title is left as it was.
        Activity again = Robolectric.buildActivity(EditSaleMsgActivity.class, edit).setup().get();
        Screens.tap(again, R.id.btn_public_article);
        assertTrue(Screens.toasted("已发布的笔记不能修改"));
        assertTrue(!again.isFinishing());
        assertEquals("新茶到店啦", server.store.find("merchantmessage", draft.get("id")).get("title"));
    }

    @Test
    public void aNoteForTheSalesStaysForThemWhenChanged() throws Exception {
        Map<String, Object> draft = note("店员培训", 0);
        // type 2 with sendName 销售员 marks a note for the sales; after a title change and save, type
        // must still be 2.
        server.store.update("merchantmessage", draft.get("id"), Map.of("type", 2, "sendName", "销售员"));
        Activity screen = manager();
        assertTrue(Screens.waitUntil(() -> list(screen) != null && Screens.texts(list(screen)).contains("标题：店员培训")));
        Marketing.longPress(list(screen), Marketing.row(list(screen), "标题：店员培训"));
        Marketing.choose("编辑");
        Activity form = Robolectric.buildActivity(EditSaleMsgActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Screens.type(form, R.id.sale_msg_title_edit, "店员培训通知");
        Screens.tap(form, R.id.btn_save_article);
        assertTrue(Screens.waitUntil(form::isFinishing));
        assertEquals(2, server.store.find("merchantmessage", draft.get("id")).get("type"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureForTheNoteIsPickedFromTheGalleryAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditSaleMsgActivity.class).putExtra("title", "新增文章");
        Activity form = Robolectric.buildActivity(EditSaleMsgActivity.class, intent).setup().get();
        Screens.tap(form, R.id.add_msg_photo);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = menu.getContentView().findViewById(R.id.list_popupwindow);
        assertEquals(List.of("从相册选择", "拍一张"), Screens.texts(choices));
        // The first popup choice starts ACTION_GET_CONTENT for images.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // A real PNG file is written so the result URI points at data the form can decode.
        File picture = File.createTempFile("note", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The form adds the chosen picture as the last child of its root layout, which is where
        // the check reads it.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LinearLayout root = form.findViewById(R.id.activity_edit_sale_msg);
        Bitmap shown = ((BitmapDrawable) ((ImageView) root.getChildAt(root.getChildCount() - 1)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void theArticlesTabListsSearchesAndOpensArticles() throws Exception {
        server.store.insert("articletype", Map.of("name", "茶知识"));
        server.store.insert("articletype", Map.of("name", "促销"));
        server.store.insert("article", Map.of("title", "岩茶冲泡", "type", "茶知识", "url", server.url() + "/article/1"));
        server.store.insert("article", Map.of("title", "春茶上新", "type", "促销", "url", server.url() + "/article/2"));
        Activity screen = manager();
        // With no notes, the notes list reports that everything is loaded; waiting for that toast
        // lets the notes tab settle before the tab switch.
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("全部加载完毕"))); // no notes
        Screens.tap(screen, R.id.recommendGoods);
        ListView articles = screen.findViewById(R.id.marketing_article).findViewById(android.R.id.list);
        // Both the articleCategory answer and the article titles are awaited; the type dialog
        // below lists the two inserted article types.
        assertTrue(Screens.waitUntil(() -> answers.taken("articleCategory") && Screens.texts(articles).containsAll(List.of("岩茶冲泡", "春茶上新"))));
        // On the articles tab the add button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.add_action).getVisibility());

        Screens.tap(screen, R.id.line_all_articles);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Types come in insertion order, with 所有文章 last; item 1 is 促销, which narrows the list and
        // becomes the chooser's label.
        assertEquals(List.of("茶知识", "促销", "所有文章"), Screens.texts(types.getListView()));
        shadowOf(types).clickOnItem(1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> Screens.texts(articles).contains("春茶上新") && !Screens.texts(articles).contains("岩茶冲泡")));
        assertEquals("促销", Screens.text(screen, R.id.tv_choose_type));

        View row = Marketing.row(articles, "春茶上新");
        // The preview button opens the detail page with the article passed as a serializable
        // ArticleInfo extra.
        row.findViewById(R.id.btn_preview).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarketingArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("春茶上新", ((ArticleInfo) open.getSerializableExtra("article")).getTitle());
    }
}
