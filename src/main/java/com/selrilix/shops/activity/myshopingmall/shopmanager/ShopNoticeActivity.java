/*
 * Loads the shop's details, shows the notice text for editing, and on save resubmits it together
 * with the rest of the loaded details. onCreate runs injection first, then binds the views, starts
 * loadNotice and only then wires the listeners. loadNotice runs the API call on an IO thread,
 * handles the result on the main thread and keeps the fetched ShopMsg in shopMsg. submitNotice
 * returns early until that field is set, so a save tapped before loading finishes does nothing.
 * Each subscription goes to addDisposable, and each request shows a progress dialog that both
 * shown callbacks dismiss.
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

public class ShopNoticeActivity extends BaseBusActivity implements View.OnClickListener{
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView saveView;
    private EditText contentEdit;

    LoginUser loginUser;
    ShopApi api;

    /**
     * Null until loadNotice succeeds; submitNotice needs it to fill every field it resends.
     */
    private ShopMsg shopMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_remark;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication)getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        loadNotice();
        bindListeners();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.headtitle);
        titleView.setText("\u5e97\u94fa\u516c\u544a");
        saveView = (TextView) findViewById(R.id.tv_edit);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText("\u4fdd\u5b58");
        contentEdit = (EditText)findViewById(R.id.et_content);
        backLayout= (LinearLayout) findViewById(R.id.line_backe_image);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_edit:
                submitNotice();
                break;
        }
    }

    private void loadNotice(){
        showProgress("\u6b63\u5728\u83b7\u53d6\u5e97\u94fa\u4fe1\u606f...");
        // loginUser must have been injected before this call; its id selects which shop is loaded.
        api.getShopDetail(loginUser.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShopMsg>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ShopMsg data) {
                        shopMsg = data;
                        // The notice text comes from the other section of the response.
                        contentEdit.setText(shopMsg.getOther().getNotice());
                        dismissProgress();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void submitNotice(){
        if (shopMsg == null) {
            return;
        }
        // The full set of shop fields is resent from the loaded copy; only notice comes from the
        // edit field, and every other value is whatever loadNotice returned.
        HashMap<String,String> body = new HashMap<>();
        body.put("notice", contentEdit.getText().toString());
        body.put("shId",shopMsg.getEntity().getShId());
        body.put("address",shopMsg.getEntity().getAddress());
        body.put("addressCode",shopMsg.getEntity().getAddressCode());
        body.put("icon",shopMsg.getEntity().getIcon());
        body.put("legalPerson",shopMsg.getLegalPermit().getLegalPerson());
        body.put("legalPhone",shopMsg.getLegalPermit().getLegalPhone());
        body.put("shopName",shopMsg.getEntity().getName());
        body.put("phone",shopMsg.getEntity().getPhone());
        body.put("companyName",shopMsg.getLegalPermit().getCompanyName());

        showProgress("\u6b63\u5728\u4e0a\u4f20\u5e97\u94fa\u516c\u544a...");
        api.submitNewShop(body).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShopMsg>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ShopMsg data) {
                        dismissProgress();
                        showToast("\u4fdd\u5b58\u6210\u529f...");
                        // The screen closes only after a successful save; on an HTTP error it
                        // stays open with the text kept.
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
