/*
 * Lets the user answer an invitation carried in the intent as a serialized SameBean. initView2
 * first reads that bean and fills a two-entry spinner, returning early if the bean is missing. It
 * then shows the inviter's name, phone, avatar and a fixed remark, and starts tracking the spinner
 * choice. Saving sends the bean's id and the chosen status through ShopApi.checkShareMerchant. On
 * success it opens RepertoryMyShareActivity for the bean's merchant id and closes this screen.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrilix.shops.R;
import com.selrilix.shops.api2.ShopApi;
import com.selrilix.shops.entity.ApiResponse;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.TeamSameBean;
import com.selrilix.shops.util.http.PhotoLoader;

import java.util.LinkedList;
import java.util.List;

public class SameCheckActivity extends BaseBusActivity {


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
    @BindView(R.id.btn_save)
    Button btnSave;


    private ArrayAdapter<String> statusAdapter;
    /**
     * Labels and their status codes live in two lists with matching indexes, so spinner position 0
     * maps to 1 and position 1 maps to 2.
     */
    private List<String> statusOptions = new LinkedList<>();
    private List<Integer> statusValues = new LinkedList<>();
    /**
     * Status code sent on save; it stays -1 until the spinner reports a selection.
     */
    private int selectedStatus = -1;
    private TeamSameBean.SameBean sameBean;

    private void bindSpinnerListener() {
        spinnerCheck.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes statusValues, so this relies on both lists being filled in the
                // same order.
                selectedStatus = statusValues.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initView() {
        tvTitle.setText("审核");
        // String.valueOf shows a null name or phone as the text null rather than throwing.
        tvName.setText(String.valueOf(sameBean.getName()));
        tvPhone.setText(String.valueOf(sameBean.getPhone()));
        tvRemark.setText("邀请你成为同行");
        PhotoLoader.loadCirclePoster(ivAvatar, sameBean.getManagerPic());

    }

    private void setupStatusSpinner() {
        // The bean is read before anything else. Without it the activity finishes and the spinner
        // gets no adapter, and initView2 detects this through sameBean.
        sameBean = (TeamSameBean.SameBean) getIntent().getSerializableExtra("SameBean");
        if (sameBean == null) {
            finish();
            return;
        }
        userInfo.getLoginUserType();
        statusOptions.add("同意");
        statusOptions.add("拒绝");
        statusValues.add(1);
        statusValues.add(2);
        // The closed spinner uses the app's own item layout, while drop-down rows use the platform
        // layout.
        statusAdapter = new ArrayAdapter<>(this, R.layout.team_simple_spinner_item, statusOptions);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCheck.setAdapter(statusAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_same_check;
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        // Order matters here: setupStatusSpinner loads sameBean, which initView reads, and the
        // listener is attached only after the adapter exists.
        setupStatusSpinner();
        if (sameBean == null) {
            return;
        }
        initView();
        bindSpinnerListener();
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
                // The text argument follows selectedStatus: 1 sends the first label, and any other
                // value, including -1, sends the second. The fourth argument is always 0.
                ShopApi.checkShareMerchant(this, sameBean.getId(), selectedStatus, 0,
                        selectedStatus == 1 ? "同意" : "拒绝", new ShopApi.ResultCallback<ApiResponse<String>>() {
                            @Override
                            public void onSuccess(ApiResponse<String> response) {
                                if (response.isSuccess()) {
                                    showToast("审核通过！");
                                    // On success the bean's merchant id is passed to the next
                                    // screen and this one finishes, so going back does not return
                                    // to the answered invitation.
                                    Intent intent = new Intent();
                                    intent.setClass(SameCheckActivity.this, RepertoryMyShareActivity.class);
                                    intent.putExtra("MerchantId", sameBean.getMerchantId());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showToast(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(String error) {
                                showToast(error);
                            }
                        });
                break;
        }
    }
}
