/*
 * Hosts two payment-password fragments in one container and switches between them with two tabs
 * borrowed from a shared tab-bar layout whose other tabs and dividers are hidden. onCreate adds
 * the edit fragment only on a fresh start; after recreation the fragment manager restores the last
 * fragment itself and only the tab highlight is re-synced. Tab clicks swap in a new fragment
 * instance and flip which tab is selected, and onPostResume puts the edit fragment back whenever
 * the container is found empty.
 */
package com.selrilix.shops.activity.personal;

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
import com.selrilix.shops.fragments.pay.EditPayPwdFragment;
import com.selrilix.shops.fragments.pay.ForgetPayPwdFragment;

public class EditPayPwdActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView salingTab;
    private TextView recommendTab;
    private TextView divider;
    private TextView fourthLabel;
    private TextView fifthLabel;
    private TextView offTab;
    private ImageView topIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pay_pwd);
        initView();
        bindClickListeners();
        // A null bundle means a first launch; on recreation the restored fragment is already in
        // the container, so adding here would stack a second one. If the restored one is tagged
        // forgetFragment, the second tab is highlighted because initView always selects the first.
        if (savedInstanceState == null) {
            addFragment(new EditPayPwdFragment(), "editPayFragment");
        } else if (getSupportFragmentManager().findFragmentByTag("forgetFragment") != null) {
            salingTab.setSelected(false);
            recommendTab.setSelected(true);
        }
    }

    private void initView() {
        backLayout = findViewById(R.id.line_backe_image);
        // 复用标签栏布局：前两个标签用作支付密码页，其余隐藏
        salingTab = findViewById(R.id.salingGoods);
        salingTab.setText("修改支付密码");
        salingTab.setSelected(true);

        recommendTab = findViewById(R.id.recommendGoods);
        recommendTab.setText("忘记支付密码");
        recommendTab.setSelected(false);

        divider = findViewById(R.id.devide_line2);
        divider.setVisibility(View.GONE);
        fourthLabel = findViewById(R.id.newGoods);
        fourthLabel.setVisibility(View.GONE);

        fifthLabel = findViewById(R.id.devide_line3);
        fifthLabel.setVisibility(View.GONE);
        offTab = findViewById(R.id.offGoods);
        offTab.setVisibility(View.GONE);
        topIcon = findViewById(R.id.add_action);
        topIcon.setVisibility(View.GONE);


        FrameLayout fragmentContainer = findViewById(R.id.fragment_container);
    }

    /**
     * Used only on a fresh start when the container is empty; tab switches and the resume fallback
     * use replaceFragment, so the container holds one of these fragments at a time.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, fragment, tag);
        ft.commit();
    }
    private void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, tag);
        ft.commit();
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        salingTab.setOnClickListener(this);
        recommendTab.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each tab click builds a fresh fragment even when that tab is already selected, so
        // anything typed in the current fragment is discarded.
        int vid = v.getId();
        if (vid == R.id.line_backe_image) {
            finish();
        } else if (vid == R.id.salingGoods) {
            salingTab.setSelected(true);
            recommendTab.setSelected(false);
            replaceFragment(new EditPayPwdFragment(), "editPayFragment");
        } else if (vid == R.id.recommendGoods) {
            recommendTab.setSelected(true);
            salingTab.setSelected(false);
            replaceFragment(new ForgetPayPwdFragment(), "forgetFragment");
        }
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume; when any fragment already sits in the container it returns early,
        // otherwise it falls back to the first tab and the edit fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) return;
        salingTab.setSelected(true);
        recommendTab.setSelected(false);
        replaceFragment(new EditPayPwdFragment(), "editPayFragment");
    }
}
