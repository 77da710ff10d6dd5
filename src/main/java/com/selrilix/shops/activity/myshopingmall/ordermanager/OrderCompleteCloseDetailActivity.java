/*
 * Shows the full details of a finished or closed sale order. onCreate parses the order from the
 * "datajson" extra, starts a request for fresh details by its id, then binds what it has. When the
 * request succeeds, the server's copy replaces orderInfo and every field is bound again. The
 * request's Disposable is kept so onDestroy can cancel it.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class OrderCompleteCloseDetailActivity extends BaseBusActivity implements View.OnClickListener {

    private TextView titleText, stateText, receiverNameText, receiverPhoneText, addressText, freightText,
            totalPayText, orderCodeText, downloadIdText,
            downloadTimeText, payTimeText, customerMsgText;
    private ListView goodsListView;
    private LinearLayout backLayout;

    @Inject
    ShopApi api;

    private SaleOrderInfo orderInfo;

    /**
     * Set in onSubscribe and disposed in onDestroy, so the result is not bound to a destroyed
     * screen.
     */
    private Disposable detailDisposable;

    @Inject
    LoginUser loginUser;
    /**
     * 初始化组件
     */
    private void initView() {
        titleText =  findViewById(R.id.headtitle);
        stateText = findViewById(R.id.order_state_text);
        receiverNameText = findViewById(R.id.receiver_name_text);
        receiverPhoneText = findViewById(R.id.receiver_phoneNum_text);
        addressText = findViewById(R.id.address_text);
        goodsListView =  findViewById(R.id.order_goods_detail_listview);
        freightText = findViewById(R.id.send_freight_text);
        TextView couponText = findViewById(R.id.send_coupon_text);
        totalPayText = findViewById(R.id.send_total_pament_text);
        orderCodeText = findViewById(R.id.send_order_code_text);
        downloadIdText = findViewById(R.id.send_download_id_text);
        downloadTimeText = findViewById(R.id.send_download_time_text);
        payTimeText = findViewById(R.id.send_pay_time_text);
        customerMsgText = findViewById(R.id.send_customer_msg_text);
        backLayout = findViewById(R.id.line_backe_image);
    }

    /**
     * 绑定订单详情
     */
    private void bindOrderDetail() {
        titleText.setText("订单详情");
        if (orderInfo != null) {
            stateText.setText(orderInfo.getStateStr());
            receiverNameText.setText(orderInfo.getReceiptAddress().getName());
            receiverPhoneText.setText(orderInfo.getReceiptAddress().getPhone());
            addressText.setText(orderInfo.getReceiptAddress().getAddress());
            freightText.setText(String.format("￥%s", orderInfo.getExpressFee()));
            totalPayText.setText(String.format("￥%s", orderInfo.getTotalPrice()));
            orderCodeText.setText(orderInfo.getId());
            downloadIdText.setText(orderInfo.getUserName());
            downloadTimeText.setText(orderInfo.getOrderTime());
            // When the states list is null or empty, the pay time keeps whatever text it already
            // had.
            if(orderInfo.getStates() != null&&orderInfo.getStates().size() > 0){
                int bb = 0;
                // Bit 0 of bb is set when any state's label equals the pay label; if several
                // match, the last one's time is shown.
                for (SaleOrderInfo.StatesBean goodInfo : orderInfo.getStates()) {
                    if(goodInfo.getStateX().equals("支付")){
                        payTimeText.setText(goodInfo.getStateTime());
                        bb = bb | 1;
                    }
                }
                // (bb ^ 1) == 1 holds only when bb is 0: with no pay state, 0 ^ 1 = 1 clears text
                // left from an earlier bind, while 1 ^ 1 = 0 keeps the time.
                if((bb ^ 1) == 1) payTimeText.setText("");
            }
            customerMsgText.setText(orderInfo.getRemarks());

            /**
             * 显示订单货品信息
             */
            if (orderInfo.getGoodsList() != null && orderInfo.getGoodsList().size() > 0) {

                // Each row shows name, "¥"+price and "×"+quantity through setTextOrEmpty; the
                // photo is always loaded, even for an empty path.
                BaseListAdapter<SaleOrderInfo.GoodsListBean> orderGoodsAdapter = new BaseListAdapter<SaleOrderInfo.GoodsListBean>(this,
                        orderInfo.getGoodsList(), R.layout.stockup_order_goods_item) {
                    @Override
                    public void bindItem(ViewHolder holder, SaleOrderInfo.GoodsListBean item) {
                        int ids[] = {R.id.stocekup_goods_name, R.id.stockup_goods_price, R.id.stockup_goods_num};
                        String text[] = {item.getGoodsName(), "¥" + item.getPrice(), "×" + item.getNum()};
                        for (int a = 0; a < ids.length; a++) {
                            holder.setTextOrEmpty(ids[a], text[a]);
                        }
                        ImageView photoView = (ImageView) holder.findView(R.id.stockup_goods_photo);
                        PhotoLoader.loadBasePhoto(photoView, item.getGoodsImg());
                    }
                    // Left empty, so the goods rows have no click handling.
                    @Override
                    public void bindClick(ViewHolder holder, final int position, View.OnClickListener clickListener) {
                    }
                };
                // A new adapter is set on each bind, replacing the list built from the earlier
                // data.
                goodsListView.setAdapter(orderGoodsAdapter);
            }
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Only the back area is handled; it closes the screen.
        switch (id){
            case R.id.line_backe_image:finish();break;

        }
    }

    /**
     * Injection must come first because loadOrder uses api. The network result is delivered on the
     * main thread after onCreate returns, by which time initView has found the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        loadOrder();
        initView();
        bindOrderDetail();
        bindListeners();
    }

    /**
     * Reads the extra under "datajson" and requests the detail using that order's id.
     */
    protected void loadOrder(){
        Intent intent = getIntent();
        String datajson = intent.getStringExtra("datajson");
        Gson gson = new GsonBuilder().serializeNulls().create();
        if (!TextUtils.isEmpty(datajson)) {
            orderInfo = gson.fromJson(datajson, SaleOrderInfo.class);
        }
        api.getSaleOrderDetail(new HashMap<String, String>() {{
            put("id", orderInfo.getId());
        }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SaleOrderInfo>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        // On error only a toast is shown; the data from the intent stays on
                        // screen.
                        showToast(httpError.content);
                    }
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        detailDisposable = disposable;
                    }
                    @Override
                    public void onSuccess(SaleOrderInfo saleOrderInfo) {
                        // Replaces the passed-in order with the server's copy and rebinds every
                        // field.
                        orderInfo=saleOrderInfo;
                        bindOrderDetail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a late response from rebinding views after the
        // screen is gone.
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_complete_close_detail;
    }
}
