/*
 * First step of creating a team: collects company name, shop name, region and street address into
 * a CreateTeamForm, then hands that form to TeamCreate2Activity. The text fields are read only
 * when the next button is pressed, but the region is written into the form as soon as the city
 * picker reports a selection. checkInput copies and checks the values in order and stops at the
 * first empty one. Only a form that passes every check is sent on, and this screen then finishes.
 * A bus event tagged createSuccess also closes it.
 */
package com.selrilix.shops.teashops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.CreateTeamForm;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.CommonUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

public class TeamCreate1Activity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Inject
    LoginUser loginUser;

    @Inject
    ShopApi api;
    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_store_name)
    EditText mEtStoreName;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.et_address_detail)
    EditText mEtAddressDetail;
    @BindView(R.id.tv_next_btn)
    TextView mTvNextBtn;
    @BindView(R.id.tv_area)
    TextView mTvArea;

    /**
     * One form instance, filled in place by the picker callback and by checkInput, and carried
     * whole to the next step.
     */
    private CreateTeamForm teamForm = new CreateTeamForm();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_create_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate; the required-view lookups in
        // TeamCreate1Activity_ViewBinding throw if the layout views cannot be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("创建团队");
    }


    /**
     * Any RxBus event tagged createSuccess with a String payload closes this screen; the message
     * itself is not read.
     */
    @Subscribe(tags = {
            @Tag("createSuccess")
    })
    public void onFileter(String msg) {
        this.finish();
    }

    @OnClick({R.id.iv_toback, R.id.ll_area, R.id.tv_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                this.finish();
                break;
            case R.id.ll_area:

                // Three linked wheels (province, city, district), each cyclic, with seven rows
                // visible.
                CityConfig cityConfig = new CityConfig.Builder()
                        .title("选择城市")
                        .titleTextSize(18)
                        .titleTextColor("#585858")
                        .titleBackgroundColor("#E9E9E9")
                        .confirTextColor("#585858")
                        .confirmText("确认")
                        .confirmTextSize(16)
                        .cancelTextColor("#585858")
                        .cancelText("取消")
                        .cancelTextSize(16)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                        .showBackground(true)
                        .visibleItemsCount(7)
                        .provinceCyclic(true)
                        .cityCyclic(true)
                        .districtCyclic(true)
                        .drawShadows(false)
                        .setLineColor("#eeeeee")
                        .setLineHeigh(5)
                        .setShowGAT(true)
                        .build();

                CityPickerView mPicker = new CityPickerView();
                mPicker.init(TeamCreate1Activity.this);
                //设置所有属性
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        teamForm.setProvince(province.getName());
                        teamForm.setCity(city.getName());
                        teamForm.setArea(district.getName());
                        mTvArea.setText(String.format("%s,%s,%s", province.getName(), city.getName(), district.getName()));
                        teamForm.setAddressCode(String.format("%s,%s,%s", province.getId(), city.getId(), district.getId()));
                    }
                });


                //显示
                mPicker.showCityPicker();
                break;

            case R.id.tv_next_btn:
                // A failed check has already shown its toast, so the click just ends here.
                if (!checkInput())
                    return;
                Intent intent = new Intent(currentActivity, TeamCreate2Activity.class);
                // The form travels as a parcelable extra under the key jsonStr, which
                // TeamCreate2Activity reads back in initView2.
                intent.putExtra("jsonStr", teamForm);
                startActivity(intent);
                // Finishing here removes step one from the back stack, so leaving step two does
                // not return to this form.
                finish();
                break;
        }
    }

    private boolean checkInput() {
        // Each value is trimmed and stored before its check, so whitespace-only input counts as
        // empty. Fields checked before a failure stay written to the form.
        teamForm.setName(mEtCompany.getText().toString().trim());
        if (TextUtils.isEmpty(teamForm.getName())) {
            CommonUtils.showToast("公司名称不能为空");
            return false;
        }

        teamForm.setStoreName(mEtStoreName.getText().toString().trim());
        if (TextUtils.isEmpty(teamForm.getStoreName())) {
            CommonUtils.showToast("店铺名称不能为空");
            return false;
        }

        // Unlike the other checks, this one reads nothing from a view and takes the region from
        // teamForm.
        if (TextUtils.isEmpty(teamForm.getAreaStr())) {
            CommonUtils.showToast("地区不能为空");
            return false;
        }
        teamForm.setAddress(mEtAddressDetail.getText().toString().trim());
        if (TextUtils.isEmpty(teamForm.getAddress())) {
            CommonUtils.showToast("详细地址不能为空");
            return false;
        }
        return true;
    }
}
