/*
 * Builds a form for creating a discount code and posts it to the server. Each input widget has a
 * listener that copies its trimmed text or selection into the shared DiscountForm as the user
 * edits, so form holds the latest values; the date pickers and the product picker (through
 * onActivityResult) write into it too. Pressing the confirm text runs validateForm, then maps the
 * form plus the logged-in user's ids and token into request parameters, adding optional fields
 * only when their controls select them. A reply whose success flag is true closes the screen;
 * otherwise the server's info text or a failure toast is shown.
 */
package com.selrilix.shops.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.ContentMarketing.article.GoodShareActivity;
import com.selrilix.shops.entity.DiscountForm;
import com.selrilix.shops.entity.ProductsInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠卷
 */

public class AddDiscountActivity extends BaseActivity {

    @BindView(R.id.backImage)
    ImageButton mBackImage;
    @BindView(R.id.line_backe_image)
    LinearLayout mLineBackeImage;
    @BindView(R.id.headtitle)
    TextView mHeadtitle;
    @BindView(R.id.add_action)
    ImageView mAddAction;
    @BindView(R.id.tv_add_recommend)
    TextView mTvAddRecommend;
    @BindView(R.id.headline)
    RelativeLayout mHeadline;
    @BindView(R.id.tv_money_icon)
    TextView mTvMoneyIcon;
    @BindView(R.id.et_price_value_money)
    EditText mEtPriceValueMoney;
    @BindView(R.id.et_name_discount)
    EditText mEtNameDiscount;
    @BindView(R.id.rb_common)
    RadioButton mRbCommon;
    @BindView(R.id.rb_dedicated)
    RadioButton mRbDedicated;
    @BindView(R.id.rg_common_dedicated)
    RadioGroup mRgCommonDedicated;
    @BindView(R.id.et_stock_discount)
    EditText mEtStockDiscount;
    @BindView(R.id.tv_type_goods)
    TextView mTvTypeGoods;
    @BindView(R.id.ll_type_goods)
    LinearLayout mLlTypeGoods;
    @BindView(R.id.ll_type_goods_gone)
    LinearLayout mLlTypeGoodsGone;
    @BindView(R.id.rb_unlimited)
    RadioButton mRbUnlimited;
    @BindView(R.id.rb_limit_num)
    RadioButton mRbLimitNum;
    @BindView(R.id.rg_limit_money)
    RadioGroup mRgLimitMoney;
    @BindView(R.id.et_limit_money_num)
    EditText mEtLimitMoneyNum;
    @BindView(R.id.et_everyone_take)
    EditText mEtEveryoneTake;
    @BindView(R.id.et_start_time)
    EditText mEtStartTime;
    @BindView(R.id.et_end_time)
    EditText mEtEndTime;
    @BindView(R.id.et_limit_original_price)
    CheckBox mEtLimitOriginalPrice;
    @BindView(R.id.et_description)
    EditText mEtDescription;
    @BindView(R.id.activity_add_new_goods)
    LinearLayout mActivityAddNewGoods;

    /**
     * Single mutable state shared by every listener, validateForm and the submit handler; it is
     * created in initViews before initView registers any listener.
     */
    private DiscountForm form;
    /**
     * Reference to this activity, used as the Context inside anonymous listeners and callbacks,
     * where this would mean the listener object.
     */
    private AddDiscountActivity activity;
    /**
     * Logged-in user read once from the session in initViews; when it is null, the submit handler
     * returns without sending anything.
     */
    private UserInfo userInfo;

    /**
     * Handles clicks on both date fields, the back row and the applicable-goods row; the confirm
     * text is routed to the no-argument overload instead.
     */
    @OnClick({R.id.et_end_time, R.id.line_backe_image, R.id.ll_type_goods, R.id.et_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_end_time:
                showEndDatePicker();
                break;
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.ll_type_goods:
                // Opens the product chooser; its pick comes back through onActivityResult under
                // request code 1111.
                Intent intent = new Intent(activity, GoodShareActivity.class);
                Bundle extras = new Bundle();
                intent.putExtras(extras);
                intent.putExtra("type", 1112);
                startActivityForResult(intent, 1111);
                break;
            case R.id.et_start_time:
                showStartDatePicker();
                break;

        }
    }

