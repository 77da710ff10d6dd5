/*
 * Creates a staff member. onCreate fills the sex spinner from a fixed two-item list, then requests
 * roles through ShopApi.getRoleList; when roles arrive, it fills the role spinner and keeps the
 * result in roleData. The spinner listeners write selectedSex and selectedRoleId. On save,
 * onViewClicked reads these along with name, account, phone and rate before calling
 * ShopApi.addNewStaff. Because selectedRoleId starts at -1, save can pass only after the role
 * request has returned items and a role has been reported selected.
 */
package com.selrilix.shops.teashops.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.ShopSectionBean;

import java.util.LinkedList;
import java.util.List;

/**
 *描述：新增员工
 */
public class TeamAddStaffActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.m_et_staff_account)
    EditText mEtStaffAccount;
    @BindView(R.id.llyt_staff_account)
    LinearLayout llytStaffAccount;
    @BindView(R.id.m_et_staff_phone)
    EditText mEtStaffPhone;
    @BindView(R.id.m_llyt_staff_phone)
    LinearLayout mLlytStaffPhone;
    @BindView(R.id.m_et_staff_name)
    EditText mEtStaffName;
    @BindView(R.id.m_llyt_staff_name)
    LinearLayout mLlytStaffName;
    @BindView(R.id.m_spinner_staff_sex)
    Spinner mSpinnerStaffSex;
    @BindView(R.id.m_llyt_staff_sex)
    LinearLayout mLlytStaffSex;
    @BindView(R.id.m_spinner_staff_role)
    Spinner mSpinnerStaffRole;
    @BindView(R.id.m_llyt_staff_role)
    LinearLayout mLlytStaffRole;
    @BindView(R.id.m_et_staff_rate)
    EditText mEtStaffRate;
    @BindView(R.id.m_llyt_staff_rate)
    LinearLayout mLlytStaffRate;
    @BindView(R.id.m_btn_staff_save)
    Button mBtnStaffSave;

    /**
     * This list backs sexAdapter, so spinner position 0 maps to the first entry added.
     */
    List<String> sexItems = new LinkedList<>();
    /**
     * Holds the role titles in the same order as roleData's items, so one spinner position indexes
     * both lists.
     */
    List<String> roleNames = new LinkedList<>();
    ArrayAdapter<String> sexAdapter;
    ArrayAdapter<String> roleAdapter;

    ShopSectionBean roleData;
    /**
     * Only the sex spinner's listener sets this, and while it is still null the save check refuses
     * the form.
     */
    private String selectedSex;
    /**
     * -1 means no role is chosen. It is replaced only by the role spinner's listener, and that
     * listener exists only after roles have loaded.
     */
    private int selectedRoleId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_add_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText("新增业务员");

        sexItems.add("男");
        sexItems.add("女");
        sexAdapter = new ArrayAdapter<String>(this, R.layout.team_simple_spinner_item, sexItems);
        sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerStaffSex.setAdapter(sexAdapter);
        mSpinnerStaffSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A Spinner reports its initial selection through this listener once laid out, so
                // this normally holds the first item without a tap.
                selectedSex = sexItems.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ShopApi.getRoleList(this, userInfo.getSysToken(), userInfo.getMerchantId(),
                userInfo.getId(), userInfo.getIsService(), new ShopApi.ResultCallback<ShopSectionBean>() {
            @Override
            public void onSuccess(ShopSectionBean result) {
                // A null or empty result leaves the role spinner without an adapter and
                // selectedRoleId at -1, so save stays blocked at the role check.
                if (result == null || result.getItems() == null || result.getItems().isEmpty()) {
                    return;
                }
                // roleData is stored before the listener is attached, so the listener can turn a
                // spinner position back into an item.
                roleData = result;
                for (ShopSectionBean.SectionItem item : result.getItems()) {
                    roleNames.add(item.getTitle());
                }
                roleAdapter = new ArrayAdapter<String>(TeamAddStaffActivity.this,
                        R.layout.team_simple_spinner_item, roleNames);
                roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinnerStaffRole.setAdapter(roleAdapter);
                mSpinnerStaffRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Spinner position p is index p of roleNames, which came from roleData
                        // item p; for example, choosing the second title stores the id of
                        // getItems().get(1).
                        ShopSectionBean.SectionItem selectedItem = roleData.getItems().get(position);
                        selectedRoleId = selectedItem.getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_toback, R.id.m_btn_staff_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.m_btn_staff_save:
                // The checks run in this order: name, account, phone, own number, sex, rate, role.
                // The first failure shows its toast and ends the click.
                String name = mEtStaffName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String account = mEtStaffAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(getApplicationContext(), "账号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = mEtStaffPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "电话不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is an exact match with the signed-in user's phone, which stops the save
                // with the team_invite_phone_error toast.
                if (phone.equals(userInfo.getPhone())) {
                    showToast(getString(R.string.team_invite_phone_error));
                    return;
                }
                if (TextUtils.isEmpty(selectedSex)) {
                    Toast.makeText(getApplicationContext(), "性别不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only emptiness is checked here, and the trimmed text is passed on as a string
                // without being parsed.
                String rate = mEtStaffRate.getText().toString().trim();
                if (TextUtils.isEmpty(rate)) {
                    Toast.makeText(getApplicationContext(), "提成比例不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedRoleId == - 1) {
                    Toast.makeText(getApplicationContext(), "角色不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the chosen sex text and role id with the form strings, plus the user's id,
                // token, merchant id and service flag.
                ShopApi.addNewStaff(this, userInfo.getId(), userInfo.getSysToken(), userInfo.getMerchantId(),
                        userInfo.getIsService(), name, phone, account, selectedSex, selectedRoleId,
                        rate, new ShopApi.ResultCallback<ApiResponse<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<String> result) {
                        Toast.makeText(getApplicationContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
