/*
 * Runs the checkout screen for one offline order. It reads the order details from the launching
 * intent, requests a payment QR code for the chosen pay way, and polls the order state every five
 * seconds. When the server reports state "1", the order goes to OrderIsSuccessActivity; for type 2
 * it first calls the top-up endpoint and goes there only after that call succeeds. Scanning a
 * customer code through CaptureActivity sends the code to a pay endpoint instead, while the back
 * and cancel controls ask the server to delete the order. The timer is stopped in onStop and
 * onDestroy and restarted in onRestart while the order is unpaid.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class describe 结单，请为我结单 界面 该界面可判断 结单的类型，如充值还是消费 也可判断结单是 微信支付还是支付宝支付
 */
public class PayForMeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pay-way label, compared against four fixed strings in initData, initViews and
     * onActivityResult. If the extra is missing it stays null, and a switch on a null String
     * throws NullPointerException.
     */
    private String payWay;//支付方式
    private double price;//应付金额
    /**
     * Order id sent as unlineOrderId, orderInfoId or outTradeNo depending on the endpoint;
     * String.valueOf turns a null id into the text "null".
     */
    private String orderNumber;//订单编号
    private ImageView qrImage;//二维码
    /**
     * 2 selects the recharge path after payment, both here and in OrderIsSuccessActivity; any
     * other value, including the default 0, is handled as an ordinary sale.
     */
    private int type;//订单类型
    /**
     * Sent only by cancelRecharge, as userId, together with gift as givingBalancer.
     */
    private int vipId;
    private double gift;
    /**
     * initData replaces this empty value with the rechargeNum extra, which is null when the intent
     * lacks it.
     */
    private String rechargeNum = "";//充值的订单号
    /**
     * Substituted for {confId} in the epay and alipay URLs; the Alipay branches turn 0 into 1
     * before use.
     */
    private int payConfId;//支付配置 ID

    /**
     * Set when the first state-1 reply is handled. Later poll replies that also report 1 return
     * early, and onRestart does not start polling again.
     */
    private boolean paid = false;//是否支付完成
    /**
     * Replaced on every startPolling call, because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;//定时器

    /**
     * 查询订单支付状态
     */
    private void queryOrderState(){
        // Each request rebuilds its credentials from the session user: user id, sysToken,
        // merchantId, and the isService value sent as userType.
        Map<String,String> params=new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("orderInfoId",String.valueOf(orderNumber));

        HttpRequests.postRequestSkipNull(this.getApplicationContext(), "https://shop-api.example/qytapi/unlineOrder/queryOrderInfoState", "isSuccess", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    String state=object.optString("state");
                    // Only the strings "0" to "3" map to numbers; any other or missing state
                    // leaves -1, and only the success check below runs for it.
                    int newState=-1;
                    switch (state){
                        case "0":
                            newState=0;
                            break;
                        case "1":
                            newState=1;
                            break;
                        case "2":
                            newState=2;
                            break;
                        case "3":
                            newState=3;
                            break;
                    }

                    //支付成功，完成结单 跳转到 订单完成界面
                    if(newState==1){
                        // The timer can deliver several replies that all say 1; this guard keeps
                        // the top-up call and the success screen from firing twice.
                        if(paid){
                            return;
                        }
                        paid=true;
                        // Stops further polling before navigating, so the timer task does not keep
                        // querying after this screen finishes.
                        cancelTimer();
                        if(type==2){//type 为 2 时先调用充值接口
                            // Returning here skips the success and info handling below; the
                            // success screen opens only after the top-up reply succeeds.
                            cancelRecharge();
                            return;

                        }else{
                            jumpToOrderSuccess();
                        }


                    }
                    // Reached for every state except a handled type-2 payment; when success is
                    // false, the server's info text is shown as a toast on that poll.
                    if(success){

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        JSONObject jsonObject = object.getJSONObject("data");
                        List<Map<String,Object>> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);


                    }else{
                        String info=object.optString("info");
                        Toast.makeText(PayForMeActivity.this,info,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }
    /**
     * Calls the top-up endpoint for member vipId with the recharge order number and gift amount.
     * Only a success reply opens the success screen; a failed reply shows a toast and leaves this
     * screen open with polling already stopped.
     */
    private void cancelRecharge(){
        Map<String,String> params=new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("orderNumber",rechargeNum);
        params.put("userId", String.valueOf(vipId));
        params.put("givingBalancer",String.valueOf(gift));

        HttpRequests.postRequestSkipNull(this.getApplicationContext(), "https://shop-api.example/qytapi/user/topUpUser", "delOrder", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    if(success){
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        jumpToOrderSuccess();


                    }else{
                        Toast.makeText(PayForMeActivity.this,"订单取消失败",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }



    /**
     * Requests a QR code for the offline order and is used for the 微信 pay way. The image is loaded
     * from the reply's data field whether or not success is true.
     */
    private void loadAlipayQrcode(){
        Map<String,String> params=new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("unlineOrderId", String.valueOf(orderNumber));
        HttpRequests.postRequestSkipNull(this.getApplicationContext(), "https://shop-api.example/qytapi/collection/weixin-alipayQrcode", "alipay", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    String qrcode = object.optString("data");
                    PhotoLoader.loadBasePhoto(qrImage,qrcode);

                    if(success){
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        JSONObject jsonObject = object.getJSONObject("data");
                        List<Map<String,Object>> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);


                        if (!list.isEmpty() ) {
                            for (Map item : list) {
                            }

                        }else{
                            Toast.makeText(PayForMeActivity.this.getApplicationContext().getApplicationContext(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String info=object.optString("info");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });



    }
    /**
     * Posts a code scanned from the customer, together with the order id, to the micropay
     * endpoint; onActivityResult calls it for the 微信 pay way. Nothing here navigates, so
     * completion is still detected by queryOrderState.
     */
    private void microPay(String authCode){
        Map<String,String> params=new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("unlineOrderId", String.valueOf(orderNumber));
        params.put("authCode", String.valueOf(authCode));
        HttpRequests.postRequestSkipNull(this.getApplicationContext(), "https://shop-api.example/qytapi/collection/weixin-micropay", "alipay", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    boolean success = object.optBoolean("success");

                    if(success){
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        JSONObject jsonObject = object.getJSONObject("data");
                        List<Map<String,Object>> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);


                        if (!list.isEmpty() ) {
                            for (Map item : list) {
                            }

                        }else{
                            Toast.makeText(PayForMeActivity.this.getApplicationContext().getApplicationContext(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String info=object.optString("info");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });



    }
    private void loadWxQrcode(){
        // The {confId} placeholder is replaced by payConfId, so payConfId 4 gives the path segment
        // /epay/4/qrcode.
        String url="https://shop-api.example/qytapi/pay/epay/{confId}/qrcode".replaceAll("\\{confId\\}",String.valueOf(payConfId));
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        Log.e("------",url+"-----"+orderNumber);

        // A GET request, so merchantId and outTradeNo travel as query parameters instead of a form
        // map; this is used for 小额E付.
        HttpRequests.getRequest(this.getApplicationContext(), url+"?merchantId="+userInfo.getMerchantId()+"&outTradeNo="+orderNumber, "wxpay", new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    String qrcode = object.optString("data");
                    PhotoLoader.loadBasePhoto(qrImage,qrcode);

                    if(success){
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        JSONObject jsonObject = object.getJSONObject("data");
                        List<Map<String,Object>> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);


                        if (!list.isEmpty() ) {
                            for (Map item : list) {
                            }

                        }else{
                            Toast.makeText(PayForMeActivity.this.getApplicationContext().getApplicationContext(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String info=object.optString("info");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });


    }

    /**
     * 开启定时器 查询订单状态
     */
    private void startPolling(){
        // The first query runs 500 ms after scheduling and then every 5000 ms on the Timer's
        // background thread until cancelTimer. A second call without cancelTimer would leave the
        // first timer running, so onRestart relies on onStop having cancelled it.
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                queryOrderState();

            }
        },500,5000);
    }


    /**
     * Requests an Alipay QR code for pay config payConfId. It posts only outTradeNo, merchantId
     * and the isService value as memo, without the user id and token the other endpoints send. The
     * reply's data field goes into qrImage.
     */
    private void loadAlipayRechargeQrcode(){
        String url="https://shop-api.example/qytapi/pay/alipay/{confId}/qrcode".replaceAll("\\{confId\\}",String.valueOf(payConfId));
        Map<String,String> params=new HashMap<>();
        UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
        params.put("outTradeNo", String.valueOf(orderNumber));
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("memo", String.valueOf(userInfo.getIsService()));
        HttpRequests.postRequestSkipNull(this.getApplicationContext(), url, "alipay", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    String qrcode = object.optString("data");
                    PhotoLoader.loadBasePhoto(qrImage,qrcode);

                    if(success){
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        JSONObject jsonObject = object.getJSONObject("data");
                        List<Map<String,Object>> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);


                        if (!list.isEmpty() ) {
                            for (Map item : list) {
                            }

                        }else{
                            Toast.makeText(PayForMeActivity.this.getApplicationContext().getApplicationContext(),"全部加载完毕",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String info=object.optString("info");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });



    }
/**
 * Posts a scanned customer code to the Alipay qrcodepay endpoint for the same config id. A reply
 * without success shows its info text; a successful one leaves completion to the state polling.
 */
private void payByAuthCode(String authCode){
        String url="https://shop-api.example/qytapi/pay/alipay/{confId}/qrcodepay".replaceAll("\\{confId\\}",String.valueOf(payConfId));
    Map<String,String> params=new HashMap<>();
    UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();

        params.put("outTradeNo", String.valueOf(orderNumber));
    params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
    params.put("memo", String.valueOf(userInfo.getIsService()));
    params.put("authCode",String.valueOf(authCode));
    HttpRequests.postRequestSkipNull(this.getApplicationContext(), url, "alipay", params, new VolleyCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject object=new JSONObject(result);
                boolean success = object.optBoolean("success");


                if(success){
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.serializeNulls().create();
                    JSONObject jsonObject = object.getJSONObject("data");
                    List<Map<String,Object>> list = gson.fromJson(jsonObject.getJSONArray("list").toString(), List.class);
                }else{
                    String info=object.optString("info");
                    Toast.makeText(PayForMeActivity.this,""+info,Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(VolleyError error) {

        }
    });

}
/**
 * Asks the server to delete the offline order; on success it shows a toast and finishes the
 * activity, and on failure it only shows a toast. The back button finishes the screen without
 * waiting for this reply.
 */
private void deleteOrder(){
    Map<String,String> params=new HashMap<>();
    UserInfo userInfo = UserSession.getInstance(this.getApplicationContext().getApplicationContext()).getLoginUser();
    params.put("merchantUserId", String.valueOf(userInfo.getId()));
params.put("sysToken", userInfo.getSysToken());
    params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
    params.put("userType", String.valueOf(userInfo.getIsService()));
    params.put("unlineOrderId", String.valueOf(orderNumber));

    HttpRequests.postRequestSkipNull(this.getApplicationContext(), "https://shop-api.example/qytapi/unlineOrder/deleteUnlineOrderInfo", "delOrder", params, new VolleyCallback() {
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject object=new JSONObject(result);
                boolean success = object.optBoolean("success");
                if(success){
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.serializeNulls().create();
                    Toast.makeText(PayForMeActivity.this,"订单已取消",Toast.LENGTH_LONG).show();
                    finish();

                }else{
                    Toast.makeText(PayForMeActivity.this,"订单取消失败",Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(VolleyError error) {

        }
    });


}
    /**
     * 关闭定时器
     */
    private void cancelTimer(){
        // timer is null only before the first startPolling. Timer.cancel has no further effect on
        // later calls, so onStop followed by onDestroy cancels only once in effect.
        if(timer!=null){
            timer.cancel();
            Log.d("timer","cancelTimer: 关闭定时器");

        }
    }



    /**
     * Reads payWay and price, so initData must have run first.
     */
    private void initViews(){
     TextView tv_add_recommend=(TextView) findViewById(R.id.headtitle);
     tv_add_recommend.setText("结单");
     tv_add_recommend.setOnClickListener(this);

     TextView others=(TextView) findViewById(R.id.tv_add_recommend);
     others.setOnClickListener(this);
     others.setVisibility(View.VISIBLE);
     others.setText("取消");


     findViewById(R.id.line_backe_image).setOnClickListener(this);
     TextView tv_pay_for_me_price=(TextView) findViewById(R.id.tv_pay_for_me_price);
     tv_pay_for_me_price.setText(price+"");
     qrImage=(ImageView)findViewById(R.id.img_pay_for_me);
     ImageView img_pay_for_me_pawway=(ImageView) findViewById(R.id.img_pay_for_me_pawway);
     RelativeLayout rll_payforme_pay=(RelativeLayout) findViewById(R.id.rll_payforme_pay);
     rll_payforme_pay.setOnClickListener(this);
     // 小额E付 hides the scan button, so that pay way offers no code-scanning path.
     if(payWay.equals("小额E付")){
         rll_payforme_pay.setVisibility(View.GONE);
     }

        // Sets the pay-way icon and requests the matching QR code. 刷卡 only changes the icon, and
        // any unlisted pay way keeps the default icon with no code loaded.
        switch (payWay){
        case "刷卡":
            img_pay_for_me_pawway.setBackgroundResource(R.mipmap.cashier_change_shuaka);
            break;
        case "微信":
            img_pay_for_me_pawway.setBackgroundResource(R.mipmap.cashier_change_wx);
            loadAlipayQrcode();
            break;
        case "支付宝":
            img_pay_for_me_pawway.setBackgroundResource(R.mipmap.cashier_change_alipay);
            // 0 means the extra was absent or zero; it is replaced with config 1 so the URL never
            // carries /0/.
            if(payConfId==0){
                payConfId=1;
            }
            loadAlipayRechargeQrcode();
            break;
        case "小额E付":
            img_pay_for_me_pawway.setBackgroundResource(R.mipmap.cashier_change_xeef);
            loadWxQrcode();
            break;

    }


    }

    /**
     * Passes type and price under the keys OrderIsSuccessActivity reads, then finishes this screen
     * so the paid order is no longer on the back stack.
     */
    public void jumpToOrderSuccess(){
        Intent intent=new Intent(this,OrderIsSuccessActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("price",price);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and the scanned text comes from the
        // result_data extra. payWay maps to 0–3, and only 1 (微信, microPay) and 2 (支付宝,
        // payByAuthCode) send the code on; 刷卡 and 小额E付 do nothing with it.
        int payType=-1;
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();

                Toast.makeText(this, "扫描结果：" + bundle.getString("result_data"), Toast.LENGTH_SHORT).show();
                switch (payWay){
                    case "刷卡":
                        payType=0;
                        break;
                    case "微信":
                        payType=1;
                        break;
                    case "支付宝":
                        payType=2;
                        break;
                    case "小额E付":
                        payType=3;
                        break;
                }
                switch (payType){
                    case 0:
                        break;
                    case 1:
                        microPay(bundle.getString("result_data"));
                        break;
                    case 2:
                        payByAuthCode(bundle.getString("result_data"));
                        break;
                    case 3:
                        break;
                }



            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back deletes the order and finishes at once, while the cancel text below waits for
            // deleteOrder's success reply before finishing.
            case R.id.line_backe_image:
                deleteOrder();
                finish();

                break;
            case R.id.tv_add_recommend:
                deleteOrder();
                break;
            case R.id.rll_payforme_pay:
                // Request code 1 ties the scanner result to onActivityResult.
                startActivityForResult(new Intent(this, CaptureActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_me);

        Handler handler=new Handler();
        // initData must run before initViews, which reads payWay and price; polling starts last,
        // once the order number is set.
        initData();
        initViews();
        startPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops whenever the screen is hidden, and onRestart resumes it.
        cancelTimer();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once paid, no new timer is started, since the activity is already moving to the success
        // screen.
        if(!paid){
            startPolling();
        }
    }

    /**
     * Reads every order extra, with 0 for absent numbers and null for absent strings, then starts
     * the QR request for the pay way; 刷卡 has no case here.
     */
    public void initData(){
        Intent intent=getIntent();
        type= intent.getIntExtra("type",0);
        vipId=intent.getIntExtra("vipID",0);
        gift=intent.getDoubleExtra("gift",0);
        rechargeNum=intent.getStringExtra("rechargeNum");

        orderNumber=intent.getStringExtra("orderNumber");
        price=intent.getDoubleExtra("price",0);
        payWay=intent.getStringExtra("payWay");
        payConfId=intent.getIntExtra("payConfId",0);
        switch (payWay){
            case "微信":
                loadAlipayQrcode();
                break;
            case "支付宝":
                // Same default as in initViews: config 1 stands in when no pay config id came with
                // the intent.
                if(payConfId==0){
                    payConfId=1;
                }
                loadAlipayRechargeQrcode();
                break;
            case "小额E付":
                loadWxQrcode();
                break;
        }



    }
}
