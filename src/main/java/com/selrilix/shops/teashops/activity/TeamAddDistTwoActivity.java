/*
 * Adds a lower-level distributor together with a commission percentage. On save, onViewClicked
 * checks phone, name and percentage in that order, refuses the user's own phone, and parses the
 * percentage as a float. It then sends these with the merchant id through
 * ShopApi.addDistributorTwo. An accepted request closes the screen, a refusal shows the server
 * message in a CommonHintDialog, and a request error shows as a toast.
 * TeamAddDistTwoActivity_ViewBinding fills the fields and forwards both clicks here.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.dialog.CommonHintDialog;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;

/**
 *描述：添加下级分销商
 */
public class TeamAddDistTwoActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;
    /**
     * Holds the commission text, which is read and parsed only when save is pressed.
     */
    @BindView(R.id.et_percentage)
    EditText mEtPercentage;
    @BindView(R.id.btn_staff_save)
    Button mBtnStaffSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_add_dist_two;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTitle is null until TeamAddDistTwoActivity_ViewBinding assigns it, so this write comes
        // after super.onCreate.
        tvTitle.setText("添加下级分销商");
    }
    @Override
    protected void initView2(@Nullable Bundle view) {

    }
    @OnClick({R.id.iv_toback, R.id.btn_staff_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.btn_staff_save:
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(TeamAddDistTwoActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is an exact string comparison with the signed-in user's phone. If they
                // match, the click ends with the team_invite_phone_error toast.
                if (phone.equals(userInfo.getPhone())) {
                    showToast(getString(R.string.team_invite_phone_error));
                    return;
                }
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(TeamAddDistTwoActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String strPercentage = mEtPercentage.getText().toString().trim();
                // An empty field gets the same prompt as text that fails to parse, so the user
                // sees one message for both cases.
                if (TextUtils.isEmpty(strPercentage)) {
                    Toast.makeText(TeamAddDistTwoActivity.this, "请输入提成比例！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Input that fails to parse, such as "abc", is refused. Float.parseFloat also accepts
                // "1e1" (10.0) and "NaN". No range check is made, so "150" goes out as 150.0.
                float percentage = 0f;
                try {
                    percentage = Float.parseFloat(strPercentage);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TeamAddDistTwoActivity.this, "请输入提成比例！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This request takes the merchant id and no token, and the percentage goes as the
                // parsed float; for example, "12.5" is sent as 12.5f.
                ShopApi.addDistributorTwo(userInfo.getMerchantId(), phone, name, percentage,
                        new ShopApi.ResultCallback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        // The result decides the outcome: an accepted add shows a toast and closes
                        // the screen, and a refusal keeps the form open.
                        if (result.isSuccess()) {
                            Toast.makeText(getApplicationContext(), "添加下级分销商成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // The dialog title and positive button text are fixed, and only the
                            // body comes from the server's refusal message.
                            CommonHintDialog dialog = new CommonHintDialog(TeamAddDistTwoActivity.this);
                            dialog.setDialogTitle("提示");
                            dialog.setMessage(result.getMessage());
                            dialog.setPositiveText("提醒TA解绑原团队");
                            dialog.setListener(new CommonHintDialog.ClickListener() {
                                @Override
                                public void onPositiveClick() {
                                }
                            });
                            dialog.show();
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // Only the message string arrives, and the entered values stay in place
                        // for another attempt.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
