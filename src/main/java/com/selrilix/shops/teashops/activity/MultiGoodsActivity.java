/*
 * Hosts a single GoodsMultiFragment in goodsContainer, built from the goods type passed in the
 * intent. onCreate injects dependencies, sets the header title and back action, then reuses a
 * fragment already registered under the tag saling or creates and adds a new one.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.fragment.GoodsMultiFragment;

public class MultiGoodsActivity extends BaseBusActivity {
    @BindView(R.id.line_backe_image)
    LinearLayout mLinearLayout;
    @BindView(R.id.headtitle)
    TextView headtitle;
    LoginUser loginUser;

    private GoodsMultiFragment goodsFragment;

    @Override
    protected void initData() {
        super.initData();
        // A missing type extra leaves goodsType at 0.
        goodsType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_goods;
    }

    private int goodsType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject dependencies before the base class sets up the screen
        Myapplication app = (Myapplication) getApplication();
        app.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // headtitle is used only after super.onCreate has run.
        headtitle.setText("批量管理");
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiGoodsActivity.this.finish();
            }
        });
        // After a configuration change the fragment manager restores the saling fragment, so
        // looking it up first avoids adding a second copy.
        goodsFragment = (GoodsMultiFragment) getSupportFragmentManager().findFragmentByTag("saling");
        if (goodsFragment == null) {
            goodsFragment = GoodsMultiFragment.newInstance(goodsType, "");
            addFragment(goodsFragment, "saling");
        }
    }

    private void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.goodsContainer, fragment, tag);
        // commit is asynchronous, so the fragment is attached after onCreate returns rather than
        // at once.
        transaction.commit();
    }


}
