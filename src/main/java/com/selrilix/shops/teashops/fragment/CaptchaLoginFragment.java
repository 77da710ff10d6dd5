/*
 * Logs a user in by phone number and SMS code, gated by a picture captcha. When the view is
 * created it prefills the saved phone, fetches a captcha image keyed by the device id and builds a
 * countdown timer. Requesting an SMS code needs the phone, the typed picture code and the id from
 * the last captcha response. A successful send starts the countdown, which locks the send button.
 * Logging in saves the returned user on a background thread, then on the main thread sets the
 * request token from it and opens MainActivity.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.api.SuccessConsumer;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.VerifyCode;
import com.selrilix.shops.util.AppContext;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.DeviceUtil;
import com.selrilix.shops.util.TickTimer;
import com.selrilix.shops.util.UserSession;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CaptchaLoginFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.et_captcha)
    EditText mEtCaptcha;
    @BindView(R.id.tv_captcha)
    TextView mTvCaptcha;
    @BindView(R.id.cv_captcha_btn)
    CardView mCvCaptchaBtn;
    @BindView(R.id.cv_login_btn)
    CardView mCvLoginBtn;
    @BindView(R.id.et_pic_cap)
    EditText mEtPicCap;
    @BindView(R.id.iv_pic_cap)
    ImageView mIvPicCap;
    /**
     * The four injected collaborators stay null until onCreate runs the component's inject, so
     * nothing may use them earlier.
     */
    @Inject
    UserApi apiService;
    @Inject
    DaoSession daoSession;
    @Inject
    LoginUser loginUser;
    @Inject
    SignInterceptor authApi;

    private FragmentActivity activity;
    private TickTimer countDownTimer;//验证码倒计时
    /**
     * Holds the last captcha response and is null until the first load succeeds. Its id must
     * travel with the typed picture code when an SMS code is requested.
     */
    private VerifyCode verifyCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView, because onCreateView already calls
        // loadCaptchaImage, which needs apiService.
        Myapplication application = (Myapplication) getActivity().getApplication();
        application.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_captcha, container, false);
        // Binding must come before the prefill below, since mEtUserPhone and the other view fields
        // are null until ButterKnife sets them.
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // Restores into the input the phone saved by the last login attempt, if there is one.
        String phone = UserSession.getInstance(getActivity().getApplicationContext()).getString("phone");
        if (!TextUtils.isEmpty(phone)) {
            mEtUserPhone.setText(phone);
        }
        loadCaptchaImage();
        // Tapping the image fetches a fresh captcha and replaces verifyCode, so the user can swap
        // the current image for a new one.
        mIvPicCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptchaImage();
            }
        });
        initCountDown();
        return view;
    }

    @Override
    public void onDestroy() {
        // By the time onDestroy runs, unbind has already nulled the view fields, which is why the
        // timer listener checks them for null before using them.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears every bound view field to null and removes both button listeners, so async
        // callbacks that arrive later must null-check the views.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Both buttons reach this method through the debounced listeners that the binding class sets
     * up.
     */
    @OnClick({R.id.cv_captcha_btn, R.id.cv_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_captcha_btn:
                //请求短信验证码之前先验证手机号码
                requestSmsCode();
                break;
            case R.id.cv_login_btn:
                String phone = mEtUserPhone.getText().toString().trim();
                String code = "" + mEtPicCap.getText().toString().trim();
                // This path checks only the phone and the picture code; login itself checks the
                // SMS code. The picture code must be exactly four characters, so "a1b" and "a1b2c"
                // are rejected while "a1b2" passes.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code) || code.length() != 4) {
                    CommonUtils.showToast("请输入正确的图像验证码");
                } else {
                    //执行登录接口
                    login();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户验证码登录
     */
    private void login() {
        // Validation stops at the first empty field and shows a toast; nothing is sent unless both
        // the phone and the SMS code are present.
        String phone = mEtUserPhone.getText().toString().trim();
        String smscode = mEtCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(smscode)) {
            Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smscode)) {
            // The phone is stored before the request is made, so it is prefilled next time even if
            // this login fails.
            UserSession.getInstance(getContext()).putString("phone", phone);
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("deviceType", "1");
            map.put("smscode", smscode);
            showProgress("正在登录...");
            apiService.loginByFields(map)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new SuccessConsumer<LoginUser>() {
                        @Override
                        public void onSuccess(LoginUser loginUser) throws Exception {
                            // The parameter shadows the field, so the outer-instance qualifier is
                            // needed to reach the injected LoginUser.
                            CaptchaLoginFragment.this.loginUser.up(loginUser);
                            daoSession.getLoginUserDao().deleteAll();
                            daoSession.insert(CaptchaLoginFragment.this.loginUser);
                            UserSession.getInstance().saveLoginUser(CaptchaLoginFragment.this.loginUser);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<LoginUser>() {
                        @Override
                        protected void onHttpError(@NonNull HttpError error) {
                            showToast(error.content);
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(LoginUser loginUser) {
                            // Here loginUser is the response object, not the injected field; the
                            // id of its auth user becomes the token.
                            authApi.setToken(loginUser.getAuthUser().getId());
                            dismissProgress();
                            // These updates run on the main thread, after the persistence step in
                            // doOnNext has finished.
                            CaptchaLoginFragment.this.loginUser.setLocalLogo(false);
                            CaptchaLoginFragment.this.loginUser.setLocalMerchant(false);
                            String pushToken = ((Myapplication) AppContext.getApplication()).getToken();
                            CaptchaLoginFragment.this.loginUser.setPushToken(pushToken);
                            UserSession.getInstance(getContext()).setOpened();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }
                    });
        }
    }

    /**
     * 加载图形验证码
     */
    private void loadCaptchaImage() {
        // Requests a captcha tied to this device's id. The verify code id in the response is later
        // sent alongside the code the user types.
        apiService.getCaptcha(DeviceUtil.getDeviceId(requireContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VerifyCode>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(VerifyCode captcha) {
                        // verifyCode is replaced even after the view is gone. Once unbind has
                        // nulled the image view, the new captcha id is still kept, but nothing is
                        // drawn.
                        verifyCode = captcha;
                        if (mIvPicCap == null) {
                            return;
                        }
                        // Clearing first cancels any earlier load into this view, and skipping the
                        // memory cache stops Glide from reusing an image already held in memory
                        // for this URL.
                        Glide.with(activity).clear(mIvPicCap);
                        RequestOptions options = new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(activity)
                                .load(captcha.getUrl())
                                .apply(options)
                                .into(mIvPicCap);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }


    /**
     * 初始化验证码倒计时
     */
    private void initCountDown() {
        // The timer is built once per view. Its listener only updates the text and the
        // clickability, and start is called from the success path of requestSmsCode.
        countDownTimer = new TickTimer(60000, 1000);
        countDownTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onFinish() {
                // Both views go null after unbind, and ticks or the finish call can arrive after
                // that, so each update checks them first.
                if (mTvCaptcha != null && mCvCaptchaBtn != null) {
                    mTvCaptcha.setText("获取验证码");
                    mCvCaptchaBtn.setClickable(true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvCaptcha != null && mCvCaptchaBtn != null) {
                    // Whole seconds come from long division, so 45,300 ms left gives 45.
                    mTvCaptcha.setText(millisUntilFinished / 1000 + "秒");
                    // The button stays unclickable during the countdown and is re-enabled in
                    // onFinish.
                    mCvCaptchaBtn.setClickable(false);
                }
            }
        });
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Checks run in order: phone, typed picture code, then a captcha id from the last image
        // load. A missing id shows an error toast and reloads the image instead of sending
        // anything.
        String phone = mEtUserPhone.getText().toString().trim();
        String code = "" + mEtPicCap.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast("请输入图像验证码");
            return;
        }
        if (verifyCode == null || TextUtils.isEmpty(verifyCode.getVerifyCodeId())) {
            Toast.makeText(activity, "图形验证码错误", Toast.LENGTH_SHORT).show();
            loadCaptchaImage();
            return;
        }
        // verifyCode and sessionCode both carry the same trimmed picture code, since an empty code
        // already returned above.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mEtUserPhone.getText().toString().trim());
        map.put("verifyCode", code);
        map.put("verifyCodeId", verifyCode.getVerifyCodeId());
        map.put("smsAuthType", "1");
        if (!TextUtils.isEmpty(mEtPicCap.getText().toString().trim())) {
            map.put("sessionCode", mEtPicCap.getText().toString().trim());//图形验证码
        }
        // Progress is dismissed in both callbacks. The countdown starts only on success, so a
        // failed send leaves the button clickable.
        showProgress("正在获取验证码...");
        apiService.sendSmsCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        dismissProgress();
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        showToast("短信验证码发送成功");
                        //倒计时开始
                        countDownTimer.start();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
