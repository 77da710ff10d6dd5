/*
 * Changes the phone number bound to the logged-in merchant account in two steps: requesting an SMS
 * code for the new number, then submitting number, code and password. Tapping the get-code view
 * stores the trimmed number in phone and calls sendCode; a successful send greys the view, starts
 * the countdown timer and clears canSendCode until the timer's onFinish listener restores it.
 * Tapping save runs checkInput, which reads code and password, and then changeBindPhone posts all
 * three with the session credentials and closes the screen on success. onCreate builds the views
 * and the timer before attaching listeners, since sendCode's callback uses the timer.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.TickTimer;
import com.selrilix.shops.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改绑定手机号
 */
public class EditPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 控件定义
     */
    private TextView headTitle;//标题
    private EditText newPhoneEdit;//新手机号
    private EditText checkCodeEdit;//验证码
    private TextView getCodeView;//获取验证码
    private EditText passwordEdit;//密码

    private Button saveButton;//保存
    private Button cancelButton;//取消

    private LinearLayout backLayout;//返回按钮

    //计时操作
    private TickTimer countDownTimer;
    //绑定手机所需字段
    private String phone = "";
    private String code = "";
    private String password = "";

    /**
     * Guards the get-code view: true allows a request, false while a countdown runs after a
     * successful send.
     */
    private boolean canSendCode = true;

    /**
     * 初始化控件
     */
    private void initView() {
        headTitle = (TextView) findViewById(R.id.headtitle);
        newPhoneEdit = (EditText) findViewById(R.id.new_phoneNum);
        checkCodeEdit = (EditText) findViewById(R.id.checknum);
        getCodeView = (TextView) findViewById(R.id.getphonechkNo);
        passwordEdit = (EditText) findViewById(R.id.enterpwd);
        saveButton = (Button) findViewById(R.id.save_phone_edit);
        cancelButton = (Button) findViewById(R.id.cancel_phone_edit);

        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
    }

    /**
     * 更换绑定手机号
     */
    private void changeBindPhone() {
        // With no logged-in user no request is made and no message is shown.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        Map<String, String> params = new HashMap<>();
        if (userInfo != null) {
            params.put("merchantId", userInfo.getMerchantId() + "");
            params.put("merchantUserId", userInfo.getId() + "");
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", userInfo.getIsService() + "");
            params.put("phone", phone);
            params.put("code", code);
            // The trimmed password is sent together with the code the server sent to the number in
            // phone.
            params.put("password", password);
            String url = "https://shop.example/api/index/mod-bind-phone";
            Log.d("+++", "changeBindPhone: " + url);
            HttpRequests.postRequestSkipNull(this, url, "editPhoneNum", params,
                    new VolleyCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            Toast.makeText(EditPhoneNumActivity.this, "连接失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject o = new JSONObject(result);
                                Boolean success = o.optBoolean("success");
                                if (success) {
                                    Toast.makeText(EditPhoneNumActivity.this, "修改成功了！", Toast.LENGTH_SHORT).show();
                                    EditPhoneNumActivity.this.finish();
                                } else {
                                    String info = o.optString("info");
                                    Toast.makeText(EditPhoneNumActivity.this, info, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // An unparseable reply is only logged; the user sees no message
                                // and the screen stays open.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Sends only the number and a fixed mark of 0; unlike changeBindPhone, no session
        // credentials are included.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("mark", String.valueOf(0));
        HttpRequests.postRequestSkipNull(this, "http://shop.example/api/index/send-code",
                "forgetPwd", params, new VolleyCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(EditPhoneNumActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject o = new JSONObject(result);
                            Boolean success = o.optBoolean("success");
                            if (success) {
                                Toast.makeText(EditPhoneNumActivity.this, "短信验证码发送成功！", Toast.LENGTH_SHORT).show();
                                // The view is greyed out and canSendCode cleared only after the
                                // server confirms the send, so a failed or rejected request leaves
                                // the view usable for another try.
                                getCodeView.setBackgroundColor(getResources().getColor(R.color.background_gray));
                                getCodeView.setTextColor(getResources().getColor(R.color.text_color_666666));
                                countDownTimer.start();
                                canSendCode = false;
                            } else {
                                String info = o.optString("info");
                                Toast.makeText(EditPhoneNumActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // Built with 60 * 1000 and 1000; onTick divides millisUntilFinished by 1000, so the label
        // counts down in whole seconds.
        countDownTimer = new TickTimer(60 * 1000, 1000);
        countDownTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onFinish() {
                // Restores the orange look and re-enables sending; this is the only place
                // canSendCode becomes true again.
                getCodeView.setText("重新发送验证码");
                getCodeView.setBackgroundColor(getResources().getColor(R.color.colorOrange));
                getCodeView.setTextColor(getResources().getColor(R.color.colortextlogin));
                canSendCode = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction; for example, 45800 remaining gives "45秒".
                getCodeView.setText(millisUntilFinished / 1000 + "秒");
            }
        });
    }

    /**
     * 检测输入数据的合理性
     *
     * @return boolean
     */
    private boolean checkInput() {
        // phone is not re-read from the edit box here; it holds the number the last code request
        // was made for, and stays empty if no code was requested.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        code = checkCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        getCodeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        headTitle.setText("修改绑定手机号");
    }


    @Override
    public void onClick(View v) {
        Boolean allFill = null;
        switch (v.getId()) {
            case R.id.getphonechkNo:
                // While canSendCode is false the tap does nothing, not even a toast.
                if (canSendCode) {
                    phone = newPhoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendCode();
                }
                break;
            case R.id.save_phone_edit:
                allFill = checkInput();
                if (!allFill) return;
                changeBindPhone();
                break;
            case R.id.cancel_phone_edit:
                 finish();
                break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_num);
        initView();
        initTitle();
        // initTimer runs before bindListeners, so countDownTimer exists by the time any sendCode
        // reply can start it.
        initTimer();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Invokes onFinish on the timer before dropping the reference; the null check skips
            // this when the timer is already gone.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
