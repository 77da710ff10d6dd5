/*
 * Shows the details of one discount code passed in as JSON through the launching intent, and lets
 * the merchant view its take records, stop the code or share it. initViews ties the steps
 * together: it caches the activity and the logged-in user, parses the intent extra into
 * discountBean, sets the header, then writes the code's fields into the bound views. The click
 * handlers later read the same discountBean and userInfo. Stopping goes through a confirmation
 * dialog and then posts an update request; on success it returns result code 123 to the caller and
 * closes the screen.
 */
package com.selrilix.shops.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.selrilix.shops.adapter.TakeDetailAdapter;
import com.selrilix.shops.entity.DiscountListResponse;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.fragments.BaseActivity;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telladex.share.XmShareAction;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠码详情界面
 */
public class DiscountDetailActivity extends BaseActivity {
    /**
     * Kept as the Context for toasts, dialogs, inflation and the network call made from inside
     * anonymous callbacks; it is assigned at the start of initViews, so it is null before then.
     */
    private DiscountDetailActivity activity;
    /**
     * Logged-in user read from UserSession in initViews; stopDiscount takes the merchant id, user
     * id, token and user type from it.
     */
    private UserInfo userInfo;
    /**
     * discountBean 传输的数据
     */
    DiscountListResponse.Discount discountBean;
    /**
     * The view fields below are filled by the binding class when ButterKnife.bind runs in
     * onCreate, and must not be touched before that call.
     */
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
    @BindView(R.id.tv_discount_name)
    TextView mTvDiscountName;
    @BindView(R.id.tv_price_value_money)
    TextView mTvPriceValueMoney;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dedicated)
    TextView mTvDedicated;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.tv_leavelCount)
    TextView mTvLeavelCount;
    @BindView(R.id.tv_show_take_detail)
    TextView mTvShowTakeDetail;
    @BindView(R.id.tv_limit_type)
    TextView mTvLimitType;
    @BindView(R.id.tv_limit_satisfy)
    TextView mTvLimitSatisfy;
    @BindView(R.id.tv_limet_everyone)
    TextView mTvLimetEveryone;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_limit_original_price)
    TextView mTvLimitOriginalPrice;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.ll_btn_update)
    LinearLayout mLlBtnUpdate;
    @BindView(R.id.iv_shared)
    ImageView mIvShared;
    @BindView(R.id.tv_money_icon)
    TextView mTvMoneyIcon;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.tv_available)
    TextView mTvAvailable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_detail;
    }


    private void initView() {
        mHeadtitle.setText("优惠码详情");
        // Makes the share icon visible; its click is routed to share through onViewClicked.
        mIvShared.setVisibility(View.VISIBLE);
    }

    /**
     * 获取数据
     */
    private void loadDiscount() {
        // Precondition: the launcher must put the Discount as JSON under the key "discountBean",
        // because fillViews and every click handler read the parsed object.
        String json = getIntent().getStringExtra("discountBean");
        Gson gson = new GsonBuilder().serializeNulls().create();
        discountBean = gson.fromJson(json, DiscountListResponse.Discount.class);
    }

    /**
     * 填充数据
     */
    private void fillViews() {
        mTvDiscountName.setText(discountBean.getName());
        // Concatenating with "" turns the value into a String, so setText shows the number itself.
        mTvPriceValueMoney.setText(discountBean.getPriceValue()+"");
        mTvName.setText(discountBean.getName());
        // codeType 0 is labelled as a general code (通用码); any other value, not only 1, is labelled
        // as a dedicated code (专用码).
        if (discountBean.getCodeType() ==0){
            mTvDedicated.setText("通用码");
        }else {
            mTvDedicated.setText("专用码");
        }
        // State 0 means usable, and the stop button is shown. Any other state marks the code
        // invalid, hides the stop button and greys the card: the background becomes #eeeeee and
        // the price and name text #aaaaaa.
        if (discountBean.getState() == 0){
            mTvAvailable.setText("可用");
            mLlBtnUpdate.setVisibility(View.VISIBLE);
        }else {
            mTvAvailable.setText("无效");
            mLlBtnUpdate.setVisibility(View.GONE);
            mRlBg.setBackgroundColor(Color.parseColor("#eeeeee"));
            mTvMoneyIcon.setTextColor(Color.parseColor("#aaaaaa"));
            mTvPriceValueMoney.setTextColor(Color.parseColor("#aaaaaa"));
            mTvDiscountName.setTextColor(Color.parseColor("#aaaaaa"));
            mTvShowTakeDetail.setTextColor(Color.parseColor("#aaaaaa"));
            // The threshold text is set to near-black #111111 in the invalid case only; in the
            // usable case it keeps its layout colour.
            mTvLimitSatisfy.setTextColor(Color.parseColor("#111111"));

        }
        mTvStock.setText(discountBean.getStock()+"");
        mTvLeavelCount.setText(discountBean.getLeaveCount()+"");
        // Replaces the text paint's flags with the underline flag, so the take-detail text reads
        // as a link.
        mTvShowTakeDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The limit-type label also depends on codeType. A value of 1 gives an empty label and
        // every other value shows 无限制, so a codeType of 2 would read 专用码 together with 无限制.
        if (discountBean.getCodeType() ==1){
            mTvLimitType.setText("");
        }else {
            mTvLimitType.setText("无限制");
        }
        // Units are appended to the raw numbers: a satisfyMoney of 50 shows as "50元", and a
        // perPersonLimit of 2 shows as "2张".
        mTvLimitSatisfy.setText(discountBean.getSatisfyMoney()+"元");
        mTvLimetEveryone.setText(discountBean.getPerPersonLimit()+"张");
        String startTime = "";
        String enTime = "";
        // Only the part before the first space is kept, so "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd". A value with no space is shown whole, and a null or empty value shows an
        // empty field.
        if (!TextUtils.isEmpty(discountBean.getStartTime())) {
            startTime = discountBean.getStartTime().split(" ")[0];
        }
        if (!TextUtils.isEmpty(discountBean.getEndTime())){
            enTime = discountBean.getEndTime().split(" ")[0];
        }
        mTvStartTime.setText(startTime);
        mTvEndTime.setText(enTime);
        // A limitOriginalPrice of 1 means the code works only at the original price (限原价购买); any
        // other value shows 无限制.
        if (discountBean.getLimitOriginalPrice() ==1 ){
            mTvLimitOriginalPrice.setText("限原价购买");
        }else {
            mTvLimitOriginalPrice.setText("无限制");
        }
        mTvDescription.setText(discountBean.getDescription());
    }


    /**
     * 停用优惠码
     */
    private void stopDiscount() {
        // The request body holds the merchant credentials from userInfo, the code id in "ids" and
        // "state" 1, which is the same non-zero state that fillViews shows as invalid.
        HashMap<String, String> params = new HashMap<>();
        params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        params.put("merchantUserId", String.valueOf(userInfo.getId()));
        params.put("sysToken", userInfo.getSysToken());
        params.put("userType", String.valueOf(userInfo.getIsService()));
        params.put("ids",discountBean.getId()+"");
        params.put("state","1");
        HttpRequests.postRequestSkipNull(activity, "https://shop.example/qytapi/discountCode/update", "stopDiscount",
                params, new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server reports the outcome in "success". A missing field reads
                            // as false, so in that case the server's "info" text is shown instead.
                            if (object.optBoolean("success")) {
                                Toast.makeText(activity, "停用成功", Toast.LENGTH_LONG).show();
                                // Result code 123 goes back to the launching screen before this
                                // one closes; a caller waiting for it must check for that value,
                                // not RESULT_OK.
                                setResult(123);
                                finish();
                            } else {
                                Toast.makeText(activity, object.optString("info"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged: the user sees no
                            // message and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // On a transport failure the screen stays open, so the user can try again
                        // from the stop button.
                        Toast.makeText(activity, "停用失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    protected void initViews() {
        // Order matters here: activity and userInfo must be set before anything uses them, and
        // loadDiscount must run before fillViews reads discountBean.
        activity = this;
        userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        loadDiscount();
        initView();
        fillViews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.line_backe_image)
    public void onViewClicked() {
        // The back area closes the screen without setting a result.
        finish();
    }

    @OnClick({R.id.tv_show_take_detail, R.id.ll_btn_update,R.id.iv_shared})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_take_detail:
                // Inflated with a null parent because the view is placed in a dialog, which
                // supplies its own container.
                View contentView = LayoutInflater.from(activity).inflate(R.layout.popw_discount_detail,null,false);
                ImageView ivDismiss = contentView.findViewById(R.id.iv_dismiss);
                PullToRefreshListView plvCommon  = contentView.findViewById(R.id.plv_common);
                List<DiscountListResponse.TakeRecord> list = discountBean.getTakeRecords();
                // The records come straight from the discount passed in; no request is made to
                // load them.
                plvCommon.setAdapter(new TakeDetailAdapter(list,activity));


                // The dialog is not cancelable, so back presses and outside touches leave it open;
                // the dismiss icon is the only way to close it.
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView).setCancelable(false).create();
                ivDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_btn_update:
                // Confirmation step: stopDiscount runs only from the positive button, and this
                // dialog cannot be closed by back or by an outside touch either.
                new AlertDialog.Builder(activity).setTitle("停用优惠码").setMessage("确定要停用这个优惠码吗？")
                        .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopDiscount();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.iv_shared:
                // Shares the code's link, name and description.
                share(discountBean.getShareUrl(),discountBean.getName(),discountBean.getDescription(),discountBean.getId());
                break;
        }
    }

    private void share(String shareUrl, String title, String content, int id) {
        // Builds a share action with this activity as its context and starts it at once.
        XmShareAction.Builder builder = new XmShareAction.Builder(activity);
        builder.setTitle(title);
        builder.setUrl(shareUrl);
        builder.setDescription(content);
        builder.build().share();
    }

}
