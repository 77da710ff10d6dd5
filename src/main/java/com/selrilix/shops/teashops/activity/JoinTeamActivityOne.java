/*
 * First step of joining a team: the user enters a phone number, which is checked locally and then
 * posted to an authentication endpoint along with the signed-in user's merchant ids, token and
 * type. When the response reports success and isAuthen, step two opens with the merchantId taken
 * from the response. This activity stays open behind step two and finishes when a createSuccess
 * event arrives on the bus, which step two posts after a successful join.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinTeamActivityOne extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_affirm_btn)
    TextView mTvAffirmBtn;

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("加入团队");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Bus subscriber for the createSuccess tag; the message string is ignored, and any delivery
     * finishes this screen.
     */
    @Subscribe(tags = {@Tag("createSuccess")})
    public void onFileter(String msg) {
        finish();
    }


    @OnClick({R.id.iv_toback, R.id.tv_affirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.tv_affirm_btn:
                String phone=mEtPhone.getText().toString().trim();
                // The trimmed text must pass CommonUtils.isPhoneNumber; otherwise a toast is shown
                // and no request is sent.
                if (CommonUtils.isPhoneNumber(phone)){
                    checkAuthen(phone);
                }else {
                    CommonUtils.showToast("请输入正确的号码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the userInfo held by the base class, so userInfo must be set before
     * a click arrives; numeric ids are sent as decimal strings.
     */
    private void checkAuthen(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("merchantId", String.valueOf(userInfo.getMerchantId()));
        map.put("merchantUserId", String.valueOf(userInfo.getId()));
        map.put("sysToken", userInfo.getSysToken());
        map.put("userType", String.valueOf(userInfo.getIsService()));
        map.put("phone", phone);
        // The callbacks use currentActivity as the context for toasts and for the intent that
        // opens step two.
        HttpRequests.postRequestSkipNull(this, "https://shop-api.example/qytapi/merchant/isAuthen", "isauthen", map, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                CommonUtils.logError("isauthen...:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.optBoolean("success");
                    // If the success field is false or absent, the server's info text is shown;
                    // getString throws when info is missing, and that lands in the catch below.
                    if (success) {
                        boolean isAuthen = object.optBoolean("isAuthen");
                        // Step two opens only when isAuthen is true; a successful response with
                        // isAuthen false or absent leaves the screen as it is.
                        if (isAuthen) {
                            Intent intent = new Intent(currentActivity, JoinTeamActivityTwo.class);
                            // optInt yields 0 when merchantId is missing, and step two then
                            // submits with 0.
                            intent.putExtra("merchantId", object.optInt("merchantId"));
                            startActivity(intent);
                        }
                    } else {
                        String error = object.getString("info");
                        Toast.makeText(currentActivity, error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows the same network-error toast as onError.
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
