/*
 * Lets staff top up a member's stored-value card. The member passed in the "vipInfo" extra is
 * shown with photo, name and phone, and the current card balance is fetched from the server. The
 * amount typed is copied into the paid field on every change. Tapping pay checks the amount and
 * the gift, then opens StatementActivity with the member, both amounts and their sum. onCreate
 * injects before initVipData, which calls apiService, and initVipData runs before initViews, which
 * reads vip.
 */
package com.selrilix.shops.activity.fans.vipmanager.VipStored;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.cashier.cashierchange.StatementActivity;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.views.RoundedImageView;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RechargeCardActivity extends BaseBusActivity  implements View.OnClickListener {
    //充值卡
    @Inject
    LoginUser loginUser;
    @Inject
    ShopApi apiService;
    private EditText edt_recharge_card_money;
    private EditText edt_recharge_card_gift;
    private EditText edt_recharge_card_note;
    private TextView tv_recharge_card_pay;//实付
    private TextView tv_recharge_card_balance;//储值卡余额
    /**
     * Set from the intent in initVipData and read afterwards by initViews and onClick.
     */
    private VipInfo vip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_card;
    }

    private void initVipData() {
        // The "vipInfo" extra must be present, because the next line calls getId on the result.
        vip = (VipInfo) getIntent().getSerializableExtra("vipInfo");
        String id = vip.getId();
        loadMemberBalance(id);
    }


    private void initViews() {
        findViewById(R.id.include11).setBackgroundColor(getResources().getColor(R.color.tv_color__title_red));
        TextView textView = findViewById(R.id.headtitle);
        textView.setText("储值卡充值");
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.line_backe_image).setOnClickListener(this);//返回

        RoundedImageView imageView = findViewById(R.id.image_logo);
        PhotoLoader.loadBasePhoto(imageView, vip.getPhoto());
        TextView tv_recharge_card_nc = findViewById(R.id.tv_recharge_card_nc);
        tv_recharge_card_nc.setText(vip.getRealName());
        TextView tv_vipphone = findViewById(R.id.tv_recharge_card_vipphone);
        tv_vipphone.setText(vip.getPhone());
        //充值金额，赠送金额，备注，实付

        tv_recharge_card_balance = findViewById(R.id.tv_recharge_card_balance);
        edt_recharge_card_money = findViewById(R.id.edt_recharge_card_money);
        edt_recharge_card_gift = findViewById(R.id.edt_recharge_card_gift);
        edt_recharge_card_note = findViewById(R.id.edt_recharge_card_note);
        tv_recharge_card_pay = findViewById(R.id.tv_recharge_card_pay);
        // Copies the amount field into the paid field on every change, so typing "100" shows "100"
        // as paid. onClick later parses the paid field, not this edit text.
        edt_recharge_card_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_recharge_card_pay.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.rll_recharge_record_pay).setOnClickListener(this);//pay

    }

    private void loadMemberBalance(final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", id);
        // Both onHttpError and onSuccess dismiss this progress indicator.
        showProgress("正在加载...");
        apiService
                .getMemberDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VipInfo>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(VipInfo balance) {
                        // The balance shown is the asCash value of the nested shop member entity,
                        // converted with String.valueOf.
                        tv_recharge_card_balance.setText(String.valueOf(balance.getShopMemberEntity().getAsCash()));
                        dismissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        initVipData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rll_recharge_record_pay:
                // Empty fields get their own messages here. Text that is present but not numeric
                // is caught by the parse below.
                if (TextUtils.isEmpty(tv_recharge_card_pay.getText().toString())) {
                    Toast.makeText(RechargeCardActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edt_recharge_card_gift.getText().toString())) {
                    Toast.makeText(RechargeCardActivity.this, "请输入赠送金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double price;
                double gift;
                // Double.valueOf throws NumberFormatException for text such as "12a". The catch
                // shows the amount message even when only the gift failed to parse.
                try {
                    price = Double.valueOf(tv_recharge_card_pay.getText().toString());
                    gift = Double.valueOf(edt_recharge_card_gift.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(RechargeCardActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent orderSum = new Intent(this, StatementActivity.class);
                orderSum.putExtra("vipName", vip.getName());
                orderSum.putExtra("vipID", vip.getId());
                orderSum.putExtra("gift", gift);
                orderSum.putExtra("type", 2);
                orderSum.putExtra("price", price);
                // The total is the paid amount plus the gift, so 100 paid with 20 gift sends 120.
                orderSum.putExtra("total_price", price + gift);
                // The note is sent as "mN" and may be an empty string.
                orderSum.putExtra("mN", edt_recharge_card_note.getText().toString());
                startActivity(orderSum);
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }
}
