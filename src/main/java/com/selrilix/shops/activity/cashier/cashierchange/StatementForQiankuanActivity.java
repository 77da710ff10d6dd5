/*
 * Shows the checkout screen for an existing cashier order: loadData reads the order total, id and
 * customer from the launching Intent, fetches the order's goods, and only then binds the views in
 * initViews. The shared GroupBean bill carries the money state: originalPrice keeps the order
 * total, discount the amount to collect, and groupPrice a ratio on a scale of 10. The discount,
 * real-price and unit-price dialogs each rewrite both discount and groupPrice so the two stay
 * consistent. The pay-way popup sets paymentType, and the pay button sends it with the amount to
 * collect to payCashierOrder. A separate path through the arrearage dialog and submitStatement
 * posts createCashierOrder, which needs a customer and a staff selection returned through
 * onActivityResult first.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.GoodsUnitAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.CashCardDetail;
import com.selrilix.shops.entity.GroupBean;
import com.selrilix.shops.entity.MessageCallback;
import com.selrilix.shops.entity.PayWayItem;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.activity.StaffSelectActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.MathUtils;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Registers itself as the click listener for the screen's rows and the pay-way popup rows, and
 * dispatches those clicks by view id in onClick.
 */
public class StatementForQiankuanActivity extends BaseBusActivity implements View.OnClickListener {

    /**
     * Serves the detail fetch, the pay request and the order-creation request; it is read only
     * after the component's inject call in onCreate.
     */
    ShopApi apiService;
    UploadApi httpClient;
    /**
     * Supplies the operator name that prefills the arrearage dialog.
     */
    LoginUser loginUser;

    /**
     * Rebuilt on every showPayWayPopup call; the pay-way row cases in onClick dismiss whichever
     * instance is current.
     */
    private PopupWindow payWayPopup;
    private PayWayItem selectedPayWay;

    /**
     * Holds this activity as the Context for anonymous listeners and dialogs; set in onCreate
     * before loadData runs.
     */
    private StatementForQiankuanActivity activityContext;

    // 视图绑定
    private RelativeLayout statementParent;
    private TextView realPriceText;
    private TextView vipNameText;
    private TextView discountText;
    private TextView payWayText;
    private RelativeLayout payWayLayout;
    private ListView goodsListView;
    private TextView arrearageButton;
    private EditText descEdit;
    private TextView staffNamesText;


    /**
     * Holds the type string of the chosen PayWayItem, from "1" to "6", or "0" when the arrearage
     * dialog submits; it stays empty until one is chosen.
     */
    private String paymentType;//类型 1微信 2支付宝 3转账
    /**
     * Read from the "type" extra; 1 hides tv_title and makes submitStatement send shelfIds and
     * prices, while 0 sends only the type.
     */
    private int statementType = 0;
    /**
     * Sent as the shelfIds and prices request fields only when statementType is 1.
     */
    private StringBuffer shelfIds = new StringBuffer();
    private StringBuffer goodsPrices = new StringBuffer();

    private String statementId;

    private String vipName,vipId;

    private ArrayList<PayWayItem> payWays;


    private double originalTotal = 0.0d; // 原始总金额
    private VipInfo vipInfo = null;
    /**
     * Starts equal to originalTotal and is shown as both the total and the initial amount to
     * collect in initViews.
     */
    private double totalPrice;
    /**
     * Central money state: originalPrice is the order total, discount the amount to collect,
     * groupPrice the ratio on a 10 scale where 10 means full price, title and endTime hold raw
     * text typed in the discount and real-price dialogs, and items holds one entry per fetched
     * goods line.
     */
    private GroupBean bill;
    private String description = "";
    /**
     * Goods from the last successful detail response; when the response has none, bill gets an
     * empty item list.
     */
    private List<CashCardDetail.GoodsBean> goodsList;
    private GoodsUnitAdapter goodsAdapter;

    /**
     * Stays null until StaffSelectActivity returns a list; submitStatement stops with a toast
     * while it is null.
     */
    private List<Staff> staffList;

    /**
     * paymentType starts as an empty string rather than null, and payWays starts empty until
     * loadData fills it.
     */
    public StatementForQiankuanActivity(){
        paymentType = "";
        payWays = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement_for_qiankuan;
    }


