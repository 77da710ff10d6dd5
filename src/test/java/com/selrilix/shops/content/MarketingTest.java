/*
 * Covers the marketing tab of MainActivity and the SellerShowActivity editor its first cell opens.
 * The tab test switches tabs through the bottom-bar button, then clicks each grid cell in turn and
 * reads the intent it starts. The editor tests build SellerShowActivity directly and act on its
 * WebView. They cover the signed URL it loads, the bridge interface the page calls to save or to
 * ask for a picture, the file chooser of its WebChromeClient, and the confirmation on leaving. A
 * member with id 1 is signed in before each test, and that id is the uid the editor's URL carries.
 */
package com.selrilix.shops.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.ShopManagerActivity;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.SellerShowActivity;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.ui.finance.FinanceManagerActivity;
import com.selrilix.shops.ui.teammanager.TeamManagerActivity;
import com.selrilix.shops.util.SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * The marketing tab and what its cells open, with the seller show web editor (SellerShowActivity)
 * its first cell opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Content.user(server, 0);
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /**
     * Finds MarketingFragment among the attached fragments. It exists only after the tab has been
     * selected, which is why it is looked up after the tap.
     */
    private View marketing(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketingFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no marketing tab");
    }

    @Test
    public void theMarketingTabOpensItsTools() throws Exception {
        // Position 12 is the marketing banner, the same position the home tab leaves out.
        server.store.insert("adv", Map.of("position", 12, "title", "卖家秀大赛", "img", server.url() + "/static/a.png"));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects the marketing tab through its bottom-bar button, so the fragment is created and
        // loads its banner.
        Screens.tap(main, R.id.ll_bb_advertising);
        View tab = marketing(main);
        assertTrue(Screens.waitUntil(() -> Screens.texts(tab).contains("卖家秀大赛")));
        assertTrue(Screens.texts(tab).containsAll(List.of("卖家秀", "发布茶会", "店铺信息", "团队管理", "佣金管理")));
        AdapterView<?> tools = tab.findViewById(R.id.gridv_market);
        AdapterView<?> teams = tab.findViewById(R.id.gridv_teacity);
        // The first three cells of the tools grid, in order: cell i must start opened[i].
        Class<?>[] opened = {SellerShowActivity.class, InvitationLetterActivity.class, ShopManagerActivity.class};
        for (int i = 0; i < opened.length; i++) {
            tools.performItemClick(null, i, 0);
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The second grid holds team management at cell 0 and commission management at cell 1.
        teams.performItemClick(null, 0, 0);
        assertEquals(TeamManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        teams.performItemClick(null, 1, 0);
        assertEquals(FinanceManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSellerShowEditorIsTheSignedServerPageAndSavesThroughItsBridge() throws Exception {
        // The editor needs no extras; everything it loads comes from the signed-in user.
        Activity editor = Robolectric.buildActivity(SellerShowActivity.class).setup().get();
        assertEquals("卖家秀", Screens.text(editor, R.id.headtitle));
        WebView web = editor.findViewById(R.id.webView_add_goods_detail);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Clearing the query isolates the path, which must be the server's editor page.
        assertEquals(server.url() + "/qytcmapi/circle/staff/edit/to", page.buildUpon().clearQuery().build().toString());
        assertEquals("android_app", page.getQueryParameter("from"));
        // uid is the signed-in user's id "1" from Content.user.
        assertEquals("1", page.getQueryParameter("uid"));
        Map<String, String> signed = new HashMap<>();
        signed.put("from", "android_app");
        signed.put("uid", "1");
        // The timestamp is copied from the URL, since the test cannot know when the page was
        // built.
        signed.put("timestamp", page.getQueryParameter("timestamp"));
        // The sign is recomputed by SignUtil.buildSign over from, uid and timestamp plus the path;
        // sign itself is not one of the signed values.
        assertEquals(SignUtil.buildSign(signed, "/qytcmapi/circle/staff/edit/to"), page.getQueryParameter("sign"));

        SellerShowActivity.JsBridge bridge = (SellerShowActivity.JsBridge) shadowOf(web).getJavascriptInterface("bridge");
        // An empty editor value counts as a failed save: a failure toast, and the editor stays
        // open.
        bridge.editorValue("");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
        // A non-empty value is saved: the editor finishes with RESULT_OK and returns the HTML in
        // the content extra.
        bridge.editorValue("<p>新茶到店</p>");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("<p>新茶到店</p>", shadowOf(editor).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aPictureForTheEditorPageComesFromThePicker() throws Exception {
        Activity editor = Robolectric.buildActivity(SellerShowActivity.class).setup().get();
        WebView web = editor.findViewById(R.id.webView_add_goods_detail);
        // A one-slot array lets the lambda hand back the chosen URIs, since it can only capture
        // effectively final locals.
        Uri[][] given = new Uri[1][];
        // Calls the page's file chooser directly with parameters for a single image. Returning
        // true means the editor takes charge of answering the callback.
        boolean handled = shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> given[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[]{"image/*"};
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }

                    @Override
                    public Intent createIntent() {
                        return null;
                    }
                });
        assertTrue(handled);
        // The chooser is answered by starting the Boxing picker for a result.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());
        // A real temporary file, so the path handed back points at an existing picture.
        File picture = File.createTempFile("show", ".jpg");
        picture.deleteOnExit();
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia.Builder("1", picture.getAbsolutePath()).build());
        // Delivers the picker's result as the Boxing library does, a list of media under
        // Boxing.EXTRA_RESULT.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        // The WebView's callback receives the picked file as a file Uri.
        assertEquals(Uri.fromFile(picture), given[0][0]);
    }

    @Test
    public void aPictureTheEditorAsksForIsUploadedAndPutIn() throws Exception {
        Activity editor = Robolectric.buildActivity(SellerShowActivity.class).setup().get();
        WebView web = editor.findViewById(R.id.webView_add_goods_detail);
        ((SellerShowActivity.JsBridge) shadowOf(web).getJavascriptInterface("bridge")).clickImgBtn();
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((AdapterView<?>) chooser.getContentView().findViewById(R.id.list_popupwindow)).performItemClick(null, 1, 1);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Screens.picked("show.png"));
        // The picked picture is uploaded to the server, which records an upload row with its path.
        assertTrue(Screens.waitUntil(() -> !server.store.rows("upload").isEmpty()));
        String path = String.valueOf(server.store.rows("upload").get(0).get("path"));
        // The editor then hands that server path to the page by evaluating updataBase64ImageToShow
        // with it.
        assertTrue(Screens.waitUntil(() -> ("updataBase64ImageToShow('" + path + "')").equals(shadowOf(web).getLastEvaluatedJavascript())));
    }

    @Test
    public void leavingTheEditorIsConfirmed() throws Exception {
        Activity editor = Robolectric.buildActivity(SellerShowActivity.class).setup().get();
        // The back button asks for confirmation before leaving.
        Screens.tap(editor, R.id.line_backe_image);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出卖家秀？", shadowOf(confirm).getTitle().toString());
        // The negative button only closes the dialog, and the editor stays open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitUntil(() -> !confirm.isShowing());
        assertTrue(!editor.isFinishing());
        Screens.tap(editor, R.id.line_backe_image);
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button makes the page run tobackStaff through a javascript: URL and then
        // finishes the editor.
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> !leave.isShowing());
        assertEquals("javascript:tobackStaff()", shadowOf((WebView) editor.findViewById(R.id.webView_add_goods_detail)).getLastLoadedUrl());
        assertTrue(editor.isFinishing());
    }
}
