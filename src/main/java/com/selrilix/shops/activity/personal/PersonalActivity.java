/*
 * Shows the personal centre: a header with the logged-in merchant's logo and name, and a list of
 * four menu entries that each open another screen. loadMenuItems pairs each title with an icon
 * into menuItems, which initView then hands to the list adapter and which the item click handler
 * also reads, so it must run first. Clicks are dispatched by the entry's title text, so the titles
 * and the switch labels have to match exactly.
 */
package com.selrilix.shops.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrilix.shops.R;
import com.selrilix.shops.activity.TaskVisitorOrderActivity;
import com.selrilix.shops.activity.myshopingmall.shopmanager.IdentityMsgActivity;
import com.selrilix.shops.activity.personal.setting.SettingActivity;
import com.selrilix.shops.activity.store.recommend.RecommendBusinessActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.KeyValueBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.ActivityStack;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.views.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleView;
    private ListView listView;
    private RoundedImageView shopLogo;
    private TextView shopNameView;
    /**
     * Order here is the on-screen order, and each string doubles as a case label in the item click
     * handler, so renaming one means renaming both.
     */
    private String[] menuTitles = {"我的任务","邀请好友","账号信息", "设置"};
    private List<KeyValueBean> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ActivityStack.getInstance().addActivity(this);
        loadMenuItems();
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    private void loadMenuItems() {
        // Icon i goes with title i, so this array must be at least as long as menuTitles or the
        // loop throws ArrayIndexOutOfBoundsException.
        int[] menuIcons = {R.mipmap.wdrw,R.mipmap.yqhy,R.mipmap.lqyp, R.mipmap.lqjp,R.mipmap.identifyinfo,R.mipmap.ima_setting,R.mipmap.set};
        menuItems = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            KeyValueBean menu = new KeyValueBean();
            menu.setKey(menuTitles[i]);
            menu.setValue(menuIcons[i]);
            menuItems.add(menu);
        }
    }

    private void initView() {
        backLayout = findViewById(R.id.line_backe_image);
        titleView = findViewById(R.id.headtitle);
        titleView.setText("个人中心");
        shopLogo = findViewById(R.id.image_logo);
        shopNameView = findViewById(R.id.tv_shop_name);
        // With no stored login user, the logo and name keep whatever the layout shows by default.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            PhotoLoader.loadCirclePosterUrl(shopLogo, userInfo.getMerchantLogo());
            shopNameView.setText(userInfo.getMerchantName());
        }
        listView = findViewById(R.id.listview_personal);
        // bindItem puts the title text and the icon resource into each row; bindClick is left
        // empty because taps are handled by the ListView's item listener below.
        BaseListAdapter adapter = new BaseListAdapter<KeyValueBean>(this, menuItems, R.layout.order_listview_item) {
            @Override
            public void bindItem(ViewHolder helper, KeyValueBean item) {
                helper.setTextOrEmpty(R.id.order_text, item.getKey());
                helper.setImageResource(R.id.order_image, item.getValue());
            }

            @Override
            public void bindClick(ViewHolder helper, final int position, View.OnClickListener listener) {
                // PersonalActivity 无需绑定点击事件
            }
        };
        listView.setAdapter(adapter);
        // 绑定 listview item 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this ListView, so position indexes menuItems
                // directly; position 0 is the first title.
                String menuTitle = menuItems.get(position).getKey();
                Intent intent;
                // A switch on a String compares with equals; a title without a matching case does
                // nothing when tapped.
                switch (menuTitle) {
                    case "设置":
                        intent = new Intent(PersonalActivity.this, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case "我的任务":
                        intent = new Intent(PersonalActivity.this, TaskVisitorOrderActivity.class);
                        intent.putExtra("choice",1);
                        startActivity(intent);
                        break;
                    case "邀请好友":
                        intent = new Intent(PersonalActivity.this, RecommendBusinessActivity.class);
                        startActivity(intent);
                        break;
                    case "账号信息":
                        intent = new Intent(PersonalActivity.this, IdentityMsgActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        // onClick only reacts to the back layout's id, closing this screen.
        backLayout.setOnClickListener(this);
    }
}