    /**
     * Injection precedes super.onCreate and loadData, so the injected fields are set before the
     * detail request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ((Myapplication) getApplication()).getComponent().inject(this);

        super.onCreate(savedInstanceState);
       activityContext =this;
        // init has no body; all view setup happens in initViews once the detail fetch succeeds.
        init();
        loadData();

    }


    private void init() {


    }

    /**
     * Binds the views and fills them from totalPrice, vipInfo and bill; it is called only from the
     * detail request's success callback, so the view fields stay null until that request succeeds,
     * and bill's items must already be set for the adapter.
     */
    private void initViews() {
        ((TextView)findViewById(R.id.headtitle)).setText("结单");
        ((TextView)findViewById(R.id.tv_add_recommend)).setText("注销");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        //结单页面
        statementParent = (RelativeLayout)findViewById(R.id.rll_statement_parent);
        // The amount to collect starts at the full order total, matching bill.discount as set in
        // loadData.
        realPriceText = (TextView)findViewById(R.id.tv_statement_shishou);
        ((TextView)findViewById(R.id.tv_total_price)).setText(totalPrice+"");//总计

        realPriceText.setText(totalPrice+"");//实收

        vipNameText = (TextView) findViewById(R.id.tv_statement_vip);
        vipNameText.setText(vipInfo.getName());//客户

        RelativeLayout checkVipCard = (RelativeLayout)findViewById(R.id.rll_statement_checkvip);
        checkVipCard.setOnClickListener(this);

        LinearLayout setDiscount = (LinearLayout)findViewById(R.id.ll_set_discount);
        setDiscount.setOnClickListener(this);

        discountText = (TextView)findViewById(R.id.tv_discount_value);// 值
        // groupPrice is still the 10 set in loadData here, so the discount row starts at full
        // price.
        discountText.setText(bill.getGroupPrice()+"");

        LinearLayout realPrice = (LinearLayout)findViewById(R.id.ll_reality_price);
        realPrice.setOnClickListener(this);

        // 支付方式
        View payWay = findViewById(R.id.ll_statement_payway);
        payWay.setOnClickListener(this);

        payWayText = (TextView)findViewById(R.id.tv_statement_payway);


        ((TextView)findViewById(R.id.tv_statement_pay)).setText("结账");
        // 付账
        payWayLayout = (RelativeLayout)findViewById(R.id.rll_statement_pay);
        payWayLayout.setOnClickListener(this);
        // 商品列表
        goodsListView = (ListView)findViewById(R.id.lv_goods_unit);
        // The adapter shares bill's item list, so unit-price edits from showGoodsPriceDialog
        // appear once notifyDataSetChanged runs.
        goodsAdapter = new GoodsUnitAdapter(bill.getItems(),activityContext);
        // 修改监听
        goodsAdapter.setEditListener(new GoodsUnitAdapter.GoodsEditListener() {
            @Override
            public void onEdit(GroupBean.GroupItem item) {
                showGoodsPriceDialog(item);
            }
        });

        goodsListView.setAdapter(goodsAdapter);
        // Runs after setAdapter so the adapter and its loaded items are already attached to the
        // list.
        CommonUtils.fixListViewHeight(goodsListView);


        arrearageButton = (TextView)findViewById(R.id.tv_arrearage_btn);
        arrearageButton.setVisibility(View.GONE);
        arrearageButton.setOnClickListener(this);

        descEdit = (EditText)findViewById(R.id.et_desc);
        descEdit.setText(description);

        staffNamesText = (TextView)findViewById(R.id.tv_statement_yg);

        // Type 1 additionally hides the title view.
        if(statementType ==1){
            findViewById(R.id.tv_title).setVisibility(View.GONE);

            arrearageButton.setVisibility(View.GONE);


        }

        // ll_yd opens StaffSelectActivity, whose result fills staffList.
        findViewById(R.id.ll_yd).setOnClickListener(this);
    }


