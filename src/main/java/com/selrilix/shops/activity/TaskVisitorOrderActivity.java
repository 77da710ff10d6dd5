/*
 * Hosts three tabs, for today's tasks, visitors and orders, each showing its own fragment in one
 * container. onCreate reads the starting tab from the choice extra and lets a fragment restored
 * into the container override it by tag. It then highlights the tab and adds the fragment only
 * when the container is empty. Later tab clicks replace the shown fragment with a new instance;
 * these changes are not put on the back stack, so back closes the screen.
 */
package com.selrilix.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.R;
import com.selrilix.shops.fragments.TodayOrderFragment;
import com.selrilix.shops.fragments.TodayTaskFragment;
import com.selrilix.shops.fragments.VisitorFragment;

public class TaskVisitorOrderActivity extends AppCompatActivity  implements View.OnClickListener{

    private LinearLayout backLayout;
    private TextView offGoodsTab,salingGoods,recommendGoods, orderTab, saleTab;
    private ImageView hintImage;

    /**
     * 1 is tasks, 2 visitors and 3 orders; any other value, including the default 0, shows tasks.
     */
    private int choice=0;

    /**
     * Skips adding when a fragment already sits in the container, as after recreation, so a
     * restored fragment is not covered by a second one.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transition = manager.beginTransaction();
        transition.add(R.id.fragment_container,fragment,tag);
        transition.commit();
    }
    private void initView(){
        backLayout = findViewById(R.id.line_backe_image);
        // The layout's tab views are relabelled: salingGoods holds tasks, recommendGoods visitors,
        // and newGoods, kept as orderTab, orders.
        salingGoods = findViewById(R.id.salingGoods);
        salingGoods.setText("今日任务");
        recommendGoods = findViewById(R.id.recommendGoods);
        recommendGoods.setText("今日访客");
        orderTab = findViewById(R.id.newGoods);
        orderTab.setText("今日订单");
        // saleTab and offGoodsTab come from the same id, so both fields refer to one hidden view.
        saleTab = findViewById(R.id.offGoods);
        saleTab.setVisibility(View.GONE);
        offGoodsTab = findViewById(R.id.offGoods);
        offGoodsTab.setVisibility(View.GONE);
        hintImage = findViewById(R.id.image_hint);
        hintImage.setVisibility(View.GONE);
        FrameLayout frameLayout=findViewById(R.id.fragment_container);
    }
    private void readChoice(){
        Intent intent=getIntent();
        choice=intent.getIntExtra("choice",0);
    }
    //更新视图
    private void replaceFragment(Fragment fragment, final String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replace removes whatever the container holds, so a click on the current tab rebuilds it
        // with a fresh fragment.
        transaction.replace(R.id.fragment_container, fragment, tag);
        transaction.commit();

    }

    /**
     * Exactly one of the three tabs ends up selected, matching the fragment this call tries to
     * add.
     */
    private void selectTab(){
        switch (choice){
            case 1:
                salingGoods.setSelected(true);
                recommendGoods.setSelected(false);
                orderTab.setSelected(false);
                addFragment(new TodayTaskFragment(),"task");
                break;
            case 2:
                salingGoods.setSelected(false);
                recommendGoods.setSelected(true);
                orderTab.setSelected(false);
                addFragment(new VisitorFragment(),"visitor");
                break;
            case 3:
                salingGoods.setSelected(false);
                recommendGoods.setSelected(false);
                orderTab.setSelected(true);
                addFragment(new TodayOrderFragment(),"order");
                break;
            default:
                salingGoods.setSelected(true);
                recommendGoods.setSelected(false);
                orderTab.setSelected(false);
                addFragment(new TodayTaskFragment(),"task");
                break;
        }
    }

    private void setListeners(){
        backLayout.setOnClickListener(this);
        salingGoods.setOnClickListener(this);
        recommendGoods.setOnClickListener(this);
        orderTab.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order_member);
        readChoice();
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current != null) {
            // Example: the screen starts with choice 3, the user switches to visitors, and the
            // screen is recreated. The restored fragment's tag visitor turns choice into 2, so
            // that tab is highlighted and addFragment leaves the container as it is. Unknown tags
            // map to 1.
            choice = "visitor".equals(current.getTag()) ? 2 : "order".equals(current.getTag()) ? 3 : 1;
        }
        initView();
        selectTab();
        setListeners();
    }
        /**
         * choice is not updated here; after recreation the tab is recovered from the fragment tag
         * instead.
         */
        @Override
        public void onClick(View view) {
        switch (view.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.recommendGoods:
                salingGoods.setSelected(false);
                recommendGoods.setSelected(true);
                orderTab.setSelected(false);
                replaceFragment(new VisitorFragment(),"visitor");
                break;
            case R.id.salingGoods:
                salingGoods.setSelected(true);
                recommendGoods.setSelected(false);
                orderTab.setSelected(false);
                replaceFragment(new TodayTaskFragment(),"task");
                break;
            case R.id.newGoods:
                salingGoods.setSelected(false);
                recommendGoods.setSelected(false);
                orderTab.setSelected(true);
                replaceFragment(new TodayOrderFragment(),"order");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
