/*
 * Drives the merchant-referral screens under Robolectric against the rows kept in server.store.
 * referrals() seeds one referral per review state and reaches the list through the personal
 * centre, and tab() reads a pager page's list once it holds the expected count. Each test walks
 * from that list, or from a form opened directly, to a detail screen or a submission, then checks
 * both the widgets and the rows the server holds. One test listens on the RequestQueueHolder queue
 * to know when a reload has finished.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.personal.PersonalActivity;
import com.selrilix.shops.activity.store.recommend.RecommendBusinessActivity;
import com.selrilix.shops.activity.store.recommend.RecommendDetailActivity;
import com.selrilix.shops.activity.store.recommend.RecommendNewBussinessActivity;
import com.selrilix.shops.net.RequestQueueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Referring a merchant (opened from the personal centre): the referrals by review state, one in
 * detail with its photos and licence, and a new one submitted for review.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest extends BackOffice {

    /**
     * Seeds states 0, 1 and 2 so each of the three tabs gets exactly one referral; only the
     * state-0 row carries the contact, address and photo fields the detail test reads. Row 1 of
     * the personal centre's four-row list is the entry that starts the referral list.
     */
    private RecommendBusinessActivity referrals() {
        // The pic value holds four comma-separated URLs, which the detail screen lays out as three
        // in the first photo row and one in the second; openPic gives the single licence image.
        seed("recommendmerchant", "11", "state", 0, "name", "龙井茶庄", "ofter", "陈先生", "oftenPhone", "13500000001",
                "manager", "茶友", "province", "浙江省", "city", "杭州市", "area", "西湖区", "address", "龙井村",
                "pic", "http://127.0.0.1/p/1.png,http://127.0.0.1/p/2.png,http://127.0.0.1/p/3.png,http://127.0.0.1/p/4.png",
                "openPic", "http://127.0.0.1/p/l.png", "createtime", "2024-05-01 10:00");
        seed("recommendmerchant", "12", "state", 1, "name", "普洱茶行", "createtime", "2024-05-02 10:00");
        seed("recommendmerchant", "13", "state", 2, "name", "白茶坊", "createtime", "2024-05-03 10:00");
        PersonalActivity personal = open(PersonalActivity.class);
        tapRow(list(personal, R.id.listview_personal, 4), 1);
        return follow(started(personal), RecommendBusinessActivity.class);
    }

    /** The list of tab i, once it shows n referrals. */
    private static ListView tab(RecommendBusinessActivity screen, int i, int n) {
        // The fragment is fetched by position once, but its view and list are looked up inside the
        // lambda on every poll, because a page's view is dropped and rebuilt as the pager moves
        // away and back.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.ViewPager)).getAdapter();
        return pulled(() -> pages.getItem(i).getView().findViewById(R.id.recommend_list), n);
    }

    @Test
    public void aReferralUnderReviewShowsItsDetailPhotosAndLicence() {
        RecommendBusinessActivity screen = referrals();
        assertEquals("商户引荐", Screens.text(screen, R.id.headtitle));
        TabLayout tabs = screen.findViewById(R.id.Tablayout);
        assertEquals("不通过", tabs.getTabAt(2).getText());
        // In a pulled list the first referral is read at row index 1, as here where the tab holds
        // one referral.
        ListView list = tab(screen, 0, 1);
        assertEquals("龙井茶庄", Screens.text(Screens.row(list, 1), R.id.tv_business_name));

        tapRow(list, 1);
        RecommendDetailActivity detail = follow(started(screen), RecommendDetailActivity.class);
        assertEquals("茶友", Screens.text(detail, R.id.bussinessnameEidt));
        // Province, city, area and street are joined with no separator.
        assertEquals("浙江省杭州市西湖区龙井村", Screens.text(detail, R.id.bussinessaddrEidt));
        assertEquals("陈先生", Screens.text(detail, R.id.businesscontector));
        assertEquals("审核中", Screens.text(detail, R.id.tv_business_state));
        // The four photo URLs split 3 + 1 across the two shop-photo rows.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.line_shop_photo)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.line_shop_photo_2)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.line_licence_photo)).getChildCount());

        // Each page as it stands once it has slid in (the first one's view goes).
        ((ViewPager) screen.findViewById(R.id.ViewPager)).setCurrentItem(2, false);
        assertEquals("白茶坊", Screens.text(Screens.row(tab(screen, 2, 1), 1), R.id.tv_business_name));

        // Back on the first tab its page loads again; the referral it shows is not added twice.
        AtomicInteger loading = new AtomicInteger();
        // Adds one per request queued and takes one off per request finished, so zero means
        // nothing is in flight; it only counts requests made after it is added.
        RequestQueue.RequestEventListener counter = (request, event) -> loading.addAndGet(
                event == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : event == RequestQueue.RequestEvent.REQUEST_FINISHED ? -1 : 0);
        RequestQueueHolder.getQueue().addRequestEventListener(counter);
        ((ViewPager) screen.findViewById(R.id.ViewPager)).setCurrentItem(0, false);
        // An empty queue alone already holds before the page starts reloading, so the wait also
        // needs more than three requests on the list path.
        assertTrue(Screens.waitUntil(() -> loading.get() == 0 && server.requests().stream()
                .filter(path -> path.endsWith("list-recommend-merchant")).count() > 3));
        // Detached before the final check so it is not left on the holder's queue.
        RequestQueueHolder.getQueue().removeRequestEventListener(counter);
        // A count of 3 is what the single referral gives this list; the reload adding the same
        // referral again would raise it.
        assertEquals(3, tab(screen, 0, 1).getAdapter().getCount());
    }

    @Test
    public void aNewReferralGoesUnderReview() {
        RecommendBusinessActivity screen = referrals();
        tab(screen, 0, 1);
        Screens.tap(screen, R.id.tv_add_recommend);
        RecommendNewBussinessActivity form = follow(started(screen), RecommendNewBussinessActivity.class);
        assertEquals("引荐商户", Screens.text(form, R.id.headtitle));
        Screens.type(form, R.id.edit_name, "周女士");
        Screens.type(form, R.id.edit_mobile, "13500000009");
        Screens.type(form, R.id.edit_business_name, "径山茶舍");
        Screens.tap(form, R.id.line_choose_area);
        // Confirms the area picker unchanged; its first choices give 北京市 on screen and 东城区 as the
        // stored area.
        tapIn(popup(), R.id.btn_confirm);
        assertEquals("北京市", Screens.text(form, R.id.tv_province));
        Screens.type(form, R.id.edit_business_address, "径山镇");
        Screens.tap(form, R.id.btn_submit);
        assertTrue(Screens.toasted("商户引荐成功"));
        assertTrue(form.isFinishing());
        // Index 3 is the fourth row, after the three seeded referrals.
        Map<String, Object> added = server.store.rows("recommendmerchant").get(3);
        assertEquals("径山茶舍", added.get("name"));
        assertEquals("周女士", added.get("ofter"));
        assertEquals("东城区", added.get("area"));
        // A new referral starts in state 0, the state the first tab lists.
        assertEquals(0, added.get("state"));
        assertEquals("1", added.get("uid"));

        RecommendBusinessActivity again = open(RecommendBusinessActivity.class);
        // A fresh list screen shows both state-0 referrals on tab 0, the new one after the seeded
        // one, at row 2.
        assertEquals("径山茶舍", Screens.text(Screens.row(tab(again, 0, 2), 2), R.id.tv_business_name));
    }

    @Test
    public void aShopPhotoIsTakenFromTheGalleryCroppedAndSent() {
        RecommendNewBussinessActivity form = open(RecommendNewBussinessActivity.class);
        // The grid starts with one cell and has two once a cropped photo is added.
        GridView photos = list(form, R.id.gridview_shop_photos, 1);
        tapRow(photos, 0);
        tapRow((ListView) popup().getContentView().findViewById(R.id.list_popupwindow), 1);
        Intent gallery = started(form);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = started(form);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content://media/1", crop.getDataString());
        // The crop result carries no data; the stored pic is the EXTRA_OUTPUT URI the form put on
        // the crop intent.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(2, photos.getAdapter().getCount());
        Screens.type(form, R.id.edit_name, "周女士");
        Screens.type(form, R.id.edit_mobile, "13500000009");
        Screens.type(form, R.id.edit_business_name, "径山茶舍");
        // No area or address is entered, so a referral can be submitted without them.
        Screens.tap(form, R.id.btn_submit);
        assertTrue(Screens.toasted("商户引荐成功"));
        // Nothing was seeded here, so row 0 is the one just submitted.
        assertEquals(String.valueOf(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), server.store.rows("recommendmerchant").get(0).get("pic"));
    }

    @Test
    public void theFormAsksForTheContactAndTheServerForTheMerchant() {
        RecommendNewBussinessActivity form = open(RecommendNewBussinessActivity.class);
        Screens.tap(form, R.id.btn_submit);
        // Each tap reports only the first missing field, in the order name, phone, merchant name.
        assertTrue(Screens.toasted("姓名（*号标记为必填）"));
        Screens.type(form, R.id.edit_name, "周女士");
        Screens.tap(form, R.id.btn_submit);
        assertTrue(Screens.toasted("电话（*号标记为必填）"));
        Screens.type(form, R.id.edit_mobile, "13500000009");
        Screens.tap(form, R.id.btn_submit);
        assertTrue(Screens.toasted("请填写商户名称"));
        assertEquals(false, form.isFinishing());
        assertTrue(server.store.rows("recommendmerchant").isEmpty());
    }
}
