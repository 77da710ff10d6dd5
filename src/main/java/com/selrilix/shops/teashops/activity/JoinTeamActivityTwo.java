/*
 * Second step of joining a team. It receives the merchant id chosen in step one through the
 * intent, validates the name and phone the user types, and posts them to the join endpoint with an
 * optional remark and the signed-in user's token. On success it sets the stored user's join status
 * to "3", saves the user, opens the submit-success screen, posts createSuccess on the bus so step
 * one finishes, and then closes itself. Failures show as toasts and leave the form in place.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinTeamActivityTwo extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_submit_btn)
    TextView mTvSubmitBtn;

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("加入团队"); 
        // Defaults to 0 when the intent carries no merchantId extra.
        merchantId = getIntent().getIntExtra("merchantId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_two;
    }

    /**
     * Field initializers run at construction, before initView2 overwrites this value with the
     * extra.
     */
    private int merchantId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_toback, R.id.tv_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.tv_submit_btn:
                if (validateInput()) {
                    submitJoinTeam();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows: empty name, then
     * empty phone, then a phone that fails isPhoneNumber. The remark is not checked and may be
     * empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            CommonUtils.showToast("姓名不能为空");
            return false;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("手机号码不能为空");
            return false;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Reads and trims the fields again rather than reusing the values from validateInput;
     * merchantId is turned into a string by concatenation, so 42 becomes "42".
     */
    private void submitJoinTeam() {
        Map<String, String> map = new HashMap<>();
        map.put("merchantUserId", String.valueOf(userInfo.getId()));
        map.put("sysToken", userInfo.getSysToken());
        map.put("userType", String.valueOf(userInfo.getIsService()));
        map.put("merchantId", merchantId + "");
        map.put("phone", mEtPhone.getText().toString().trim());
        map.put("realName", mEtName.getText().toString().trim());
        map.put("remark", mEtRemark.getText().toString().trim());

        HttpRequests.postRequestSkipNull(this, "https://shop-api.example/qytapi/merchant/joinTeam", "joinTeam", map, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                CommonUtils.logError("joinTeam...:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    if (success) {
                        // The in-memory user is updated before saveLoginUser, so the saved session
                        // carries the new join status.
                        userInfo.setJoinStatus("3");
                        UserSession.getInstance(currentActivity).saveLoginUser(userInfo);
                        Intent intent = new Intent(currentActivity, SubmitSuccessActivity.class);
                        startActivity(intent);
                        // closes the first join step as well
                        RxBus.get().post("createSuccess", "");
                        finish();
                    } else {
                        // getString throws when info is absent, and control falls through to the
                        // network-error toast.
                        String error = object.getString("info");
                        Toast.makeText(currentActivity, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(currentActivity, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(currentActivity, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
