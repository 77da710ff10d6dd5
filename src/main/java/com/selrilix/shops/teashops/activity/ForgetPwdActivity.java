/*
 * Lets a user reset a forgotten password in three steps: load an image captcha, send its typed
 * text and id to request an SMS code for the phone number, then submit the phone, SMS code and new
 * password. The image captcha loads during setup and again each time the image is tapped. The
 * returned VerifyCode is kept so the SMS request can send its id. A successful SMS request starts
 * a 60-second countdown that keeps the SMS button unclickable until it ends. Submission runs only
 * after checkInputs passes, and a successful reset closes the screen. Each request's Disposable
 * goes to addDisposable.
 */
package com.selrilix.shops.teashops.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.VerifyCode;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.DeviceUtil;
import com.selrilix.shops.util.TickTimer;
import com.telladex.xm.net.HttpError;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseBusActivity {

    /**
     * Set to this in initView2 and used as the Context for toasts and Glide, so those calls depend
     * on initView2 having run first.
     */
    private ForgetPwdActivity activity;

    @Inject
    LoginUser loginUser;
    @Inject
    UserApi userApi;
    @Inject
    ShopApi captchaApi;

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.et_pic_cap_reg)
    EditText mEtPicCapReg;
    @BindView(R.id.iv_pic_cap_reg)
    ImageView mIvPicCapReg;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_captcha_btn)
    TextView mTvCaptchaBtn;
    @BindView(R.id.cv_captcha_btn)
    CardView mCvCaptchaBtn;
    @BindView(R.id.et_password_fist)
    EditText mEtPasswordFist;
    @BindView(R.id.et_password_affirm)
    EditText mEtPasswordAffirm;
    @BindView(R.id.cv_register_btn)
    CardView mCvRegisterBtn;

    /**
     * Created in setupCountDown and started only after an SMS code is sent; onDestroy finishes it
     * and sets it to null.
     */
    private TickTimer countDownTimer;
    /**
     * Latest image captcha from loadPicCaptcha: null until the first load succeeds, and replaced
     * on every successful reload.
     */
    private VerifyCode verifyCode;

    /**
     * Validates the phone and image-captcha inputs, then posts the phone, the typed captcha text
     * and the captcha id to sendSmsCode. If no captcha has loaded yet, or its id is empty, it
     * shows an error and starts a fresh captcha load instead of sending.
     */
    private void requestSmsCode() {
        String phone = mEtUserPhone.getText().toString().trim();
        String pic = mEtPicCapReg.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pic)) {
            CommonUtils.showToast("请输入正确的图像验证码");
            return;
        }
        if (verifyCode == null || TextUtils.isEmpty(verifyCode.getVerifyCodeId())) {
            Toast.makeText(activity, "图形验证码错误", Toast.LENGTH_SHORT).show();
            loadPicCaptcha();
            return;
        }

        Map<String,String> map = new HashMap<>();
        // Reads the phone field again rather than reusing phone; both reads are trimmed, so the
        // value matches the one just checked.
        map.put("phone",mEtUserPhone.getText().toString().trim());
        map.put("verifyCode",pic);
        map.put("verifyCodeId",verifyCode.getVerifyCodeId());

        // onHttpError and onSuccess both dismiss the progress dialog, so it closes on either
        // outcome.
        showProgress("正在获取验证码...");
        userApi.sendSmsCode(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        dismissProgress();
                        showToast(e.content);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        showToast("短信验证码发送成功");
                        // The countdown starts only on success, so after a failure the button
                        // stays clickable for a retry.
                        countDownTimer.start();
                    }
                });

    }

    /**
     * Builds a 60000 ms timer that ticks every 1000 ms. Each tick shows the whole seconds left and
     * keeps the card unclickable; for example, 59000 ms gives 59000 / 1000 = 59, shown as "59秒".
     * On finish the label and clickability come back. The null check on mTvCaptchaBtn skips UI
     * updates once the views have been unbound.
     */
    private void setupCountDown() {
        countDownTimer = new TickTimer(60 * 1000, 1000);
        countDownTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != mTvCaptchaBtn) {
                    mTvCaptchaBtn.setText(millisUntilFinished / 1000 + "秒");
                    mCvCaptchaBtn.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (null != mTvCaptchaBtn) {
                    mTvCaptchaBtn.setText("获取验证码");
                    mCvCaptchaBtn.setClickable(true);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order: phone, SMS code, new password, its length, confirmation,
     * then match. It stops at the first failure with a toast. Values are trimmed first, so " 12345
     * " counts as 5 characters and fails the minimum of 6.
     */
    private boolean checkInputs() {
        if (TextUtils.isEmpty(mEtUserPhone.getText().toString().trim())) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEtCaptcha.getText().toString().trim())) {
            Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEtPasswordFist.getText().toString().trim())) {
            Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mEtPasswordFist.getText().toString().trim().length() < 6) {
            Toast.makeText(activity, "密码长度不能小于6位数", Toast.LENGTH_SHORT).show();
            return false;
        }
        String confirmNewCode = mEtPasswordAffirm.getText().toString().trim();
        if (TextUtils.isEmpty(confirmNewCode)) {
            Toast.makeText(activity, "确认新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Once this passes, the two trimmed passwords are equal, which lets submitNewPassword send
        // the confirmation field as the new password.
        if (!confirmNewCode.equals(mEtPasswordFist.getText().toString().trim())) {
            Toast.makeText(activity, "确认密码与新密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * Sends the phone, SMS code and new password to resetPassword; call it only after checkInputs
     * returns true. On success it tells the user to log in and finishes the screen; the returned
     * LoginUser is not used.
     */
    private void submitNewPassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mEtUserPhone.getText().toString().trim());
        map.put("smscode", mEtCaptcha.getText().toString().trim());
        map.put("newPasswd", mEtPasswordAffirm.getText().toString().trim());
        showProgress("正在提交修改信息...");
        userApi.resetPassword(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginUser>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(LoginUser result) {
                        dismissProgress();
                        showToast("修改成功，请登录");
                        finish();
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
        // Injection must stay ahead of super.onCreate; moved after it, userApi, captchaApi and
        // loginUser would still be null during any work super.onCreate sets off.
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests an image captcha for this device's id. On success it stores the VerifyCode, clears
     * whatever Glide had put in the image view, and loads the new URL with the memory cache
     * skipped while disk caching uses DiskCacheStrategy.ALL. On failure it only shows a toast, and
     * verifyCode keeps its earlier value.
     */
    private void loadPicCaptcha() {
        captchaApi.getCaptcha(DeviceUtil.getDeviceId(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VerifyCode>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(VerifyCode result) {
                        verifyCode = result;
                        com.bumptech.glide.Glide.with(activity).clear(mIvPicCapReg);
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(activity).load(result.getUrl());
                        request.apply(options);
                        request.into(mIvPicCapReg);
                    }
                });
    }

    /**
     * The null check covers a timer that was never created; the timer is finished and released
     * before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mTvTitle.setText("找回密码");
        setupCountDown();
    }

    /**
     * Order matters here: activity must be assigned before loadPicCaptcha, whose success handler
     * passes it to Glide. setupCountDown, reached through initView, must run before the SMS button
     * can start the timer.
     */
    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        activity = this;
        initView();
        loadPicCaptcha();

        mIvPicCapReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPicCaptcha();
            }
        });
    }

    /**
     * Dispatches the three bound clicks by view id. Back finishes the screen, the SMS card
     * requests a code, and the submit card validates the inputs before resetting.
     */
    @OnClick({R.id.iv_toback, R.id.cv_captcha_btn, R.id.cv_register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.cv_captcha_btn:
                requestSmsCode();
                break;
            case R.id.cv_register_btn:
                if (!checkInputs()) {
                    return;
                }
                submitNewPassword();
                break;
        }
    }


}
