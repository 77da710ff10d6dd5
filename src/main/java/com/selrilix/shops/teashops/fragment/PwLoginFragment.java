/*
 * Password login screen: it prefills the saved user name and password, checks that both are
 * non-empty, and sends them to UserApi.loginByAccount. On success, a background step stores the
 * response as the single LoginUser row and in UserSession. Then, on the main thread, the auth and
 * push tokens are set and MainActivity replaces the host activity. The register and
 * forgot-password buttons only open their screens; all three clicks arrive through onViewClicked.
 */
package com.selrilix.shops.teashops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.api.SuccessConsumer;
import com.selrilix.shops.api.UserApi;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.MainActivity;
import com.selrilix.shops.teashops.activity.ForgetPwdActivity;
import com.selrilix.shops.teashops.activity.RegisterActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.AppContext;
import com.selrilix.shops.util.UserSession;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PwLoginFragment extends BaseFragment {
    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cv_login_btn)
    CardView mCvLoginBtn;
    @BindView(R.id.tv_register_btn)
    TextView mTvRegisterBtn;
    @BindView(R.id.tv_forgot_pwd_btn)
    TextView mTvForgotPwdBtn;
    Unbinder unbinder;
    @Inject
    UserApi authApi;
    /**
     * Used only as a token store: a successful login calls setToken with the auth user's id.
     */
    @Inject
    SignInterceptor authStore;
    @Inject
    DaoSession loginUserDao;
    @Inject
    LoginUser loginUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Myapplication)(getActivity().getApplication())).getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_pw, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Prefilling must follow binding because it writes into the bound EditTexts.
        restoreCredentials();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cv_login_btn, R.id.tv_register_btn, R.id.tv_forgot_pwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_login_btn:
                login();
                break;
            case R.id.tv_register_btn:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.tv_forgot_pwd_btn:
                startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
                break;
            default:break;
        }
    }

    private void restoreCredentials() {
        // Each field is filled only when its saved value is non-empty. login() always saves the
        // password as an empty string, so after any login attempt the password field is not
        // prefilled from here.
        String user = UserSession.getInstance(getActivity().getApplicationContext()).getString("user");
        String pwd = UserSession.getInstance(getActivity().getApplicationContext()).getString("pwd");
        if (!TextUtils.isEmpty(user)) {
            mEtUserName.setText(user);
        }
        if (!TextUtils.isEmpty(pwd)) {
            mEtPassword.setText(pwd);
        }
    }

    /**
     * 登录
     */
    private void login() {
        String userName = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // The user name is saved and the saved password reset before validation, so even an empty
        // or rejected attempt overwrites both stored values.
        UserSession.getInstance(getContext()).putString("user", userName);
        UserSession.getInstance(getContext()).putString("pwd", "");
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("正在登录...");
        // The request runs on the io scheduler; the doOnNext step sits before observeOn, so its
        // database and session writes stay off the main thread.
        authApi.loginByAccount(userName, password, "1")
                .subscribeOn(Schedulers.io())
                /*写入数据库*/
                .doOnNext(new SuccessConsumer<LoginUser>() {
                    @Override
                    public void onSuccess(LoginUser user) throws Exception {
                        loginUser.up(user);
                        // deleteAll before insert leaves exactly one stored LoginUser; the reverse
                        // order would delete the row just inserted.
                        loginUserDao.getLoginUserDao().deleteAll();
                        loginUserDao.insert(loginUser);
                        UserSession.getInstance().saveLoginUser(loginUser);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginUser>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        // On an HTTP error the toast shows the error content and the progress
                        // shown above is dismissed; the typed values stay in the fields.
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(LoginUser user) {
                        dismissProgress();
                        // The token is the auth user's id from the response and is set before
                        // MainActivity starts.
                        authStore.setToken(user.getAuthUser().getId());
                        loginUser.setLocalLogo(false);
                        loginUser.setLocalMerchant(false);
                        String token = ((Myapplication) AppContext.getApplication()).getToken();
                        loginUser.setPushToken(token);
                        UserSession.getInstance(getContext()).setOpened();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        // Finishing the host activity means pressing back from MainActivity does
                        // not return to this login screen.
                        getActivity().finish();
                    }
                });
    }
}
