/*
 * Collects a payment password for an order and pays the order from the wallet in two server calls.
 * onCreate reads the order id and the logged-in user, then wires the buttons. Confirming posts the
 * password for validation, and only a response whose success flag is true triggers the wallet
 * payment for the same order. Each result is reported by a toast, using the server's info text on
 * failure, while cancel and the back area simply close the screen.
 */
package com.selrilix.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PswPayActivity extends AppCompatActivity implements View.OnClickListener {

    //返回 title
    private LinearLayout backLayout;
    private TextView titleView;
    private GridPasswordView passwordView;
    private Button checkPayButton;
    private Button cancelButton;
    private UserInfo userInfo;
    /**
     * Order being paid; loadData reads it from the intent and it is passed on to walletPay.
     */
    private int orderId = 0;

    private void initView() {
        passwordView = findViewById(R.id.gv);
        backLayout = findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.headtitle);
        titleView.setText("请输入支付密码");
        checkPayButton = findViewById(R.id.btn_check_pay);
        checkPayButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }


    /**
     * Does nothing when no user is loaded; otherwise posts the merchant identity, token, user type
     * and entered password.
     */
    private void validatePayPassword(){
        if (userInfo != null){
            Map<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId",String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            // Concatenation turns whatever getPassWord returns into a String.
            params.put("payPassword", "" + passwordView.getPassWord());
            HttpRequests.postRequestSkipNull(this, "http://shop.example/qytapi/merchant/validation-payPassword", "walletPay", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    JSONObject resObj = null;
                    try {
                        resObj = new JSONObject(result);
                        // optBoolean yields false when the key is absent, so a response without
                        // success counts as a rejection and its info, or an empty string, is
                        // shown.
                        boolean success = resObj.optBoolean("success");
                        if (success){
                            walletPay(orderId);
                        }else{
                            String info = resObj.optString("info");
                            Toast.makeText(PswPayActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is printed to the log and nothing else
                        // happens.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    /**
     * The intent must carry extras; orderId falls back to 0 when its key is missing, and userInfo
     * is checked for null before each request.
     */
    private void loadData() {
        Bundle extras = getIntent().getExtras();
        orderId = extras.getInt("orderId");
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();

    }

    /**
     * Sends the same identity fields as validation plus the order id; both requests pass the tag
     * walletPay.
     */
    private void walletPay(int orderId) {
        if (userInfo != null){
            Map<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("orderId", String.valueOf(orderId));

            HttpRequests.postRequestSkipNull(this, "http://shop.example/qytapi/purchase/wallet-pay", "walletPay", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    JSONObject resObj = null;
                    try {
                        resObj = new JSONObject(result);
                        boolean success = resObj.optBoolean("success");
                        if (success){
                            // Success only shows a toast; the screen stays open.
                            Toast.makeText(PswPayActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
                        }else{
                            String info = resObj.optString("info");
                            Toast.makeText(PswPayActivity.this, info, Toast.LENGTH_SHORT).show();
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

    }

    @Override
    public void onClick(View view) {
        // Both cancel and the back area finish without paying.
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_check_pay) {
            validatePayPassword();

        } else if (id == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views; loadData only reads the
        // intent and session.
        setContentView(R.layout.psdpopupwindow);
        loadData();
        initView();

    }
}
