/*
 * Shows a single coupon form in one of two modes, chosen by the "title" extra: "add" gives an
 * editable form with date pickers, and "edit" gives a read-only view whose buttons open usage
 * details or void the coupon. onCreate runs readIntent, initView, fillForm and bindListeners in
 * that order. initView needs mode and fillForm needs coupon, both from the intent, and every later
 * step needs the views. On submit, validateInput checks that each field is non-empty, then
 * submitCoupon posts the form with the logged-in user's credentials. cancelCoupon posts the coupon
 * id to void it, and either request closes the screen when the server reports success.
 */
package com.selrilix.shops.activity.fans.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.entity.CouponInfo;
import com.selrilix.shops.entity.TextHolder;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.RoundedImageView;

import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailAndAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleEdit;
    private TextView startTimeView, endTimeView;
    private EditText accountEdit, totalEdit, frontStringEdit, beginNumEdit, endNumEdit, limitEdit;
    private Button checkDetailButton, cancelButton;

    /**
     * Both flags start false and only edit mode sets them to true. onClick reads them to switch
     * the two buttons from submit and close to usage details and void.
     */
    private boolean viewOnly = false, canCancel = false;
    private LinearLayout usedCouponsLayout, backLayout;
    private RoundedImageView logoView;
    private TextView usedCountView;

    private TextView headTitleView, starTitleView,starValidTimeView, starAccountView, starTotalView, starNumberView, starStartNumberView, starEndNumberView, starLimitView;
    private ImageView addImage;
    /**
     * Starts as "" so the equals checks in initView still work when no extras arrive. Any value
     * other than "add" or "edit" leaves the fields enabled, binds no date pickers, and keeps the
     * used-coupons section visible.
     */
    private String mode = "";
    /**
     * Comes from the "coupon" extra and can be null, for example in add mode. fillForm and
     * cancelCoupon then skip the steps that need it.
     */
    private CouponInfo coupon;

    private void initView(){
        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        addImage = (ImageView) findViewById(R.id.add_action);
        addImage.setVisibility(View.INVISIBLE);
        logoView = (RoundedImageView) findViewById(R.id.iv_logo);
        titleEdit = (EditText) findViewById(R.id.edit_coupon_title);
        startTimeView = (TextView) findViewById(R.id.tv_valid_time_start);
        endTimeView = (TextView) findViewById(R.id.tv_valid_time_end);
        accountEdit = (EditText) findViewById(R.id.edit_coupon_account);
        totalEdit = (EditText) findViewById(R.id.edit_coupon_total);
        frontStringEdit = (EditText) findViewById(R.id.edit_coupon_number);
        beginNumEdit = (EditText) findViewById(R.id.edit_coupon_start_number);
        endNumEdit = (EditText) findViewById(R.id.edit_coupon_end_number);
        limitEdit = (EditText) findViewById(R.id.edit_coupon_limit);
        checkDetailButton = (Button) findViewById(R.id.btn_check_detail);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        headTitleView = (TextView) findViewById(R.id.headtitle);
        headTitleView.setText("店铺优惠券");

        starTitleView = (TextView) findViewById(R.id.tv_star_title);
        starValidTimeView = (TextView) findViewById(R.id.tv_star_valid_time);
        starAccountView = (TextView) findViewById(R.id.tv_star_account);
        starTotalView = (TextView) findViewById(R.id.tv_star_total);
        starNumberView = (TextView) findViewById(R.id.tv_star_number);
        starStartNumberView = (TextView) findViewById(R.id.tv_star_start_number);
        starEndNumberView = (TextView) findViewById(R.id.tv_star_end_number);
        starLimitView = (TextView) findViewById(R.id.tv_star_limit);

        usedCountView = (TextView) findViewById(R.id.tv_coupon_used);
        usedCouponsLayout = (LinearLayout) findViewById(R.id.line_used_coupons);

        // Edit mode hides every star marker, disables all the text fields, and relabels the two
        // buttons. The date views get no picker here, so the dates cannot be changed either.
        if(mode.equals("edit")){
            starTitleView.setVisibility(View.INVISIBLE);
            starValidTimeView.setVisibility(View.INVISIBLE);
            starAccountView.setVisibility(View.INVISIBLE);
            starTotalView.setVisibility(View.INVISIBLE);
            starNumberView.setVisibility(View.INVISIBLE);
            starStartNumberView.setVisibility(View.INVISIBLE);
            starEndNumberView.setVisibility(View.INVISIBLE);
            starLimitView.setVisibility(View.INVISIBLE);
            canCancel = true;
            viewOnly = true;
            checkDetailButton.setText("使用详情");
            cancelButton.setText("作废");
           titleEdit.setEnabled(false);
           accountEdit.setEnabled(false);
           totalEdit.setEnabled(false);

           frontStringEdit.setEnabled(false);
           beginNumEdit.setEnabled(false);
           endNumEdit.setEnabled(false);
           limitEdit.setEnabled(false);

        }else if(mode.equals("add")){
            addImage.setVisibility(View.GONE);
            DateUtils.bindDatePickerToTextView(this, startTimeView, false);
            DateUtils.bindDatePickerToTextView(this, endTimeView, false);
            usedCouponsLayout.setVisibility(View.GONE);
        }

        }

        /**
         * Sends each form field trimmed and as typed, with no number conversion, together with the
         * merchant identity and token from UserSession. The server's "info" text is shown whatever
         * the outcome. A response body that is not JSON is only logged, so no message appears.
         */
        private void submitCoupon(){
            UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("merchantId",String.valueOf(userInfo.getMerchantId()));
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("name", titleEdit.getText().toString().trim());
            params.put("beginValid", startTimeView.getText().toString().trim());
            params.put("endValid", endTimeView.getText().toString().trim());
            params.put("amount",accountEdit.getText().toString().trim());
            params.put("totalCirculation",totalEdit.getText().toString().trim());
            params.put("frontString", frontStringEdit.getText().toString().trim());
            params.put("beginNum", beginNumEdit.getText().toString().trim());
            params.put("endNum", endNumEdit.getText().toString().trim());
            params.put("useCondition", limitEdit.getText().toString().trim());
            HttpRequests.postRequestSkipNull(CouponDetailAndAddActivity.this,  "https://shop.example/qytapi/coupon/new-coupon", "addCoupon", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        Toast.makeText(CouponDetailAndAddActivity.this, object.getString("info"), Toast.LENGTH_SHORT).show();
                        // optBoolean reads a missing "success" key as false, so the screen stays
                        // open and the user can correct the form and send it again.
                        if(object.optBoolean("success")){
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(CouponDetailAndAddActivity.this, "网络问题", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Only runs when a coupon was passed in, because the request is keyed by coupon.getId().
     * Unlike submitCoupon, a response that cannot be parsed also shows the network-problem toast.
     */
    private void cancelCoupon(){
        if(coupon != null) {
            UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("id", String.valueOf(coupon.getId()));
            HttpRequests.postRequestSkipNull(CouponDetailAndAddActivity.this, "https://shop.example/qytapi/coupon/cancel-coupon", "coupon_cancel", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        boolean success = object.optBoolean("success");
                        String info = object.optString("info");
                        Toast.makeText(CouponDetailAndAddActivity.this, info, Toast.LENGTH_SHORT).show();
                        // The screen closes only on success. On a failure the server's message is
                        // shown and the user stays on the view.
                        if (success){
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(CouponDetailAndAddActivity.this, "网络问题", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(CouponDetailAndAddActivity.this, "网络问题", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reads coupon and mode from the same extras bundle. Without extras, coupon stays null and
     * mode keeps its initial value, and a bundle without "title" also yields "" through the
     * default argument.
     */
    private void readIntent(){
        if(null != getIntent()) {
            if (null != getIntent().getExtras()) {
                coupon = (CouponInfo) getIntent().getExtras().getSerializable("coupon");
                Log.e("", "" + coupon);
                mode = getIntent().getExtras().getString("title", "");
            }
        }
    }

    /**
     * Checks the fields in form order and stops at the first one that is empty after trimming, so
     * only one toast shows per attempt. Only emptiness is tested; the text itself is sent exactly
     * as typed.
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(titleEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "优惠券标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(startTimeView.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "起始时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(endTimeView.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(accountEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this,"优惠金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(totalEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "发行数量不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(frontStringEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "优惠券编码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(beginNumEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "开始号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(endNumEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "结束号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(limitEdit.getText().toString().trim())){
            Toast.makeText(CouponDetailAndAddActivity.this, "满额限制不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * When a coupon is present, copies its values into the views, turning numbers into text
     * through concatenation or String.valueOf. The shop-info request runs in every mode, so the
     * logo loads even when coupon is null.
     */
    private void fillForm() {
        if (coupon != null) {
            titleEdit.setText(coupon.getName());
            startTimeView.setText(coupon.getBeginValid());
            endTimeView.setText(coupon.getEndValid());
            accountEdit.setText(coupon.getAmount()+"");
            totalEdit.setText(String.valueOf(coupon.getTotalCirculation()));
            frontStringEdit.setText(coupon.getFrontString());
            beginNumEdit.setText(coupon.getBeginNum()+"");
            endNumEdit.setText(coupon.getEndNum()+"");
            usedCountView.setText(coupon.getUsedNum()+"");
            // A coupon in state 2 or 3 loses its void button, so onClick can never reach
            // cancelCoupon for it.
            if (coupon.getState() == 3 || coupon.getState() == 2){
                cancelButton.setVisibility(View.GONE);
            }
            // The default-locale formatter keeps at most two decimals and drops trailing zeros.
            // For example, 100.0 shows as "100", 99.999 rounds to "100", and 1234.5 shows as
            // "1,234.5" in English locales because grouping is on.
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(2);
            String result = formatter.format(coupon.getUseCondition());
            limitEdit.setText(String.valueOf(result));


        }
        ShopApi.getShopInfo(this, new ShopApi.ResultCallback<ApiResponse<TextHolder>>() {
            @Override
            public void onSuccess(ApiResponse<TextHolder> response) {
                // A failed response only shows its message, and the logo view keeps whatever image
                // the layout gave it.
                if (!response.isSuccess()) {
                    showToast(response.getMessage());
                    return;
                }
                // Missing data or blank text is passed to the loader as an empty string rather
                // than null.
                PhotoLoader.loadCirclePoster(logoView,response.getData() == null || TextUtils.isEmpty(response.getData().getText()) ? "" : response.getData().getText());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
    /**
     * All four clickable views share onClick, which tells them apart by view id.
     */
    private void bindListeners(){
        backLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkDetailButton.setOnClickListener(this);
        addImage.setOnClickListener(this);
        beginNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // end number follows start number plus the issued total
                if(!TextUtils.isEmpty(totalEdit.getText()) && !TextUtils.isEmpty(beginNumEdit.getText())){
                    // Fires only when the start number changes. For example, start 1000 with total
                    // 50 gives end 1050. Editing the total afterwards leaves the end number as it
                    // is. Text that is not an int, such as "12a", is caught and leaves the end
                    // number unchanged.
                    try {
                        int b = Integer.parseInt(beginNumEdit.getText().toString());
                        int t = Integer.parseInt(totalEdit.getText().toString());
                        int end = b +t;
                        endNumEdit.setText(String.valueOf(end));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            // In edit mode this button voids the coupon; in every other mode it just closes the
            // screen.
            case R.id.btn_cancel:
                if(canCancel) {
                    cancelCoupon();
                }else {
                    finish();
                }
                break;
            case R.id.btn_check_detail:
                // View mode opens usage details with the same coupon, and the break skips
                // validation. Otherwise the form is validated, and returning on failure means
                // nothing is sent.
                if(viewOnly){
                    Intent i = new Intent();
                    i.setClass(CouponDetailAndAddActivity.this, CouponUseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon", coupon);
                    i.putExtras(bundle);
                    startActivity(i);
                    break;
                }
                if(!validateInput())
                    return;
                submitCoupon();
                break;
        }
    }
@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail_and_add);
        // readIntent must run before initView, because initView branches on mode.
        readIntent();
        initView();
        fillForm();
        // Listeners are bound after fillForm. Otherwise the start-number watcher would fire while
        // the form is being filled and overwrite the end number loaded from the coupon with start
        // plus total.
        bindListeners();

    }
}
