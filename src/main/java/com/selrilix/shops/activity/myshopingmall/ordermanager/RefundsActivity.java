/*
 * Shows one after-sale request passed in as JSON in the launching Intent, lets the merchant agree
 * or refuse it, and posts the decision to the server. onCreate runs loadIntentData, initView,
 * populateData and bindClickListeners in that order: the title extra must be read before initView
 * and populateData branch on it, and the views must exist before they are filled. The title
 * ("returnMoney", "changeGoods" or "refunds") picks the header text, the agree label and which
 * input block appears. The RadioGroup listener stores the chosen option in selectedOption, and
 * onClick reads it on submit. Agreeing to a plain refund calls agreeRefund; every other decision
 * goes through dealWithRefunds with state 2 (agree, with a receiver address) or state 3 (refuse,
 * with a reason).
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.ImageGridAdapter;
import com.selrilix.shops.entity.AfterOrderInfo;
import com.selrilix.shops.entity.AfterOrderItem;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the refusal reason; validateReason trims it into reason, which dealWithRefunds sends
     * only with state 3.
     */
    private EditText refusedReasonEdit;

    private TextView headTitle;      //标题
    private TextView orderStateText;       //售后单号
    private TextView requestTimeText;      //申请时间
    private TextView refundStateText;      //退款状态
    private TextView returnMoneyText;      //退款金额
    private TextView refundReasonText;     //退款理由

    private GridView goodsGrid;         //商品图片
    private LinearLayout refusedReasonLine;    //拒绝理由
    private LinearLayout receiverMsgLine;      //收件人信息
    private RadioGroup radioGroup;      //同意或拒绝
    private RadioButton agreeRadio;     //同意
    private RadioButton disagreeRadio;  //拒绝

    private EditText receiverNameEdit; //收货人
    private Button submitButton; //提交
    private Button cancelButton; //取消
    private LinearLayout backLine;

    //收货地址
    private TextView provinceText;  //省：
    private TextView cityText;  //市：
    private TextView areaText;  // 区：

    private EditText addressEdit; //收货地址
    private EditText phoneEdit;    //电话：
    private EditText remarkEdit;   //收货备注：

    /**
     * Parsed from the "dataJson" extra; its id is the after-sale id sent in both requests, and its
     * item list feeds the image grid.
     */
    private AfterOrderInfo refundInfo; //退款对象

    /**
     * Read from the "title" extra and null when that extra is missing; onClick returns early on an
     * empty title, and populateData then skips the per-title texts.
     */
    private String refundTitle = "";        //退款标题
    /**
     * Set by the radio listener; onClick acts only on "同意" or "拒绝", so while this is still empty,
     * submit sends nothing.
     */
    private String selectedOption = "";
    private String reason = "";
    private UserInfo loginUser;
    /**
     * Sent only with state 2. validateReceiver refreshes name, address, phone and remark from the
     * edits, while province, city and area are set only by the address picker callback in onClick.
     */
    private String receiverName = "";
    private String province = "";
    private String city = "";
    private String area = "";

    private String address = "";

    private String phone = "";
    private String addressRemark = "";

    //初始化加载数据
    private void loadIntentData() {
        Intent intent = getIntent();
        refundTitle = intent.getStringExtra("title");
        String datastr = intent.getStringExtra("dataJson");
        Log.d("+++", "initdata: " + datastr);
        // If dataJson is absent, Gson returns null for the null string, and populateData then
        // leaves every view unfilled.
        refundInfo = new GsonBuilder().serializeNulls().create().fromJson(datastr, AfterOrderInfo.class);
        // Supplies the merchant id, user id, token and service flag that dealWithRefunds sends.
        loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
    }

    /**
     * Copies the trimmed edit texts into the receiver fields, then checks them in order: name,
     * region, address, remark, phone. It stops with a toast at the first empty one. The region is
     * checked from the picker-set fields, not from the three text views.
     */
    private boolean validateReceiver() {
        receiverName = receiverNameEdit.getText().toString().trim();
        addressRemark = remarkEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(receiverName)) {
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(addressRemark)) {
            Toast.makeText(this, "请填写收货备注", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写收货备注", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores the trimmed text even when it is empty; whitespace-only input counts as empty and
     * blocks the submit.
     */
    private boolean validateReason() {
        reason = refusedReasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请填写拒绝理由", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Agrees to a plain refund by posting only the after-sale id, with no merchant credentials, to
     * a separate refund endpoint.
     */
    private void agreeRefund(int aftersaleid) {
        String refundAgreeUrl = "https://shop-api.example/pay/wxpay/refund-submit";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(aftersaleid));
        HttpRequests.postRequestSkipNull(this, refundAgreeUrl, "refundAgree", params, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // A missing success key reads as false and falls to the info branch; a body
                    // that is not JSON only prints the stack trace and shows no toast.
                    if (json.optBoolean("success")) {
                        Toast.makeText(RefundsActivity.this, "退款已提交", Toast.LENGTH_SHORT).show();
                    } else {
                        String info = json.optString("info");
                        Toast.makeText(RefundsActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(RefundsActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //绑定点击事件
    private void bindClickListeners() {
        // The two radio buttons match no case in onClick, so their clicks do nothing there; their
        // selection is handled by the RadioGroup listener set in initView.
        agreeRadio.setOnClickListener(this);
        disagreeRadio.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        provinceText.setOnClickListener(this);
        backLine.setOnClickListener(this);
    }

    //给控件赋值
    private void populateData() {
        // Each per-title text, and the image grid, is filled only when the Intent held parseable
        // data.
        if (refundInfo != null) {
            requestTimeText.setText("申请时间：" + refundInfo.getCreatetime());
            returnMoneyText.setText("退款金额：￥" + refundInfo.getReturnMoney());
            refundStateText.setText("申请状态：" + refundInfo.getStateStr());
            //根据不同的退款界面设置不用的数据
            if (!TextUtils.isEmpty(refundTitle)) {
                // An unknown title leaves the header, number and reason texts as the layout has
                // them; only "changeGoods" hides the refund amount.
                switch (refundTitle) {
                    case "returnMoney":
                        headTitle.setText("退款处理");
                        orderStateText.setText("售后编号：" + refundInfo.getAfterNumber());
                        refundReasonText.setText("退款说明：" + refundInfo.getReason());
                        break;
                    case "changeGoods":
                        headTitle.setText("换货处理");
                        //退款金额隐藏
                        returnMoneyText.setVisibility(View.GONE);
                        orderStateText.setText("售后编号：" + refundInfo.getAfterNumber());
                        refundReasonText.setText("换货说明：" + refundInfo.getReason());
                        break;
                    case "refunds":
                        headTitle.setText("退货退款处理");
                        orderStateText.setText("售后编号：" + refundInfo.getAfterNumber());
                        refundReasonText.setText("退货退款说明：" + refundInfo.getReason());
                        break;
                }
            }
            // Collects one image URL per after-sale item, in item order, for the grid adapter.
            List<String> list = new ArrayList<>();
            List<AfterOrderItem> itemList = refundInfo.getItemList();
            for (AfterOrderItem item : itemList) {
                list.add(item.getGoodsImage());
            }
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(list,
                    RefundsActivity.this);
            goodsGrid.setAdapter(imageGridAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds);
        // Must run before initView, which reads refundTitle to set the agree label and the initial
        // visibility of the two input blocks.
        loadIntentData();
        initView();
        populateData();
        bindClickListeners();
    }

    //初始化控件
    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        orderStateText = (TextView) findViewById(R.id.order_state_text); //售后编号
        requestTimeText = (TextView) findViewById(R.id.refund_request_time_text);
        refundStateText = (TextView) findViewById(R.id.refund_order_state_text); //退款状态
        returnMoneyText = (TextView) findViewById(R.id.return_money_text);
        refundReasonText = (TextView) findViewById(R.id.refund_reson_text);
        refusedReasonLine = (LinearLayout) findViewById(R.id.refused_reason_line);
        refusedReasonEdit = (EditText) findViewById(R.id.refused_reason_edit);
        receiverMsgLine = (LinearLayout) findViewById(R.id.receiver_msg_line);

        receiverNameEdit = (EditText) findViewById(R.id.receiver_name_edit);//收货人
        provinceText = (TextView) findViewById(R.id.tv_province);//省
        cityText = (TextView) findViewById(R.id.tv_city);//市
        areaText = (TextView) findViewById(R.id.tv_area);//区

        addressEdit = (EditText) findViewById(R.id.receiver_address_edit); //详细地址
        phoneEdit = (EditText) findViewById(R.id.receiver_phoneNum_text); //收货人电话
        remarkEdit = (EditText) findViewById(R.id.receiver_msg_edit); //收货备注

        radioGroup = findViewById(R.id.radioGroup);
        // Fires when a choice is made. Agree stores the fixed "同意" because initView replaces the
        // agree button's text with a title-specific label; any other button stores its own text,
        // expected to be "拒绝". Before the checked button turns orange, the other button takes the
        // checked button's current colours, so the highlight moves with each choice.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                selectedOption = checkedId == R.id.agreement ? "同意" : radioButton.getText().toString();
                RadioButton otherButton = checkedId == R.id.agreement ? disagreeRadio : agreeRadio;
                otherButton.setTextColor(radioButton.getTextColors());
                radioButton.setTextColor(getResources().getColor(R.color.colorOrange));
                // For "returnMoney", agreeing needs no address, so both blocks stay hidden; other
                // titles show the address block. Refusing shows only the reason block. INVISIBLE
                // keeps the hidden blocks' space in the layout.
                switch (selectedOption) {
                    case "同意":
                        if (refundTitle.equals("returnMoney")) {
                            receiverMsgLine.setVisibility(View.INVISIBLE);
                            refusedReasonLine.setVisibility(View.INVISIBLE);
                        } else {
                            receiverMsgLine.setVisibility(View.VISIBLE);
                            refusedReasonLine.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "拒绝":
                        receiverMsgLine.setVisibility(View.INVISIBLE);
                        refusedReasonLine.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        agreeRadio = (RadioButton) findViewById(R.id.agreement);       //同意
        disagreeRadio = (RadioButton) findViewById(R.id.disagree);     //拒绝
        submitButton = (Button) findViewById(R.id.check_refunds_submit_btn);
        cancelButton = (Button) findViewById(R.id.check_refunds_cancel_btn);
        goodsGrid = (GridView) findViewById(R.id.gridview_order_goods_image);

        backLine = findViewById(R.id.line_backe_image);

        // For a plain refund both blocks start hidden; for other titles they keep the layout's
        // visibility until an option is picked.
        if (TextUtils.equals("returnMoney", refundTitle)) {
            receiverMsgLine.setVisibility(View.INVISIBLE);
            refusedReasonLine.setVisibility(View.INVISIBLE);
        }
        // These labels are why the radio listener identifies agree by its view id rather than by
        // its text.
        if (TextUtils.equals("refunds", refundTitle)) {
            agreeRadio.setText("同意退货");
        } else if (TextUtils.equals("returnMoney", refundTitle)) {
            agreeRadio.setText("同意退款");
        } else if (TextUtils.equals("changeGoods", refundTitle)) {
            agreeRadio.setText("同意换货");
        }
    }

    //处理退货退款请求
    private void dealWithRefunds(int state, int orderAfterId) {
        // Always sends the login user's merchant id, user id, token and service flag with the
        // state and after-sale id. State 2 adds the region and receiver fields last stored by the
        // picker and validateReceiver, and state 3 adds the reason from validateReason. Any other
        // state sends only the base fields. Every caller validates first, so the stored values
        // match the screen.
        String dealWithUrl = "https://shop-api.example/qytapi/orderAfter/deal-orderAfter";
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(loginUser.getMerchantId()));
        params.put("merchantUserId", String.valueOf(loginUser.getId()));
        params.put("sysToken", loginUser.getSysToken());
        params.put("userType", String.valueOf(loginUser.getIsService()));
        params.put("state", String.valueOf(state));
        params.put("orderAfterId", String.valueOf(orderAfterId));
        switch (state) {
            case 2:
                params.put("province", province);
                params.put("city", city);
                params.put("area", area);
                params.put("address", address);
                params.put("phone", phone);
                params.put("addressRemark", addressRemark);
                break;
            case 3:
                params.put("reason", reason);
                break;
        }
        HttpRequests.postRequestSkipNull(this, dealWithUrl, "dealWithRefunds", params, new VolleyCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On success only a toast is shown, and the screen stays open.
                    if (json.optBoolean("success")) {
                        Toast.makeText(RefundsActivity.this, "数据提交成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String info = json.optString("info");
                        Toast.makeText(RefundsActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(RefundsActivity.this, "interNetError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_refunds_submit_btn: //提交
                // Without a title, no branch can tell which request to send, so submit does
                // nothing.
                if (TextUtils.isEmpty(refundTitle)) {
                    return;
                }
                switch (refundTitle) {
                    case "returnMoney":  //退款
                        // A plain refund skips receiver validation: agreeing calls agreeRefund,
                        // but only when the id is nonzero, and refusing needs a reason and sends
                        // state 3.
                        switch (selectedOption) {
                            case "同意":  //同意
                                if (refundInfo.getId() != 0) {
                                    agreeRefund(refundInfo.getId());
                                }
                                break;
                            case "拒绝":    //拒绝
                                if (!validateReason()) {
                                    return;
                                }
                                dealWithRefunds(3, refundInfo.getId());
                                break;
                        }
                        break;
                    // Returned goods and exchanges follow the same rule: agreeing needs a full
                    // receiver address (state 2), and refusing needs a reason (state 3).
                    case "refunds": //退货退款
                        switch (selectedOption) {
                            case "同意":
                                if (!validateReceiver()) {
                                    return;
                                }
                                dealWithRefunds(2, refundInfo.getId());
                                break;
                            case "拒绝":
                                if (!validateReason()) {
                                    return;
                                }
                                dealWithRefunds(3, refundInfo.getId());
                                break;
                        }
                        break;
                    case "changeGoods":  //换货
                        switch (selectedOption) {
                            case "同意":
                                if (!validateReceiver()) {
                                    return;
                                }
                                dealWithRefunds(2, refundInfo.getId());
                                break;
                            case "拒绝":
                                if (!validateReason()) {
                                    return;
                                }
                                dealWithRefunds(3, refundInfo.getId());
                                break;
                        }
                        break;
                }
                break;
            case R.id.check_refunds_cancel_btn:   //取消
                finish();
                break;
            case R.id.tv_province: //省
                // Opens the region picker anchored at the tapped view. The callback writes the
                // names both to the three text views and to the fields that validateReceiver
                // checks, so a region can be entered only through here.
                AddressPickerPopup addressPickerPopup = new AddressPickerPopup(this, v);
                addressPickerPopup.setListener(new AddressPickerPopup.OnAddressSelectedListener() {

                    @Override
                    public void onAddressSelected(String addressProvince, String addressCity, String addressArea, String receiverPisCode) {
                        provinceText.setText(addressProvince);
                        cityText.setText(addressCity);
                        areaText.setText(addressArea);
                        province = addressProvince;
                        city = addressCity;
                        area = addressArea;
                    }
                });
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
