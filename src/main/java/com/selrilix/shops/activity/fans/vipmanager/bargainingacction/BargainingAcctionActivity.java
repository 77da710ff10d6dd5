/*
 * Hosts the bargaining-activity list: four tab labels (all, not started, in progress, ended) sit
 * above one fragment container. Each tab click marks only that tab selected and swaps in a
 * BargainingListFragment built with that tab's key: "all", "nostart", "starting" or "end".
 * onCreate adds an "all" fragment. onPostResume resets the selection to all and replaces the
 * fragment with a new "all" list, so every return to this screen shows the all tab reloaded.
 */
package com.selrilix.shops.activity.fans.vipmanager.bargainingacction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selrilix.shops.R;

public class BargainingAcctionActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    /**
     * The views use IDs named for goods tabs: salingGoods is all, recommendGoods is not started,
     * newGoods is in progress, and offGoods is ended.
     */
    private TextView allTab, notStartedTab, endedTab,inProgressTab;
    private ImageView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargaining_acction);
        initView();
        setListeners();
        // onPostResume then replaces this first fragment with another "all" instance as the screen
        // resumes.
        addFragment(BargainingListFragment.newInstance("all"), "all");

    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        allTab.setSelected(true);
        notStartedTab.setSelected(false);
        inProgressTab.setSelected(false);
        endedTab.setSelected(false);
        // This runs on every resume, including a return from the web page. Any other selected tab
        // is dropped and a new list loads from page 1.
        replaceFragment(BargainingListFragment.newInstance("all"), "all");
    }

    private void initView() {
        allTab = (TextView) findViewById(R.id.salingGoods);
        notStartedTab = (TextView) findViewById(R.id.recommendGoods);
        endedTab = (TextView) findViewById(R.id.offGoods);
        inProgressTab = (TextView) findViewById(R.id.newGoods);
        // The add_action image is hidden, so this header shows no add control.
        indicatorView = (ImageView) findViewById(R.id.add_action);
        indicatorView.setVisibility(View.INVISIBLE);
        allTab.setText("全部");
        notStartedTab.setText("未开始");
        inProgressTab.setText("进行中");
        endedTab.setText("已结束");
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        // Each tab's selected state is the only record of the current tab; no field stores it.
        allTab.setSelected(true);
        notStartedTab.setSelected(false);
        inProgressTab.setSelected(false);
        endedTab.setSelected(false);

    }

    private void setListeners() {
        allTab.setOnClickListener(this);
        notStartedTab.setOnClickListener(this);
        inProgressTab.setOnClickListener(this);
        endedTab.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.salingGoods:
                allTab.setSelected(true);
                notStartedTab.setSelected(false);
                inProgressTab.setSelected(false);
                endedTab.setSelected(false);
                // newInstance is static, so calling it through allFrag still builds a new fragment
                // with the "all" argument.
                BargainingListFragment allFrag=new BargainingListFragment();
                replaceFragment(allFrag.newInstance("all"),"all");
                break;
            case R.id.recommendGoods:
                notStartedTab.setSelected(true);
                allTab.setSelected(false);
                inProgressTab.setSelected(false);
                endedTab.setSelected(false);
                BargainingListFragment Frag=new BargainingListFragment();
                replaceFragment(Frag.newInstance("nostart"),"nostart");
                break;
            case R.id.offGoods:
                endedTab.setSelected(true);
                notStartedTab.setSelected(false);
                allTab.setSelected(false);
                inProgressTab.setSelected(false);
                BargainingListFragment endFrag=new BargainingListFragment();
                replaceFragment(endFrag.newInstance("end"),"end");

                break;
            case R.id.newGoods:
                inProgressTab.setSelected(true);
                allTab.setSelected(false);
                notStartedTab.setSelected(false);
                endedTab.setSelected(false);
                replaceFragment(BargainingListFragment.newInstance("starting"),"starting");
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    /**
     * add places the fragment in the container without removing anything. It is used once, in
     * onCreate, before any replace.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.bargainingContainer, fragment, tag);
        ft.commit();
    }

    /**
     * replace removes the container's current fragments before adding this one under the tab key.
     * commit schedules the change rather than running it at once.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.bargainingContainer, fragment, tag);
        ft.commit();
    }
}