    /**
     * 提交后台
     */
    private void submitStatement(){
        // Checks run customer first, then staff, so only the first missing selection is reported.
        if(vipInfo==null){
            showToast("请选择客户");
            return;
        }

        if(staffList == null){
            showToast("请选择接待员工");
            return;
        }

        showProgress("正在提交...");
        // The map uses double-brace initialization: an anonymous HashMap subclass whose
        // initializer runs the puts below, reading bill, paymentType and staffList at the moment
        // of the call.
        apiService.createCashierOrder(new HashMap<String, String>(){{
            put("payPrice",""+bill.getDiscount());//实收金额

            if(statementType == 0){
                put("type",String.valueOf(0));

            }else if(statementType == 1){
                put("shelfIds",shelfIds.toString());
                put("prices",goodsPrices.toString());
                put("type",String.valueOf(1));

            }
            // totalPrice and modifyPrices both carry the order total from bill.getOriginalPrice,
            // while payPrice carries the possibly adjusted amount to collect.
            put("totalPrice",""+bill.getOriginalPrice());//总原始金额
            put("paymentType",String.valueOf(paymentType));//付款方式
            put("memberId",String.valueOf(vipInfo.getId()));//用户信息
            put("modifyPrices",""+bill.getOriginalPrice());
            // Joins staff ids with commas, then keeps all but the final character; for ids 3 and 7
            // the builder holds "3,7," and the field sent is "3,7".
            StringBuilder sb = new StringBuilder();
            for(Staff staff : staffList){
                sb.append(staff.getId());
                sb.append(",");
            }
            put("staffId",""+sb.subSequence(0,sb.length()-1));


        }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        // Progress is dismissed on both failure and success, so the screen is not
                        // left blocked.
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(JsonObject object) {
                      dismissProgress();
                      showToast("操作成功!");
                        // Closing the activity on success ends the flow; no result is set for the
                        // caller.
                        finish();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * 欠账数据
     */

    private MessageCallback arrearageInfo;

    /**
     * Collects operator, customer name and take-back date, then submits the order through
     * submitStatement with paymentType "0".
     */
    private void showArrearageDialog(){

        View view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_arrearage_setting,null,false);

        ImageView dismiss = (ImageView) view.findViewById(R.id.iv_dismiss);


        EditText operator = (EditText) view.findViewById(R.id.et_operator_person);
        EditText clientName = (EditText) view.findViewById(R.id.et_client_name);
        EditText takeTime = (EditText) view.findViewById(R.id.et_takeback_time);
        //时间选择器
        takeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((EditText)v);
            }
        });
        // The operator field is prefilled with the logged-in user's name.
        operator.setText(loginUser.getName());

        TextView okBtn = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_cancel);

