/*
 * Shows one shop member's profile and purchase statistics, and lets the user edit the profile and
 * save it back to the server. onCreate reads the member and the group list from the launching
 * intent, then loads the full record by id and copies it into the views. The area, group and sex
 * pickers write the value to submit into each view's tag and the readable label into its text. A
 * chosen avatar is shown at once and uploaded, and the returned path is kept for saving. Requests
 * run on the io scheduler, and results arrive on the main thread.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.entity.VipGroupInfo;
import com.selrilix.shops.entity.VipInfo;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.telladex.xm.util.StorageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class VipDetailMsgActivity extends BaseBusActivity implements View.OnClickListener {
    @BindView(R.id.headtitle)
    TextView headtitle;
    @BindView(R.id.headline)
    RelativeLayout headline;
    @BindView(R.id.activity_vip_detail_msg)
    LinearLayout activityVipDetailMsg;
    @BindView(R.id.vipImage)
    ImageView vipImage;
    @BindView(R.id.vip_id)
    EditText vipId;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.ll_cwkhsj)
    LinearLayout llCwkhsj;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_cwkshj)
    TextView tvCwkshj;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_add_recommend)
    TextView tvAddRecommend;
    @BindView(R.id.ll_jl)
    LinearLayout llJl;
    @BindView(R.id.image_id_line)
    LinearLayout imageIdLine;
    @BindView(R.id.ll_jl_ccc)
    LinearLayout llJlCCC;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.rv_jl)
    RelativeLayout rvJl;
    @BindView(R.id.lastBuyTime)
    TextView lastBuyTime;
    @BindView(R.id.average_transaction)
    TextView averageTransaction;
    @BindView(R.id.buy_frequency)
    TextView buyFrequency;
    @BindView(R.id.buy_goods_type)
    TextView buyGoodsType;
    @BindView(R.id.max_transaction)
    TextView maxTransaction;
    @BindView(R.id.total_transaction)
    TextView totalTransaction;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @Inject
    LoginUser loginUser;
    /**
     * Serves both the member-detail request and the edit request.
     */
    @Inject
    ShopApi apiService;
    /**
     * Used only to upload the chosen avatar image.
     */
    @Inject
    UploadApi uploadApi;
    /**
     * Comes from the "vipInfo" intent extra; its id drives both the initial load and the "id" sent
     * on save.
     */
    private VipInfo intentVipInfo = null;
    /**
     * Stays null until the detail request succeeds, and submitMemberInfo does nothing while it is
     * null.
     */
    private VipInfo memberVipInfo = null;

    /**
     * The intent's "groupList" extra replaces this empty list; the group picker treats the entry
     * at index 0 as not selectable.
     */
    private ArrayList<VipGroupInfo> groupList = new ArrayList<>();
    /**
     * Starts as the loaded record's photo and is replaced by the server path once an upload
     * succeeds; it is sent as "photo" on save.
     */
    private String avatarPath;

    /**
     * Both menu entries fall through to the same pickImage(0) call. The Boxing picker it opens has
     * a camera entry, so the single picker serves both the photo and camera choices.
     */
    private void showAvatarDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更改客户头像");
        String[] items = {"选择本地照片", "拍一张照片"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                case 1:
                    pickImage(0);
                    break;
            }
        });
        builder.create().show();
    }

    /**
     * Runs before initView and before the member load, because onCreate reads intentVipInfo right
     * after this call.
     */
    private void readIntentExtras() {
        intentVipInfo = getIntent().getParcelableExtra("vipInfo");
        groupList = getIntent().getParcelableArrayListExtra("groupList");
    }

    // 获取用户资料信息
    private void loadMemberInfo(String memberId) {
        // The detail endpoint is queried by the single key "memberId".
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // The progress dialog is dismissed in both the error and the success callback, so it never
        // stays on screen after a reply.
        showProgress("正在加载...");
        apiService.getMemberDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VipInfo>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(VipInfo result) {
                        dismissProgress();
                        // The record is kept so that submitMemberInfo can tell the load has
                        // finished before it builds a save request.
                        memberVipInfo = result;
                        bindMemberInfo(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with the base activity's disposables ties
                        // it to that shared container.
                        addDisposable(d);
                    }
                });
    }

    // 编辑用户资料信息
    private void submitMemberInfo() {
        // Checks each field in a fixed order. The first empty one shows its toast and returns
        // before any request is made, so the server only receives a map with every key filled.
        HashMap<String, String> map = new HashMap<>();
        if (memberVipInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("address", tvAddress.getText().toString());
        }


        // Area, group and sex are checked through their tags rather than their text, because the
        // tag holds the code or id that is sent.
        if (tvArea.getTag() == null || TextUtils.isEmpty(tvArea.getTag().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "所在区域不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("addressCode", String.valueOf(tvArea.getTag()));
        }

        if (TextUtils.isEmpty(tvBirthday.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "生日不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("birthday", tvBirthday.getText().toString());
        }

        if (TextUtils.isEmpty(tvDesc.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "客户描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("description", tvDesc.getText().toString());
        }

        // The tag here is the group id, set by bindMemberInfo or by the group picker.
        if (tvGroup.getTag() == null || TextUtils.isEmpty(tvGroup.getTag().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "客户分组不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (tvGroup.getTag() != null) {
                map.put("gradeId", tvGroup.getTag().toString());
            }
        }


        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("name", etName.getText().toString());
        }

        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("phone", etPhone.getText().toString());
        }

        // An empty avatarPath also blocks saving. This covers a loaded record with no photo and no
        // image uploaded since.
        if (TextUtils.isEmpty(avatarPath)) {
            Toast.makeText(VipDetailMsgActivity.this, "头像不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (avatarPath == null) {
            map.put("photo", memberVipInfo.getShopMemberEntity().getPhoto());
        } else {
            map.put("photo", avatarPath);
        }

        if (TextUtils.isEmpty(vipId.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "会员昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("realName", vipId.getText().toString());
        }

        if (tvSex.getTag() == null || TextUtils.isEmpty(tvSex.getTag().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "性别不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("sex", tvSex.getTag().toString());
        }

        if (TextUtils.isEmpty(tvWx.getText().toString())) {
            Toast.makeText(VipDetailMsgActivity.this, "微信号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            map.put("wxNumber", tvWx.getText().toString());
        }

        // The id comes from the intent's record, not from the loaded one.
        map.put("id", intentVipInfo.getId());

        showProgress("正在上传客户信息...");
        apiService.editMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        // Nothing on screen is reloaded after a successful save; the views already
                        // show what was sent.
                        showToast("操作成功");
                        dismissProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });

    }

    /**
     * Called only after the detail request succeeds. It fills the editable fields, the purchase
     * statistics and the order-history link from one record.
     */
    private void bindMemberInfo(VipInfo vip) {
        tvAddress.setText(vip.getShopMemberEntity().getAddress());
        // The area text and tag both start as the raw address code, so saving without touching the
        // area sends the stored code back unchanged.
        tvArea.setText(vip.getShopMemberEntity().getAddressCode());
        tvArea.setTag(vip.getShopMemberEntity().getAddressCode());
        tvBirthday.setText(vip.getBirthday());
        tvDesc.setText(vip.getShopMemberEntity().getDescription());
        etPhone.setText(vip.getPhone());
        // vipId shows getRealName() and is submitted as "realName", while etName shows getName()
        // and is submitted as "name". Keep both pairings in step when changing either side.
        vipId.setText(vip.getRealName());
        etName.setText(vip.getName());
        tvCwkshj.setText(vip.getCreateTime());
        tvSex.setText(vip.getSex());
        // The sex tag starts as the server's value, but the ll_sex picker later replaces it with
        // the choice index.
        tvSex.setTag(vip.getSex());
        tvWx.setText(vip.getWxNumber());
        // If the user saves without picking a new image, the loaded photo path is what gets
        // submitted.
        avatarPath = vip.getPhoto();
        tvGroup.setText(vip.getGradeName());
        // The group tag carries the id that is submitted as "gradeId", and the text carries the
        // display name.
        tvGroup.setTag(vip.getGradeIdx());

        // lastOrderTime must be a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise; an empty value just leaves the label unchanged.
        if (!TextUtils.isEmpty(vip.getLastOrderTime())) {
            lastBuyTime.setText(String.format("最近购买: %s", DateUtils.formatTimestamp(Long.parseLong(vip.getLastOrderTime()), "yyyy-MM-dd")));
        }

        // A zero order count is handled on its own, so the average is only computed when there is
        // at least one order to divide by.
        if (vip.getOrderCount() == 0) {
            averageTransaction.setText("平均交易额: 0");
        } else {
            averageTransaction.setText(String.format("平均交易额: %s", vip.getOrderSum() / vip.getOrderCount()));
        }

        buyFrequency.setText(String.format("购买频率: %s", vip.getCountPerMonth()));
        buyGoodsType.setText(String.format("购买商品种类: %s", vip.getCountGoodsCategory()));
        maxTransaction.setText(String.format("单笔最高: %s", vip.getMaxOrderAmount()));
        totalTransaction.setText(String.format("总交易额: %s", vip.getOrderSum()));

        // The listener captures this record, so the order screen receives the id of the member
        // most recently bound.
        llJlCCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VipDetailMsgActivity.this, VipOrderInfoActivity.class);
                intent.putExtra("vipId", vip.getId());
                startActivity(intent);
            }
        });

        // The avatar is drawn from the nested member entity's photo, while avatarPath was taken
        // from vip.getPhoto().
        PhotoLoader.loadCirclePosterDirect(vipImage, vip.getShopMemberEntity().getPhoto());

    }

    /**
     * The tag becomes the request code of the picker activity, and onActivityResult only handles
     * code 0.
     */
    private void pickImage(int tag) {
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_photo);
        // Each crop writes a new file in the app storage path, named after the current millisecond
        // time, so earlier crops are not overwritten.
        BoxingCropOption cropOption = new BoxingCropOption(Uri.fromFile(new File(StorageUtil.getStoragePath(VipDetailMsgActivity.this) + "/" + System.currentTimeMillis() + ".jpg")));
        // The crop is forced to a square and capped at 200 by 200 pixels before it is returned.
        cropOption.aspectRatio(1.0f, 1.0f)
                .withMaxResultSize(200, 200);
        singleImgConfig.withCropOption(cropOption);
        Boxing boxingPicker = Boxing.of(singleImgConfig);
        boxingPicker.withIntent(this, BoxingActivity.class);
        boxingPicker.start(this, tag);
    }

    private void initView() {
        headtitle.setText("会员详情");
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("保存");
        llJl.setVisibility(View.VISIBLE);
        // This placeholder shows today's date until bindMemberInfo replaces it with the record's
        // creation time.
        tvCwkshj.setText(DateUtils.formatNow("yyyy-MM-dd"));
    }

    private void initEvents() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_create_msg;
    }

    /**
     * avatarPath changes only when the upload succeeds. If the user saves before that, or after a
     * failed upload, the previous path is submitted even though the new image is already shown.
     */
    public void uploadAvatar(BaseMedia media) {
        showProgress("正在上传头像");
        uploadApi.uploadMedia(media, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        // The response must carry a "path" member; the server path, not the local
                        // file, is what gets saved.
                        avatarPath = result.get("path").getAsString();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    List<BaseMedia> m = Boxing.getResult(data);
                    if (!CollectionUtils.isEmpty(m)) {
                        new RequestOptions().centerCrop();
                        // The preview loads from the local file before the upload starts, so the
                        // image changes at once whatever the upload outcome.
                        PhotoLoader.loadCirclePosterDirect(vipImage, m.get(0).getPath());
                        uploadAvatar(m.get(0));
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks routed through the View.OnClickListener interface. The relay_sex branch
        // sets only the label; the sex tag that submitMemberInfo sends keeps its previous value.
        switch (v.getId()) {
            case R.id.relay_sex:
                new AlertDialog.Builder(this);
                final String[] sex = new String[]{"男", "女"};
                ListDialog sexDialog = new ListDialog(this, sex, itemIndex -> {
                    tvSex.setText(sex[itemIndex]);
                });
                sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sexDialog.show();
                Toast.makeText(this, "性别", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection runs on the line above this call, so the API fields are already set before
        // base class setup and the load request below.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();
        initEvents();
        // A member without an id cannot be loaded, so the screen shows a toast and closes instead
        // of staying empty.
        if (!TextUtils.isEmpty(intentVipInfo.getId())) {
            loadMemberInfo(intentVipInfo.getId());
        } else {
            showToast("无法获取会员ID信息，无法查看详情");
            finish();
        }
    }

    @OnClick({R.id.ll_name, R.id.ll_sex, R.id.ll_phone, R.id.ll_cwkhsj, R.id.ll_group, R.id.ll_wx, R.id.ll_birthday,
            R.id.ll_area, R.id.ll_address, R.id.ll_desc, R.id.line_backe_image, R.id.tv_edit, R.id.vipImage})
    public void onViewClicked(View view) {
        // Target of the ButterKnife click bindings; ids listed there but without a case here do
        // nothing.
        switch (view.getId()) {
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_edit:
                submitMemberInfo();
                break;
            case R.id.vipImage:

                showAvatarDialog(view);
                break;
            case R.id.ll_sex:
                final String[] sex = new String[]{"男", "女"};
                ListDialog sexDialog = new ListDialog(this, sex, itemIndex -> {
                    tvSex.setText(sex[itemIndex]);
                    // The tag becomes the choice index as a string, "0" for the first option and
                    // "1" for the second, and that is what is submitted as "sex".
                    tvSex.setTag(String.valueOf(itemIndex));
                });
                sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sexDialog.show();
                break;
            case R.id.ll_birthday:
                // The date picker writes straight into tvBirthday, whose text is submitted as
                // "birthday".
                DateUtils.bindDatePickerToTextView(VipDetailMsgActivity.this, tvBirthday, false);
                break;
            case R.id.ll_area:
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
                CityPickerView cityPickerView = new CityPickerView();
                cityPickerView.init(this);
                //设置所有属性
                cityPickerView.setConfig(cityConfig);

                cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        tvArea.setText(String.format("%s,%s,%s", province.getName(), city.getName(), district.getName()));
                        // The tag joins the province, city and district ids with commas in that
                        // order, and it is submitted as "addressCode". The text shows the matching
                        // names for display only.
                        tvArea.setTag(String.format("%s,%s,%s", province.getId(), city.getId(), district.getId()));
                    }

                });
                cityPickerView.showCityPicker();
                break;
            case R.id.ll_group:
                // Index 0 of groupList is left out and every later entry is shifted down by one.
                // For a list of four groups, the picker shows entries 1 to 3 at positions 0 to 2.
                // The list must hold at least one entry, or the array size would be negative.
                String[] groupNames = new String[groupList.size() - 1];
                String[] groupIds = new String[groupList.size() - 1];
                for (int index = 0; index < groupList.size() - 1; index++) {
                    groupNames[index] = groupList.get(index + 1).getName();
                    groupIds[index] = groupList.get(index + 1).getId();
                }
                // Names and ids share positions, so the chosen index gives the label and the id to
                // store as the tag.
                Dialog dialog = new ListDialog(this, groupNames, itemIndex -> {
                    tvGroup.setText(groupNames[itemIndex]);
                    tvGroup.setTag(groupIds[itemIndex]);
                });
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
        }
    }
}