    /**
     * Shows a date picker for the expiry date, starting on the stored endTime or on today when
     * none has been picked, and writes the choice to both the field and form.endTime.
     */
    void showEndDatePicker() {
        final Calendar selectedDate = Calendar.getInstance();
        // A previously chosen date is parsed with the same yyyy-MM-dd pattern it was stored in, so
        // reopening the picker starts on it.
        if (!TextUtils.isEmpty(form.endTime)) {
            selectedDate.setTime(CommonUtils.parseDate(form.endTime, "yyyy-MM-dd"));
        }
        final Calendar endDate = Calendar.getInstance();

        //结束时间
        DatePickerDialog pickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Clones a Calendar captured when the dialog opened and overwrites only year,
                // month and day; the time of day stays but the date-only format drops it.
                // monthOfYear is zero-based, as Calendar.set expects, so it needs no adjustment.
                Calendar date = (Calendar) endDate.clone();
                date.set(year, monthOfYear, dayOfMonth);
                String aa = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
                mEtEndTime.setText(aa);
                form.endTime = aa;
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }

    /**
     * Same flow as showEndDatePicker, but for the start date and form.startTime.
     */
    void showStartDatePicker() {

        final Calendar startDate = Calendar.getInstance();
        final Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(form.startTime)) {
            selectedDate.setTime(CommonUtils.parseDate(form.startTime, "yyyy-MM-dd"));
        }

