/*
 * Android screen for entering a new member's profile and sending it to the server with
 * ShopApi.editMember. Butter Knife sends clicks on the form rows to onViewClicked. Each row opens
 * a picker or list dialog. The picker writes the display text into a TextView and, for region,
 * group and sex, stores the value to submit in that view's tag. The avatar goes through
 * openPicker, then onActivityResult, then uploadAvatar, which stores the server path in photoPath.
 * Saving runs submitForm, which reads the texts, tags and photoPath back.
 */
package com.selrilix.shops.activity.fans.vipmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.api.ShopApi;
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

import org.json.JSONObject;

public class VipCreateMsgActivity extends BaseBusActivity implements View.OnClickListener{
    /**
     * Replaced in onCreate by the "groupList" intent extra. The group dialog offers every entry
     * except index 0.
     */
    private ArrayList<VipGroupInfo> groupList = new ArrayList<>();

    @BindView(R.id.headtitle)
    TextView headtitle;
    @BindView(R.id.activity_vip_detail_msg)
    LinearLayout activityVipDetailMsg;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.headline)
    RelativeLayout headline;
    @BindView(R.id.vipImage)
    ImageView vipImage;
    @BindView(R.id.vip_id)
    EditText vipId;

    /**
     * Used only by uploadAvatar to upload the picked image. vipApi below is used only by
     * submitForm.
     */
    UploadApi uploadApi;
    ShopApi vipApi;
    LoginUser loginUser;
    /**
     * Server-side path from the last successful avatar upload, not the local file. It stays empty
     * until an upload succeeds, and submitForm refuses to send while it is empty.
     */
    private String photoPath = "";
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.buy_goods_type)
    TextView buyGoodsType;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_cwkhsj)
    LinearLayout llCwkhsj;
    @BindView(R.id.tv_cwkshj)
    TextView tvCwkshj;
    @BindView(R.id.max_transaction)
    TextView maxTransaction;
    @BindView(R.id.total_transaction)
    TextView totalTransaction;
    @BindView(R.id.average_transaction)
    TextView averageTransaction;
    @BindView(R.id.buy_frequency)
    TextView buyFrequency;
    @BindView(R.id.lastBuyTime)
    TextView lastBuyTime;
    @BindView(R.id.image_id_line)
    LinearLayout imageIdLine;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.tv_add_recommend)
    TextView tvAddRecommend;
    @BindView(R.id.rv_jl)
    RelativeLayout rvJl;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Checks fields in a fixed order: address, area, birthday, description, group, name, phone,
     * photo, nickname, sex, WeChat. The first empty one shows a toast and returns, so nothing is
     * sent and later fields are not checked. Only when all eleven pass is the map posted.
     */
    private void submitForm() {
        final HashMap<String,String> map = new HashMap<>();
        if(TextUtils.isEmpty(tvAddress.getText().toString())){
            Toast.makeText(this,"详细地址不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("address",tvAddress.getText().toString());
        }
        // The tag, not the visible text, holds the region codes as "provinceId,cityId,districtId",
        // set by the city picker. Typing text alone would not satisfy this check.
        if(tvArea.getTag()==null||TextUtils.isEmpty(tvArea.getTag().toString())){
            Toast.makeText(this,"所在区域不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("addressCode",String.valueOf(tvArea.getTag()));
        }
        if(TextUtils.isEmpty(tvBirthday.getText().toString())){
            Toast.makeText(this,"生日不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("birthday",tvBirthday.getText().toString());
        }
        if(TextUtils.isEmpty(tvDesc.getText().toString())){
            Toast.makeText(this,"客户描述不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("description",tvDesc.getText().toString());
        }
        // The tag is the group id set by the group dialog. The shown group name is never sent.
        if(tvGroup.getTag()==null||TextUtils.isEmpty(tvGroup.getTag().toString())){
            Toast.makeText(this,"客户分组不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("gradeId",tvGroup.getTag().toString());
        }
        if(TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("name",etName.getText().toString());
        }
        if(TextUtils.isEmpty(etPhone.getText().toString())){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("phone",etPhone.getText().toString());
        }
        // The check uses photoPath rather than the image view. A photo that is previewed but whose
        // upload has not finished or has failed therefore counts as missing.
        if(TextUtils.isEmpty(photoPath)){
            Toast.makeText(this,"头像不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("photo",photoPath);
        }
        if(TextUtils.isEmpty(vipId.getText().toString())){
            Toast.makeText(this,"会员昵称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("realName",vipId.getText().toString());
        }
        // The tag is "0" or "1", set only by the ll_sex dialog. The relay_sex branch of onClick
        // sets the text but not the tag, so a choice made there still fails this check.
        if(tvSex.getTag()==null||TextUtils.isEmpty(tvSex.getTag().toString())){
            Toast.makeText(this,"性别不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("sex",tvSex.getTag().toString());
        }
        if(TextUtils.isEmpty(tvWx.getText().toString())){
            Toast.makeText(this,"微信号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else {
            map.put("wxNumber",tvWx.getText().toString());
        }
        // Each callback dismisses the progress dialog, and the subscription is registered through
        // addDisposable. On success only a toast appears; the screen stays open with the form
        // filled.
        showProgress("正在上传客户信息...");
        vipApi.editMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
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
     * 相机
     */
    private void openPicker(int REQUEST_CODE) {
        // Single-image mode with a camera entry. The crop is 1:1 and at most 200x200 pixels. It is
        // written to a cache file named by the current time in milliseconds, so each crop gets its
        // own file. The result comes back to onActivityResult under REQUEST_CODE.
        BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_photo);
        singleCropImgConfig.withCropOption(
                new BoxingCropOption(Uri.fromFile(new File(StorageUtil.getCachePath(this) + "/" + System.currentTimeMillis() + ".jpg")))
                        .aspectRatio(1, 1) .withMaxResultSize(200, 200));
        Boxing boxing = Boxing.of(singleCropImgConfig);
        boxing.withIntent(this, BoxingActivity.class);
        boxing.start(this, REQUEST_CODE);
    }

    private void initView() {
        // Turns the header's edit view into the save button that onViewClicked routes to
        // submitForm.
        headtitle.setText("添加会员");
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("保存");
        // Today's date in yyyy-MM-dd goes into the creation-time row. submitForm does not read it.
        tvCwkshj.setText(DateUtils.formatNow("yyyy-MM-dd"));
    }

    /**
     * Both items in the dialog lead to the same picker. Camera capture is offered inside the
     * picker because of needCamera, not by a separate path.
     */
    private void showAvatarDialog(View target) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更改客户头像");
        String[] avatarChangeArrays = {"选择本地照片","拍一张照片"};
        builder.setNegativeButton(
                "取消",
                null
        );
        builder.setItems(avatarChangeArrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 falls through into case 1, so both choices call openPicker with request
                // code 0. onActivityResult checks for that same code.
                switch (which) {
                    case 0:
                    case 1:
                        openPicker(0);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Must run before any click on the group row, because that case sizes its arrays from
     * groupList.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        VipInfo vipInfo = intent.getParcelableExtra("vipInfo");
        groupList =intent.getParcelableArrayListExtra("groupList");
    }

    /**
     * Uploads the picked media. On success the response's "path" string becomes photoPath. On
     * error a toast shows and photoPath keeps its previous value, which is empty if no upload has
     * succeeded yet.
     */
    public void uploadAvatar(final BaseMedia media) {
        showProgress("正在上传头像");
        uploadApi.uploadMedia(media, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        dismissProgress();
                        photoPath = data.get("path").getAsString();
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
        // A cancelled pick leaves both the shown avatar and photoPath as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            final List<BaseMedia> medias = Boxing.getResult(data);
            if (!CollectionUtils.isEmpty(medias)) {
                RequestOptions options = new RequestOptions().centerCrop();
                // The circular preview is loaded from the local file at once, before the upload
                // below has finished. The image view can therefore show a photo that submitForm
                // still rejects.
                PhotoLoader.loadCirclePosterDirect(vipImage, medias.get(0).getPath());
                uploadAvatar(medias.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {


        // Shows the same two-item sex list as the ll_sex case in onViewClicked, then a toast. Only
        // the text of tvSex is updated here.
        if (v.getId() == R.id.relay_sex) {

            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            String[] b = new String[]{"男", "女"};
            final Dialog builder = new ListDialog(this,b, new ListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int pos) {
                    tvSex.setText(b[pos]);
                }
            });
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.show();

            Toast.makeText(this, "性别", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();
        initData3();
    }

    private void initData3() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_create_msg;
    }
    /**
     * Butter Knife calls this for every listed view id. Ids that no case below handles do nothing.
     */
    @OnClick({R.id.ll_name, R.id.ll_sex, R.id.ll_phone, R.id.ll_cwkhsj, R.id.ll_group, R.id.ll_wx, R.id.ll_birthday, R.id.ll_area,
            R.id.ll_address, R.id.ll_desc, R.id.line_backe_image, R.id.tv_edit, R.id.vipImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                submitForm();
                break;
            case R.id.ll_area:
                CityConfig cityConfig = new CityConfig.Builder().title("选择城市").titleTextSize(18)
                        .titleTextColor("#585858").titleBackgroundColor("#E9E9E9")
                        .confirTextColor("#585858").confirmText("确认").confirmTextSize(16)
                        .cancelTextColor("#585858").cancelText("取消").cancelTextSize(16)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).showBackground(true).visibleItemsCount(7)
                        .provinceCyclic(true).cityCyclic(true).districtCyclic(true).drawShadows(false)
                        .setLineColor("#eeeeee").setLineHeigh(5).setShowGAT(true)
                        .build();
                CityPickerView mPicker=new CityPickerView();
                mPicker.init(this);
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        // Names are shown for the user, and the ids go in the tag in the same
                        // province, city, district order. For example, the ids 11, 1101 and 110101
                        // become the tag "11,1101,110101", which submitForm sends as addressCode.
                        tvArea.setText(String.format("%s,%s,%s", province.getName(), city.getName(), district.getName()));
                        tvArea.setTag(String.format("%s,%s,%s", province.getId(), city.getId(), district.getId()));
                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.ll_group:
                // Both arrays are one shorter than groupList, so dialog position pos maps to
                // groupList.get(pos + 1). For example, with the list [all, gold, silver], the
                // dialog shows [gold, silver], and picking pos 1 sets the text "silver" and the
                // tag to silver's id.
                final String[] groupNames = new String[groupList.size()-1];
                final String[] groupIds = new String[groupList.size()-1];
                // the first group entry is skipped
                for (int i=0;i<groupList.size()-1;i++){
                    groupNames[i] = groupList.get(i+1).getName();
                    groupIds[i] = groupList.get(i+1).getId();
                }
                final Dialog groupDialog = new ListDialog(this,groupNames, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        tvGroup.setText(groupNames[pos]);
                        tvGroup.setTag(groupIds[pos]);
                    }
                });
                groupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                groupDialog.show();
                break;
            case R.id.ll_sex:
                final String[] sexs = new String[]{"男","女"};
                final Dialog sexDialog = new ListDialog(this,sexs, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        tvSex.setText(sexs[pos]);
                        // The tag is the list index as a string: "男" gives "0" and "女" gives "1".
                        // submitForm sends this value as sex.
                        tvSex.setTag(String.valueOf(pos));
                    }
                });
                sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sexDialog.show();
                break;
            case R.id.line_backe_image:
                // Leaves without saving. Nothing entered is kept.
                finish();
                break;
            case R.id.vipImage:
                showAvatarDialog(view);
                break;
            case R.id.ll_birthday:
                // Binds a date picker to tvBirthday, then clicks the view in code so the picker
                // opens at once. The chosen text is what submitForm sends as birthday.
                DateUtils.bindDatePickerToTextView(this, tvBirthday, false); tvBirthday.performClick();
                break;
        }
    }
}
