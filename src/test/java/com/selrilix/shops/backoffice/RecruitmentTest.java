/*
 * Works through the store hub's recruitment screens against the test server. posts() seeds post
 * 11, an application to it and the applicant's résumé, then reaches RecruitmentActivity from
 * StoreActivity. The tests preview a post in its web page and share it, and delete or edit it from
 * the long-press menu or through the page's script bridge. They also publish a new post from
 * AddRecruitmentActivity with a simulated network or GPS location, and follow an application to
 * the résumé and a phone call. fill() and choose() hold steps several tests repeat, and the intent
 * extra type is 1 for a new post and 0 for an edit.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.Recruitment.AddRecruitmentActivity;
import com.selrilix.shops.activity.store.Recruitment.EmployDetailsActivity;
import com.selrilix.shops.activity.store.Recruitment.RecruitmentActivity;
import com.selrilix.shops.activity.store.Recruitment.RecruitmentWebActivity;
import com.selrilix.shops.activity.store.Recruitment.ToApplyMessageActivity;
import com.selrilix.shops.activity.store.StoreActivity;
import com.selrilix.shops.content.Content;
import com.selrilix.shops.util.JsBridge;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Recruitment (opened from the store hub): the shop's posts, previewing and deleting one,
 * publishing or changing one (with the place the host's location gives), and the applications
 * with the applicant's résumé and a call.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest extends BackOffice {

    /**
     * Post 11's detailsUrl points at the test server, so the preview and the shared link can be
     * checked against it.
     */
    private RecruitmentActivity posts() {
        seed("recruitment", "11", "jobsName", "茶艺师", "salary", "3k-4k", "workingYear", "1年", "educationBackground", "大专及以上",
                "jobRequirements", "会泡茶", "contact", "王经理", "phone", "13600000001", "email", "hr@tea.cn",
                "province", "浙江省", "city", "杭州市", "area", "西湖区", "address", "龙井路1号",
                "detailsUrl", server.url() + "/wap/recruitment/detail?id=11");
        // An application to post 11 by résumé 5 in state "0", which stays unhandled until the
        // applications test taps it.
        seed("applyjobrecord", "1", "recruitmentId", "11", "jobsName", "茶艺师", "resumeId", "5", "resumeName", "张三",
                "state", "0", "createtime", "2024-05-01 10:00");
        // The résumé screen is expected to show jobCategory "0" as its full-time label.
        seed("resume", "5", "imgUrl", "", "name", "张三", "sex", "男", "birthday", "1995-01-01",
                "phone", "13700000005", "educationBackground", "本科及以上", "workingYear", "2年", "salary", "4k-5k",
                "jobCategory", "0", "introduce", "爱茶");
        StoreActivity store = open(StoreActivity.class);
        // The hub's recruitment row is line_vip_manager, the same pairing MenusTest checks.
        Screens.tap(store, R.id.line_vip_manager);
        return follow(started(store), RecruitmentActivity.class);
    }

    /** The long-press menu of row i: 删除 or 编辑. */
    private void choose(ListView list, int i, int button) {
        // The long press puts up a popup; in the tests below, check_btn deletes the post and
        // cancel_btn opens it for editing.
        pressRow(list, i);
        tapIn(popup(), button);
    }

    /** The form filled in as a user does, down to the e-mail. */
    private void fill(AddRecruitmentActivity form, String email) {
        Screens.type(form, R.id.edt_addrecruitment_name, "店长");
        ((Spinner) form.findViewById(R.id.spinner_headtitle)).setSelection(4, false); // as a pick in its drop-down does
        // Tapping the place opens a picker popup, and confirming keeps the picker's current
        // choice; the publish test then expects a province, city and district string in the field.
        Screens.tap(form, R.id.edt_addrecruitment_workspace);
        tapIn(popup(), R.id.btn_confirm);
        Screens.type(form, R.id.edt_addrecruitment_address, "龙井路2号");
        // The requirement field opens a panel that must be visible before typing; after the sure
        // button, the typed text is what the saved post carries.
        Screens.tap(form, R.id.edt_addrecruitment_requirejob);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rll_addrecruitment_require).getVisibility());
        Screens.type(form, R.id.edt_addrecruitment_require, "三年茶馆经验");
        Screens.tap(form, R.id.tv_addrecruitment_sure);
        Screens.type(form, R.id.edt_addrecruitment_contact, "李经理");
        Screens.type(form, R.id.edt_addrecruitment_phone, "13600000002");
        Screens.type(form, R.id.edt_addrecruitment_email, email);
        Screens.waitUntil(() -> true);
    }

    @Test
    public void aPostIsPreviewedAndDeleted() {
        RecruitmentActivity screen = posts();
        assertEquals("招聘", Screens.text(screen, R.id.headtitle));
        // One post, on row 1 of the pulled list.
        ListView list = pulled(screen, R.id.pull_recruitment, 1);
        View post = Screens.row(list, 1);
        assertEquals("茶艺师", Screens.text(post, R.id.tv_recruitment_item_name));
        assertEquals("茶友茶舍", Screens.text(post, R.id.tv_recruitment_item_company));
        // The HR line puts a prefix and two spaces before the seeded contact.
        assertEquals("HR  王经理", Screens.text(post, R.id.tv_recruitment_item_hr));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_action).getVisibility());

        tapRow(list, 1);
        RecruitmentWebActivity preview = follow(started(screen), RecruitmentWebActivity.class);
        // The preview loads the post's detailsUrl unchanged.
        assertEquals(server.url() + "/wap/recruitment/detail?id=11",
                shadowOf((WebView) preview.findViewById(R.id.web_recruitmentweb)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_shared).getVisibility());
        // Sharing needs WeChat to count as installed; the sent request's web page object carries
        // the same URL.
        Content.installWeChat();
        Screens.tap(preview, R.id.iv_shared);
        assertEquals(server.url() + "/wap/recruitment/detail?id=11", ((WXWebpageObject) Content.sentToWeChat().message.mediaObject).webpageUrl);

        // Delete from the long-press menu; the toast, the row removed from the store and the empty
        // view all follow from it.
        choose(list, 1, R.id.check_btn);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("已删除")));
        assertNull(server.store.find("recruitment", "11"));
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.rll_recruitment_null).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aPostIsPublishedWhereTheHostSaysItIs() {
        RecruitmentActivity screen = posts();
        pulled(screen, R.id.pull_recruitment, 1);
        Screens.tap(screen, R.id.rll_recruitment_push);
        Intent add = started(screen);
        // Type 1 marks a new post, while an edit carries 0.
        assertEquals(1, add.getIntExtra("type", 0));
        AddRecruitmentActivity form = follow(add, AddRecruitmentActivity.class);
        assertEquals("添加招聘信息", Screens.text(form, R.id.headtitle));
        // A network fix at 30.25, 120.15; the saved post is expected to carry these values as the
        // strings "30.25" and "120.15".
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        fill(form, "hr@tea.cn");
        // The place text joins province, city and district, and the saved post keeps the district
        // alone in area.
        assertEquals("北京市北京市东城区", Screens.text(form, R.id.edt_addrecruitment_workspace));
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.waitUntil(() -> form.findViewById(R.id.rll_addrecruitment_publishsuccess).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, form.findViewById(R.id.scrollView2).getVisibility());
        // Row 0 is the seeded post 11, so the new post is row 1.
        Map<String, Object> added = server.store.rows("recruitment").get(1);
        assertEquals("店长", added.get("jobsName"));
        // 4k-5k is the spinner entry at index 4, the one fill() selects.
        assertEquals("4k-5k", added.get("salary"));
        assertEquals("三年茶馆经验", added.get("jobRequirements"));
        assertEquals("东城区", added.get("area"));
        assertEquals("30.25", added.get("latitude"));
        assertEquals("120.15", added.get("longitude"));
        // uid is the signed-in user, 1.
        assertEquals("1", added.get("uid"));
        Content.installWeChat();
        Screens.tap(form, R.id.tv_addrecruitment_share);
        SendMessageToWX.Req sent = Content.sentToWeChat();
        // The title is built from the job name, and the description from the salary, a space and
        // the place text.
        assertEquals("茶友招聘店长", sent.message.title);
        assertEquals("4k-5k 北京市北京市东城区", sent.message.description);
        // The link ends with the id the server gave the new row.
        assertEquals(server.url() + "/wap/recruitment/detail?id=" + added.get("id"), ((WXWebpageObject) sent.message.mediaObject).webpageUrl);

        // Adding another brings the form back; the reopened list then holds both posts, with the
        // new one second.
        Screens.tap(form, R.id.rll_addrecruitment_goadd);
        assertEquals(View.VISIBLE, form.findViewById(R.id.scrollView2).getVisibility());
        ListView list = pulled(open(RecruitmentActivity.class), R.id.pull_recruitment, 2);
        assertEquals("店长", Screens.text(Screens.row(list, 2), R.id.tv_recruitment_item_name));
    }

    @Test
    public void aPublishedPostIsSharedWithTheShopsLogoAsItsThumbnail() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 60 by 60 PNG, so the logo can be decoded into a thumbnail.
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        server.store.insert("upload", Map.of("file", "/assets/upload/logo-1.png", "bytes", png.toByteArray()));
        // The shop logo points at the uploaded file, which the share is expected to use for its
        // thumbnail.
        server.store.update("user", "1", Map.of("merchantLogo", server.url() + "/assets/upload/logo-1.png"));
        AddRecruitmentActivity form = open(AddRecruitmentActivity.class, new Intent().putExtra("type", 1));
        fill(form, "hr@tea.cn");
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.waitUntil(() -> form.findViewById(R.id.rll_addrecruitment_publishsuccess).getVisibility() == View.VISIBLE));

        Content.installWeChat();
        Screens.tap(form, R.id.tv_addrecruitment_share);
        // A one-slot array lets the polling lambda keep the request it finds, because a local
        // variable captured by a lambda must be effectively final.
        SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        assertTrue(Screens.waitUntil(() -> (sent[0] = Content.sentToWeChat()) != null));
        assertEquals("茶友招聘店长", sent[0].message.title);
        // A non-empty thumbnail shows the logo was turned into image bytes before the request was
        // sent.
        assertTrue(sent[0].message.thumbData != null && sent[0].message.thumbData.length > 0);
    }

    @Test
    public void aHostWithOnlyGpsGivesThePostItsPlace() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider removed, the location has to come from GPS.
        shadowOf(locations).removeProvider(LocationManager.NETWORK_PROVIDER);
        AddRecruitmentActivity form = open(AddRecruitmentActivity.class, new Intent().putExtra("type", 1));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        shadowOf(locations).simulateLocation(here);

        fill(form, "hr@tea.cn");
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.waitUntil(() -> form.findViewById(R.id.rll_addrecruitment_publishsuccess).getVisibility() == View.VISIBLE));
        // No posts are seeded in this test, so the new one is row 0.
        assertEquals("30.25", server.store.rows("recruitment").get(0).get("latitude"));
    }

    @Test
    public void aPostIsChangedFromItsMenu() {
        RecruitmentActivity screen = posts();
        // cancel_btn is the edit choice of the menu.
        choose(pulled(screen, R.id.pull_recruitment, 1), 1, R.id.cancel_btn);
        Intent edit = started(screen);
        // Read with a default of 1, so 0 means the edit type was actually passed.
        assertEquals(0, edit.getIntExtra("type", 1));
        AddRecruitmentActivity form = follow(edit, AddRecruitmentActivity.class);
        assertEquals("茶艺师", Screens.text(form, R.id.edt_addrecruitment_name));
        assertEquals("浙江省杭州市西湖区", Screens.text(form, R.id.edt_addrecruitment_workspace));
        // The spinner is set back to the post's stored salary.
        assertEquals("3k-4k", ((Spinner) form.findViewById(R.id.spinner_headtitle)).getSelectedItem());

        Screens.type(form, R.id.edt_addrecruitment_phone, "13600000009");
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.waitUntil(() -> form.findViewById(R.id.rll_addrecruitment_publishsuccess).getVisibility() == View.VISIBLE));
        // Still one row, so saving an edit updates post 11 instead of adding a post; the phone is
        // changed and the untouched address is kept.
        assertEquals(1, server.store.rows("recruitment").size());
        assertEquals("13600000009", held("recruitment", "11", "phone"));
        assertEquals("龙井路1号", held("recruitment", "11", "address"));
    }

    @Test
    public void aPreviewedPostIsChangedFromItsPage() {
        RecruitmentActivity screen = posts();
        tapRow(pulled(screen, R.id.pull_recruitment, 1), 1);
        RecruitmentWebActivity preview = follow(started(screen), RecruitmentWebActivity.class);
        // The page's script interface is registered as bridge; calling amendMob does what the
        // page's script would do and starts the edit.
        JsBridge bridge = (JsBridge) shadowOf((WebView) preview.findViewById(R.id.web_recruitmentweb)).getJavascriptInterface("bridge");
        bridge.amendMob();
        Intent edit = started(preview);
        assertEquals(0, edit.getIntExtra("type", 1));
        AddRecruitmentActivity form = follow(edit, AddRecruitmentActivity.class);
        assertEquals("茶艺师", Screens.text(form, R.id.edt_addrecruitment_name));
        assertEquals("浙江省杭州市西湖区", Screens.text(form, R.id.edt_addrecruitment_workspace));
    }

    @Test
    public void theFormAsksForEachFieldAndAnEmailThatIsOne() {
        // Each push stops at the first gap in this order: the name, then the place, then an e-mail
        // that is not well formed.
        AddRecruitmentActivity form = open(AddRecruitmentActivity.class, new Intent().putExtra("type", 1));
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.toasted("请填写岗位名称"));
        Screens.type(form, R.id.edt_addrecruitment_name, "店长");
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.toasted("请选择工作地点"));
        fill(form, "hr-at-tea");
        Screens.tap(form, R.id.rll_addrecruitment_push);
        assertTrue(Screens.toasted("请输入正确的邮箱"));
        // None of the three refused pushes reached the save endpoint.
        assertFalse(server.requests().contains("/qytapi/recruitment/addOrUpdate-recruitment"));
    }

    @Test
    public void anApplicationOpensTheResumeIsMarkedHandledAndTheApplicantIsCalled() {
        RecruitmentActivity screen = posts();
        pulled(screen, R.id.pull_recruitment, 1);
        // On this screen add_action opens the applications list.
        Screens.tap(screen, R.id.add_action);
        ToApplyMessageActivity applications = follow(started(screen), ToApplyMessageActivity.class);
        assertEquals("应聘消息", Screens.text(applications, R.id.headtitle));
        ListView list = pulled(applications, R.id.pull_toapply_message_list, 1);
        assertEquals("张三", Screens.text(Screens.row(list, 1), R.id.tv_item_toapply_employer));
        // The row's icon is unselected while the record's state is "0".
        assertFalse(Screens.row(list, 1).findViewById(R.id.img_item_toapply_type).isSelected());

        tapRow(list, 1);
        Intent resume = started(applications);
        // Tapping the row marks the record handled on the server as state "1" and selects the
        // row's icon.
        assertTrue(Screens.waitUntil(() -> "1".equals(held("applyjobrecord", "1", "state"))));
        assertTrue(Screens.row(list, 1).findViewById(R.id.img_item_toapply_type).isSelected());
        EmployDetailsActivity details = follow(resume, EmployDetailsActivity.class);
        assertEquals("张三 - 简历", Screens.text(details, R.id.headtitle));
        // Name, sex and birthday are joined with two spaces.
        assertTrue(shows(details, R.id.tv_employ_details_basicinfo, "张三  男  1995-01-01"));
        assertEquals("13700000005", Screens.text(details, R.id.tv_employ_details_phone));
        assertEquals("全职", Screens.text(details, R.id.tv_employ_details_type));

        // With CALL_PHONE granted, the call button starts ACTION_CALL on a tel: URI made from the
        // résumé's phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.tap(details, R.id.tv_employ_details_call);
        Intent call = started(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000005", call.getDataString());
    }
}
