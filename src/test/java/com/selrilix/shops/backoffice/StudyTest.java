/*
 * Tests the store video-learning list and its player screen. videos() seeds one top-level type
 * (parentId 0) with sub-types 2 and 3 and one video under each, then reaches the list from the
 * store hub. The tests filter the list by sub-type or by a search word and play one video.
 */
package com.selrilix.shops.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrilix.shops.R;
import com.selrilix.shops.Screens;
import com.selrilix.shops.activity.store.StoreActivity;
import com.selrilix.shops.activity.store.StoreStudy.StoreStudyListActivity;
import com.selrilix.shops.activity.store.StoreStudy.StoreStudyVideoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Store video learning (opened from the store hub): the videos, by sub-type or by a word
 * searched, and one video played in its web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTest extends BackOffice {

    private StoreStudyListActivity videos() {
        server.store.insert("videotype", Map.of("id", "1", "name", "茶艺", "parentId", "0"));
        server.store.insert("videotype", Map.of("id", "2", "name", "泡茶", "parentId", "1"));
        server.store.insert("videotype", Map.of("id", "3", "name", "品鉴", "parentId", "1"));
        server.store.insert("video", Map.of("id", "1", "name", "绿茶冲泡", "desc", "水温八十度", "coverImg", "",
                "videoUrl", "http://127.0.0.1/v/1.mp4", "typeId", "2"));
        server.store.insert("video", Map.of("id", "2", "name", "岩茶品鉴", "desc", "看汤色", "coverImg", "",
                "videoUrl", "http://127.0.0.1/v/2.mp4", "typeId", "3"));
        StoreActivity store = open(StoreActivity.class);
        Screens.tap(store, R.id.line_coupons);
        return follow(started(store), StoreStudyListActivity.class);
    }

    @Test
    public void aVideoOfTheSubTypeChosenPlaysInItsScreen() {
        StoreStudyListActivity screen = videos();
        assertEquals("门店在线学习", Screens.text(screen, R.id.headtitle));
        // Videos start at row index 1 in this pulled list.
        ListView list = pulled(screen, R.id.pull_storestudy_list, 2);
        assertEquals("水温八十度", Screens.text(Screens.row(list, 1), R.id.tv_storestulist_item_subhost));

        Screens.tap(screen, R.id.img_storestudylist_type);
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // One row, the top-level type; its sub-types sit in a grid inside that row.
        ListView types = list(() -> popup.getContentView().findViewById(R.id.lv_pop_studyvideo), 1);
        android.view.View type = Screens.row(types, 0);
        assertEquals("茶艺", Screens.text(type, R.id.tv_gv_storestudy_one));
        GridView subTypes = type.findViewById(R.id.pop_gv_storestudy_one);
        // Grid position 1 is sub-type 3, the type of video 2.
        assertEquals("品鉴", Screens.text(Screens.row(subTypes, 1), R.id.tv_storestudy_item_name));
        // The click goes to the name view inside the grid cell, not to the grid item.
        Screens.row(subTypes, 1).findViewById(R.id.tv_storestudy_item_name).performClick();
        // Choosing a sub-type closes the popup and reloads the list with that type's single video.
        assertTrue(Screens.waitUntil(() -> !popup.isShowing()));
        list = pulled(screen, R.id.pull_storestudy_list, 1);
        assertEquals("岩茶品鉴", Screens.text(Screens.row(list, 1), R.id.tv_storestulist_item_host));

        tapRow(list, 1);
        StoreStudyVideoWebActivity video = follow(started(screen), StoreStudyVideoWebActivity.class);
        assertEquals("岩茶品鉴", Screens.text(video, R.id.headtitle));
        // The web view loads the video's URL directly, and the title is the video's name.
        assertEquals("http://127.0.0.1/v/2.mp4",
                shadowOf((android.webkit.WebView) video.findViewById(R.id.web_storestudy_video)).getLastLoadedUrl());
        Screens.tap(video, R.id.line_backe_image);
        assertTrue(video.isFinishing());
    }

    @Test
    public void aWordSearchedKeepsTheVideosThatSayIt() {
        StoreStudyListActivity screen = videos();
        pulled(screen, R.id.pull_storestudy_list, 2);
        // 汤色 appears only in video 2's desc and in neither name, so the search covers
        // descriptions.
        Screens.type(screen, R.id.edit_search_storestudy, "汤色");
        ListView list = pulled(screen, R.id.pull_storestudy_list, 1);
        assertEquals("岩茶品鉴", Screens.text(Screens.row(list, 1), R.id.tv_storestulist_item_host));
    }

    @Test
    public void withoutTheServersSessionTheListSaysToSignIn() {
        // With user 1 gone from the store, the list request is answered with the sign-in toast and
        // the list stays empty.
        server.store.delete("user", "1");
        StoreStudyListActivity screen = open(StoreStudyListActivity.class);
        assertTrue(Screens.waitUntil(() -> ShadowToast.showedToast("请先登录")));
        pulled(screen, R.id.pull_storestudy_list, 0);
    }
}
