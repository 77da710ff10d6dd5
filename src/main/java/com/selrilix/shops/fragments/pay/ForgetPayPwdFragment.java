/*
 * Resets the payment password with an SMS code. The user enters a phone number, requests a code,
 * types the code and the new password twice, then submits. onCreateView inflates the layout, wires
 * clicks to onClick through initViews, and builds the 60-second TickTimer in initCountDown. The
 * canSendCode flag and that timer together gate the code button: a successful send greys the
 * button and starts the countdown, and the timer's onFinish re-enables it. Submission validates
 * every field and posts it with the session user's identifiers; on success it stores the new
 * password on the cached user and closes the activity. onDestroy cancels the timer.
 */
package com.selrilix.shops.fragments.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

public class ForgetPayPwdFragment extends Fragment implements View.OnClickListener {
    private EditText phoneEdit;
    private TextView identifyCodeButton;
    private EditText codeEdit;
    private EditText newPwdEdit;
    private ImageView newPwdToggle;
    private EditText confirmPwdEdit;
    private ImageView confirmPwdToggle;
    private Button checkButton;
    private Button cancelButton;

    /**
     * Created in initCountDown during onCreateView, started by sendCode's success callback and
     * cancelled in onDestroy. It must therefore exist before a code can be sent or the fragment is
     * destroyed.
     */
    private TickTimer countDownTimer;
    /**
     * True while a code may be requested. Only a successful send clears it, and only the
     * countdown's onFinish sets it back, so a rejected or failed send leaves the button usable.
     */
    private boolean canSendCode = true;

    /**
     * Posts only the trimmed phone number; onClick has already rejected an empty one.
     */
    private void sendCode(){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneEdit.getText().toString().trim());

        HttpRequests.postRequestSkipNull(getContext(),
                "http://shop.example/api/index/send-code",
                "forgetPwd",
                params,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // On success the button is greyed, the countdown starts and the flag
                            // blocks resends. A server refusal shows the reply's "info" text. A
                            // parse error is only printed, with no toast, and the button stays
                            // enabled.
                            if (jsonObject.optBoolean("success")){
                                Toast.makeText(getContext(), "短信验证码发送成功！", Toast.LENGTH_SHORT).show();
                                identifyCodeButton.setBackgroundColor(getResources().getColor(R.color.background_gray));
                                identifyCodeButton.setTextColor(getResources().getColor(R.color.text_color_666666));
                                countDownTimer.start();
                                canSendCode = false;
                            }else {
                                String msg = jsonObject.optString("info");
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(getContext(), "连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initCountDown(){
        // A total of 60,000 ms with a tick every 1,000 ms gives one label update per second for a
        // minute.
        countDownTimer = new TickTimer(1000*60, 1000);
        countDownTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates to whole seconds; for example, 59,400 ms remaining
                // shows as 59 followed by the seconds suffix.
                identifyCodeButton.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                identifyCodeButton.setText("重新发送验证码");
                identifyCodeButton.setBackgroundColor(getResources().getColor(R.color.f7ca6e));
                identifyCodeButton.setTextColor(getResources().getColor(R.color.colortextlogin));
                canSendCode = true;
            }
        });
    }

    private void initViews(View view){
        phoneEdit = view.findViewById(R.id.edit_enter_phone);
        identifyCodeButton = view.findViewById(R.id.tv_identify_code_btn);
        codeEdit = view.findViewById(R.id.edit_identify_code);
        newPwdEdit = view.findViewById(R.id.edit_new_pwd);
        newPwdToggle = view.findViewById(R.id.image_new_pay_pwd);
        // Both toggles start selected, which onClick's mapping treats as plain text, as in the
        // edit screen.
        newPwdToggle.setSelected(true);
        newPwdToggle.setOnClickListener(this);
        confirmPwdEdit = view.findViewById(R.id.edit_check_new_pay_pwd);
        confirmPwdToggle = view.findViewById(R.id.image_check_new_pay_pwd);
        confirmPwdToggle.setOnClickListener(this);
        confirmPwdToggle.setSelected(true);
        checkButton = view.findViewById(R.id.btn_check);
        cancelButton = view.findViewById(R.id.btn_cancel);

        identifyCodeButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Checks phone, code, new password and confirmation for emptiness after trimming, in that
     * order, then requires the two passwords to match. The first failing check shows a toast and
     * returns false. Because both passwords are trimmed before comparing, "abc " and "abc" count
     * as equal.
     */
    private boolean validateInputs(){
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String idCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idCode)){
            Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String newPwd = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)){
            Toast.makeText(getContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String confirmPwd = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)){
            Toast.makeText(getContext(), "请确认新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!newPwd.equals(confirmPwd)){
            Toast.makeText(getContext(), "两次输入密码必须一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * userInfo is final so the success callback can update and save the same object. The form
     * carries the user's identifiers and token, both passwords, the phone and the code. When no
     * user is logged in, nothing is sent.
     */
    private void submitSetPassword(){
        final UserInfo userInfo = UserSession.getInstance(getContext()).getLoginUser();
        if (userInfo != null){
            Map<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));
            params.put("payPassword", newPwdEdit.getText().toString().trim());
            params.put("confirmPayPassword", confirmPwdEdit.getText().toString().trim());
            params.put("phone", phoneEdit.getText().toString().trim());
            params.put("code", codeEdit.getText().toString().trim());

            HttpRequests.postRequestSkipNull(getContext(), "https://shop.example/api/merchant/set-payPassword", "setPayPassword", params, new VolleyCallback() {
                @Override
                public void onSuccess(String content) {
                    // Returns without touching the UI if the response arrives after the fragment
                    // has been detached.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.optBoolean("success")){
                            Toast.makeText(ForgetPayPwdFragment.this.getContext(), "支付密码设置成功！", Toast.LENGTH_SHORT).show();
                            // Writes the trimmed new password into the cached user and saves it
                            // back into the session before closing, so later getLoginUser calls
                            // return it. The value is read from the field when the response
                            // arrives.
                            userInfo.setPayPassword(newPwdEdit.getText().toString().trim());
                            UserSession.getInstance(getContext()).saveLoginUser(userInfo);
                            getActivity().finish();
                        }else {
                            // getString throws if "info" is missing, which sends control to the
                            // catch and its generic failure toast.
                            String msg = jsonObject.getString("info");
                            Toast.makeText(ForgetPayPwdFragment.this.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgetPayPwdFragment.this.getContext(), "支付密码设置失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(ForgetPayPwdFragment.this.getContext(), "网络错误，支付密码设置失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_check:
                if (!validateInputs()){
                    return;
                }
                submitSetPassword();
                break;
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.tv_identify_code_btn:
                String pNum = phoneEdit.getText().toString().trim();
                // While the countdown runs, canSendCode is false and taps do nothing, with no
                // message. An empty phone number gets a toast and no request.
                if (canSendCode){
                    if (TextUtils.isEmpty(pNum)){
                        Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        sendCode();
                    }
                }
                break;
            // Uses the same flip-then-apply mapping as the edit screen: unselected masks the
            // field, and selected shows plain text.
            case R.id.image_new_pay_pwd:
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.image_check_new_pay_pwd:
                v.setSelected(!v.isSelected());
                if (!v.isSelected()) {
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    public ForgetPayPwdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forget_pay_pwd, container, false);
        // Both calls must run before any tap on the code button, because sendCode's success path
        // starts countDownTimer and its listener updates identifyCodeButton.
        initViews(view);
        initCountDown();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the listener no longer changes the button once the fragment is
        // gone. This relies on onCreateView having already created the timer.
        countDownTimer.cancel();
    }

}
