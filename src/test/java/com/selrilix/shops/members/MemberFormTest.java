package com.selrilix.shops.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import butterknife.OnClick;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.fans.vipmanager.VipCreateMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipDetailMsgActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.activity.fans.vipmanager.VipOrderInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Adding a member on the form the list's 新增 opens, and viewing and editing one from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberFormTest extends MemberTestBase {

    /** The list (from the store tab) once its groups are in, then 新增: the form. */
    private VipCreateMsgActivity openForm() {
        VipManagerActivity list = open(VipManagerActivity.class, fromStoreTab(0));
        ListView groups = list.findViewById(R.id.left_listview);
        assertTrue(Screens.waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2));
        Screens.tap(list, R.id.tv_edit);
        return open(VipCreateMsgActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The picture: the choice dialog, then the picker answers with a picture file. */
    private static void pickPicture(Activity form) throws Exception {
        Screens.tap(form, R.id.vipImage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Screens.picked("face.png"));
    }

    /** Fills every field as a user does, with that phone. */
    private void fill(VipCreateMsgActivity form, String phone) throws Exception {
        pickPicture(form);
        Screens.type(form, R.id.vip_id, "芳芳");
        Screens.type(form, R.id.et_name, "王芳");
        Screens.type(form, R.id.et_phone, phone);
        Screens.tap(form, R.id.ll_sex);
        pickInDialog(1);
        Screens.tap(form, R.id.ll_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1990, 4, 1);
        date.findViewById(R.id.tv_sure).performClick();
        Screens.tap(form, R.id.ll_area);
        tapInDialog("确认");
        Screens.type(form, R.id.tv_address, "长安街1号");
        Screens.tap(form, R.id.ll_group);
        pickInDialog(0);
        Screens.type(form, R.id.tv_wx, "wx_fang");
        Screens.type(form, R.id.tv_desc, "爱喝岩茶");
        assertTrue(Screens.waitUntil(() -> server.store.rows("upload").size() == 1));
    }

    @Test
    public void aMemberIsAddedWithEverything() throws Exception {
        String group = String.valueOf(group("老客户").get("id"));
        VipCreateMsgActivity form = openForm();
        assertEquals("添加会员", Screens.text(form, R.id.headtitle));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Screens.text(form, R.id.tv_cwkshj));
        fill(form, "13900000001");
        assertEquals("女", Screens.text(form, R.id.tv_sex));
        assertEquals("1990-05-01", Screens.text(form, R.id.tv_birthday));
        assertEquals("北京市,北京市,东城区", Screens.text(form, R.id.tv_area));
        assertEquals("老客户", Screens.text(form, R.id.tv_group));

        Screens.tap(form, R.id.tv_edit);
        assertTrue(Screens.toasted("操作成功"));
        Map<String, Object> added = server.store.rows("member").get(0);
        assertEquals("王芳", added.get("name"));
        assertEquals("芳芳", added.get("realName"));
        assertEquals("13900000001", added.get("phone"));
        assertEquals("1", added.get("sex"));
        assertEquals("1990-05-01", added.get("birthday"));
        assertEquals("110000,110100,110101", added.get("addressCode"));
        assertEquals("长安街1号", added.get("address"));
        assertEquals(group, added.get("gradeId"));
        assertEquals("wx_fang", added.get("wxNumber"));
        assertEquals("爱喝岩茶", added.get("description"));
        assertEquals(server.store.rows("upload").get(0).get("path"), added.get("photo"));
        assertEquals("1", added.get("shopUserId"));
    }

    @Test
    public void theFormIsCheckedBeforeAndByTheServer() throws Exception {
        group("老客户");
        member("李四", "", "13900000002", "");
        VipCreateMsgActivity form = openForm();
        // The rows its click handler names by number are the form's rows, each taking taps.
        int[] rows = VipCreateMsgActivity.class.getMethod("onViewClicked", View.class).getAnnotation(OnClick.class).value();
        assertEquals(13, rows.length);
        for (int id : rows) {
            assertTrue(form.findViewById(id).hasOnClickListeners());
        }
        // Nothing filled: the first empty field is named and nothing is sent.
        Screens.tap(form, R.id.tv_edit);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(form, R.id.tv_address, "长安街1号");
        Screens.tap(form, R.id.tv_edit);
        assertEquals("所在区域不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/qytapi/member/edit"));

        // A wrong phone, then one the shop has already: the server's refusals are shown.
        fill(form, "12345");
        Screens.tap(form, R.id.tv_edit);
        assertTrue(Screens.toasted("手机号格式不正确"));
        Screens.type(form, R.id.et_phone, "13900000002");
        Screens.tap(form, R.id.tv_edit);
        assertTrue(Screens.toasted("该手机号已是本店客户"));
        assertEquals(1, server.store.rows("member").size());
    }

    @Test
    public void aMembersProfileAndFiguresAreShownAndEdited() {
        String group = String.valueOf(group("老客户").get("id"));
        Map<String, Object> fang = member("王芳", "芳芳", "13900000001", group);
        String id = String.valueOf(fang.get("id"));
        server.store.update("member", id, Map.of("sex", "1", "birthday", "1990-05-01", "photo", "upload/1.png",
                "wxNumber", "wx_fang", "address", "长安街1号", "addressCode", "110000,110100,110101", "description", "爱喝岩茶"));
        long day = 24L * 3600 * 1000;
        server.store.insert("unlorder", Map.of("memberId", id, "type", "1", "payPrice", "100", "totalPrice", "120",
                "createTime", 1700000000000L, "shelfIds", "s1;s2"));
        server.store.insert("unlorder", Map.of("memberId", id, "type", "0", "payPrice", "200", "totalPrice", "200",
                "createTime", 1700000000000L + 10 * day, "shelfIds", "s3"));
        server.store.insert("unlorder", Map.of("memberId", id, "type", "1", "payPrice", "900", "state", "4",
                "createTime", 1700000000000L, "shelfIds", "s9"));

        VipManagerActivity list = open(VipManagerActivity.class, fromStoreTab(0));
        assertTrue(Screens.waitUntil(() -> ((ListView) list.findViewById(R.id.member_list)).getAdapter().getCount() == 1));
        tapRow(list.findViewById(R.id.member_list), 0);
        VipDetailMsgActivity detail = open(VipDetailMsgActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("会员详情", Screens.text(detail, R.id.headtitle));
        assertTrue(Screens.waitUntil(() -> Screens.text(detail, R.id.et_phone).equals("13900000001")));
        assertEquals("芳芳", Screens.text(detail, R.id.vip_id));
        assertEquals("王芳", Screens.text(detail, R.id.et_name));
        assertEquals("老客户", Screens.text(detail, R.id.tv_group));
        assertEquals("1990-05-01", Screens.text(detail, R.id.tv_birthday));
        assertEquals("长安街1号", Screens.text(detail, R.id.tv_address));
        assertEquals("总交易额: 300.0", Screens.text(detail, R.id.total_transaction));
        assertEquals("平均交易额: 150.0", Screens.text(detail, R.id.average_transaction));
        assertEquals("单笔最高: 200.0", Screens.text(detail, R.id.max_transaction));
        assertEquals("购买商品种类: 3", Screens.text(detail, R.id.buy_goods_type));
        assertEquals("购买频率: 2.0", Screens.text(detail, R.id.buy_frequency));
        assertEquals("最近购买: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000000000L + 10 * day)),
                Screens.text(detail, R.id.lastBuyTime));

        Screens.type(detail, R.id.et_phone, "13900000009");
        Screens.type(detail, R.id.tv_desc, "只喝红茶");
        Screens.tap(detail, R.id.tv_edit);
        assertTrue(Screens.toasted("操作成功"));
        Map<String, Object> saved = server.store.find("member", id);
        assertEquals("13900000009", saved.get("phone"));
        assertEquals("只喝红茶", saved.get("description"));
        assertEquals("王芳", saved.get("name"));
        assertEquals("芳芳", saved.get("realName"));
        assertEquals(group, saved.get("gradeId"));
        assertEquals(1, server.store.rows("member").size());

        Screens.tap(detail, R.id.ll_jl_ccc);
        Intent orders = shadowOf(detail).getNextStartedActivity();
        assertEquals(VipOrderInfoActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(id, orders.getStringExtra("vipId"));
    }
}