        // Not cancelable, so only the close icon, the cancel button or the confirm button
        // dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(activityContext)
                .setView(view)
                .setCancelable(false)
                .create();

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(operator.getText().toString().trim())){

                }

                if(TextUtils.isEmpty(clientName.getText().toString().trim())){

                }

                if(TextUtils.isEmpty(takeTime.getText().toString().trim())){

                }
                // The three trimmed inputs are stored in arrearageInfo through showError,
                // showMessage and showWarning in that order: operator, customer name, date.
                arrearageInfo = new MessageCallback();
                arrearageInfo.showError(operator.getText().toString().trim());
                arrearageInfo.showMessage(clientName.getText().toString().trim());
                arrearageInfo.showWarning(takeTime.getText().toString().trim());
                // Overwrites any pay way chosen earlier with "0" before submitting; the dialog is
                // dismissed after submitStatement returns, even when that method stopped early for
                // a missing customer or staff.
                paymentType= "0";
                submitStatement();

                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * 折扣修改
     */
    private void showDiscountDialog(){
        // Builds the editor for the discount ratio on a scale of 10; typed text goes into bill's
        // title, and confirm turns it into a new groupPrice and a new amount to collect.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.popw_discount_payme,null,false);
        ImageView dismiss = (ImageView) view.findViewById(R.id.iv_dismiss);


        TextView present = (TextView) view.findViewById(R.id.tv_present_mum);
        EditText newData = (EditText) view.findViewById(R.id.et_input_num_popw);


        TextView sure = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        //显示当前比例
        present.setText(bill.getGroupPrice()+"");
        newData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change copies the trimmed text into bill.title, which the confirm
                // handler reads instead of the EditText.
                bill.setTitle(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limits input to one decimal: when more than one digit follows the dot, the
                // character two places after it is deleted, so "8.55" becomes "8.5"; text with no
                // dot, or with the dot at index 0, is left unchanged.
                String temp = s.toString();
                //保留一位小数
                int posDot = temp.indexOf(".");
                if (posDot <= 0)
                    return;
                if (temp.length() - posDot - 1 > 1) {
                    s.delete(posDot + 2, posDot + 3);
                }

            }
        });

        AlertDialog dialog = new AlertDialog
                .Builder(activityContext)
                .setView(view)
                .setCancelable(false)
                .create();


        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(TextUtils.isEmpty(bill.getTitle())){
                    CommonUtils.showToast("折扣不能为空");
                    return;
                }
                // A null from CommonUtils.parseNumber returns with no message and leaves the
                // dialog open.
                Double num = CommonUtils.parseNumber(bill.getTitle());
                if (num == null) {
                    return;
                }
                // Rounds half up to one decimal before the range check, for example 7.25 to 7.3;
                // only values above 10 are rejected.
                num = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                if(num > 10){
                    CommonUtils.showToast("折扣不能大于10折");
                    return;
                }

                // groupPrice is set first because the amount below is computed from it:
                // originalPrice times the ratio, divided by 10 to two places through MathUtils, so
                // a total of 200 at 8.5 gives 170.
                bill.setGroupPrice(num);
                discountText.setText(bill.getGroupPrice()+"");
                //计算打折后的价格
               double discountPrice =  MathUtils.divide2(MathUtils.multiply2(bill.getOriginalPrice(),bill.getGroupPrice()),10d,2);
                bill.setDiscount(discountPrice);
               realPriceText.setText(bill.getDiscount()+"");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 实收金额修改
     */
    private void showRealPriceDialog(){


        // Follows the same dialog pattern as the discount editor, but the input is the amount to
        // collect, staged in bill.endTime, and the ratio is derived from it.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.popw_reality_payme,null,false);
        ImageView dismiss = (ImageView) view.findViewById(R.id.iv_dismiss);


        TextView present = (TextView) view.findViewById(R.id.tv_present_mum);
        EditText newData = (EditText) view.findViewById(R.id.et_input_num_popw);


        TextView sure = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        //显示原始金额
        present.setText(bill.getOriginalPrice()+"");
        newData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw text is staged in bill.endTime, which the confirm handler parses.
                bill.setEndTime(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two decimals: "12.345" loses the character three places after the
                // dot and becomes "12.34".
                String temp = s.toString();
                //保留两位小数
                int posDot = temp.indexOf(".");
                if (posDot <= 0)
                    return;
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }

            }
        });

        AlertDialog dialog = new AlertDialog
                .Builder(activityContext)
                .setView(view)
                .setCancelable(false)
                .create();


        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(bill.getEndTime())){
                    CommonUtils.showToast("改价不能为空");
                    return;
                }

                Double price = CommonUtils.parseNumber(bill.getEndTime());
                if (price == null) {
                    return;
                }
                // Rounded half up to two decimals before it is stored as the amount to collect.
                price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                //修改实收金额
                bill.setDiscount(price);
                realPriceText.setText(bill.getDiscount()+"");
                // The ratio is recomputed as discount over originalPrice to two places, times 10:
                // 170 of 200 gives 0.85, then 8.5, keeping the discount row in step with the new
                // amount.
                double zhekou = MathUtils.multiply2(MathUtils.divide2(bill.getDiscount(),bill.getOriginalPrice(),2),10);

                bill.setGroupPrice(zhekou);

                discountText.setText(bill.getGroupPrice()+"");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 修改商品详情价格
     */
    private void showGoodsPriceDialog(final GroupBean.GroupItem groupItem){
        // Reuses the real-price layout to edit one goods line's unit price and relabels its
        // description; typed text is staged in that item's tag, so each line keeps its own pending
        // text.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.popw_reality_payme,null,false);
        ImageView dismiss = (ImageView) view.findViewById(R.id.iv_dismiss);

        TextView present = (TextView) view.findViewById(R.id.tv_present_mum);
        EditText newData = (EditText) view.findViewById(R.id.et_input_num_popw);

        TextView sure = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        TextView desc = (TextView) view.findViewById(R.id.tv_desc_uint);
        desc.setText("商品单价为：");
        //显示当前单价
        present.setText(groupItem.getPrice()+"");
        newData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                groupItem.setTag(s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                //保留两位小数
                int posDot = temp.indexOf(".");
                if (posDot <= 0)
                    return;
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }

            }
        });

        AlertDialog dialog = new AlertDialog
                .Builder(activityContext)
                .setView(view)
                .setCancelable(false)
                .create();


        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(groupItem.getTag())){
                    CommonUtils.showToast("改价不能为空");
                    return;
                }

                Double price = CommonUtils.parseNumber(groupItem.getTag());
                if (price == null) {
                    return;
                }
                // After rounding, the price is written to the item's weight, which
                // recalculateTotal multiplies by the item's count.
                price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                //修改商品单价
               groupItem.setWeight(price);

               // Refreshes the list before totals are recomputed from all items.
               goodsAdapter.notifyDataSetChanged();

               // Replaces the amount to collect with the sum over items, dropping any earlier
               // discount or real-price edit; originalPrice stays the order total, so the ratio
               // below compares the new sum to it.
               recalculateTotal();
                realPriceText.setText(bill.getDiscount()+"");
                // With a total of 120 and a new sum of 100, 100/120 rounds to 0.83 and the ratio
                // becomes 8.3.
                double zhekou = MathUtils.multiply2(MathUtils.divide2(bill.getDiscount(),bill.getOriginalPrice(),2),10);

                bill.setGroupPrice(zhekou);

                discountText.setText(bill.getGroupPrice()+"");

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 重新计算总价
     */
    private void recalculateTotal(){
        Double totalPrice=0.0d;
        for(GroupBean.GroupItem groupItem : bill.getItems()){
            int count  = groupItem.getCount();
            double price = groupItem.getWeight();
            totalPrice += count*price;
        }
        bill.setDiscount(totalPrice);
    }

    /**
     * Reads the launching Intent, seeds bill and the pay ways, then fetches order details; missing
     * extras fall back to 0 for type and total and to null for the strings.
     */
    public void loadData() {
        Intent intent = getIntent();
        bill = new GroupBean();
        statementType = intent.getIntExtra("type",0);
        originalTotal= intent.getDoubleExtra("total_price", 0);//总金额
        statementId =intent.getStringExtra("id");//id
        vipName =intent.getStringExtra("vipName");//客户名
        vipId=intent.getStringExtra("vipID");//客户id
        vipInfo=new VipInfo();
        vipInfo.setId(vipId);
        vipInfo.setName(vipName);

        // Six pay ways in a fixed order; showPayWayPopup and the rll_pop cases in onClick index
        // this list from 0 to 5, so it needs at least six entries in this order.
        payWays.add(new PayWayItem("微信支付","1", R.mipmap.cashier_change_wx));
        payWays.add(new PayWayItem("支付宝","2",R.mipmap.cashier_change_alipay));
        payWays.add(new PayWayItem("转账","3",R.mipmap.cashier_change_xeef));
        payWays.add(new PayWayItem("刷卡","4",R.mipmap.cashier_change_shuaka));
        payWays.add(new PayWayItem("现金","5",R.mipmap.cashier_change_xj));
        payWays.add(new PayWayItem("余额","6",R.mipmap.ic_balance_payme));

        // Before any edit, the amount to collect equals the order total and the ratio is 10.
        totalPrice=originalTotal;
        bill.setDiscount(totalPrice);//实收金额
        bill.setOriginalPrice(originalTotal);//原始金额

        bill.setGroupPrice(10d);
        // The detail request keys on the same "id" extra that was stored in statementId.
        showProgress("正在获取数据...");

        apiService.getCashierOrderDetail(new HashMap<String, String>(){{
            put("id", intent.getStringExtra("id"));
        }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CashCardDetail>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                            showToast(error.content);
                            dismissProgress();
                    }

                    @Override
                    public void onSuccess(CashCardDetail model) {
                        dismissProgress();
                        goodsList = model.getGoodsList();


                        // Items are rebuilt from scratch, one GroupItem per goods entry, in
                        // response order.
                        bill.setItems(new ArrayList<GroupBean.GroupItem>());
                        if(goodsList != null){
                            for(CashCardDetail.GoodsBean goods : goodsList){
                                bill.getItems().add(new GroupBean.GroupItem("",goods.getPrice(),
                                        goods.getNum(),goods.getGoodsName(),goods.goodsImg,goods.getOldPrice()));
                            }
                        }


                        // Views are bound only here; on an HTTP error progress is dismissed but
                        // initViews is not called.
                        initViews();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });


    }
    //restore
    public void restoreWindowAlpha()
    {
        // Undoes the 0.4 alpha that showPayWayPopup applies; it runs from the popup's dismiss
        // listener.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 弹出选择支付方式视图
     */
    public void showPayWayPopup() {
        // Creates a new popup on every call without showing it; the ll_statement_payway case in
        // onClick shows it right after.
        View popupView = getLayoutInflater().inflate(R.layout.pop_statement_payfor, null);
        payWayPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupView.findViewById(R.id.tv_pop_statement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWayPopup.dismiss();

            }
        });

        //初始化数据
        TextView popOne = (TextView) popupView.findViewById(R.id.tv_pop_one);
        // Rows one to six take their text, tag and icon from payWays indices 0 to 5.
        TextView popTwo = (TextView) popupView.findViewById(R.id.tv_pop_two);
        TextView popThree= (TextView) popupView.findViewById(R.id.tv_pop_three);
        TextView popFour = (TextView) popupView.findViewById(R.id.tv_pop_four);
        TextView popFive = (TextView) popupView.findViewById(R.id.tv_pop_five);
        TextView popSix = (TextView) popupView.findViewById(R.id.tv_pop_six);
        //填充支付汉子
        popOne.setText(payWays.get(0).getName());
        popTwo.setText(payWays.get(1).getName());
        popThree.setText(payWays.get(2).getName());
        popFour.setText(payWays.get(3).getName());
        popFive.setText(payWays.get(4).getName());
        popSix.setText(payWays.get(5).getName());
        //填充type
        popOne.setTag(payWays.get(0).getType());
        // Each row's tag holds its pay-way type string; the onClick cases select from payWays by
        // index, not from these tags.
        popTwo.setTag(payWays.get(1).getType());
        popThree.setTag(payWays.get(2).getType());
        popFour.setTag(payWays.get(3).getType());
        popFive.setTag(payWays.get(4).getType());
        popSix.setTag(payWays.get(5).getType());
        //填充图标

        ((ImageView) popupView.findViewById(R.id.imageView20)).setImageResource(payWays.get(0).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView21)).setImageResource(payWays.get(1).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView22)).setImageResource(payWays.get(2).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView23)).setImageResource(payWays.get(3).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView24)).setImageResource(payWays.get(4).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView25)).setImageResource(payWays.get(5).getIconRes());


        //绑定事件
        popupView.findViewById(R.id.rll_pop_one).setOnClickListener(this);
        // Row clicks go to this activity's onClick, where each rll_pop case applies its pay way
        // and dismisses the popup.
        popupView.findViewById(R.id.rll_pop_two).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_three).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_four).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_five).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_six).setOnClickListener(this);

        //弹出时窗口背景变暗
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window to 0.4 alpha while the popup is up.
        layoutParams.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
        // On older platform versions, PopupWindow's outside-touch dismissal needs a background
        // drawable, so one is set alongside setOutsideTouchable and setFocusable.
        payWayPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow弹出窗体的动画效果
        payWayPopup.setAnimationStyle(R.style.MyPopAnimation);
        //popwindow之外的事件处理
        payWayPopup.setOutsideTouchable(true);
        //设置可获取焦点
        payWayPopup.setFocusable(true);
        // Every dismissal, whether by row, cancel or outside touch, restores the window alpha to
        // 1.0.
        payWayPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });


    }


    /**
     * Opens a date picker at the date already in the field, parsed as yyyy-MM-dd, or at today when
     * the field is empty, and writes the chosen date back in that format.
     */
    void showDatePicker(final TextView textView){
        Calendar c = Calendar.getInstance();
        if(!TextUtils.isEmpty(textView.getText().toString().trim())){
            c.setTime(CommonUtils.parseDate(textView.getText().toString().trim(),"yyyy-MM-dd"));
        }
        // Captured when the dialog is built; the chosen year, month and day are set on a clone of
        // it, so the time of day comes from that moment, though only the date is formatted.
        final Calendar baseCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog =new DatePickerDialog(activityContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                Calendar endCal = (Calendar) baseCalendar.clone();
                // DatePicker months are 0-based, as Calendar.set expects, so no offset is needed:
                // picking March passes 2.
                endCal.set(year, month, dayOfMonth);
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                String date = fmt.format(endCal.getTime());
                textView.setText(date);
            }
        },c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable date is now, so past dates cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Request 10001 takes a customer only when the result code is 10002; request 10003 takes
         // a staff list only on RESULT_OK with non-null data.
         switch (requestCode){
             case 10001:
                 if(resultCode == 10002){
                     // Replaces the customer built from the Intent extras, so submitStatement
                     // sends the newly selected member id.
                     vipInfo = (VipInfo) data.getSerializableExtra("vipInfo");
                     vipNameText.setText(vipInfo.getName());
                 }
                 break;
             case 10003:
                 if(resultCode == Activity.RESULT_OK){
                     if(data == null){
                         return;
                     }
                     // staffList is assigned before the emptiness check, so an empty returned list
                     // is still stored while the names text stays as it was.
                     staffList = data.getParcelableArrayListExtra("staff_list");
                     if(CollectionUtils.isEmpty(staffList)){
                         return;
                     }
                     StringBuilder staffNames = new StringBuilder();
                     for(Staff staff : staffList){
                         staffNames.append(staff.getName());
                         staffNames.append(",");
                     }
                     // Names are joined with commas and the last comma is dropped, the same way as
                     // staff ids in submitStatement.
                     staffNamesText.setText(""+staffNames.subSequence(0,staffNames.length()-1));
                 }
                 break;
         }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){

            case R.id.line_backe_image:
                //返回
                finish();
            break;
            case R.id.tv_arrearage_btn:
                //欠账
                showArrearageDialog();
                break;
            case R.id.ll_set_discount:
                //修改折扣
                showDiscountDialog();
                break;
            case R.id.ll_reality_price:
                //实收
                showRealPriceDialog();
                break;
            case R.id.ll_statement_payway:
                //选择支付方式
                if(payWays.size()>0){
                    showPayWayPopup();
                    payWayPopup.showAtLocation(statementParent, Gravity.CENTER,0,0);
                }
                break;
            // Paying requires a pay way shown in payWayText; the request sends paymentType, the
            // amount to collect and statementId, and no progress indicator is shown while it runs.
            case R.id.rll_statement_pay:
                //结账
                if (payWayText.getText().toString().equals("")||payWayText.getText()==null) {
                    Toast.makeText(activityContext,"请选择支付方式",Toast.LENGTH_LONG).show();
                    break;
                }
                apiService.payCashierOrder(new HashMap<String, String>(){{
                    put("paymentType", paymentType);
                    // money is the real amount, as the discount and real-price dialogs leave it.
                    put("money", String.valueOf(bill.getDiscount()));
                    put("id", statementId);

                }}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<JsonObject>() {
                            @Override
                            protected void onHttpError(@NonNull HttpError error) {
                                // On failure the activity stays open, so the user can try again.
                                showToast(error.content);
                            }

                            @Override
                            public void onSuccess(JsonObject object) {
                                showToast("结账成功");
                                // A successful payment closes the screen.
                                finish();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }
                        });
                break;
            case R.id.ll_yd:
                // Request code 10003 is matched in onActivityResult, which reads the staff_list
                // extra.
                intent = new Intent(this,StaffSelectActivity.class);
                startActivityForResult(intent,10003);
                break;
            case R.id.rll_pop_one:
                //微信
                {payWayLayout.setVisibility(View.VISIBLE);
                // Each pay-way case copies the chosen entry's name into payWayText, which the pay
                // button checks, and its type into paymentType, then dismisses the popup.
                selectedPayWay = payWays.get(0);
                selectedPayWay.getName();
                payWayText.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();

                payWayPopup.dismiss();}
                break;
            case R.id.rll_pop_two:
                //支付宝
                {payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay = payWays.get(1);
                selectedPayWay.getName();
                payWayText.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payWayPopup.dismiss();}
                break;
            case R.id.rll_pop_three:
                //转账

                {selectedPayWay = payWays.get(2);
                payWayLayout.setVisibility(View.VISIBLE);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayText.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payWayPopup.dismiss();}
                break;
            case R.id.rll_pop_four:
                 {//刷卡
                // Index 3 sets paymentType to "4".
                selectedPayWay = payWays.get(3);
                payWayLayout.setVisibility(View.VISIBLE);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayText.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                selectedPayWay.getIconRes();
                payWayPopup.dismiss();}
                 break;
            case R.id.rll_pop_five:
                //现金
                {selectedPayWay = payWays.get(4);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayText.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payWayPopup.dismiss();
            }
                break;
            case R.id.rll_pop_six:
                //余额
                 {selectedPayWay = payWays.get(5);
                // Index 5 sets paymentType to "6".
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayText.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                selectedPayWay.getIconRes();
                payWayPopup.dismiss();
            }
                break;

        }

    }
}
