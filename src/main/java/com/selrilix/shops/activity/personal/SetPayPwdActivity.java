/*
 * Lets a logged-in merchant set a payment password after proving a phone number with an SMS code.
 * Tapping the code button posts the phone to the send-code endpoint; on success the button is
 * greyed, a countdown starts and canSendCode blocks further sends until the timer's finish
 * listener restores both. Tapping confirm runs validateInputs and, only if it passes,
 * submitPayPassword posts the form with the session's ids and token and saves the new password
 * into the cached UserInfo on success. Two eye icons toggle whether each password field is masked.
 */
package com.selrilix.shops.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.TickTimer;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPwdActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleView;
    private EditText phoneInput;
    private TextView sendCodeButton;
    private EditText codeInput;
    private EditText payPwdInput;
    private EditText confirmPwdInput;
    private Button confirmButton;
    private ImageView setPwdToggle, checkPwdToggle;
    /**
     * Built in onCreate before any tap can start it, and cleared to null in onDestroy.
     */
    private TickTimer countDownTimer;
    /**
     * Guards the send-code button: false only between a successful send and the countdown's
     * onFinish. A failed request or a success=false reply leaves it true, so the user can retry at
     * once.
     */
    private boolean canSendCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        initView();
        bindClickListeners();
        createCountDownTimer();
    }

    private void initView(){
        backLayout = findViewById(R.id.line_backe_image);
        titleView = findViewById(R.id.headtitle);
        titleView.setText("设置支付密码");
        phoneInput = findViewById(R.id.edit_enter_phone);
        sendCodeButton = findViewById(R.id.tv_identify_code_btn);
        codeInput = findViewById(R.id.edit_identify_code);
        payPwdInput = findViewById(R.id.edit_set_pay_pwd);
        setPwdToggle = findViewById(R.id.image_set_pwd);
        confirmPwdInput = findViewById(R.id.edit_check_pay_pwd);
        checkPwdToggle = findViewById(R.id.image_check_pay_pwd);
        confirmButton = findViewById(R.id.btn_check);
    }
    /**
     * The reply must be JSON; optBoolean yields false when success is missing, and optString
     * yields an empty string when info is missing. Unparseable replies are only printed, so the
     * user sees no message.
     */
    private void sendVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneInput.getText().toString().trim());

        HttpRequests.postRequestSkipNull(getApplicationContext(), "http://api.example/qytapi/index/send-code", "forgetPwd", params, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.optBoolean("success")) {
                        // 提示发送成功
                        Toast.makeText(getApplicationContext(), "短信验证码发送成功！", Toast.LENGTH_SHORT).show();
                        // 按钮变灰
                        sendCodeButton.setBackgroundColor(getResources().getColor(R.color.background_gray));
                        sendCodeButton.setTextColor(getResources().getColor(R.color.text_color_666666));
                        // 开始倒计时
                        countDownTimer.start();
                        // This flag, not the button's enabled state, is what stops repeat sends;
                        // the button stays clickable during the countdown.
                        canSendCode = false;
                    } else {
                        Toast.makeText(getApplicationContext(), resultObj.optString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void createCountDownTimer() {
        // Each tick shows whole seconds left: a millisUntilFinished of 59400 becomes 59 because
        // long division truncates.
        countDownTimer = new TickTimer(60000, 1000);
        countDownTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onFinish() {
                // Restores the button's text and colours and re-enables sending, ending the lock
                // set in sendVerifyCode.
                sendCodeButton.setText("重新发送验证码");
                sendCodeButton.setBackgroundColor(getResources().getColor(R.color.f7ca6e));
                sendCodeButton.setTextColor(getResources().getColor(R.color.colortextlogin));
                canSendCode = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + "秒");
            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure with one toast, so only the first
     * problem is reported. Phone and code are only checked for being non-empty, and both passwords
     * are trimmed before comparing, so "1234 " and "1234" count as a match.
     */
    private boolean validateInputs() {
        // 1. 检查手机号是否为空
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 2. 检查验证码是否为空
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 3. 检查新支付密码是否为空
        String payPwd = payPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(payPwd)) {
            Toast.makeText(this, "请输入您要设置的支付密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 4. 检查确认密码是否为空
        String confirmPwd = confirmPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(this, "请再次输入您要设置的支付密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 5. 检查两次输入是否一致
        if (!payPwd.equals(confirmPwd)) {
            Toast.makeText(this, "两次输入支付密码必须一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 所有校验都通过
        return true;
    }
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        setPwdToggle.setOnClickListener(this);
        checkPwdToggle.setOnClickListener(this);

    }

    /**
     * With no stored login user, nothing is sent and no message is shown. Numeric ids go through
     * String.valueOf; the passwords, phone and code are re-read and trimmed the same way
     * validateInputs read them.
     */
    private void submitPayPassword() {
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (userInfo != null) {
            HashMap<String, String> requestMap = new HashMap<>();
            requestMap.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            requestMap.put("merchantUserId", String.valueOf(userInfo.getId()));
            requestMap.put("sysToken", userInfo.getSysToken());
            requestMap.put("userType", String.valueOf(userInfo.getIsService()));
            requestMap.put("payPassword", payPwdInput.getText().toString().trim());
            requestMap.put("confirmPayPassword", confirmPwdInput.getText().toString().trim());
            requestMap.put("phone", phoneInput.getText().toString().trim());
            requestMap.put("code", codeInput.getText().toString().trim());


            // merchantId, merchantUserId, sysToken and userType come from the session's saved
            // UserInfo, so they reflect whatever was last stored there.
            HttpRequests.postRequestSkipNull(getApplicationContext(), "https://api.example/qytapi/merchant/set-payPassword", "setPayPassword", requestMap, new VolleyCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject resultObject = new JSONObject(response);
                        // On success the same UserInfo object read before the request is updated
                        // and persisted through saveLoginUser, so later session reads return the
                        // new password.
                        if (resultObject.optBoolean("success")) {
                            Toast.makeText(SetPayPwdActivity.this, "支付密码设置成功！", Toast.LENGTH_SHORT).show();
                            // 更新本地的 UserInfo 对象
                            userInfo.setPayPassword(payPwdInput.getText().toString().trim());
                            //保存
                            UserSession.getInstance(getApplicationContext()).saveLoginUser(userInfo);
                        } else {
                            // getString throws when info is absent; the catch below then only
                            // prints the trace, so no toast appears.
                            Toast.makeText(SetPayPwdActivity.this, resultObject.getString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(SetPayPwdActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.btn_check:
                // 在发起网络请求前，先进行校验
                if (!validateInputs()) {
                    return; // 校验失败，直接返回，不执行后续操作
                }
                submitPayPassword();
                break;
            case R.id.tv_identify_code_btn:
                //发送短信验证码
                String storeMobile = phoneInput.getText().toString().trim();
                // While a countdown runs, the tap is ignored silently, before the phone is even
                // checked.
                if (canSendCode) {
                    if (TextUtils.isEmpty(storeMobile)) {
                        Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendVerifyCode();
                }
                break;
            case R.id.image_set_pwd:
                // Selected means shown: the selected state switches the field to
                // HideReturnsTransformationMethod, which displays the characters, and deselecting
                // masks them again. Each icon controls only its own field.
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    payPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    payPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.image_check_pay_pwd:
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Invokes the timer's onFinish directly, then drops the reference; the null check covers a
        // timer that was never created.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
