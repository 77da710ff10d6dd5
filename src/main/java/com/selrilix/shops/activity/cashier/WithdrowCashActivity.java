/*
 * Lets the logged-in merchant request a withdrawal to a bank card. onCreate reads the session's
 * saved card and the withdrawable amount from the "cash" extra, then builds the views, shows
 * either the card row or a choose-card prompt, and fills in the card details. Tapping the card row
 * or the prompt opens MyBankCardActivity for a result, and onActivityResult swaps in the card it
 * returns. The confirm button checks the typed amount against the selected card and the
 * withdrawable cash, posts the request, and closes the screen.
 */
package com.selrilix.shops.activity.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.BankCardInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrowCashActivity extends BaseActivity implements View.OnClickListener {
    private TextView headTitleView;//标题
    private ImageView bankIconView;//银行卡图标 icon
    private TextView bankNameView;//银行名字
    private TextView bankAccountView;//银行户主
    private TextView bankNumberView;//银行卡号
    private TextView totalWithdrawView;//总共提现金额
    private ImageView changeCashIcon;//改变金额
    private EditText amountEdit;//提现金额输入框
    private Button checkButton;//确认按钮
    private RelativeLayout bandCardItem;//绑定的银行卡
    private  LinearLayout chooseBankLayout;//选择银行卡
    private LinearLayout backLayout;//返回按钮
    /**
     * Stays 0 when the caller passes no "cash" extra. initView then leaves the total text as it is
     * in the layout.
     */
    private double withdrawableCash = 0;//可提现的金额
    private BankCardInfo selectedCard;//选择的银行信息
    /**
     * Set once a card comes back from the chooser. loadInitialData only reads the session card and
     * amount while this is false.
     */
    private boolean bankChanged = false;//银行信息是否有更换
    private LinearLayout cardItemLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrow_cash);
        // Must run before initView, which decides card-row visibility from selectedCard and prints
        // withdrawableCash.
        loadInitialData();
        initView();
        // bindBankCard writes into views that initView has just found, so it must come after.
        bindBankCard();
        setClickListeners();
    }
    private void initView() {
        headTitleView = findViewById(R.id.headtitle);
        bankIconView = findViewById(R.id.bank_icon);
        bankNameView = findViewById(R.id.bank_name_text);
        bankAccountView = findViewById(R.id.bank_card_username_text);
        bankNumberView = findViewById(R.id.bank_card_num_text);
        totalWithdrawView = findViewById(R.id.total_withdraw_cash_text);
        changeCashIcon = findViewById(R.id.change_windrow_cash_image);
        changeCashIcon.setVisibility(View.VISIBLE);
        amountEdit = findViewById(R.id.withdraw_cash_edit);
        checkButton = findViewById(R.id.withdraw_cash_check_btn);
        bandCardItem = findViewById(R.id.relay_band_card_list_item);
        cardItemLayout = findViewById(R.id.line_bank_card_list_item);
        chooseBankLayout = findViewById(R.id.line_choose_bank);
        // When a card exists, the card row is shown and the choose prompt hidden; otherwise it is
        // the reverse.
        if(selectedCard !=null){
            cardItemLayout.setVisibility(View.VISIBLE);
            chooseBankLayout.setVisibility(View.GONE);
        }else{
            cardItemLayout.setVisibility(View.GONE);
            chooseBankLayout.setVisibility(View.VISIBLE);
        }

        backLayout = findViewById(R.id.line_backe_image);
        headTitleView.setText("提现至银行卡");
        if(withdrawableCash != 0){
            // new BigDecimal(double) keeps the exact binary value, and setScale then rounds half
            // up to two places, so 88.5 shows as "可提现金额：￥88.50 元".
            BigDecimal bg = new BigDecimal(withdrawableCash);
            totalWithdrawView.setText("可提现金额：￥"+bg.setScale(2,BigDecimal.ROUND_HALF_UP).toString() +" 元");
        }
    }

    private void loadInitialData() {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if(!bankChanged){
            this.selectedCard = UserSession.getInstance(getApplicationContext()).getBankCard();
            this.withdrawableCash = getIntent().getDoubleExtra("cash", 0.0);
        }
    }

    //检查输入的金额
    private boolean validateAmount() {
        // Checks run in this order: empty text, no card, unparsable number, amount above the
        // withdrawable cash. The first failure shows a toast and returns false.
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(selectedCard == null ){
            Toast.makeText(this, "请先选择提现银行卡", Toast.LENGTH_SHORT).show();
            return false;
        }

        double typedAmount;
        try {
            typedAmount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An equal amount is allowed. With 100.0 withdrawable, "100" passes and "100.01" is
        // rejected.
        if (typedAmount > withdrawableCash) {
            Toast.makeText(this, "提现金额不能高过可提现金额", Toast.LENGTH_SHORT).show();
           return false;

        }

        return true;
    }
    //绑定银行卡信息
    private void bindBankCard() {

        if (this.selectedCard != null) {
            PhotoLoader.loadBasePhoto(bankIconView,selectedCard.getBankLogo());
            bankNameView.setText(selectedCard.getDeposit());
            bankAccountView.setText(selectedCard.getBankAccount());
            // The full number is shown first and replaced below when it is long enough to mask.
            bankNumberView.setText(selectedCard.getNumber());
            String accountNumber = selectedCard.getNumber();
            // Numbers longer than eight characters keep their first and last four characters
            // around eleven asterisks, so "1234567890123456" becomes "1234***********3456".
            // Shorter numbers stay in full.
            if(accountNumber!=null && accountNumber.length()>0 && accountNumber.length()> 8){
                String tarNumeBer = accountNumber.substring(0,4)+"***********"+accountNumber.substring(accountNumber.length()-4,accountNumber.length()) ;
                bankNumberView.setText(tarNumeBer);

            }

        }
    }
    //设置监听
    private void setClickListeners() {
        checkButton.setOnClickListener(this);
        bandCardItem.setOnClickListener(this);
        chooseBankLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    //提交用户提现请求
    private void submitWithdraw(String withamount) {
        // Without a logged-in user, no request is sent and no message appears.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        Map<String, String> params = new HashMap<>();
        if (userInfo != null) {
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            // On the confirm path selectedCard is non-null here, because validateAmount rejects a
            // missing card.
            params.put("bankId", String.valueOf(selectedCard.getId()));
            // The amount is sent as the trimmed text the user typed, not as the parsed double.
            params.put("presentMoney", withamount);
            String URL = "https://api.example/qytapi/merchant-bank/withdrawals";
            Log.d("+++", "withdrawals: "+URL);
            HttpRequests.postRequestSkipNull(WithdrowCashActivity.this, URL, "withdrawals", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A false "success" shows the server's "info" text. A body that is not
                        // JSON is only printed to the log.
                        boolean isSuccess = jsonObject.optBoolean("success");
                        Log.d("+++", "onMySuccess: " + isSuccess);
                        if (isSuccess) {
                            Toast.makeText(WithdrowCashActivity.this, "申请提交成功", Toast.LENGTH_SHORT).show();
                        } else {
                            String info = jsonObject.optString("info");
                            Toast.makeText(WithdrowCashActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "提现申请失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            });

        }

    }

    //选择银行卡返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick, and only result code
        // 1 is accepted. Any other result leaves the current card in place.
        if(requestCode == 1 && resultCode ==1){
            Bundle bundle = data.getExtras();
            if(bundle!= null){
                cardItemLayout.setVisibility(View.VISIBLE);
                chooseBankLayout.setVisibility(View.GONE);
                // The card returned under "changeBankCard" replaces the session card for the rest
                // of this screen.
                this.selectedCard = bundle.getParcelable("changeBankCard");
                bankChanged = true;
                bindBankCard();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_cash_check_btn:
                // Invalid input keeps the screen open so the user can correct the amount.
                if (!validateAmount()) return;
                String withamount = amountEdit.getText().toString().trim();
                submitWithdraw(withamount);
                // The screen closes as soon as the request is handed to HttpRequests, without
                // waiting for its callback.
                finish();
                break;
            case R.id.relay_band_card_list_item:
            case R.id.line_choose_bank:
                Intent intent = new Intent(this, MyBankCardActivity.class);
                // The chooser receives change=true and is started with request code 1, which
                // onActivityResult checks.
                intent.putExtra("change",true);
                startActivityForResult(intent,1);
                break;
            case R.id.line_backe_image:
                finish();
        }
    }
}
