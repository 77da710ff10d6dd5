/*
 * Shows an order that is waiting to ship and lets the seller start the shipment. onCreate injects
 * dependencies, parses the order passed as JSON in the "datajson" intent extra and requests fresh
 * details through ShopApi. It then looks up the views, fills them from the parsed order and wires
 * the back and send clicks. When the server answer arrives on the main thread, it replaces
 * saleOrder and fillData runs again, so the screen is drawn first from the intent copy and then
 * from the server copy. The send button opens a SendTypePopup that reuses this activity's ShopApi.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.selrilix.shops.picker.SendTypePopup;
import com.selrilix.shops.views.LoadingDialog;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SendGoodsActivity extends BaseBusActivity implements
        View.OnClickListener {

    private TextView addressText;
    private TextView receiverNameText, receiverPhoneText;
    LoginUser loginUser;
    private TextView postalCodeText;
    private TextView freightText, totalPaymentText, orderCodeText, downloadTimeText;
    private TextView payTimeText, customerMsgText;
    private LinearLayout backLayout;
    private Button sendButton;
    private ListView goodsListView;
    /**
     * The order on screen: first the copy parsed from the intent, later replaced by the server
     * result.
     */
    private SaleOrderInfo saleOrder;
    private LoadingDialog loadingDialog;
    /**
     * Package-private so that SendGoodsInjector can assign it. It must be set before
     * loadOrderDetail runs, which onCreate ensures by injecting first.
     */
    ShopApi apiService;
    private TextView titleText;

    private void initView() {
        titleText = findViewById(R.id.headtitle);
        receiverNameText = (TextView) findViewById(R.id.receiver_name_text);
        receiverPhoneText = (TextView) findViewById(R.id.receiver_phoneNum_text);
        addressText = (TextView) findViewById(R.id.address_text);
        postalCodeText = (TextView) findViewById(R.id.postalcode);
        // The postal code is hidden but keeps its space, since INVISIBLE, unlike GONE, still takes
        // part in layout.
        postalCodeText.setVisibility(View.INVISIBLE);

        goodsListView = (ListView) findViewById(R.id.order_goods_detail_listview);
        freightText = (TextView) findViewById(R.id.send_freight_text);
        TextView couponText = (TextView) findViewById(R.id.send_coupon_text);
        totalPaymentText = (TextView) findViewById(R.id.send_total_pament_text);
        TextView marginText = (TextView) findViewById(R.id.send_margin_text);
        orderCodeText = (TextView) findViewById(R.id.send_order_code_text);
        TextView downloadIdText = (TextView) findViewById(R.id.send_download_id_text);
        downloadTimeText = (TextView) findViewById(R.id.send_download_time_text);
        payTimeText = (TextView) findViewById(R.id.send_pay_time_text);
        customerMsgText = (TextView) findViewById(R.id.send_customer_msg_text);

        sendButton = (Button) findViewById(R.id.send_btn);
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    /**
     * Writes saleOrder into the views and can be called again, because every call overwrites the
     * texts. Needs initView to have run first. When saleOrder is null, it only sets the title.
     */
    private void fillData() {
        titleText.setText("发货");
        if (saleOrder != null) {
            receiverNameText.setText(saleOrder.getReceiptAddress().getName());
            receiverPhoneText.setText(saleOrder.getReceiptAddress().getPhone());
            addressText.setText(saleOrder.getReceiptAddress().getAddress());
            // Prices get the yuan sign in front, so an express fee of 12.5 shows as ￥12.5.
            freightText.setText(String.format("￥%s", saleOrder.getExpressFee()));
            totalPaymentText.setText(String.format("￥%s", saleOrder.getTotalPrice()));
            orderCodeText.setText(saleOrder.getId());
            downloadTimeText.setText(saleOrder.getOrderTime());
            if (saleOrder.getStates() != null && saleOrder.getStates().size() > 0) {
                // Scans every state and keeps the time of the last one named 支付, so if two payment
                // states exist, the later one in the list wins. If none exists, the field keeps
                // its previous text.
                for (SaleOrderInfo.StatesBean bean : saleOrder.getStates()) {
                    if (bean.getStateX().equals("支付")) {
                        payTimeText.setText(bean.getStateTime());
                    }
                }
            }
            customerMsgText.setText(saleOrder.getRemarks());
            // The adapter is replaced only when the order has goods; an empty list leaves any
            // earlier adapter in place.
            if (saleOrder.getGoodsList() != null && saleOrder.getGoodsList().size() > 0) {
                BaseListAdapter<SaleOrderInfo.GoodsListBean> adapter = new BaseListAdapter<SaleOrderInfo.GoodsListBean>
                        (this, saleOrder.getGoodsList(), R.layout.stockup_order_goods_item) {
                    @Override
                    public void bindItem(ViewHolder holder, SaleOrderInfo.GoodsListBean item) {
                        // ids and values are parallel arrays: index 0 is the name, 1 the price as
                        // text and 2 the quantity. For example, a num of 3 shows as ×3.
                        int[] ids = {R.id.stocekup_goods_name, R.id.stockup_goods_price, R.id.stockup_goods_num};
                        String[] values = {item.getGoodsName(), item.getPrice() + "", "×" + item.getNum()};
                        for (int i = 0; i < ids.length; i++) {
                            holder.setTextOrEmpty(ids[i], values[i]);
                        }
                        PhotoLoader.loadBasePhoto(((ImageView) holder.findView(R.id.stockup_goods_photo)), item.getGoodsImg());
                    }

                    // Rows get no click handling.
                    @Override
                    public void bindClick(ViewHolder holder, int pos, View.OnClickListener listener) {

                    }
                };
                goodsListView.setAdapter(adapter);
            }

        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view ids because one listener serves both the back layout and the send button.
        int i = v.getId();
        if (i == R.id.line_backe_image) {
            this.finish();

        } else if (i == R.id.send_btn) {
            // The popup gets the clicked view and the order id as text. The anonymous subclass
            // supplies this activity's injected ShopApi through getApiService.
            new SendTypePopup(this, v, String.valueOf(saleOrder.getId())) {
                @Override
                public ShopApi getApiService() {
                    return apiService;
                }
            };

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication())
                .getComponent().inject(this);
        // Injection happens before super.onCreate and before loadOrderDetail, which uses
        // apiService straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_goods);
        // Starting the request before initView works because results are delivered through the
        // main-thread scheduler. That means onSuccess can only run after onCreate returns, when
        // the views exist.
        loadOrderDetail();
        initView();
        fillData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_goods;
    }

    /**
     * Parses the intent order, then requests its detail with a map that holds only the order id.
     * The id comes from the parsed order, so the extra must be present and non-empty. The request
     * runs on the io scheduler and its result comes back on the main thread.
     */
    protected void loadOrderDetail() {
        String datajson = getIntent().getStringExtra("datajson");
        Gson gson = new GsonBuilder().serializeNulls().create();
        if (!TextUtils.isEmpty(datajson)) {
            saleOrder = gson.fromJson(datajson, SaleOrderInfo.class);
        }
        apiService.getSaleOrderDetail(new HashMap<String, String>() {
            {
                put("id", saleOrder.getId());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SaleOrderInfo>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        // On an HTTP failure, only a toast with the error content is shown and the
                        // intent copy stays on screen.
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(SaleOrderInfo result) {
                        saleOrder = result;
                        fillData();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base activity through addDisposable.
                        addDisposable(d);
                    }
                });
    }
}
