/*
 * Shows one credit order, passed in as JSON under the intent extra "beanStr" and decoded to a
 * ShopListBean.ShopItem. It fills the header text views from that item's fields and lists its
 * specs. initViews decodes the order before initView runs, because every view it fills reads
 * order. The pay button opens a confirmation dialog. Confirming posts this order's id to the
 * credit-state service, and on success the activity closes.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.adapter.ArrearageGoodsAdapter;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.ShopListBean;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrearageOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_total_title)
    TextView mTvTotalTitle;
    @BindView(R.id.ll_backe)
    LinearLayout mLlBacke;
    @BindView(R.id.lv_unit_goods)
    ListView mLvUnitGoods;
    @BindView(R.id.tv_operator)
    TextView mTvOperator;
    @BindView(R.id.tv_clientName)
    TextView mTvClientName;
    @BindView(R.id.tv_takebackTime)
    TextView mTvTakebackTime;
    @BindView(R.id.tv_paytype)
    TextView mTvPaytype;
    @BindView(R.id.tv_discount_ticket)
    TextView mTvDiscountTicket;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_reality_price)
    TextView mTvRealityPrice;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_order_vip_user)
    TextView mTvOrderVipUser;
    @BindView(R.id.tv_creat_order_time)
    TextView mTvCreatOrderTime;
    @BindView(R.id.tv_remarks)
    TextView mTvRemarks;
    @BindView(R.id.tv_goto_pay_btn)
    TextView mTvGotoPayBtn;
    private ArrearageOrderDetailActivity activity;
    private UserInfo userInfo;
    /**
     * Decoded in initViews. initView, initGoodsList and the pay dialog all read it, so none of
     * them may run before that decode.
     */
    private ShopListBean.ShopItem order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrearage_detail;
    }

    private void initView() {
        mTvTotalTitle.setText("欠款订单详情");

        initGoodsList();
        // Each text view takes one field of the item directly. The + "" used on some values turns
        // them into strings before setText.
        mTvOperator.setText(order.getBrand());
        mTvClientName.setText(order.getCategory());
        mTvTakebackTime.setText(order.getDescription());//时间
        mTvIntegral.setText(order.getStock() + "");
        mTvTotalPrice.setText(order.getMarketPrice() + "");
        mTvRealityPrice.setText(order.getPrice() + "");
        mTvOrderNum.setText(order.getImageUrl());
        mTvCreatOrderTime.setText(order.getName());
        mTvOrderVipUser.setText(order.getCreateTime());
        mTvRemarks.setText(order.getStatus());

    }

    private void initGoodsList() {
        // Without specs the list gets no adapter and stays empty, and the height step below is
        // skipped.
        if (order.getSpecs() == null || order.getSpecs().size() == 0) {
            return;
        }
        ArrearageGoodsAdapter goodsAdapter = new ArrearageGoodsAdapter(order.getSpecs(), activity);
        mLvUnitGoods.setAdapter(goodsAdapter);
        // Called only after the adapter is attached, so it runs with the spec rows in place.
        CommonUtils.fixListViewHeight(mLvUnitGoods);
    }

    /**
     * Sends a single order id in the same orderIds field the list screen fills with comma-joined
     * ids. On success this screen closes instead of reloading. A JSON parse failure shows the same
     * failure toast as a network error.
     */
    private void updateCreditState(String orderIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        map.put("merchantUserId", String.valueOf(userInfo.getId()));
        map.put("sysToken", userInfo.getSysToken());
        map.put("userType", String.valueOf(userInfo.getIsService()));
        map.put("orderIds", orderIds);

        HttpRequests.postRequestSkipNull(activity, "http://api.example/qytapi/orderInfo/updCreditState", "updCreditState", map, new VolleyCallback() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(activity, "付款失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        Toast.makeText(activity, "付款成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(activity, jsonObject.optString("info"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "付款失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // activity and userInfo are set before initView and before any click can reach
        // updateCreditState, which reads both.
        activity = this;
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        String detailStr = getIntent().getStringExtra("beanStr");
        // serializeNulls only affects writing JSON. fromJson below reads the extra into a
        // ShopItem.
        Gson gson = new GsonBuilder().serializeNulls().create();
        order = gson.fromJson(detailStr, ShopListBean.ShopItem.class);

        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_goto_pay_btn)
    public void onPayClicked() {
        // The dialog cannot be cancelled by back or an outside touch, so the user must choose
        // confirm or cancel. Only confirm sends the request.
        new AlertDialog.Builder(activity)
                .setTitle("确认付款")
                .setMessage("您确定付款")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The id becomes a string with no separator, since only one order is paid
                        // here.
                        updateCreditState(order.getId() + "");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.ll_backe)
    public void onViewClicked() {
        finish();
    }
}
