/*
 * Phone-number registration screen with three server calls made through the injected UserApi. On
 * start it fetches an image captcha keyed by the device id and keeps the returned VerifyCode.
 * Sending an SMS code requires that captcha's id plus the typed characters, and a successful send
 * starts a 60-second countdown that blocks resending. Registering requires the agreement toggle to
 * be on and the form to pass local checks; then it submits the phone, SMS code and password and
 * closes the screen on success. Every request runs on the io scheduler, returns results on the
 * main thread, and passes its Disposable to the base activity.
 */
package com.selrilix.shops.teashops.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.VerifyCode;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.DeviceUtil;
import com.selrilix.shops.util.TickTimer;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RegisterActivity extends BaseBusActivity {
    /**
     * Set to this in initView2 and used as the Context inside the anonymous listeners and
     * subscribers.
     */
    private RegisterActivity activity;

    @Inject
    LoginUser loginUser;
    @Inject
    UserApi apiService;

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.cv_captcha_btn)
    CardView mCvCaptchaBtn;
    @BindView(R.id.et_password_fist)
    EditText mEtPasswordFist;
    @BindView(R.id.et_password_affirm)
    EditText mEtPasswordAffirm;
    @BindView(R.id.ll_protocol)
    LinearLayout mLlProtocol;
    @BindView(R.id.cv_register_btn)
    CardView mCvRegisterBtn;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.tv_captcha_btn)
    TextView mTvCaptchaBtn;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.et_pic_cap_reg)
    EditText mEtPicCapReg;
    @BindView(R.id.iv_pic_cap_reg)
    ImageView mIvPicCapReg;

    /**
     * Created in initView and started only after the server confirms an SMS send; it is null until
     * initView runs and again after onDestroy.
     */
    private TickTimer countDownTimer;

    /**
     * Starts false, so registration is refused until the user has tapped the agreement row an odd
     * number of times.
     */
    private boolean protocolChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    private void initView() {
        // 1000 is the request code that onRequestPermissionsResult compares against, so the two
        // values must stay equal.
        if (!DeviceUtil.hasPhoneStatePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}
                    , 1000);
        }

        this.mTvTitle.setText("注册");

        initCountDown();
    }

    /**
     * The latest captcha from refreshCaptcha. Its id is sent with the typed characters when
     * requesting an SMS code. A failed refresh leaves the previous value in place.
     */
    private VerifyCode verifyCode;

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        activity = this;

        initView();

        // Fetches the first captcha immediately, so verifyCode is normally set before the user can
        // ask for an SMS code.
        refreshCaptcha();

        // Tapping the captcha image fetches a new one and replaces verifyCode.
        mIvPicCapReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication())
                .getComponent()
                .inject(this);

        super.onCreate(savedInstanceState);
        // Binds the annotated views after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // The null check keeps a second onDestroy, or one before initView, from touching a missing
        // timer; the field is then cleared.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to the request code used in initView and only when a result array was
        // delivered.
        if (requestCode == 1000 && grantResults.length > 0) {
            int readPhoneState = grantResults[0];
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @OnClick({R.id.iv_toback, R.id.cv_captcha_btn, R.id.ll_protocol, R.id.cv_register_btn, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // All five annotated ids share this handler; the switch is the only place they are told
        // apart.
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.cv_captcha_btn:
                // Tapping the SMS button does not check the countdown here; repeats are blocked by
                // the countdown making the button unclickable.
                sendSmsCode();
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("detailurl", "http://store.example/mobileapi/shop/user/contract ");
                intent.putExtra("detailtitle", "注册协议");
                startActivity(intent);
                break;
            case R.id.ll_protocol:
                // Each tap flips the flag and changes three things together: the check icon, the
                // register button colour, and whether the register button accepts clicks.
                protocolChecked = !protocolChecked;

                if (protocolChecked) {
                    this.mIvCheck.setImageResource(R.mipmap.ic_check_reg);
                    mCvRegisterBtn.setBackgroundColor(getResources()
                            .getColor(R.color.text_color_primary_893E20));
                    mCvRegisterBtn.setClickable(true);
                } else {
                    this.mIvCheck.setImageResource(R.mipmap.ic_uncheck_reg);
                    mCvRegisterBtn.setBackgroundColor(getResources()
                            .getColor(R.color.text_color_A4A4A4));
                    mCvRegisterBtn.setClickable(false);
                }
                break;
            case R.id.cv_register_btn:
                // Checked again here because the button's clickability comes from the layout until
                // the row is first tapped.
                if (!protocolChecked) {
                    Toast.makeText(activity, "请确认已查看注册协议", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // A false result has already shown its own toast, so this branch just stops.
                if (!checkRegisterInput())
                    return;

                register();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure: empty phone, malformed phone,
     * empty captcha text, then no captcha id. Only when all pass is a request sent.
     */
    private void sendSmsCode() {
        String phone = mEtUserPhone.getText().toString()
                .trim();

        String picCode = "" +
                mEtPicCapReg.getText().toString()
                        .trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT)
                    .show();
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(picCode)) {
            Toast.makeText(activity, "请输入正确的验证码", Toast.LENGTH_SHORT)
                    .show();
        } else if (verifyCode == null || TextUtils.isEmpty(verifyCode.getVerifyCodeId())) {
            Toast.makeText(activity, "图形验证码错误", Toast.LENGTH_SHORT)
                    .show();
            refreshCaptcha();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            // smsAuthType is sent as the string "0".
            params.put("smsAuthType", String.valueOf(0));
            params.put("verifyCode", picCode);
            params.put("verifyCodeId", verifyCode.getVerifyCodeId());

            // The progress dialog opened here is closed in both the error and success callbacks,
            // so neither outcome leaves it showing.
            showProgress("正在获取验证码...");
            apiService.sendSmsCode(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<JsonObject>() {
                        @Override
                        protected void onHttpError(@NonNull HttpError e) {
                            dismissProgress();

                            showToast(e.content);
                        }

                        @Override
                        public void onSuccess(JsonObject t) {
                            dismissProgress();

                            showToast("短信验证码发送成功");
                            // The countdown starts only after the server confirms the send, so a
                            // failed request leaves the button usable.
                            countDownTimer.start();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }
                    });
        }
    }

    private void initCountDown() {
        // Builds a timer from a 60000 ms total and a 1000 ms step. The listener writes seconds
        // left into the button label and restores the label and clickability at the end.
        this.countDownTimer = new TickTimer(60000, 1000);
        countDownTimer.setListener(new TickTimer.TickListener() {

            @Override
            public void onFinish() {
                // The view fields can be null once the activity has been torn down, and a late
                // timer callback must not touch them.
                if (mTvCaptchaBtn != null) {
                    mTvCaptchaBtn.setText("获取验证码");
                    mCvCaptchaBtn.setClickable(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvCaptchaBtn != null) {
                    // Integer division drops the fraction: 45300 ms left shows as 45秒.
                    mTvCaptchaBtn.setText(millisUntilFinished / 1000 + "秒");
                    // The button stays unclickable on every tick and becomes clickable again only
                    // in onFinish.
                    mCvCaptchaBtn.setClickable(false);
                }
            }
        });
    }

    //注册信息有效性判断
    private boolean checkRegisterInput() {
        // Checks run in screen order and stop at the first problem. For the phone only emptiness
        // is checked here; the format is checked in sendSmsCode.
        String Phone = mEtUserPhone.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(Phone)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        String picCaptcha = "" +
                mEtPicCapReg.getText().toString()
                        .trim();

        //验证码
        String etCaptcha = mEtCaptcha.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(etCaptcha)) {
            Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        //新密码
        String pwd1 = mEtPasswordFist.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(pwd1)) {
            Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // Length is counted after trimming, so "  abc12 " becomes "abc12", has 5 characters and is
        // rejected.
        if (pwd1.length() < 6) {
            Toast.makeText(activity, "密码长度不能小于6位数", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        //重新验证密码
        String pwd2 = mEtPasswordAffirm.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(pwd2)) {
            Toast.makeText(activity, "请再次输入密码", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        // Compares against the first field read again and trimmed, so both values are trimmed the
        // same way before comparing.
        if (!TextUtils.equals(pwd2, mEtPasswordFist.getText()
                .toString()
                .trim())) {
            Toast.makeText(activity, "两次输入密码不一致", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Called only after checkRegisterInput passes, so the phone, SMS code and password fields are
     * non-empty and both password fields match.
     */
    private void register() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mEtUserPhone.getText().toString().trim());
        params.put("smscode", mEtCaptcha.getText().toString().trim());
        // The confirmation field is sent; it equals the first password field because of the
        // earlier check.
        params.put("password", mEtPasswordAffirm.getText().toString().trim());

        showProgress("正在提交注册信息...");
        apiService.insertUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();

                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(JsonObject t) {
                        dismissProgress();

                        showToast("注册成功，请登录");
                        // Closes the registration screen on success; the user is expected to log
                        // in separately, as the toast says.
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    private void refreshCaptcha() {
        // The captcha is requested for this device's id. The error path only shows a toast and
        // leaves verifyCode as it was.
        apiService.getCaptcha(DeviceUtil.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VerifyCode>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                    }

                    @Override
                    public void onSuccess(VerifyCode t) {
                        // Replaced before the image loads, so the id sent with the next SMS
                        // request always belongs to the latest fetched captcha.
                        verifyCode = t;

                        // Drop the previous captcha image before loading the new one
                        Glide.with(activity)
                                .clear(mIvPicCapReg);

                        // Skipping Glide's memory cache keeps it from showing a bitmap held in
                        // memory for the same URL; the disk strategy keeps both source and
                        // transformed data.
                        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        RequestBuilder<Drawable> rt =
                                Glide.with(activity)
                                        .load(t.getUrl());
                        rt.apply(requestOptions);
                        rt.into(mIvPicCapReg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
