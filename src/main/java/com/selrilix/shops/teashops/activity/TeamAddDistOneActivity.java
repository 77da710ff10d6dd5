/*
 * Adds a first-level distributor. onCreate sets the title, and onViewClicked handles both the back
 * icon and the save button. On save it reads the phone and name, refuses empty values and the
 * signed-in user's own phone, and then calls ShopApi.addDistributorOne with the user's token, type
 * and operator id. If the server accepts, the screen closes; if it refuses, its message appears in
 * a CommonHintDialog, and a request error appears as a toast. TeamAddDistOneActivity_ViewBinding
 * fills the view fields and sends both clicks here.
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
 *描述：加入一级分销商
 */
public class TeamAddDistOneActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.m_et_phone)
    EditText mEtPhone;
    @BindView(R.id.m_et_name)
    EditText mEtName;
    @BindView(R.id.m_btn_staff_save)
    Button mBtnStaffSave;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_add_dist_one;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This write follows super.onCreate because tvTitle is null until
        // TeamAddDistOneActivity_ViewBinding has assigned it.
        tvTitle.setText("添加一级分销商");
    }

    @Override
    protected void initView2(@Nullable Bundle view) {

    }

    @OnClick({R.id.iv_toback, R.id.m_btn_staff_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.m_btn_staff_save:
                // Trimming makes input of only spaces count as empty, so such input stops at the
                // next check.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(TeamAddDistOneActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is an exact match against the stored phone of the signed-in user, so
                // entering that number ends the save with the team_invite_phone_error toast.
                if (phone.equals(userInfo.getPhone())) {
                    showToast(getString(R.string.team_invite_phone_error));
                    return;
                }
                // The name is checked only after both phone checks pass, so each click reports
                // just the first rule that fails.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(TeamAddDistOneActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ShopApi.addDistributorOne(userInfo.getSysToken(), userInfo.getType(), userInfo.getSaasOperatorId(),
                        phone, name,new ShopApi.ResultCallback<ApiResponse<String>>(){
                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        // onSuccess carries every answer the server gave, and isSuccess splits an
                        // accepted add from a refusal. For a refusal, the server's own message
                        // becomes the dialog body.
                        if (result.isSuccess()) {
                            Toast.makeText(getApplicationContext(), "添加一级分销商成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            CommonHintDialog dialog = new CommonHintDialog(TeamAddDistOneActivity.this);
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
                        // Only the message text arrives here, and the form stays filled so the
                        // user can press save again.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
