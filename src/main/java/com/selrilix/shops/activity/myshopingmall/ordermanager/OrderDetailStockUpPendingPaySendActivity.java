/*
 * Shows one stock-up order, passed in as JSON through the launching Intent, and lets the user pay
 * for it. onCreate reads the extras, looks up views and shows or hides controls by the orderState
 * extra, fills the views from the parsed OrderDetail, then wires up clicks. The pay button posts a
 * request for the remaining pay time, and RestTimeCallback then opens a PaymentPopup. Its
 * PayChannelSelector either starts the balance-password screen or records pendingOrderId and calls
 * requestUnionPay. On return, onResume asks for that order's pay result and locks the buttons on
 * success, while onActivityResult turns a payment-control result into a dialog.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.UnionPay;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.MetaBean;
import com.selrilix.shops.entity.OrderDetail;
import com.selrilix.shops.picker.PaymentPopup;
import com.selrilix.shops.teashops.entity.UnionPayBean;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderDetailStockUpPendingPaySendActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private TextView headTitleText;
    private TextView orderStateText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView addressText;
    private TextView remarkText;
    private TextView freightText;
    private TextView totalPaymentText;
    private TextView actualCostText;
    private ListView goodsListView;
    private Button payButton;
    private Button cancelButton;
    /**
     * Parsed from the orderInfo extra. It stays null when that extra is missing or empty, and
     * bindOrderData then leaves every view at its layout defaults.
     */
    OrderDetail order;
    /**
     * loadOrderFromIntent overwrites this with the orderState extra, so it can become null. That
     * is why initView checks for both null and empty before switching on it.
     */
    private String orderState = "";
    private TextView invoiceMsgText;
    private TextView invoiceTypeText;
    private TextView couponValueText;
    private TextView couponLabelText;
    private TextView pointLabelText;
    private TextView pointValueText;
    private RelativeLayout buttonLayout;
    private TextView postalCodeText;
    /**
     * Set by RestTimeCallback each time the pay-time request succeeds. RestTimeCallback and
     * PayChannelSelector reach this field and pendingOrderId through package access.
     */
    PaymentPopup payPopup;
    //等待在onResume中查询支付结果的订单id
    long pendingOrderId;

    /**
     * Asks ShopApi to create a pay order for id using the channel's UnionPay code. It is
     * package-private so PayChannelSelector can call it. A failed or empty response is reported as
     * a toast with the server message, and a network error as a toast with the error text.
     */
    final void requestUnionPay(UnionPay unionPay, int id) {
        ShopApi.createUnionPayOrder(this, String.valueOf(id), UnionPay.getCode(unionPay), new ShopApi.ResultCallback<ApiResponse<UnionPayBean>>() {
            @Override
            public void onSuccess(ApiResponse<UnionPayBean> result) {
                if (result.isSuccess() && result.getData() != null) {
                    return;
                }

                showToast(result.getMessage());
            }

            @Override
            public void onError(String err) {
                showToast(err);
            }
        });
    }

    /**
     * 获取数据
     */
    private void loadOrderFromIntent(){
        final Intent intent = getIntent();
        orderState = intent.getStringExtra("orderState");
        String orderInfo = intent.getStringExtra("orderInfo");
        if(orderInfo != null && !orderInfo.equals("")) {
            // serializeNulls only changes how JSON is written, so this parse behaves the same as
            // with a plain Gson.
            Gson gson = new GsonBuilder().serializeNulls().create();
            order = gson.fromJson(orderInfo, OrderDetail.class);
        }
    }

    /**
     * 绑定数据
     */
    private void bindOrderData(){
        // Does nothing when order is null, so a launch without orderInfo shows the bare layout.
        if(order != null){
            orderStateText.setText(order.getExpressNo());
            receiverNameText.setText(order.getRemark());
            receiverPhoneText.setText(order.getShipTime());
            addressText.setText(order.getAddress()+""+order.getCustomerName()+""+order.getOrderNo()+""+order.getOrderId());
            remarkText.setText(order.getExpress());
            freightText.setText("￥"+order.getTotalAmount());
            totalPaymentText.setText("￥"+order.getScore());
            actualCostText.setText("￥"+order.getDiscount());
            invoiceMsgText.setText(order.getCreateTime());
            invoiceTypeText.setText(order.getPayTime());
            if(order.getWeight() == 0){
                couponValueText.setText("无优惠"+order.getWeight());
            }else{
                couponValueText.setText(String.valueOf(order.getWeight()));
            }

            pointValueText.setText(""+order.getVolume());
            // A missing or empty goods list hides the list view instead of binding an empty
            // adapter.
            if(order.getGoodsList() != null && order.getGoodsList().size() > 0 ){
                BaseListAdapter<MetaBean> adapter = new BaseListAdapter<MetaBean>(this,order.getGoodsList(),R.layout.stockup_order_goods_item) {
                    @Override
                    public void bindItem(ViewHolder viewHolder, final MetaBean bean) {
                        viewHolder.setTextOrEmpty(R.id.stocekup_goods_name,bean.getLabel());
                        viewHolder.setTextOrEmpty(R.id.stockup_goods_price,"￥"+bean.getRatio());
                        viewHolder.setTextOrEmpty(R.id.stockup_goods_num,"*"+bean.getCount());
                        PhotoLoader.loadBasePhoto((ImageView)viewHolder.findView(R.id.stockup_goods_photo),bean.getValue());
                    }
                    @Override
                    public void bindClick(ViewHolder viewHolder, final int position, View.OnClickListener listener) {

                    }
                };
                goodsListView.setAdapter(adapter);
            }else{
                goodsListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 事件绑定
     */
    private void bindClickListeners(){
        backLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Must run after loadOrderFromIntent, because the visibility switch reads orderState and, for
     * pendingPayment, the order's count.
     */
    private void initView(){
        //headview初始化
        headTitleText = findViewById(R.id.headtitle);
        headTitleText.setText("订单详情");

        //初始化view
        orderStateText = findViewById(R.id.order_state_text);
        receiverNameText = findViewById(R.id.receiver_name_text);
        receiverPhoneText = findViewById(R.id.receiver_phoneNum_text);
        addressText = findViewById(R.id.address_text);
        invoiceMsgText = findViewById(R.id.invoice_msg);
        buttonLayout = findViewById(R.id.btn_relative);
        invoiceTypeText = findViewById(R.id.invoice_type);
        couponLabelText = findViewById(R.id.coupon_text);
        pointLabelText = findViewById(R.id.point_text);
        couponValueText = findViewById(R.id.coupon);
        pointValueText = findViewById(R.id.point);
        postalCodeText = findViewById(R.id.postalcode);
        postalCodeText.setVisibility(View.GONE);
        remarkText = findViewById(R.id.my_msg);
        freightText = findViewById(R.id.freight);
        totalPaymentText = findViewById(R.id.total_pament);
        actualCostText = findViewById(R.id.actual_cost);
        payButton = findViewById(R.id.pay_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        goodsListView = findViewById(R.id.order_goods_detail_list);

        //设置控件状态
        if(orderState != null && !orderState.equals("")){
            switch (orderState){
                case "pendingPayment":
                    //判断订单状态
                    if(order.getCount()==5 || order.getCount()==6){
                        buttonLayout.setVisibility(View.GONE);
                    }else{
                        buttonLayout.setVisibility(View.VISIBLE);
                    }
                    couponLabelText.setVisibility(View.GONE);
                    pointLabelText.setVisibility(View.GONE);
                    couponValueText.setVisibility(View.GONE);
                    pointValueText.setVisibility(View.GONE);
                    break;
                case "pendingSend":
                    orderStateText.setText("待发货");

                    buttonLayout.setVisibility(View.GONE);
                    couponLabelText.setVisibility(View.VISIBLE);
                    pointLabelText.setVisibility(View.VISIBLE);
                    couponValueText.setVisibility(View.VISIBLE);
                    pointValueText.setVisibility(View.VISIBLE);
                    break;

            }
        }

        // backLayout is looked up here, at the very end. bindClickListeners relies on it being
        // set, so initView must run before that.
        backLayout = findViewById(R.id.line_backe_image);
    }
    /**
     * Posts the order id to the pay-time endpoint. The clicked view and ratio travel inside
     * RestTimeCallback so the popup can be built and placed when the reply arrives.
     */
    private void requestRestTime(int orderId, View view, float ratio) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));

        HttpRequests.postRequestSkipNull(this, "https://shop-api.example/qytapi/purchase/get-payTimeSecond", "getRestTime", params,new RestTimeCallback(this,view,ratio,orderId));
    }

    /**
     * Maps the payment control's pay_result extra to a message and shows it in a dialog. A success
     * with result_data counts only if result_data parses as JSON holding sign and data and
     * verifySign accepts them. A success without result_data counts as paid, and fail and cancel
     * each get their own text. A null Intent returns early, and so does a missing or empty
     * pay_result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        String msg = "";
      /*
       * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
       */
        String str = data.getExtras().getString("pay_result");
        if (str != null && !str.equals("")) {
            if (str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    // Any parse error, such as result_data lacking a sign key, turns the outcome
                    // into failure.
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        msg = "支付成功！";
                        if (!verifySign(dataOrg, sign, "01")) {
                            msg = "支付失败！";
                        }
                    } catch (Exception e) {
                        msg = "支付失败！";
                    }

                } else {
                    msg = "支付成功！";
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }

            // Any other non-empty pay_result leaves msg empty, so the dialog appears with no
            // message.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
    //签名校验未实现，始终通过
    private boolean verifySign(String data, String sign, String certPath) {
        return true;
    }

    /**
     * Back and cancel both just close the screen. Pay needs a loaded order and passes its status
     * and score to requestRestTime.
     */
    @Override
    public void onClick(View v) {
       switch (v.getId()){

           case R.id.line_backe_image:{
               finish();
               break;
           }
           case R.id.pay_btn:{
               if(order != null && !TextUtils.isEmpty(String.valueOf(order.getStatus()))){
                   requestRestTime(order.getStatus(), v, order.getScore());
               }
               break;
           }
           case R.id.cancel_btn:{
               finish();
               break;
           }
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_stock_up_pending_pay_send);
        loadOrderFromIntent();
        initView();
        bindOrderData();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        if (pendingOrderId > 0) {
            ShopApi.getUnionPayOrderResult(this, String.valueOf(pendingOrderId), new ShopApi.ResultCallback<ApiResponse<UnionPayBean>>() {
                @Override
                public void onSuccess(ApiResponse<UnionPayBean> result) {
                    // There are two failure levels. A failed API call is reported with its
                    // message, and a failed pay result inside data is reported with its errMsg.
                    if (!result.isSuccess() || result.getData() == null) {
                        showToast(result.getMessage());
                        return;
                    }

                    if (!result.getData().isSuccess()) {
                        showToast(result.getData().getErrMsg());
                        return;
                    }

                    // A confirmed payment disables both buttons and hides cancel. Cancel keeps its
                    // space because it is set INVISIBLE rather than GONE.
                    payButton.setEnabled(false);
                    cancelButton.setEnabled(false);
                    cancelButton.setVisibility(Button.INVISIBLE);
                }

                @Override
                public void onError(String err) {
                    showToast(err);
                }
            });
        }

        super.onResume();
    }



}
