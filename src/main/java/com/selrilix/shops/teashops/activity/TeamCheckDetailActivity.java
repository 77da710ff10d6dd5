/*
 * Shows one pending team request handed over by the list screen and lets the logged-in user
 * approve or reject it. Setup reads the request from the intent extra "CheckBean" and fills the
 * spinner options according to the login user type. It then shows the requester's name, phone,
 * remark and avatar, and finally attaches the selection listeners. This order matters because the
 * listeners read checkBean and the option lists. The chosen decision and share mode are kept in
 * fields that the save click reads to pick one of three server calls. On success the screen
 * finishes, in one case opening the share-goods screen first.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.constant.StatusChecks;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.TeamCheckListBean;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 团队审核详情
 */

public class TeamCheckDetailActivity extends BaseBusActivity {
    @BindView(R.id.iv_toback)
    ImageView ivToback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.spinner_check)
    Spinner spinnerCheck;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.spinner_share)
    Spinner spinnerShare;

    /**
     * Read once in initSpinners. Both the option lists and the branch taken on save depend on it.
     */
    private String userType;
    private TeamCheckListBean.ListBean checkBean;
    /**
     * checkLabels and checkValues are parallel lists: the label at index i is shown in the spinner
     * and the value at the same index is the code sent to the server. They must therefore be
     * filled in the same order.
     */
    private List<String> checkLabels = new LinkedList<>();
    private List<Integer> checkValues = new LinkedList<>();
    private ArrayAdapter<String> checkAdapter;
    /**
     * -1 means no decision yet. It becomes 1 (agree) or 2 (refuse) once the check spinner reports
     * a selection, and save will not proceed while it is still -1.
     */
    private int selectedCheck = -1;

    /**
     * The share lists are filled only for status zero, one or two users and stay empty otherwise,
     * which also keeps spinnerShare hidden.
     */
    private List<String> shareLabels = new LinkedList<>();
    private List<Integer> shareValues = new LinkedList<>();
    /**
     * Starts at 0 (share all goods), so if the share spinner never reports a selection, save sends
     * 0.
     */
    private int selectedShare = 0;
    private ArrayAdapter<String> shareAdapter;

    private void initSpinners() {
        // Written by the list screen when a row is tapped. Without it the screen closes
        // immediately.
        checkBean = (TeamCheckListBean.ListBean) getIntent().getSerializableExtra("CheckBean");
        if (checkBean == null) {
            finish();
            return;
        }
        userType = userInfo.getLoginUserType();
        // 按登录用户类型填充审核与共享选项
        if (StatusChecks.isStatusZero(userType)
                || StatusChecks.isStatusOne(userType)
                || StatusChecks.isStatusTwo(userType)) {
            // Status zero, one or two users get agree/refuse plus two share modes (0 = all goods,
            // 1 = specified goods). Status three users get only agree/refuse. Any other type gets
            // empty lists, leaving both spinners without items.
            checkLabels.add("同意");
            checkLabels.add("拒绝");
            checkValues.add(1);
            checkValues.add(2);
            shareLabels.add("共享所有商品");
            shareLabels.add("共享指定商品");
            shareValues.add(0);
            shareValues.add(1);
        }
        else if (StatusChecks.isStatusThree(userType)) {
            checkLabels.add("同意");
            checkLabels.add("拒绝");
            checkValues.add(1);
            checkValues.add(2);
        }
        // The adapters wrap the lists themselves, so the lists are filled before the adapters are
        // built.
        checkAdapter = new ArrayAdapter<>(this, R.layout.team_simple_spinner_item, checkLabels);
        checkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCheck.setAdapter(checkAdapter);

        shareAdapter = new ArrayAdapter<>(this, R.layout.team_simple_spinner_item, shareLabels);
        shareAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerShare.setAdapter(shareAdapter);
    }

    private void bindListeners() {
        spinnerCheck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes checkValues directly, which works because the spinner's adapter
                // was built from the parallel checkLabels list.
                selectedCheck = checkValues.get(position);
                // The share choice appears only when agreeing (1), when share options exist, and
                // when the request's join type is "2". The description box appears only when
                // refusing (2). For example, a status-three user who agrees has empty shareLabels,
                // so the share spinner stays hidden.
                spinnerShare.setVisibility(selectedCheck == 1 && !shareLabels.isEmpty()
                        && "2".equals(checkBean.getJoinType()) ? View.VISIBLE : View.GONE);
                etDesc.setVisibility(selectedCheck == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerShare.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to 0 or 1 through the same parallel-list scheme as the check
                // spinner.
                selectedShare = shareValues.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initView() {
        tvTitle.setText("审核");
        // String.valueOf turns a null field into the text "null" rather than throwing.
        tvName.setText(String.valueOf(checkBean.getRealName()));
        tvPhone.setText(String.valueOf(checkBean.getPhone()));
        tvRemark.setText(String.valueOf(checkBean.getRemark()));
        PhotoLoader.loadCirclePoster(ivAvatar, checkBean.getPic());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_check_detail;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // 初始化
        initSpinners();
        // initView and bindListeners both read checkBean, so initSpinners must run first.
        initView();
        bindListeners();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_toback, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                finish();
                break;
            case R.id.btn_save:
                // Stops the save until the check spinner has produced a decision.
                if (selectedCheck == -1) {
                    Toast.makeText(getApplicationContext(), "请先审核后保存！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description is read in every branch but sent only by checkShareMerchant.
                String desc = etDesc.getText().toString().trim();
                // 按登录用户类型与加入类型调用不同的审核接口
                if (StatusChecks.isStatusZero(userType) || StatusChecks.isStatusOne(userType) || StatusChecks.isStatusTwo(userType)) {
                    // Join type "2" goes to checkShareMerchant with the decision, share mode and
                    // description. Any other join type goes to checkJoinTeam with only the
                    // decision.
                    if ("2".equals(checkBean.getJoinType())) {
                        ShopApi.checkShareMerchant(this, checkBean.getId(), selectedCheck, selectedShare, desc, new ShopApi.ResultCallback<ApiResponse<String>>() {
                            @Override
                            public void onSuccess(ApiResponse<String> result) {
                                if (result.isSuccess()) {
                                    showToast("保存成功！");
                                    // Only an approval combined with "share specified goods" (1)
                                    // opens the share-goods screen. In that case the requester's
                                    // user id is passed as MerchantId, and this screen finishes
                                    // either way.
                                    if (selectedCheck == 1 && selectedShare == 1) {
                                        Intent intent = new Intent();
                                        intent.setClass(TeamCheckDetailActivity.this, RepertoryMyShareActivity.class);
                                        // 传递商户编号
                                        intent.putExtra("MerchantId", checkBean.getUserId());
                                        startActivity(intent);
                                    }
                                    finish();
                                } else {
                                    // On a failed response the screen stays open, so the user can
                                    // change the selection and save again.
                                    showToast(result.getMessage());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                            }
                        });
                    } else {
                        ShopApi.checkJoinTeam(this, checkBean.getId(), selectedCheck, new ShopApi.ResultCallback<ApiResponse<String>>() {
                            @Override
                            public void onSuccess(ApiResponse<String> result) {
                                if (result.isSuccess()) {
                                    showToast("保存成功！");
                                } else {
                                    showToast(result.getMessage());
                                }
                                // Unlike the share branch, this finishes whether or not the server
                                // reports success.
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                showToast(msg);
                            }
                        });
                    }
                }
                else if (StatusChecks.isStatusThree(userType)) {
                    ShopApi.checkInvestJoinTeam(this, checkBean.getId(), selectedCheck, new ShopApi.ResultCallback<ApiResponse<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<String> result) {
                            // Any response that reaches onSuccess is reported as saved and closes
                            // the screen.
                            showToast("保存成功！");
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(msg);
                        }
                    });
                }
                break;
        }
    }
}
