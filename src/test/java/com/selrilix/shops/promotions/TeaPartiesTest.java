/*
 * Tests the tea-party screens under Robolectric against a local ShopServer, which start fills with
 * two parties by user 1, one by user 2 and two unchecked sign-ups for the first party. The list
 * test reaches the screen through the main activity's marketing grid. It then checks that viewing
 * a party and writing one each load a signed web page, recomputing the sign with assertSigned. The
 * check-in and picture tests open the details page directly through partyPage and call the page's
 * JavaScript bridge themselves. They answer the scanner or image picker through Robolectric's
 * activity results and read the effect from the server's store or the WebView's last loaded URL.
 */
package com.selrilix.shops.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationDetailsActivity;
import com.selrilix.shops.activity.fans.vipmanager.invitationletter.InvitationLetterActivity;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.fragment.MarketingFragment;
import com.selrilix.shops.util.SignUtil;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Tea parties (营销 → 发布茶会): the user's list, one viewed and one written as signed web pages,
 * an attendee checked in by the QR code of their sign-up, a picture put into the page, and the
 * bridge test page.
 */
@RunWith(RobolectricTestRunner.class)
public class TeaPartiesTest {

    private ShopServer server;
    /**
     * Kept from start for its id, which the detail URLs, the sign-ups and partyPage all use.
     */
    private Map<String, Object> springParty;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Promotions.user(server);
        springParty = server.store.insert("action", Map.of("type", 7, "creater_uid", "1", "title", "春茶品鉴会", "img", "",
                "createTimeDisplay", "2024-05-01"));
        server.store.insert("action", Map.of("type", 7, "creater_uid", "1", "title", "白茶雅集", "img", "",
                "createTimeDisplay", "2024-05-03"));
        // Created by user 2, so it must stay out of user 1's list.
        server.store.insert("action", Map.of("type", 7, "creater_uid", "2", "title", "别人的茶会", "img", "",
                "createTimeDisplay", "2024-05-04"));
        // Both sign-ups start unchecked; together they give the party's row a count of 2 and let
        // the check-in test show that only the scanned one changes.
        server.store.insert("actionOrder", Map.of("actionId", springParty.get("id"), "checkinQrcode", "QR-1", "checkin", 0));
        server.store.insert("actionOrder", Map.of("actionId", springParty.get("id"), "checkinQrcode", "QR-2", "checkin", 0));
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** 发布茶会, as the marketing tab opens it. */
    private InvitationLetterActivity parties() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(main, R.id.ll_bb_advertising);
        // Looks for the marketing fragment among those attached after the tab tap and clicks grid
        // position 1 in it; with no such fragment no click happens and open fails for want of an
        // intent.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketingFragment) {
                ((AdapterView<?>) fragment.getView().findViewById(R.id.gridv_market)).performItemClick(null, 1, 0);
            }
        }
        return Promotions.open(InvitationLetterActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Rebuilds the map the sign is made over, each named query field plus timestamp read back from
     * the URL, and compares SignUtil.buildSign over it and the path with the URL's sign; a field
     * absent from the URL goes in as null, and naming too few or too many fields makes the
     * comparison fail.
     */
    private static void assertSigned(String url, String path, String... fields) throws Exception {
        Uri page = Uri.parse(url);
        Map<String, String> signed = new HashMap<>();
        for (String field : fields) {
            signed.put(field, page.getQueryParameter(field));
        }
        signed.put("timestamp", page.getQueryParameter("timestamp"));
        assertEquals(SignUtil.buildSign(signed, path), page.getQueryParameter("sign"));
    }

    @Test
    public void theUsersTeaPartiesOpenAsSignedPages() throws Exception {
        InvitationLetterActivity screen = parties();
        assertEquals("发布茶会", Screens.text(screen, R.id.headtitle));
        AbsListView list = screen.findViewById(R.id.pr_list_invitation);
        // The later-published party comes first, user 2's party is absent, and the sign-up counts
        // 0 and 2 match the actionOrder rows start made.
        assertTrue(Screens.waitUntil(() -> Promotions.listed(list).equals(List.of("白茶雅集", "2024-05-03  发布", "报名人数  0  人",
                "春茶品鉴会", "2024-05-01  发布", "报名人数  2  人"))));

        Promotions.tapRow(list, "春茶品鉴会");
        Intent view = shadowOf(screen).getNextStartedActivity();
        // typeUrl 1 opens a party to view; the add button below sends 2 to write one.
        assertEquals(1, view.getIntExtra("typeUrl", 0));
        Activity page = Promotions.open(InvitationDetailsActivity.class, view);
        String shown = shadowOf((WebView) page.findViewById(R.id.web_invitationdetailsweb)).getLastLoadedUrl();
        // The trailing & requires more parameters after uid, the timestamp and sign that
        // assertSigned reads next.
        assertTrue(shown.startsWith(server.url() + "/qytcmapi/action/view/detail?id=" + springParty.get("id") + "&uid=1&"));
        assertSigned(shown, "/qytcmapi/action/view/detail", "uid", "id");

        Screens.tap(screen, R.id.add_action);
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, write.getIntExtra("typeUrl", 0));
        Activity editor = Promotions.open(InvitationDetailsActivity.class, write);
        String editing = shadowOf((WebView) editor.findViewById(R.id.web_invitationdetailsweb)).getLastLoadedUrl();
        assertTrue(editing.startsWith(server.url() + "/qytcmapi/action/edit/to?uid=1&"));
        // The editor page is signed over uid alone, with no party id.
        assertSigned(editing, "/qytcmapi/action/edit/to", "uid");
    }

    private InvitationDetailsActivity.JsBridge bridge(Activity page) {
        // The object the page registered under the JavaScript name bridge; calling its methods
        // here takes the place of the page's script.
        return (InvitationDetailsActivity.JsBridge) shadowOf((WebView) page.findViewById(R.id.web_invitationdetailsweb))
                .getJavascriptInterface("bridge");
    }

    private Activity partyPage() {
        // Opens the details page for viewing the spring party straight from an intent, without
        // going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailsActivity.class)
                .putExtra("typeUrl", 1).putExtra("detailsUrl", server.url() + "/qytcmapi/action/view/detail?id=" + springParty.get("id"));
        return Robolectric.buildActivity(InvitationDetailsActivity.class, intent).setup().get();
    }

    /** The page asks for the scanner; the scanner (a device) hands back the code of a sign-up. */
    private void scan(Activity page, String code) {
        bridge(page).sighInWithTeaParty();
        // The bridge call must start the QR scanner for a result; the reply carries result_type 1
        // and a check-in URL whose checkinQrcode is the given code.
        Intent scanner = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(page).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result_type", 1)
                .putExtra("result_data", server.url() + "/wap/action/checkin?checkinQrcode=" + code));
    }

    @Test
    public void anAttendeeIsCheckedInByTheirQrCodeOnce() throws Exception {
        Activity page = partyPage();
        scan(page, "QR-1");
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("签到成功...")));
        // Only the scanned sign-up turns checked in, 1, while QR-2 keeps 0.
        assertEquals(1, server.store.findBy("actionOrder", "checkinQrcode", "QR-1").get("checkin"));
        assertEquals(0, server.store.findBy("actionOrder", "checkinQrcode", "QR-2").get("checkin"));

        // A second scan of QR-1 must be refused with the already-checked-in toast.
        scan(page, "QR-1");
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("已签到，请勿重复签到")));
    }

    @Test
    public void aPicturePickedForThePageIsUploadedAndPutIn() throws Exception {
        Activity page = partyPage();
        bridge(page).clickImgBtn();
        // The bridge call opens a chooser popup, and its item at position 1 must start the image
        // picker for a result.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> items = chooser.getContentView().findViewById(R.id.list_popupwindow);
        items.performItemClick(null, 1, 1);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());

        // Handing back the picked picture makes the page upload it; the test waits for the
        // server's upload row and takes its stored path.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Screens.picked("party.png"));
        assertTrue(Screens.waitUntil(() -> !server.store.rows("upload").isEmpty()));
        String path = String.valueOf(server.store.rows("upload").get(0).get("path"));
        WebView web = page.findViewById(R.id.web_invitationdetailsweb);
        // The path reaches the page as a javascript: URL calling updataBase64ImageToShow with it
        // in quotes.
        assertTrue(Screens.waitUntil(() -> ("javascript:updataBase64ImageToShow('" + path + "')").equals(shadowOf(web).getLastLoadedUrl())));
    }
}