        //开始时间
        DatePickerDialog pickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar c = (Calendar) startDate.clone();
                c.set(year, monthOfYear, dayOfMonth);
                String aa = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                mEtStartTime.setText(aa);
                form.startTime = aa;
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_discount;
    }

    @Override
    protected void initViews() {
        form = new DiscountForm();
        activity = this;
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        initView();
    }


    private void initView() {
        // Sets the header and shows the confirm text, then wires the field listeners in three
        // groups.
        mHeadtitle.setText("新增优惠码");
        mTvAddRecommend.setVisibility(View.VISIBLE);
        mTvAddRecommend.setText("确认");

//        优惠码面值
        initTextListeners();

        initLimitListeners();

        initDescriptionListeners();

    }

    private void initDescriptionListeners() {
        // Listens for clicks rather than checked-state changes and reads isChecked after the click
        // has toggled it, mapping checked to 1 and unchecked to 0.
        mEtLimitOriginalPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtLimitOriginalPrice.isChecked()) {
                    form.buyOriginalPrice = 1;
                } else {
                    form.buyOriginalPrice = 0;
                }
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores trimmed text on every change, so a description of only spaces becomes
                // empty and is left out of the request.
                form.description = s.toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initLimitListeners() {
        // The default is checked before the listener is attached, so the listener does not run for
        // this initial state.
        mRbUnlimited.setChecked(true);
        mRgLimitMoney.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_limit_num:
                        // Limited mode makes the threshold field editable again and moves focus
                        // into it.
                        form.consumLimit = 1;
                        //获取焦点
                        mEtLimitMoneyNum.setFocusable(true);
                        mEtLimitMoneyNum.setFocusableInTouchMode(true);
                        mEtLimitMoneyNum.requestFocus();
                        mEtLimitMoneyNum.findFocus();
                        break;
                    case R.id.rb_unlimited:
                        form.consumLimit = 0;
                        // Clearing the text fires the threshold watcher, which resets
                        // form.consumMoney to an empty string before focus is turned off.
                        mEtLimitMoneyNum.setText("");
                        mEtLimitMoneyNum.setFocusable(false);
                        break;
                }
            }
        });

        mEtLimitMoneyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // consumMoney is only validated and sent when consumLimit is 1.
                form.consumMoney = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //限制两位小数
                String number = s.toString();
                int index = number.indexOf(".");
                // Text with no dot (index -1) or starting with a dot (index 0) is left as typed.
                if (index <= 0) return;
                int length = number.length();
                int i = length - index - 1;
                // Keeps at most two digits after the dot: for 12.345, index is 2 and length 6, so
                // i is 3 and delete(5, 6) removes the last 5, leaving 12.34. The deletion edits
                // the Editable and re-enters this watcher, which repeats until only two decimals
                // remain.
                if (i > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
        mEtEveryoneTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Per-user claim limit; it is sent only when it is non-empty and parses to a
                // number greater than 1.
                form.getLimit = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTextListeners() {
        mEtPriceValueMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                form.money = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //限制两位小数
                String number = s.toString();
                int index = number.indexOf(".");
                // Same two-decimal limit as the threshold field; see that watcher for a traced
                // example.
                if (index <= 0) return;
                int length = number.length();
                int i = length - index - 1;
                if (i > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });

        mEtNameDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimmed, so a name of only spaces fails validateForm's emptiness check.
                form.name = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //        rb_common
        mRbCommon.setChecked(true);
        // Type 0 hides the goods row and type 1 shows it; the common button was checked before
        // this listener was attached, so the row's first visibility comes from the layout.
        mRgCommonDedicated.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.rb_common:
                        form.type = 0;
                        mLlTypeGoodsGone.setVisibility(View.GONE);
                        break;
                    case R.id.rb_dedicated:
                        form.type = 1;
                        mLlTypeGoodsGone.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //优惠码库存
        mEtStockDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept as text; validateForm parses it and rejects an empty or zero value.
                form.storeCount = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with one toast, so the user
     * sees one problem at a time. Goods are required only for type 1, and a threshold only when
     * consumLimit is 1.
     */
    private boolean validateForm() {

        if (TextUtils.isEmpty(form.money)) {
            CommonUtils.showToast("优惠码面值不能为空");
            return false;
        }
        if (TextUtils.isEmpty(form.name)) {
            CommonUtils.showToast("优惠码名称不能为空");
            return false;
        }
        if (form.type == 1) {
            if (TextUtils.isEmpty(form.rangProductIds)) {
                CommonUtils.showToast("专用码适用商品不能为空");
                return false;
            }
        }
        // Integer.valueOf is reached only for non-empty text; a stock count of 0 gets the same
        // message as an empty one.
        if (TextUtils.isEmpty(form.storeCount) || Integer.valueOf(form.storeCount) == 0) {
            CommonUtils.showToast("库存数不能为空");
            return false;
        }

        if (form.consumLimit == 1) {
            if (TextUtils.isEmpty(form.consumMoney)) {
                CommonUtils.showToast("有限制时，使用门槛值不能为空");
                return false;
            }
        }

        if (TextUtils.isEmpty(form.startTime)) {
            CommonUtils.showToast("生效时间不能为空");
            return false;
        }
        if (TextUtils.isEmpty(form.endTime)) {
            CommonUtils.showToast("失效时间不能为空");
            return false;
        }
        return true;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the @OnClick handlers to this activity's views.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.tv_add_recommend)
    public void onViewClicked() {

        if (!validateForm()) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        // Session ids and token come from userInfo; the remaining entries mirror form.
        Map<String, String> params = new HashMap<>();
        //店铺ID
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        // 员工ID
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("userType", String.valueOf(userInfo.getIsService()));

        //优惠券名称
        params.put("name", form.name);
        //优惠券类型。0=通用码；1=专用码
        params.put("type", form.type + "");
        // 适用商品,不能为空
        if (form.type == 1) {
            // rangProductIds is set only in onActivityResult and is required only for type 1.
            params.put("rangProductIds", form.rangProductIds);
        }
        // 优惠券可用数量
        params.put("storeCount", form.storeCount);
        //消费门槛值
        if (form.consumLimit == 1) {
            params.put("consumMoney", form.consumMoney);
        }
        //生效时间
        params.put("startTimeStr", form.startTime);
        //失效时间
        params.put("endTimeStr", form.endTime);
        //优惠券面值
        params.put("money", form.money);
        //原价购买
        if (form.buyOriginalPrice == 1) {
            // Sent only when the box is checked; otherwise the key is omitted rather than sent as
            // 0.
            params.put("buyOriginalPrice", form.buyOriginalPrice + "");
        }
        //限领数量，大于1时才提交
        if (!TextUtils.isEmpty(form.getLimit) && Integer.valueOf(form.getLimit) > 1) {
            params.put("getLimit", form.getLimit + "");
        }
        if (!TextUtils.isEmpty(form.description)) {
            //描述
            params.put("description", form.description);
        }
        // onSuccess parses the JSON reply; onError only shows a failure toast and leaves the
        // screen open so the user can try again.
        HttpRequests.postRequestSkipNull(activity, "https://shop.example/qytapi/discountCode/newDiscount", "newdiscount", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                CommonUtils.logError("newdiscount...:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optBoolean yields false when success is missing, so such replies take the
                    // info branch, where optString gives an empty string if info is missing too.
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(activity, "创建优惠码成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String info = jsonObject.optString("info");
                        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; no toast is shown and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                CommonUtils.logError("newdiscount error:" + error);
                Toast.makeText(activity, "创建优惠码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == 1111) {
            ProductsInfo proInfo = (ProductsInfo) data.getSerializableExtra("proInfo");
            form.rangProductIds = proInfo.getId() + "";
            mTvTypeGoods.setText(proInfo.getName());
        }
    }
}
