/*
 * Lets a signed-in user change the phone number bound to the account in two network steps. An
 * image captcha is fetched on start and again whenever its image is tapped, and the returned
 * VerifyCode is kept. The captcha button checks the phone and picture code, asks smsService to
 * text a code, and on success starts a 60-second countdown that locks that button. The submit
 * button checks the fields and posts the change through userService, closing the screen on
 * success. Every request runs on the io scheduler, delivers its result on the main thread and
 * hands its Disposable to addDisposable.
 */
package com.selrilix.shops.teashops.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.VerifyCode;
import com.selrilix.shops.util.DeviceUtil;
import com.selrilix.shops.util.TickTimer;
import com.telladex.xm.net.HttpError;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EditPhoneActivity extends BaseBusActivity {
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
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.cv_register_btn)
    CardView mCvRegisterBtn;
    /**
     * Created once in initCountdown and started only after an SMS code has been sent successfully.
     */
    private TickTimer captchaTimer;
    /**
     * Latest image captcha from loadCaptcha. It stays null until the first load succeeds and keeps
     * its previous value if a reload fails.
     */
    private VerifyCode verifyCode;
    /**
     * Same object as this, used as the Context for toasts and Glide calls made inside callbacks.
     */
    private EditPhoneActivity activity;
    @Inject
    ShopApi userService;
    @Inject
    UserApi smsService;
    @Inject
    LoginUser loginUser;

    /**
     * Injection runs before super.onCreate, so userService, smsService and loginUser are already
     * set when the base class starts creating the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Assigned before loadCaptcha is called, because that method's callbacks use it.
        activity = this;
        initView();
        loadCaptcha();
        // Each tap requests a new captcha, and its success replaces verifyCode, so any picture
        // code typed earlier no longer matches.
        mIvPicCapReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
    }

    private void initView() {
        mTvTitle.setText("修改绑定手机号");
        initCountdown();
    }


    private void initCountdown() {
        // 60 000 ms in total with one tick every 1 000 ms.
        captchaTimer = new TickTimer(60000L, 1000L);
        captchaTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onFinish() {
                // The field can be null once the bindings are cleared, so a late callback skips
                // the update instead of crashing.
                if (mTvCaptchaBtn != null) {
                    mTvCaptchaBtn.setText("获取验证码");
                    mCvCaptchaBtn.setClickable(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvCaptchaBtn != null) {
                    // Integer division truncates, so for example 42 500 ms remaining shows as 42秒.
                    mTvCaptchaBtn.setText((millisUntilFinished / 1000) + "秒");
                    // Clickability is turned off again on every tick and restored only in
                    // onFinish, so the button stays locked for the whole countdown.
                    mCvCaptchaBtn.setClickable(false);
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        String phone = mEtUserPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        final String picCode = mEtPicCapReg.getText().toString().trim();
        if (TextUtils.isEmpty(picCode)) {
            Toast.makeText(activity, "请输入图形验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without an id from a successful captcha load there is nothing to pair the typed code
        // with, so the send is skipped and a new captcha is fetched.
        if (verifyCode == null || TextUtils.isEmpty(verifyCode.getVerifyCodeId())) {
            Toast.makeText(activity, "图形验证码错误", Toast.LENGTH_SHORT).show();
            loadCaptcha();
            return;
        }

        // The server receives the phone, the typed picture code and the id of the captcha it
        // issued.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("phone", phone);
        queryMap.put("verifyCode", picCode);
        queryMap.put("verifyCodeId", verifyCode.getVerifyCodeId());

        // Both callbacks below dismiss this progress, so it does not stay up after a failure.
        showProgress("正在获取验证码...");
        smsService.sendSmsCode(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        dismissProgress();
                        showToast(httpError.content);
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        dismissProgress();
                        showToast("短信验证码发送成功");
                        // The countdown starts only on success, so a failed send leaves the button
                        // clickable for a retry.
                        captchaTimer.start();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // onFinish is called and the reference dropped before super.onDestroy. The listener's null
        // checks cover any tick that still arrives after mTvCaptchaBtn has been cleared.
        if (captchaTimer != null) {
            captchaTimer.onFinish();
            captchaTimer = null;
        }

        super.onDestroy();
    }

    @OnClick({R.id.iv_toback, R.id.cv_register_btn, R.id.cv_captcha_btn})
    public void onViewClicked(View view) {
        // One handler serves the three ids wired in the generated binding, and the switch picks
        // the action by the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.cv_register_btn:
                // A failed check has already shown its own toast, so the handler just returns.
                if (!checkInputs()) {
                    return;
                }
                submitPhoneChange();
                break;
            case R.id.cv_captcha_btn:
                sendSmsCode();
                break;
        }
    }

    /**
     * 校验输入
     */
    private boolean checkInputs() {
        // The checks run in order: phone, SMS code, then the field read as the password. The first
        // empty one shows a toast and returns false. The picture captcha is not checked here.
        String phone = mEtUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, "请输入新手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        String captcha = mEtCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // etNewPhone is read as the login password, both here and in submitPhoneChange.
        String password = etNewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 提交修改
     */
    private void submitPhoneChange() {
        // newPhone comes from mEtUserPhone and password from etNewPhone, the same fields that
        // checkInputs validated.
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("password", etNewPhone.getText().toString().trim());
        queryMap.put("smsCode", mEtCaptcha.getText().toString().trim());
        queryMap.put("newPhone", mEtUserPhone.getText().toString().trim());

        showProgress("正在提交修改信息...");
        userService.editPhone(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginUser>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        showToast(httpError.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(LoginUser jsonObject) {
                        dismissProgress();
                        showToast("修改成功...");
                        // The screen closes only on success. On error it stays open with the
                        // inputs kept, so the user can retry.
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    //跟新验证码
    private void loadCaptcha() {
        // The captcha request is keyed by the device id from DeviceUtil.
        userService.getCaptcha(DeviceUtil.getDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VerifyCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError httpError) {
                        // No progress is shown for this request, so the error path only shows a
                        // toast.
                        showToast(httpError.content);
                    }

                    @Override
                    public void onSuccess(VerifyCode verifyCode) {
                        EditPhoneActivity.this.verifyCode = verifyCode;
                        // Clearing first cancels any earlier captcha load into the same ImageView,
                        // so a slow old response cannot overwrite the new image.
                        Glide.with(activity).clear(mIvPicCapReg);

                        RequestOptions options = new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);

                        Glide.with(activity)
                                .load(verifyCode.getUrl())
                                .apply(options)
                                .into(mIvPicCapReg);
                    }
                });
    }
}
