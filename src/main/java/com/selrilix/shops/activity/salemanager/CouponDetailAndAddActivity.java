/*
 * Shows one coupon either as a read-only detail view or as a form for creating a new one. The
 * choice comes from the "title" extra ("edit" or "add") and an optional serialized "coupon" extra.
 * onCreate reads the extras first, because initView branches on the mode and fillForm copies the
 * coupon into the fields; listeners are bound last. In edit mode the two buttons open the
 * usage-records screen and cancel the coupon with a POST; otherwise they submit the validated form
 * or just close. Both network calls toast the server's "info" message and finish the activity only
 * when the response has "success" true.
 */
package com.selrilix.shops.activity.salemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.CouponInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailAndAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true only in edit mode. It makes the detail button open CouponUseDetailActivity
     * instead of validating and submitting the form.
     */
    private boolean readOnly = false;
    /**
     * Set to true only in edit mode. It makes the cancel button call cancelCoupon instead of just
     * finishing.
     */
    private boolean cancellable = false;

    private CouponInfo coupon;
    /**
     * Stays empty when the intent carries no extras, so the equals checks in initView still run.
     * Any value other than "edit" or "add" leaves the form editable but without date pickers.
     */
    private String mode = "";
    private LinearLayout backButton;
    private TextView headTitle;
    private ImageView addActionButton;

    private EditText titleInput;
    private TextView validStartText;
    private TextView validEndText;
    private EditText amountInput;
    private EditText totalInput;
    private EditText codePrefixInput;
    private EditText startNumberInput;
    private EditText endNumberInput;
    private EditText useConditionInput;

    private Button checkDetailButton;
    private Button cancelButton;

    private TextView starTitle;
    private TextView starValidTime;
    private TextView starAccount;
    private TextView starTotal;
    private TextView starNumber;
    private TextView starStartNumber;
    private TextView starEndNumber;
    private TextView starLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail_and_add);
        readIntentCoupon();
        initView();
        fillForm();
        bindListeners();
    }

    private void readIntentCoupon(){
        if (getIntent() != null){
            if (getIntent().getExtras() != null){
                // In add mode the "coupon" extra is usually absent, so coupon stays null; fillForm
                // and cancelCoupon then do nothing.
                coupon = (CouponInfo) getIntent().getExtras().getSerializable("coupon");
                mode = getIntent().getExtras().getString("title");
            }
        }
    }

    private void initView() {
        backButton = findViewById(R.id.line_backe_image);
        addActionButton = findViewById(R.id.add_action);
        // The action icon is hidden in add mode and visible otherwise. onClick has no case for its
        // id, so tapping it does nothing on this screen.
        addActionButton.setVisibility(mode.equals("add") ? View.INVISIBLE : View.VISIBLE);

        titleInput = findViewById(R.id.edit_coupon_title);
        validStartText = findViewById(R.id.tv_valid_time_start);
        validEndText = findViewById(R.id.tv_valid_time);
        amountInput = findViewById(R.id.edit_coupon_account);
        totalInput = findViewById(R.id.edit_coupon_total);
        codePrefixInput = findViewById(R.id.edit_coupon_number);
        startNumberInput = findViewById(R.id.edit_coupon_start_number);
        endNumberInput = findViewById(R.id.edit_coupon_end_number);
        useConditionInput = findViewById(R.id.edit_coupon_limit);
        checkDetailButton = findViewById(R.id.btn_check_detail);
        cancelButton = findViewById(R.id.btn_cancel);

        headTitle = findViewById(R.id.headtitle);
        headTitle.setText("店铺优惠券");
        starTitle = findViewById(R.id.tv_star_title);
        starValidTime = findViewById(R.id.tv_star_valid_time);
        starAccount = findViewById(R.id.tv_star_account);
        starTotal = findViewById(R.id.tv_star_total);
        starNumber = findViewById(R.id.tv_star_number);
        starStartNumber = findViewById(R.id.tv_star_start_number);
        starEndNumber = findViewById(R.id.tv_star_end_number);
        starLimit = findViewById(R.id.tv_star_limit);

        // Edit mode hides the required-field star markers, disables every input, and relabels the
        // two buttons to the usage-detail and cancel actions, so the screen only displays the
        // coupon.
        if (mode.equals("edit")){
            starTitle.setVisibility(View.INVISIBLE);
            starValidTime.setVisibility(View.INVISIBLE);
            starAccount.setVisibility(View.INVISIBLE);
            starTotal.setVisibility(View.INVISIBLE);
            starNumber.setVisibility(View.INVISIBLE);
            starStartNumber.setVisibility(View.INVISIBLE);
            starEndNumber.setVisibility(View.INVISIBLE);
            starLimit.setVisibility(View.INVISIBLE);

            cancellable = true;
            readOnly = true;
            checkDetailButton.setText("使用详情");
            cancelButton.setText("作废");
            titleInput.setEnabled(false);
            validStartText.setEnabled(false);
            validEndText.setEnabled(false);
            amountInput.setEnabled(false);
            totalInput.setEnabled(false);
            codePrefixInput.setEnabled(false);
            startNumberInput.setEnabled(false);
            endNumberInput.setEnabled(false);
            useConditionInput.setEnabled(false);
        }else if (mode.equals("add")) {
            /**
             * 设置时间TextView控件的响应函数
             */
            DateUtils.bindDatePickerToTextView(this, validStartText, false);
            DateUtils.bindDatePickerToTextView(this, validEndText, false);
        }
    }

    /**
     * Checks the nine fields in screen order and stops at the first one that is empty after
     * trimming, showing a toast that names it. Only emptiness is checked, and the values are sent
     * as typed.
     */
    private boolean validateForm(){
        if (TextUtils.isEmpty(titleInput.getText().toString().trim())){
            Toast.makeText(this, "优惠券标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(validStartText.getText().toString().trim())){
            Toast.makeText(this, "起始时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(validEndText.getText().toString().trim())){
            Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(amountInput.getText().toString().trim())){
            Toast.makeText(this, "优惠金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(totalInput.getText().toString().trim())){
            Toast.makeText(this, "发行数量不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(codePrefixInput.getText().toString().trim())){
            Toast.makeText(this, "优惠券编码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(startNumberInput.getText().toString().trim())){
            Toast.makeText(this, "开始号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(endNumberInput.getText().toString().trim())){
            Toast.makeText(this, "结束号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(useConditionInput.getText().toString().trim())){
            Toast.makeText(this, "满额限制不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void fillForm() {
        if (coupon != null){
            titleInput.setText(coupon.getName());
            validStartText.setText(coupon.getBeginValid());
            validEndText.setText(coupon.getEndValid());
            amountInput.setText("" + coupon.getAmount());
            totalInput.setText(String.valueOf(coupon.getTotalCirculation()));
            codePrefixInput.setText(coupon.getFrontString());
            startNumberInput.setText("" + coupon.getBeginNum());
            endNumberInput.setText("" + coupon.getEndNum());
            // Formats the use condition in the default locale with at most two fraction digits and
            // no forced decimals. For example, 100.0 shows as "100" and 1234.567 as "1,234.57" in
            // an English locale.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            useConditionInput.setText(String.valueOf(numberFormat.format(coupon.getUseCondition())));
        }
    }

    /**
     * One listener handles all four views, and onClick dispatches on the view id.
     */
    private void bindListeners(){
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkDetailButton.setOnClickListener(this);
        addActionButton.setOnClickListener(this);
    }

    /**
     * Sends the logged-in user's id, token, merchant id and user type, plus the nine trimmed form
     * fields, as strings. The result of getLoginUser is dereferenced without a check, so a user
     * must be logged in. A response without "info" makes getString throw, so only a stack trace is
     * printed and no toast appears.
     */
    private void submitNewCoupon(){
        UserInfo user = UserSession.getInstance(this).getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantUserId", String.valueOf(user.getId()));
        params.put("sysToken", user.getSysToken());
        params.put("merchantId", String.valueOf(user.getMerchantId()));
        params.put("userType", String.valueOf(user.getIsService()));
        params.put("name", titleInput.getText().toString().trim());
        params.put("beginValid", validStartText.getText().toString().trim());
        params.put("endValid", validEndText.getText().toString().trim());
        params.put("amount", amountInput.getText().toString().trim());
        params.put("totalCirculation", totalInput.getText().toString().trim());
        params.put("frontString", codePrefixInput.getText().toString().trim());
        params.put("beginNum", startNumberInput.getText().toString().trim());
        params.put("endNum", endNumberInput.getText().toString().trim());
        params.put("useCondition", useConditionInput.getText().toString().trim());
        HttpRequests.postRequestSkipNull(this, "https://api.shop.example/qytapi/coupon/new-coupon",
                "addCoupon", params, new VolleyCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject responseJson = new JSONObject(result);
                    String info = responseJson.getString("info");
                    Toast.makeText(CouponDetailAndAddActivity.this, info, Toast.LENGTH_SHORT).show();
                    // optBoolean yields false when "success" is absent, so the form stays open for
                    // correction.
                    if (responseJson.optBoolean("success")){
                        finish();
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
     * Does nothing when no coupon was passed in. It sends only the user credentials and the coupon
     * id. It reads "info" with optString, so a missing message toasts an empty string instead of
     * throwing.
     */
    private void cancelCoupon(){
        if (coupon != null){
            UserInfo user = UserSession.getInstance(this).getLoginUser();
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("userType", String.valueOf(user.getIsService()));
            params.put("id", String.valueOf(coupon.getId()));

            HttpRequests.postRequestSkipNull(this, "https://api.shop.example/qytapi/coupon/cancel-coupon", "coupon_cancel",
                    params, new VolleyCallback() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject responseJson = new JSONObject(result);
                        boolean success = responseJson.optBoolean("success");
                        String info = responseJson.optString("info");
                        Toast.makeText(CouponDetailAndAddActivity.this, info, Toast.LENGTH_SHORT).show();
                        if (success){
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached only when the body is not valid JSON, because every later read
                        // uses an opt method.
                        Toast.makeText(CouponDetailAndAddActivity.this, "网络问题", Toast.LENGTH_SHORT).show();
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
        switch (view.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            // In edit mode this button cancels the coupon; otherwise it simply closes the form.
            case R.id.btn_cancel:
                if (cancellable){
                    cancelCoupon();
                }else {
                    finish();
                }
                break;
            // In read-only mode this passes the current coupon to the records screen. Otherwise
            // the form is submitted only after validateForm passes, and the early return stops
            // onClick without sending a request.
            case R.id.btn_check_detail:
                if (readOnly){
                    Intent intent = new Intent();
                    intent.setClass(this, CouponUseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon", coupon);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    if (!validateForm()){
                        return;
                    }
                    submitNewCoupon();
                }
                break;
        }
    }
}
