/*
 * Runs the checkout screen of the cashier flow: it reads the order from the launching Intent,
 * shows totals, discount and goods, and posts the finished order through ShopApi. onCreate calls
 * initData2 to turn the Intent extras into a GroupBean named statement, then initViews to bind the
 * layout to it. The discount, received-amount and per-goods price dialogs each edit statement and
 * recompute one figure from the other. Customer and staff choices come back through
 * onActivityResult, and a pay way comes from a popup. submitOrder reads all of this shared state
 * at the moment it is called.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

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
import com.selrilix.shops.activity.fans.vipmanager.VipManagerActivity;
import com.selrilix.shops.adapter.GoodsUnitAdapter;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.GroupBean;
import com.selrilix.shops.entity.MessageCallback;
import com.selrilix.shops.entity.PayWayItem;
import com.selrilix.shops.entity.Staff;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.activity.StaffSelectActivity;
import com.selrilix.shops.teashops.entity.Goods;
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

import io.reactivex.disposables.Disposable;

public class StatementActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Checkout mode read from the "type" extra (default 1). Mode 1 carries a goods list, mode 0 a
     * description only, and mode 2 arrives with a preset customer and received price. The mode
     * decides which views show, which pay ways exist and which item fields submitOrder sends.
     */
    private int type = 0;
    private PopupWindow payPopup;
    private RelativeLayout rootLayout, payWayLayout;
    private ListView goodsListView;
    private TextView vipNameView, discountView, realityPriceView, arrearageButton, payWayView, staffNameView;
    private List<Goods> goodsList;
    ShopApi apiService;
    LoginUser loginUser;
    UploadApi uploadApi;
    private StatementActivity context;
    private GoodsUnitAdapter goodsUnitAdapter;
    /**
     * Amount the customer is expected to pay when the screen opens. It is the total for modes 0
     * and 1 and the "price" extra for mode 2, and it seeds statement's discount field.
     */
    private double receivedPrice;
    private VipInfo vipInfo;
    /**
     * Working copy of the order. In this class originalPrice is the list total and groupPrice is
     * the discount in tenths, where 10.0 means full price. discount is the amount actually
     * received, and title and endTime hold the raw text typed in the discount and received-amount
     * dialogs.
     */
    private GroupBean statement;
    private MessageCallback arrearageInfo;
    /**
     * Pay way code sent to the server: "1" to "6" from payWayList, or "0" when the order goes
     * through the arrearage dialog.
     */
    private String paymentType = "", desc = "";
    private EditText descEdit;
    private StringBuffer shelfIdsBuffer = new StringBuffer(), pricesBuffer = new StringBuffer();

    /**
     * Pay way options in popup order, so index 0 to 5 matches rows rll_pop_one to rll_pop_six.
     * Mode 2 holds only the first five.
     */
    private ArrayList<PayWayItem> payWayList = new ArrayList<>();
    private PayWayItem selectedPayWay;
    private String vipName, vipId;
    /**
     * totalPrice is copied from originalPrice at the end of initData2 and then shown as the order
     * total.
     */
    private double totalPrice, originalPrice = 0.0;

    /**
     * Binds views and listeners from fields set by initData2, so it must run after that method.
     * Otherwise statement and vipInfo would still be null here.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.headtitle)).setText("结单");
        ((TextView) findViewById(R.id.tv_add_recommend)).setText("注销");
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rll_statement_parent);
        realityPriceView = (TextView) findViewById(R.id.tv_statement_shishou);
        TextView totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        totalPriceView.setText(totalPrice + "");
        realityPriceView.setText(receivedPrice + "");
        vipNameView = (TextView) findViewById(R.id.tv_statement_vip);
        // Only mode 2 has a vipInfo before the user picks a customer, so the name is shown here
        // only for that mode.
        if (type == 2) {
            vipNameView.setText(vipInfo.getName());
        }
        //选择会员
        findViewById(R.id.rll_statement_checkvip).setOnClickListener(this);
        //设置折扣
        findViewById(R.id.ll_set_discount).setOnClickListener(this);
        discountView = (TextView) findViewById(R.id.tv_discount_value);
        // Starts at 10.0, the full-price value set in initData2.
        discountView.setText(statement.getGroupPrice() + "");
        //实收金额
        findViewById(R.id.ll_reality_price).setOnClickListener(this);
        findViewById(R.id.ll_statement_payway).setOnClickListener(this);
        payWayView = (TextView) findViewById(R.id.tv_statement_payway);
        payWayLayout = (RelativeLayout) findViewById(R.id.rll_statement_pay);
        payWayLayout.setOnClickListener(this);
        goodsListView = (ListView) findViewById(R.id.lv_goods_unit);
        // The adapter works on statement's own item list, so price edits made through
        // showGoodsPriceDialog appear after notifyDataSetChanged without copying.
        goodsUnitAdapter = new GoodsUnitAdapter(statement.getItems(), context);
        goodsUnitAdapter.setEditListener(new GoodsUnitAdapter.GoodsEditListener() {
            @Override
            public void onEdit(GroupBean.GroupItem item) {
                showGoodsPriceDialog(item);
            }
        });
        goodsListView.setAdapter(goodsUnitAdapter);
        CommonUtils.fixListViewHeight(goodsListView);
        //欠款
        arrearageButton = (TextView) findViewById(R.id.tv_arrearage_btn);
        arrearageButton.setOnClickListener(this);
        descEdit = (EditText) findViewById(R.id.et_desc);
        descEdit.setText(desc);
        staffNameView = (TextView) findViewById(R.id.tv_statement_yg);
        // Mode 0 hides the title and the arrearage button, so that mode can only submit through
        // the pay button.
        if (type == 0) {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            arrearageButton.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_yd).setOnClickListener(this);
    }

    //提交订单
    private void submitOrder() {
        // A customer is required in every mode. Modes 0 and 1 get one from VipManagerActivity,
        // while mode 2 has one from initData2.
        if (vipInfo==null){
            showToast("请选择客户");
            return;
        }
        // The instance initializer of this anonymous HashMap runs once, at construction, so it
        // captures field values as they are at this call.
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("type", String.valueOf(type));
                // Both totalPrice and the first modifyPrices carry the list total. For mode 1 with
                // items, modifyPrices is overwritten below by the per-item prices.
                put("totalPrice", statement.getOriginalPrice() + "");
                put("paymentType", String.valueOf(paymentType));
                put("memberId", String.valueOf(vipInfo.getId()));
                put("modifyPrices", statement.getOriginalPrice() + "");
                // Staff ids are joined with commas and the trailing comma is cut off. For ids 3
                // and 7 the builder holds "3,7," and "3,7" is sent. With no staff chosen, the key
                // is left out.
                if (staffList!=null && !staffList.isEmpty()) {
                    StringBuilder staffBuilder = new StringBuilder();
                    for (Staff staff:staffList) {
                        staffBuilder.append(staff.getId());
                        staffBuilder.append(",");
                    }
                    put("staffId", staffBuilder.subSequence(0, staffBuilder.length() - 1) + "");
                }
                // payPrice is the received amount after any discount or price change, not the list
                // total.
                put("payPrice", statement.getDiscount() + "");
                put("remarks", descEdit.getText().toString());
                // Mode 1 sends four parallel lists in item order: counts, edited prices (weight),
                // original prices and getName values. The first three are comma-separated and the
                // last uses semicolons, and each loses its final separator.
                if (type == 1) {
                    if (!CollectionUtils.isEmpty(statement.getItems())) {
                        StringBuilder numBuilder = new StringBuilder();
                        StringBuilder modifyBuilder = new StringBuilder();
                        StringBuilder priceBuilder = new StringBuilder();
                        StringBuilder shelfBuilder = new StringBuilder();
                        for (GroupBean.GroupItem item : statement.getItems()) {
                            numBuilder.append(item.getCount());
                            numBuilder.append(",");
                            modifyBuilder.append(item.getWeight());
                            modifyBuilder.append(",");
                            priceBuilder.append(item.getPrice());
                            priceBuilder.append(",");
                            shelfBuilder.append(item.getName());
                            shelfBuilder.append(";");
                        }
                        put("nums", numBuilder.subSequence(0, numBuilder.length() - 1) + "");
                        put("modifyPrices", modifyBuilder.subSequence(0, modifyBuilder.length() - 1) + "");
                        put("prices", priceBuilder.subSequence(0, priceBuilder.length() - 1) + "");
                        put("shelfIds", shelfBuilder.subSequence(0, shelfBuilder.length() - 1) + "");
                    }
                } else if (type == 0) {
                    put("shelfIds", shelfIdsBuffer.toString());
                    put("prices", pricesBuffer.toString());
                }
            }
        };
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and finish() below touch the UI safely. The subscription is handed to addDisposable.
        apiService.createCashierOrder(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError err) {
                        dismissProgress();
                        showToast(err.content);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                        showToast("操作成功!");
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Collects operator, client name and take-back date for an order on credit, then submits it
     * with pay way code "0".
     */
    private void showArrearageDialog() {
        View arrearageView = LayoutInflater.from(context).inflate(R.layout.dialog_arrearage_setting, null, false);
        ImageView dissmisButton = (ImageView) arrearageView.findViewById(R.id.iv_dismiss);
        EditText operatorEdit = (EditText) arrearageView.findViewById(R.id.et_operator_person);
        EditText clientNameEdit = (EditText) arrearageView.findViewById(R.id.et_client_name);
        EditText takebackTimeEdit = (EditText) arrearageView.findViewById(R.id.et_takeback_time);
        takebackTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((EditText) v);
            }
        });
        // The operator field is prefilled with the logged-in user's name.
        operatorEdit.setText(loginUser.getName());
        TextView okButton = arrearageView.findViewById(R.id.tv_confirm);
        TextView cancelButton = arrearageView.findViewById(R.id.tv_cancel);
        // Not cancelable, so only the close icon, the cancel button or a confirm closes it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(arrearageView)
                .setCancelable(false)
                .create();
        dissmisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(operatorEdit.getText().toString().trim())) {

                }
                if (TextUtils.isEmpty(clientNameEdit.getText().toString().trim())) {

                }
                if (TextUtils.isEmpty(takebackTimeEdit.getText().toString().trim())) {

                }
                // A new MessageCallback is built on each confirm, taking the operator, client and
                // date texts through showError, showMessage and showWarning.
                arrearageInfo = new MessageCallback();
                arrearageInfo.showError(operatorEdit.getText().toString().trim());
                arrearageInfo.showMessage(clientNameEdit.getText().toString().trim());
                arrearageInfo.showWarning(takebackTimeEdit.getText().toString().trim());
                // Setting paymentType before submitOrder means this path does not need a pay way
                // chosen in the popup.
                paymentType = "0";
                submitOrder();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //显示选择折扣
    private void showDiscountDialog() {
        // Lets the user enter a discount in tenths (for example 8.5). It then derives the received
        // amount as the list total times discount divided by ten.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popw_discount_payme, null, false);
        ImageView dissmisButton = (ImageView) dialogView.findViewById(R.id.iv_dismiss);
        TextView presentNumView = (TextView) dialogView.findViewById(R.id.tv_present_mum);
        EditText numEdit = (EditText) dialogView.findViewById(R.id.et_input_num_popw);
        TextView okButton = dialogView.findViewById(R.id.tv_confirm);
        TextView cancelButton = dialogView.findViewById(R.id.tv_cancel);
        // Shows the current discount value, 10.0 until one is set.
        presentNumView.setText(statement.getGroupPrice() + "");
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw text is kept in statement's title as the user types. The confirm button
                // reads it from there rather than from the EditText.
                statement.setTitle(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                //最多保留一位小数
                String strs = s.toString();
                // Keeps at most one digit after the point. For "12.34", mindex is 2 and two digits
                // follow, so delete(4, 5) removes the "4" and leaves "12.3". That delete fires
                // onTextChanged again, so title is updated to the shortened text. A leading point
                // (mindex 0) is not checked.
                int mindex = strs.indexOf(".");
                if (mindex > 0) {
                    if (strs.length() - mindex - 1 > 1) {
                        s.delete(mindex + 2, mindex + 3);
                    }
                }
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        dissmisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(statement.getTitle())) {
                    CommonUtils.showToast("折扣不能为空");
                    return;
                }
                // A null result from parseNumber closes nothing and shows nothing; the dialog
                // simply stays open.
                Double discount = CommonUtils.parseNumber(statement.getTitle());
                if (discount == null) {
                    return;
                }
                // Rounds half up to one place, so 8.25 becomes 8.3. The limit check below runs on
                // the rounded value, so 10.04 rounds to 10.0 and passes.
                BigDecimal bigDecimal = new BigDecimal(discount);
                discount = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (discount > 10) {
                    CommonUtils.showToast("折扣不能大于10折");
                    return;
                }
                statement.setGroupPrice(discount);
                discountView.setText(statement.getGroupPrice() + "");
                // Received amount is the total times the discount, divided by ten with scale 2.
                // For a total of 200 and discount 8.5: 200 × 8.5 = 1700, and 1700 / 10 = 170.0.
                double realityPrice = MathUtils.multiply2(statement.getOriginalPrice(), statement.getGroupPrice());
                realityPrice = MathUtils.divide2(realityPrice, 10.0, 2);
                statement.setDiscount(realityPrice);
                realityPriceView.setText(statement.getDiscount() + "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //显示实收金额
    private void showRealityPriceDialog() {
        // Lets the user type the received amount directly, then derives the matching discount from
        // it. This is the reverse of showDiscountDialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popw_reality_payme, null, false);
        ImageView dissmisButton = (ImageView) dialogView.findViewById(R.id.iv_dismiss);
        TextView presentNumView = (TextView) dialogView.findViewById(R.id.tv_present_mum);
        EditText numEdit = (EditText) dialogView.findViewById(R.id.et_input_num_popw);
        TextView okButton = dialogView.findViewById(R.id.tv_confirm);
        TextView cancelButton = dialogView.findViewById(R.id.tv_cancel);
        presentNumView.setText(statement.getOriginalPrice() + "");
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text is parked in statement's endTime field for the confirm button to
                // read.
                statement.setEndTime(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                //最多保留两位小数
                String strs = s.toString();
                // Keeps at most two digits after the point. "5.678" loses its last digit and
                // becomes "5.67".
                int mindex = strs.indexOf(".");
                if (mindex > 0) {
                    if (strs.length() - mindex - 1 > 2) {
                        s.delete(mindex + 3, mindex + 4);
                    }
                }
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        dissmisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(statement.getEndTime())) {
                    CommonUtils.showToast("改价不能为空");
                    return;
                }
                Double realPrice = CommonUtils.parseNumber(statement.getEndTime());
                if (realPrice == null) {
                    return;
                }
                // Rounds half up to two places before storing the value as the received amount.
                BigDecimal bigDecimal = new BigDecimal(realPrice);
                realPrice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                statement.setDiscount(realPrice);
                realityPriceView.setText(statement.getDiscount() + "");
                // The discount is the received amount over the total, with divide2 given scale 2,
                // times ten. For 170 of 200 this is 0.85 × 10 = 8.5. Because the ratio is cut to
                // two places first, the shown discount can differ slightly from the exact one.
                double discountPrice = MathUtils.multiply2(MathUtils.divide2(statement.getDiscount(), statement.getOriginalPrice(), 2), 10.0);
                statement.setGroupPrice(discountPrice);
                discountView.setText(statement.getGroupPrice() + "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //商品改价
    private void showGoodsPriceDialog(GroupBean.GroupItem item) {
        // Edits one goods item's price, reusing the received-amount layout with a unit-price
        // label. The item's tag holds the typed text and weight holds the accepted price.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popw_reality_payme, null, false);
        ImageView dissmisButton = (ImageView) dialogView.findViewById(R.id.iv_dismiss);
        TextView presentNumView = (TextView) dialogView.findViewById(R.id.tv_present_mum);
        EditText numEdit = (EditText) dialogView.findViewById(R.id.et_input_num_popw);
        TextView okButton = dialogView.findViewById(R.id.tv_confirm);
        TextView cancelButton = dialogView.findViewById(R.id.tv_cancel);
        TextView descView=dialogView.findViewById(R.id.tv_desc_uint);
        descView.setText("商品单价为：");
        presentNumView.setText(item.getPrice() + "");
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text goes into the item's tag, and the confirm button reads it from
                // there.
                item.setTag(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                //最多保留两位小数
                String strs = s.toString();
                int mindex = strs.indexOf(".");
                if (mindex > 0) {
                    if (strs.length() - mindex - 1 > 2) {
                        s.delete(mindex + 3, mindex + 4);
                    }
                }
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        dissmisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.getTag())) {
                    CommonUtils.showToast("改价不能为空");
                    return;
                }
                Double realPrice = CommonUtils.parseNumber(item.getTag());
                if (realPrice == null) {
                    return;
                }
                BigDecimal bigDecimal = new BigDecimal(realPrice);
                realPrice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Only weight changes, and weight is what mode 1 submits as modifyPrices. getPrice
                // still returns the original price and is sent as prices.
                item.setWeight(realPrice);
                goodsUnitAdapter.notifyDataSetChanged();
                // Recomputes the received amount from all items. The discount is then derived from
                // it against the unchanged list total, just as in showRealityPriceDialog.
                recalculateTotal();
                realityPriceView.setText(statement.getDiscount() + "");
                double discountPrice = MathUtils.multiply2(MathUtils.divide2(statement.getDiscount(), statement.getOriginalPrice(), 2), 10.0);
                statement.setGroupPrice(discountPrice);
                discountView.setText(statement.getGroupPrice() + "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //重新计算商品总价
    private void recalculateTotal() {
        // Sums edited price times count over every item and stores the sum as the received amount.
        // originalPrice is left as it was.
        Double total = 0.0;
        for (GroupBean.GroupItem item : statement.getItems()) {
            int num = item.getCount();
            double price = item.getWeight();
            // For items priced 12.5 × 2 and 3.0 × 1, the total is 25.0 + 3.0 = 28.0.
            total += price * num;
        }
        statement.setDiscount(total);
    }

    /**
     * Turns the launching Intent into statement and the pay way list. It must run before
     * initViews, which reads the fields set here.
     */
    public void initData2() {
        Intent intent = getIntent();
        statement = new GroupBean();
        // With no "type" extra the screen behaves as mode 1 and expects a "goods_list" extra.
        type = intent.getIntExtra("type", 1);
        originalPrice = intent.getDoubleExtra("total_price", 0);
        // Mode 1 builds one GroupItem per goods entry. The sale price is passed in three argument
        // slots, so the edited and original prices start out equal.
        if (type==1) {
            receivedPrice = originalPrice;
            goodsList = intent.getParcelableArrayListExtra("goods_list");
            statement.setItems(new ArrayList<GroupBean.GroupItem>());
            for (Goods goods : goodsList) {
                statement.getItems().add(new GroupBean.GroupItem(goods.getShelfIdOld(), goods.getSalePrice(), goods.getCount(), goods.getName(),goods.getPic(),goods.getSalePrice(),String.valueOf(goods.getSalePrice())));
            }
        } else if (type==0) {
            receivedPrice = originalPrice;
            desc = intent.getStringExtra("desc");
        } else if (type==2) {
            receivedPrice = intent.getDoubleExtra("price", 0);
            desc = intent.getStringExtra("mN");
            vipName = intent.getStringExtra("vipName");
            vipId = intent.getStringExtra("vipID");
            vipInfo = new VipInfo();
            vipInfo.setId(vipId);
            vipInfo.setName(vipName);
        }
        // The pay way codes "1" to "6" are what reach the server as paymentType.
        payWayList.add(new PayWayItem("微信支付", "1", R.mipmap.cashier_change_wx));
        payWayList.add(new PayWayItem("支付宝", "2", R.mipmap.cashier_change_alipay));
        payWayList.add(new PayWayItem("转账", "3", R.mipmap.cashier_change_xeef));
        payWayList.add(new PayWayItem("刷卡", "4", R.mipmap.cashier_change_shuaka));
        payWayList.add(new PayWayItem("现金", "5", R.mipmap.cashier_change_xj));
        // The sixth option is added only outside mode 2. showPayWayPopup checks the same condition
        // before reading index 5.
        if (type!=2) {
            payWayList.add(new PayWayItem("余额", "6", R.mipmap.ic_balance_payme));
        }
        // Each mode starts at full-price discount 10.0, with the received amount as set above. In
        // mode 2 the received amount can differ from the total while the discount still reads
        // 10.0.
        statement.setDiscount(receivedPrice);
        totalPrice = originalPrice;
        statement.setOriginalPrice(totalPrice);
        statement.setGroupPrice(10.0);
    }

    /**
     * 恢复背景透明度
     */
    public void restoreWindowAlpha() {
        // Undoes the dimming from showPayWayPopup by resetting the window alpha to 1. It runs from
        // the popup's dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //支付方式弹出框
    public void showPayWayPopup() {
        // Builds a new popup on each call. The caller shows it with showAtLocation right after
        // this returns.
        View popupView = getLayoutInflater().inflate(R.layout.pop_statement_payfor, null);
        payPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupView.findViewById(R.id.tv_pop_statement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopup.dismiss();
            }
        });
        TextView one = (TextView) popupView.findViewById(R.id.tv_pop_one);
        TextView two = (TextView) popupView.findViewById(R.id.tv_pop_two);
        TextView three = (TextView) popupView.findViewById(R.id.tv_pop_three);
        TextView four = (TextView) popupView.findViewById(R.id.tv_pop_four);
        TextView five = (TextView) popupView.findViewById(R.id.tv_pop_five);
        TextView six = (TextView) popupView.findViewById(R.id.tv_pop_six);
        one.setText(payWayList.get(0).getName());
        two.setText(payWayList.get(1).getName());
        three.setText(payWayList.get(2).getName());
        four.setText(payWayList.get(3).getName());
        five.setText(payWayList.get(4).getName());
        one.setText(payWayList.get(0).getName());
        two.setText(payWayList.get(1).getName());
        three.setText(payWayList.get(2).getName());
        four.setText(payWayList.get(3).getName());
        five.setText(payWayList.get(4).getName());
        ((ImageView) popupView.findViewById(R.id.imageView20)).setImageResource(payWayList.get(0).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView21)).setImageResource(payWayList.get(1).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView22)).setImageResource(payWayList.get(2).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView23)).setImageResource(payWayList.get(3).getIconRes());
        ((ImageView) popupView.findViewById(R.id.imageView24)).setImageResource(payWayList.get(4).getIconRes());
        popupView.findViewById(R.id.rll_pop_one).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_two).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_three).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_four).setOnClickListener(this);
        popupView.findViewById(R.id.rll_pop_five).setOnClickListener(this);
        // Row six is filled and made clickable only when payWayList has a sixth entry. Reading
        // index 5 in mode 2 would throw IndexOutOfBoundsException.
        if (type!=2) {
            six.setText(payWayList.get(5).getName());
            six.setText(payWayList.get(5).getName());
            ((ImageView) popupView.findViewById(R.id.imageView25)).setImageResource(payWayList.get(5).getIconRes());
            popupView.findViewById(R.id.rll_pop_six).setOnClickListener(this);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is open. The dismiss listener below brings the
        // alpha back to 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        payPopup.setAnimationStyle(R.style.MyPopAnimation);
        payPopup.setOutsideTouchable(true);
        payPopup.setFocusable(true);
        // Restores the window alpha on every dismissal, whether from the cancel text, a row choice
        // or an outside tap.
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha();
            }
        });
    }

    //日期选择器
    void showDatePicker(final TextView dateView) {
        // The picker opens on the date already in the field, if any. It parses with the same
        // "yyyy-MM-dd" pattern the listener writes, so reopening shows the last choice.
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateView.getText().toString().trim())) {
            calendar.setTime(CommonUtils.parseDate(dateView.getText().toString().trim(), "yyyy-MM-dd"));
        }
        // c is a separate copy of the current time. The chosen date is set on a clone of it, so
        // the formatted result takes year, month and day from the picker.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // The picker's month is zero-based, the same as Calendar's, so it is passed to set
                // unchanged.
                Calendar selectCalendar = (Calendar) c.clone();
                selectCalendar.set(year, month, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = format.format(selectCalendar.getTime());
                dateView.setText(dateStr);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current time, so dates before today cannot be chosen as the take-back
        // date.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Staff picked in StaffSelectActivity. It is filled by onActivityResult and read by
     * submitOrder for the staffId parameter.
     */
    private List<Staff> staffList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 is the customer picker, which signals a pick with result code 10002 rather
        // than RESULT_OK. Request 10003 is the staff picker.
        if (requestCode == 10001) {
            if (resultCode == 10002) {
                vipInfo = (VipInfo) data.getSerializableExtra("vipInfo");
                vipNameView.setText(vipInfo.getName());
            }
        } else if (requestCode==10003) {
            if (resultCode == RESULT_OK) {
                if (data == null)
                    return;
                staffList = data.getParcelableArrayListExtra("staff_list");
                // An empty or missing list clears the shown names and leaves staffList empty, so
                // submitOrder sends no staffId.
                if (CollectionUtils.isEmpty(staffList)) {
                    staffNameView.setText("");
                    return;
                }
                StringBuilder staffBuilder = new StringBuilder();
                for (Staff staff : staffList) {
                    staffBuilder.append(staff.getName());
                    staffBuilder.append(",");
                }
                // Names are joined with commas and the last comma is cut, so "Ann,Bo," becomes
                // "Ann,Bo".
                String staffs = staffBuilder.subSequence(0, staffBuilder.length() - 1).toString();
                staffNameView.setText(staffs);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles taps from both the screen's views and the pay way popup rows, since the popup
        // rows also register this activity as their listener.
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            //设置折扣
            case R.id.ll_set_discount:
                showDiscountDialog();
                break;
            //实收金额
            case R.id.ll_reality_price:
                showRealityPriceDialog();
                break;
            // Mode 2 arrives with its customer, so the picker is not opened in that mode.
            case R.id.rll_statement_checkvip:
                if (type != 2) {
                    Intent vipPickerIntent = new Intent(this, VipManagerActivity.class);
                    vipPickerIntent.putExtra("type", 1);
                    startActivityForResult(vipPickerIntent, 10001);
                }
                break;
            case R.id.rll_statement_pay:
                // The pay button requires a pay way name in payWayView, which is set only by the
                // rll_pop rows below.
                if (payWayView.getText().toString().equals("") || payWayView.getText() == null) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
                    return;
                }
                submitOrder();
                break;
            case R.id.tv_arrearage_btn:
                showArrearageDialog();
                break;
            case R.id.ll_statement_payway:
                // The popup must be built before showAtLocation, because showPayWayPopup creates a
                // new PopupWindow into payPopup.
                if (payWayList.size() > 0) {
                    showPayWayPopup();
                    payPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                }
                break;
            // Each row case stores its payWayList entry's name in payWayView and its code in
            // paymentType, shows the pay bar, then dismisses the popup.
            case R.id.rll_pop_one:
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay = payWayList.get(0);
                selectedPayWay.getName();
                payWayView.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payPopup.dismiss();
                break;
            case R.id.rll_pop_two:
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay = payWayList.get(1);
                selectedPayWay.getName();
                payWayView.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payPopup.dismiss();
                break;
            case R.id.rll_pop_three:
                selectedPayWay = payWayList.get(2);
                payWayLayout.setVisibility(View.VISIBLE);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayView.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payPopup.dismiss();
                break;
            case R.id.rll_pop_four:
                selectedPayWay = payWayList.get(3);
                payWayLayout.setVisibility(View.VISIBLE);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayView.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                selectedPayWay.getIconRes();
                payPopup.dismiss();
                break;
            case R.id.rll_pop_five:
                selectedPayWay = payWayList.get(4);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayView.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                payPopup.dismiss();
                break;
            // This row is clickable only when the list has six entries, so index 5 exists whenever
            // this case runs.
            case R.id.rll_pop_six:
                selectedPayWay = payWayList.get(5);
                payWayLayout.setVisibility(View.VISIBLE);
                selectedPayWay.getName();
                payWayView.setText(selectedPayWay.getName());
                paymentType = selectedPayWay.getType();
                selectedPayWay.getIconRes();
                payPopup.dismiss();
                break;
            // The staff picker returns on request code 10003, which onActivityResult handles.
            case R.id.ll_yd:
                startActivityForResult(new Intent(this,StaffSelectActivity.class), 10003);
                break;
            default:
                break;
        }
    }

    /**
     * Injection runs before super.onCreate. apiService and loginUser are read later but are not
     * assigned anywhere in this class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        context = this;

        // Data must be read before views are bound, because initViews reads statement, totalPrice,
        // receivedPrice and vipInfo.
        initPlaceholder();
        initData2();
        initViews();
    }

    private void initPlaceholder() {

    }

    /**
     * Supplies the layout resource for BaseBusActivity; initViews looks up every view ID it uses
     * in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement;
    }
}
