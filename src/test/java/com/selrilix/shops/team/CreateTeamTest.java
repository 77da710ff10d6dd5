/*
 * Robolectric tests that drive the create-team flow against a ShopServer started fresh for each
 * test, with user 1 signed in and marked as a visitor: MainActivity's hint dialog, then
 * TeamCreate1Activity, then TeamCreate2Activity with three photo uploads and a submit. The helpers
 * stepOne, stepTwo and photo each build the next activity from the Intent the previous one
 * started. stepTwo therefore relies on stepOne leaving a fully valid form, so that its next-button
 * tap starts step two. After a submit, each test reads server.store to check which shop, upload
 * and user fields were written.
 */
package com.selrilix.shops.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.dialog.NoTeamHintDialog;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.TeamCreate1Activity;
import com.selrilix.shops.teashops.activity.TeamCreate2Activity;
import com.selrilix.shops.teashops.entity.CreateTeamForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Applying to create a team: from the hint the closed tabs show a visitor, the shop and its area
 * (TeamCreate1Activity with the city picker), then the legal person and three photos
 * (TeamCreate2Activity), which the stand-in keeps as a shop waiting for review.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

    /**
     * Built in start and shut down in stop, so every test begins with an empty store holding only
     * what start seeds.
     */
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        Screens.grantPermissions();
        Team.user(server, "1", "茶友", "13700000001", 7);
        // The visitor flag is written before signIn, so it is already in the store when the
        // session is opened.
        server.store.update("user", "1", Map.of("isVisitor", 1));
        Screens.signIn(server, "1");
    }

    @After
    public void stop() {
        Screens.stop(server);
    }

    /** Step one filled in: company, shop, the picker's first place, street. */
    private TeamCreate1Activity stepOne(Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // anything is typed.
        TeamCreate1Activity step = Robolectric.buildActivity(TeamCreate1Activity.class, intent).setup().get();
        Screens.type(step, R.id.et_company, "云南茶业有限公司");
        Screens.type(step, R.id.et_store_name, "云茶小铺");
        // Tapping the area row opens the city picker dialog, and confirming without scrolling
        // accepts its first entry; the main test expects that entry to read 北京市,北京市,东城区.
        Screens.tap(step, R.id.ll_area);
        Team.withText(ShadowDialog.getLatestDialog(), "确认").performClick();
        Screens.type(step, R.id.et_address_detail, "长安街1号");
        return step;
    }

    private TeamCreate2Activity stepTwo() {
        // The Intent only builds step one; the Intent for step two is the one step one itself
        // starts when next is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamCreate2Activity.class);
        TeamCreate1Activity step = stepOne(intent);
        Screens.tap(step, R.id.tv_next_btn);
        // getNextStartedActivity removes the Intent it returns, so a second call on the same
        // activity would get null.
        return Robolectric.buildActivity(TeamCreate2Activity.class, shadowOf(step).getNextStartedActivity()).setup().get();
    }

    /** Picks a photo for the slot and waits until the stand-in has it. */
    private void photo(Activity step, int slot, String name) throws Exception {
        // Uploads are counted before the pick, so the wait below looks for exactly one new row
        // (for example 2 held, then wait for 3).
        int held = server.store.rows("upload").size();
        Screens.tap(step, slot);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser has to be the choice that opens BoxingActivity, which the next
        // assertion checks.
        shadowOf(chooser).clickOnItem(0);
        Intent picker = shadowOf(step).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());
        // Hands the chosen file back as the picker's result, which starts the upload.
        shadowOf(step).receiveResult(picker, Activity.RESULT_OK, Screens.picked(name));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // Waits for both the new upload row and the closed progress dialog, so each photo finishes
        // before the next starts, and upload rows stay in call order.
        assertTrue(Screens.waitUntil(() -> server.store.rows("upload").size() == held + 1 && !uploading.isShowing()));
    }

    @Test
    public void aVisitorAppliesToCreateATeamFromAClosedTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For the visitor, this closed tab shows NoTeamHintDialog instead of its content.
        Screens.tap(main, R.id.ll_bb_advertising);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof NoTeamHintDialog && hint.isShowing());
        assertTrue(Screens.texts(hint.getWindow().getDecorView()).containsAll(List.of("您还没有团队", "创建团队", "加入团队")));
        hint.findViewById(R.id.btn_create_team).performClick();
        // Idling the main looper runs the dismissal and the activity start that the click posted,
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isShowing());
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamCreate1Activity.class.getName(), create.getComponent().getClassName());

        TeamCreate1Activity first = stepOne(create);
        assertEquals("创建团队", Screens.text(first, R.id.tv_title));
        // The area shows three names joined by commas; the parcelled form carries the matching
        // three codes in the same order.
        assertEquals("北京市,北京市,东城区", Screens.text(first, R.id.tv_area));
        Screens.tap(first, R.id.tv_next_btn);
        // The next button both finishes step one and starts step two.
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        // The step-one form reaches step two as a Parcelable CreateTeamForm under the extra key
        // "jsonStr".
        CreateTeamForm form = next.getParcelableExtra("jsonStr");
        assertEquals("110000,110100,110101", form.getAddressCode());

        TeamCreate2Activity second = Robolectric.buildActivity(TeamCreate2Activity.class, next).setup().get();
        photo(second, R.id.iv_license, "licence.png");
        photo(second, R.id.iv_idcard_front, "front.png");
        photo(second, R.id.iv_idcard_reverse, "back.png");
        Screens.type(second, R.id.et_legal_person, "张三");
        Screens.type(second, R.id.et_legal_idnum, "530102199001011234");
        Screens.tap(second, R.id.tv_submit_btn);
        // Only after this success toast is the activity expected to finish.
        assertTrue(Screens.toasted("创建商户成功..."));
        assertTrue(second.isFinishing());

        List<Map<String, Object>> uploads = server.store.rows("upload");
        Map<String, Object> shop = server.store.findBy("shop", "authUserId", "1");
        assertEquals("云茶小铺", shop.get("name"));
        assertEquals("长安街1号", shop.get("address"));
        assertEquals("110000,110100,110101", shop.get("addressCode"));
        // A successful submit leaves the shop's state as "0", and the user's cTeamStatus is set to
        // "0" as well.
        assertEquals("0", shop.get("state"));
        Map<?, ?> legal = (Map<?, ?>) shop.get("legalPermit");
        assertEquals("云南茶业有限公司", legal.get("companyName"));
        assertEquals("张三", legal.get("legalPerson"));
        assertEquals("530102199001011234", legal.get("idCardNumber"));
        // Upload rows follow photo() call order (licence, front, back), so index 0, 1 and 2 match
        // businessLicense, idCardHead and idCardBack.
        assertEquals(uploads.get(0).get("path"), legal.get("businessLicense"));
        assertEquals(uploads.get(1).get("path"), legal.get("idCardHead"));
        assertEquals(uploads.get(2).get("path"), legal.get("idCardBack"));
        assertEquals("0", server.store.find("user", "1").get("cTeamStatus"));
    }

    @Test
    public void eachStepStopsAtItsFirstMissingField() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamCreate1Activity.class);
        TeamCreate1Activity first = Robolectric.buildActivity(TeamCreate1Activity.class, intent).setup().get();
        // Only the store name is filled, so the company is the first missing field reported.
        Screens.type(first, R.id.et_store_name, "云茶小铺");
        Screens.tap(first, R.id.tv_next_btn);
        assertTrue(Screens.toasted("公司名称不能为空"));
        Screens.type(first, R.id.et_company, "云南茶业有限公司");
        Screens.tap(first, R.id.tv_next_btn);
        // Once the company is filled, the area is next; the picker was never opened, so step one
        // neither finishes nor starts step two.
        assertTrue(Screens.toasted("地区不能为空"));
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());

        // stepTwo starts from a fully filled step one, so only step two's own checks can fail
        // here.
        TeamCreate2Activity second = stepTwo();
        Screens.type(second, R.id.et_legal_person, "张三");
        Screens.type(second, R.id.et_legal_idnum, "530102199001011234");
        // The legal person and ID number are filled but no photo is, and the licence is reported
        // first.
        Screens.tap(second, R.id.tv_submit_btn);
        assertTrue(Screens.toasted("营业执照不能为空"));
        photo(second, R.id.iv_license, "licence.png");
        photo(second, R.id.iv_idcard_front, "front.png");
        // With the licence and front photos uploaded, the missing reverse photo is what stops the
        // submit.
        Screens.tap(second, R.id.tv_submit_btn);
        assertTrue(Screens.toasted("请上传法人手持身份证照反面"));
        // Neither failed attempt reaches the submit endpoint.
        assertFalse(server.requests().contains("/qytapi/shanghu/new/submit"));
        assertFalse(second.isFinishing());
    }

    @Test
    public void aSecondShopIsRefusedAndTheFormStays() throws Exception {
        // An existing shop for user 1 makes the server refuse the new one.
        Team.shop(server, "1", "老店");
        TeamCreate2Activity second = stepTwo();
        photo(second, R.id.iv_license, "licence.png");
        photo(second, R.id.iv_idcard_front, "front.png");
        photo(second, R.id.iv_idcard_reverse, "back.png");
        Screens.type(second, R.id.et_legal_person, "张三");
        Screens.type(second, R.id.et_legal_idnum, "530102199001011234");
        Screens.tap(second, R.id.tv_submit_btn);
        assertTrue(Screens.toasted("您已经开过店铺了"));
        assertFalse(second.isFinishing());
        // The refused submit adds no row, so only the seeded shop remains.
        assertEquals(1, server.store.rows("shop").size());
        // The refused submit leaves cTeamStatus unset, unlike the success case where it becomes
        // "0".
        assertNull(server.store.find("user", "1").get("cTeamStatus"));
    }
}
