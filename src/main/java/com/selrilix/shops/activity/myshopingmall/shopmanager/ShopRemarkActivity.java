/*
 * Edits the shop's brief introduction. The current ShopMsg arrives as the "shop_msg" parcelable
 * extra, which the initData override stores. onCreate injects dependencies, calls super.onCreate,
 * then fills the editor and wires the clicks. Saving sends the full shop form with the edited text
 * through submitNewShop and closes the screen on success. initView reads shopMsg, so it must
 * already be set when initView runs after super.onCreate.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.ShopMsg;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 店铺简介
 */
public class ShopRemarkActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Set in onCreate through the application component before super.onCreate.
     */
    @Inject
    ShopApi shopApi;

    @Inject
    LoginUser loginUser;

    private TextView titleView;
    private TextView editButton;
    private EditText contentEdit;
    private LinearLayout backLayout;

    //原始店铺信息
    private ShopMsg shopMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_remark;
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("店铺简介");

        editButton = (TextView) findViewById(R.id.tv_edit);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("保存");

        contentEdit = (EditText) findViewById(R.id.et_content);
        // Prefills the editor with the stored introduction; this requires shopMsg from initData to
        // be non-null here.
        contentEdit.setText(shopMsg.getOther().getBriefIntroduction());

        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    /**
     * The submit endpoint takes the whole form, so every other field is resent from shopMsg and
     * only briefIntroduction comes from the editor, untrimmed.
     */
    private void saveRemark() {
        HashMap<String, String> params = new HashMap<>();
        params.put("briefIntroduction", contentEdit.getText().toString());
        params.put("shId", shopMsg.getEntity().getShId());
        params.put("address", shopMsg.getEntity().getAddress());
        params.put("addressCode", shopMsg.getEntity().getAddressCode());
        params.put("icon", shopMsg.getEntity().getIcon());
        params.put("legalPerson", shopMsg.getLegalPermit().getLegalPerson());
        params.put("legalPhone", shopMsg.getLegalPermit().getLegalPhone());
        params.put("shopName", shopMsg.getEntity().getName());
        params.put("phone", shopMsg.getEntity().getPhone());
        params.put("companyName", shopMsg.getLegalPermit().getCompanyName());
        // The progress dialog appears only after the form is built; it is dismissed on an HTTP
        // error or when saving succeeds.
        showProgress("正在上传店铺简介...");
        shopApi.submitNewShop(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ShopMsg>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onHttpError(@NonNull HttpError e) {
                showToast(e.content);
                dismissProgress();
            }

            @Override
            public void onSuccess(ShopMsg data) {
                dismissProgress();
                showToast("保存成功...");
                finish();
            }
        });

    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the parcelable extra into shopMsg; if the extra is missing, it stays null.
        shopMsg = getIntent().getParcelableExtra("shop_msg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            // As the last case, this needs no break.
            case R.id.tv_edit:
                saveRemark();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection comes first, because the code after super.onCreate relies on shopMsg and the
        // injected api.
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
    }
}
