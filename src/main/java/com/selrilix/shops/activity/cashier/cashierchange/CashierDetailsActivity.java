/*
 * Shows one cashier order picked from the record list and lets the user void it. onCreate injects
 * the APIs and binds the header views. Each onStart runs loadDetail, which reads the list item
 * from the intent, fetches the full detail by id and then sets up the void button, the payment
 * row, the text fields and the goods rows. Tapping the void text builds a confirmation popup and
 * dims the window. Confirming restores the window and calls voidOrder, which needs detail to have
 * been set by a successful load.
 */
package com.selrilix.shops.activity.cashier.cashierchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.CashCardDetail;
import com.selrilix.shops.entity.NewCashierRecord;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CashierDetailsActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Anchor view for the confirmation popup, which onClick shows centred over it.
     */
    private RelativeLayout contentLayout;
    /**
     * Replaced with a new instance on every tap of the void text; the confirm and cancel branches
     * of onClick dismiss whichever instance was shown last.
     */
    private PopupWindow popupWindow;

    @Inject
    ShopApi apiService;
@Inject
LoginUser loginUser;
    private TextView titleTv;
    private TextView tvAddRecommend;
    /**
     * List item passed under the "poster" extra; only its id is used, as the key for the detail
     * request.
     */
    private NewCashierRecord record;
    /**
     * Null until the first detail request succeeds. fillDetails and voidOrder both read this
     * field, so it must be assigned before fillDetails runs.
     */
    private CashCardDetail detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier_details;
    }


    /**
     * Sends state "4" for the loaded order, then closes this screen on success. detail is only set
     * once loadDetail succeeds; before then this does nothing.
     */
    private void voidOrder() {
        if (detail == null) {
            return;
        }
        showProgress("正在提交...");
        // The double-brace map is an anonymous HashMap subclass, and its initializer reads detail
        // when voidOrder runs. The request body is the order id plus the fixed state value.
        Map<String,String> map=new HashMap<String,String>(){{
            put("id",detail.getId());
            put("state","4");

        }};
        apiService.changeCashierOrderState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                        // Finishing returns to the record list, whose onResume reloads from page 1
                        // and so picks up the changed order.
                        finish();
                        showToast("操作成功");
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Runs on every onStart, so coming back from the payment screen fetches fresh data. The intent
     * must carry a NewCashierRecord under "poster", as the record list's item click puts it.
     */
    private void loadDetail() {
        showProgress("正在获取数据...");
        record = (NewCashierRecord) getIntent().getExtras().getSerializable("poster");
        Map<String,String> map=new HashMap<String,String>(){{
            put("id",record.getId());
        }};
        apiService.getCashierOrderDetail(map).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CashCardDetail>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(CashCardDetail cashCardDetail) {
                        dismissProgress();
                        // A deleted order keeps the void action hidden. initView made it visible,
                        // and it stays that way for any other flag value.
                        if (cashCardDetail.getIsDelete()==1){
                            tvAddRecommend.setVisibility(View.GONE);
                        }
                        detail = cashCardDetail;
                        RelativeLayout rllStatementPay = (RelativeLayout) findViewById(R.id.rll_statement_pay);
                        // The payment row opens the payment screen only when the order is neither
                        // deleted nor payable-blocked (isDelete 0 and isPayable 1); in every other
                        // combination the row is hidden. The listener captures this response's
                        // cashCardDetail, so it passes the actual price, id and member name from
                        // this fetch.
                        if (cashCardDetail.getIsDelete()==0&&cashCardDetail.getIsPayable()==1){
                            rllStatementPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CashierDetailsActivity.this, StatementForQiankuanActivity.class);
                                    intent.putExtra("type",0);
                                    intent.putExtra("total_price",cashCardDetail.getActualPrice());
                                    intent.putExtra("id",cashCardDetail.getId());
                                    intent.putExtra("vipName",cashCardDetail.getMemberName());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            rllStatementPay.setVisibility(View.GONE);
                        }
                        fillDetails();
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    /**
     * Binds the header and makes the void text visible by default; loadDetail hides it later if
     * the order turns out to be deleted. The back arrow and void text both route to onClick.
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.headtitle);
        titleTv.setText("收银详情");
        tvAddRecommend = (TextView) findViewById(R.id.tv_add_recommend);
        tvAddRecommend.setText("作废");
        tvAddRecommend.setVisibility(View.VISIBLE);
        tvAddRecommend.setOnClickListener(this);
        findViewById(R.id.line_backe_image).setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.rll_cashier_detalis);

    }

    /**
     * Copies the loaded detail into the layout, looking the views up on each call. The "" + value
     * concatenation turns numbers into text; by Java rules a null member name would show as
     * "null".
     */
    @SuppressLint("SetTextI18n")
    private void fillDetails() {
        TextView tvJdyg = (TextView) findViewById(R.id.tv_jdyg);
        TextView tvZhuangTai = (TextView) findViewById(R.id.tv_zhuang_tai);
        TextView tvPrice = (TextView) findViewById(R.id.tv_cashier_details_price);
        TextView tvVip = (TextView) findViewById(R.id.tv_cashier_details_vip);
        TextView tvShishou = (TextView) findViewById(R.id.tv_cashier_details_shishou);
        TextView tvPayway = (TextView) findViewById(R.id.tv_cashier_details_payway);
        TextView tvTime = (TextView) findViewById(R.id.tv_cashier_details_time);
        TextView tvOrdernum = (TextView) findViewById(R.id.tv_cashier_details_ordernum);
        TextView tvSyy = (TextView) findViewById(R.id.tv_cashier_details_syy);
        TextView tvRemark = (TextView) findViewById(R.id.tv_remark);
        TextView tvJzy = (TextView) findViewById(R.id.tv_jzy);
        TextView tvJzsj = (TextView) findViewById(R.id.tv_jzsj);

        tvZhuangTai.setText(detail.getStateStr());
        tvPrice.setText("" + detail.getTotalPrice());
        tvVip.setText("" + detail.getMemberName());
        tvShishou.setText("" + detail.getActualPrice());
        tvPayway.setText(detail.getPayChannel());
        tvTime.setText(detail.getOrderTime());
        tvOrdernum.setText(detail.getId());
        tvJdyg.setText(detail.getStaff());
        tvRemark.setText(detail.getRemarks());
        // The cashier and pay time are written only when non-empty, so otherwise the field keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(detail.getCasher())){
            tvJzy.setText(detail.getCasher());
        }
        if (!TextUtils.isEmpty(detail.getPaytime())){
            tvJzsj.setText(detail.getPaytime());
        }
        tvSyy.setText(detail.getOperator());
        // Deleted orders reveal the section with the delete time and reason. This section is only
        // ever made visible here, never hidden again.
        if (detail.getIsDelete()==1){
            //已作废，显示作废时间和原因
            findViewById(R.id.ll_zuofei).setVisibility(View.VISIBLE);
            TextView tvZfsj = (TextView) findViewById(R.id.tv_zfsj);
            TextView tvZfyy = (TextView) findViewById(R.id.tv_zfyy);
            tvZfsj.setText(detail.getDeleteTime());
            tvZfyy.setText(detail.getDeleteReason());
        }
        LinearLayout.LayoutParams mGoodsListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout llGoodsList = (LinearLayout) findViewById(R.id.goods_list_linear);
        // Cleared first because loadDetail runs on every onStart; without this each return to the
        // screen would append the goods rows again.
        llGoodsList.removeAllViews();
        if (!CollectionUtils.isEmpty(detail.getGoodsList())){
           for (CashCardDetail.GoodsBean goods : detail.getGoodsList()){
               // Inflated with the list as parent for layout params but not attached, then added
               // explicitly below. For example, price 12.5 and num 2 render as "￥12.5" and "×2".
               View tempView = getLayoutInflater().inflate(R.layout.stockup_order_goods_item,llGoodsList,false);
               tempView.setLayoutParams(mGoodsListParams);
               TextView tvName = (TextView) tempView.findViewById(R.id.stocekup_goods_name);
               TextView tvGoodsPrice = (TextView) tempView.findViewById(R.id.stockup_goods_price);
               TextView tvNum = (TextView) tempView.findViewById(R.id.stockup_goods_num);
               ImageView goodsphone = (ImageView) tempView.findViewById(R.id.stockup_goods_photo);
               tvName.setText(goods.getGoodsName());
               tvGoodsPrice.setText(String.valueOf("￥" + goods.getPrice()));
               tvNum.setText(String.valueOf("×" + goods.getNum()));
               PhotoLoader.loadBasePhoto(goodsphone, goods.getGoodsImg());
               llGoodsList.addView(tempView);
           }
        }
    }

    /**
     * Injection happens before super.onCreate so the injected fields are set first. initView comes
     * after super.onCreate because it looks up views from the layout given by getLayoutId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadDetail();
    }

    /**
     * Puts window alpha back to 1 after the popup closes. The dim flag added in showPopup is left
     * set.
     */
    public void resetWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

    }
    /**
     * Builds a fresh popup and dims the window to 0.4 alpha, but does not show it; onClick shows
     * it. The background drawable, together with outside-touchable and focusable, lets an outside
     * tap or back press dismiss it. Any dismissal then goes through the listener that restores
     * alpha.
     */
    public void showPopup(){
        View popView = getLayoutInflater().inflate(R.layout.pop_cashierdetails, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popView.findViewById(R.id.pop_cashierdetails_sure).setOnClickListener(this);
        popView.findViewById(R.id.pop_cashierdetails_cancel).setOnClickListener(this);
        //设置背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.MyPopAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetWindowAlpha();
            }
        });
    }
    /**
     * Empty override of the window focus callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches the back arrow, the void text and the popup's two buttons. The popup buttons
        // only exist after showPopup has run.
        switch (v.getId()){
            case R.id.tv_add_recommend:
                showPopup();
                popupWindow.showAtLocation(contentLayout, Gravity.CENTER,0,0);
                break;

            case R.id.line_backe_image:
                finish();
                break;
            case R.id.pop_cashierdetails_sure:
                // Alpha is reset here and again by the dismiss listener; the second reset sets the
                // same values. The popup closes before voidOrder shows its progress.
                popupWindow.dismiss();
                resetWindowAlpha();
                voidOrder();
                break;
            case R.id.pop_cashierdetails_cancel:
                popupWindow.dismiss();
                resetWindowAlpha();
                break;

        }
    }
}
