/*
 * Lets the user change an order's price and freight, shows their running sum and submits the new
 * total to the server. onCreate reads the order from the "dataJson" intent extra, then builds the
 * screen from it. initView fills the price and freight fields and attaches watchers that recompute
 * the total on each edit. showOrderDetail adds one row per good and writes a breakdown string and
 * the starting sum. The submit button checks the freight and sends the order id, the old price and
 * price plus freight.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.SaleOrderInfo;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;

import java.text.NumberFormat;
import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ChangePriceActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private Button achieveButton;
    private EditText priceEdit, freightEdit;
    private TextView actualPayText, receiverMsgText, customerMsgText, actualPayCount, wayCountText;
    private LinearLayout goodsLayout, backLayout;
    /**
     * Set once by loadOrderInfo; initView and showOrderDetail both read it, so it must be loaded
     * before either runs.
     */
    private SaleOrderInfo orderInfo;
    private String freight = "";

    /**
     * Filled by the component injection at the start of onCreate, before any click can reach the
     * submit code.
     */
    @Inject
    ShopApi api;
    /**
     * Binds the views and fills both fields from the order; the watchers are added after the
     * fields are filled, so the first fill does not trigger them.
     */
    private void initView() {
        titleText = findViewById(R.id.headtitle);
        titleText.setText("改价");
        freightEdit =  findViewById(R.id.freight_edit);
        freightEdit.setText(orderInfo.getExpressFee());
        goodsLayout =  findViewById(R.id.line_goods);
        actualPayCount =  findViewById(R.id.actual_totalPay_receive_count);

        receiverMsgText = findViewById(R.id.receiver_msg_detail_text);
        receiverMsgText.setText(orderInfo.getReceiptAddress().getAddress());
        customerMsgText = findViewById(R.id.customer_mst_detail_text);
        customerMsgText.setText(orderInfo.getRemarks());
        achieveButton =  findViewById(R.id.change_price_achieve_btn);
        backLayout =  findViewById(R.id.line_backe_image);
        wayCountText = findViewById(R.id.tv_way_count);
        TextView totalPayText =  findViewById(R.id.actual_totalPay_receive_text);
        priceEdit =  findViewById(R.id.change_price_edit);
        priceEdit.setText(orderInfo.getActualPrice());

        // Recomputes the shown total from the new price and the current freight text whenever the
        // price changes.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty price shows the freight alone, or 0 when freight is empty too.
                if (s == null || s.toString().trim().equals("")) {
                    actualPayCount.setText(freightEdit.getText().toString().isEmpty() ? "0" : freightEdit.getText().toString());
                } else {
                    // With no freight the price text is copied as typed, without being parsed.
                    if (freightEdit.getText().toString().isEmpty()) {
                        actualPayCount.setText(s);
                    } else {
                        try {
                            // The sum is a Float, so String.valueOf gives a decimal point: price
                            // "12.5" and freight "3" show "15.5", and "10" with "5" shows "15.0".
                            Float d = Float.valueOf(s.toString());
                            Float f = d + Float.valueOf(freightEdit.getText().toString());
                            actualPayCount.setText(String.valueOf(f));
                        } catch (NumberFormatException e) {
                            // Partial input such as "." is not a number yet; the total stays as it was.
                        }
                    }
                }
            }
        });

        // Mirrors the price watcher with the two fields swapped; it also rebuilds the breakdown
        // line, but only when both fields are non-empty, even if the sum could not be parsed.
        freightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty freight shows the price alone, or 0 when the price is empty too.
                if (s == null || s.toString().trim().equals("")) {
                    actualPayCount.setText(priceEdit.getText().toString().isEmpty() ? "0" : priceEdit.getText().toString());
                } else {
                    if (priceEdit.getText().toString().isEmpty()) {
                        actualPayCount.setText(s);
                    } else {
                        try {
                            Float d = Float.valueOf(s.toString());
                            Float f = d + Float.valueOf(priceEdit.getText().toString());
                            actualPayCount.setText(String.valueOf(f));
                        } catch (NumberFormatException e) {
                            // Partial input such as "." is not a number yet; the total stays as it was.
                        }

                        // Builds a breakdown such as "(10*2+5*1)+3" for goods priced 10 ×2 and 5
                        // ×1 with freight 3.
                        double total = 0.0;
                        int count = 0;
                        String dombogoods = "(";
                        for (SaleOrderInfo.GoodsListBean goodInfo : orderInfo.getGoodsList()) {
                            count++;
                            // A "+" follows each item except the last, found by comparing the
                            // running count with the list size.
                            dombogoods = dombogoods + goodInfo.getPrice() +
                                    "*" + goodInfo.getNum() +
                                    (count == orderInfo.getGoodsList().size() ? "" : "+");
                            total += Float.valueOf(goodInfo.getPrice()) * Integer.valueOf(goodInfo.getNum());
                        }
                        // Appends the freight exactly as typed, so the breakdown tracks the field
                        // rather than the order's stored fee.
                        dombogoods= dombogoods+")+"+freightEdit.getText();
                        wayCountText.setText(dombogoods);

                    }
                }
            }
        });
    }

    /**
     *  更新实付款
     */
    private void updatePayText(){
        actualPayText.setText(priceEdit.getText());
    }
    /**
     * 载入订单信息
     */
    private void loadOrderInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            String datajson = intent.getStringExtra("dataJson");
            Gson gson = new GsonBuilder().serializeNulls().create();
            orderInfo = gson.fromJson(datajson, SaleOrderInfo.class);
        }
    }

    /**
     * 检查运费
     */
    private boolean checkFreight() {
        // The trimmed value is kept in the freight field; text of spaces only counts as empty and
        // is refused with a toast.
        freight = freightEdit.getText().toString().trim();
        if (TextUtils.isEmpty(freight)) {
            Toast.makeText(this, "运费不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        achieveButton.setOnClickListener(this);
    }

    /**
     * 显示订单货品
     */
    private void showOrderDetail() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        if (orderInfo.getGoodsList() != null && orderInfo.getGoodsList().size() > 0) {
            // Clears the old rows first, so a repeated call does not leave duplicate rows.
            goodsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (SaleOrderInfo.GoodsListBean goodInfo : orderInfo.getGoodsList()) {
                View goodsView = inflater.inflate(R.layout.stockup_order_goods_item, null);
                goodsView.setLayoutParams(layoutParams);
                TextView nameText = goodsView.findViewById(R.id.stocekup_goods_name);
                TextView priceText = goodsView.findViewById(R.id.stockup_goods_price);
                TextView countText = goodsView.findViewById(R.id.stockup_goods_num);
                ImageView photoView = goodsView.findViewById(R.id.stockup_goods_photo);
                EditText changedCountEdit=goodsView.findViewById(R.id.change_price_count_edit);
                // The per-row count field is hidden; the rows only show name, price, quantity and
                // photo.
                changedCountEdit.setVisibility(View.GONE);
                nameText.setText(goodInfo.getGoodsName());
                priceText.setText("￥" + goodInfo.getPrice());
                countText.setText("×" +goodInfo.getNum()*1);
                // The photo is loaded only when the image path is non-empty; otherwise the row
                // keeps the layout's default image.
                if (goodInfo.getGoodsImg().length() > 0) {
                    PhotoLoader.loadBasePhoto(photoView, goodInfo.getGoodsImg());
                }
                changedCountEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s == null || s.toString().trim().equals("")) {
                            updatePayText();
                        } else {
                            updatePayText();
                        }
                    }
                });
                goodsLayout.addView(goodsView);
            }
        }

        // Writes the breakdown at startup in the same "(price*num+…)+freight" form the freight
        // watcher uses, so it shows before any edit.
        double total = 0.0;
        int count = 0;
        String dombogoods = "(";
        for (SaleOrderInfo.GoodsListBean goodInfo : orderInfo.getGoodsList()) {
            count++;
            dombogoods = dombogoods + goodInfo.getPrice() +
                    "*" + goodInfo.getNum() +
                    (count == orderInfo.getGoodsList().size() ? "" : "+");
            total += Float.valueOf(goodInfo.getPrice()) * Integer.valueOf(goodInfo.getNum());
        }
        dombogoods= dombogoods+")+"+freightEdit.getText();
        wayCountText.setText(dombogoods);
        // Shows the sum of price and freight at first. The edit texts were filled in initView
        // before their watchers were added, so the sum is worked out here.
        try {
            actualPayCount.setText(String.valueOf(Float.valueOf(priceEdit.getText().toString()) + Float.valueOf(freightEdit.getText().toString())));
        } catch (NumberFormatException e) {
            // If either field is empty or not a number, only the freight text is shown: price ""
            // with freight "8" gives "8".
            actualPayCount.setText(freightEdit.getText());
        }
    }

    /**
     * The back area closes the screen; the submit button validates the input and posts the new
     * price.
     */
    @Override
    public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.line_backe_image:
                        finish();
                        break;
                    case R.id.change_price_achieve_btn:
                        // Only the freight is checked here. The price is parsed below before
                        // submitting.
                        if (!checkFreight()) {
                            return;
                        }
                        final float newPrice;
                        try {
                            // The value sent as newPrice is price plus freight: 12.5 and 3 are
                            // sent as "15.5", while oldPrice is the order's stored actual price.
                            newPrice = Float.valueOf(priceEdit.getText().toString()) + Float.valueOf(freightEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(this, "价格格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The progress dialog is dismissed in both the error and the success
                        // callback.
                        showProgress("", "提交中");
                        // The request runs on the IO scheduler and its result is observed on the
                        // main thread, so the callbacks can show toasts and touch the views.
                        api.updateOrderPrice(new HashMap<String, String>(){{
                            put("id",orderInfo.getId());
                            put("oldPrice",orderInfo.getActualPrice());
                            put("newPrice",String.valueOf(newPrice));
                        }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<JsonObject>() {
                                    @Override
                                    protected void onHttpError(@NonNull HttpError httpError) {
                                        dismissProgress();
                                        Toast.makeText(ChangePriceActivity.this,httpError.content.toString(),Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onSuccess(JsonObject jsonObject) {
                                        // On success only a toast is shown; the screen stays open
                                        // and orderInfo keeps its old price.
                                        dismissProgress();
                                        Toast.makeText(ChangePriceActivity.this,"价格修改成功",Toast.LENGTH_LONG).show();
                                    }
                                });
                        break;
                }
    }

    /**
     * Injection comes before super.onCreate. The order of the steps matters: loadOrderInfo must
     * set orderInfo before initView reads it, and showOrderDetail reads the freight text that
     * initView fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price);
        loadOrderInfo();
        initView();
        showOrderDetail();
        bindListeners();
    }
}
