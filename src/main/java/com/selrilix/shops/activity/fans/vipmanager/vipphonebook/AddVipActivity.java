package com.selrilix.shops.activity.fans.vipmanager.vipphonebook;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.VipGroupInfo;
import com.selrilix.shops.entity.VipGroupListBean;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.file.FileUtil;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.views.RoundedImageView;
import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVipActivity extends BaseBusActivity implements View.OnClickListener {
    private EditText nicknameEdit;//微信昵称
    private EditText remarkNameEdit;//备注名
    private EditText cardEdit;//卡号
    private EditText nameEdit;//名字
    private EditText phoneEdit;//手机号
    private EditText remarkEdit;//备注
    private EditText scoreEdit;//会员积分
    private TextView sexView;//性别
    private TextView birthdayView;//生日
    private TextView addressView;//地址
    private EditText wxEdit;//微信号
    private EditText qqEdit;//qq号
    private EditText alipayEdit;//支付宝账号
    private EditText emailEdit;//邮箱
    private RoundedImageView logoImage;//头像
    private TextView memberLevelView;//会员等级
    private TextView groupView;//分组
    private String concernTime = "";//成为会员时间

    private int userGroupId;

    private Uri photoUri;
    private String avatarPath;//上传后的头像地址
    LoginUser loginUser;
    UploadApi apiClient;
    ShopApi vipGroupApi;

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    private String[] pickOptions = {
            "请选择要上传的照片",
            "从相册选择",
            "拍一张",
            "取消"
    };

    private List<String> groupIds = new ArrayList<>();
    private List<VipGroupInfo> groups = new ArrayList<>();
    private VipGroupListBean groupAdapter;

    private void loadVipGroups() {
        groups.clear();
        groupIds.clear();

        Map<String, String> params = new HashMap<String, String>();
        vipGroupApi.listMemberGrades(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<VipGroupInfo>>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(List<VipGroupInfo> vipGroupInfos) {
                        groups.add(new VipGroupInfo("0", "所有客户", 0, true));
                        groupIds.add("0");

                        for (VipGroupInfo groupInfo : vipGroupInfos) {
                            groups.add(groupInfo);
                            groupIds.add(groupInfo.getId());
                        }

                        refreshGroupList();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    private void initViews() {

        ((TextView) findViewById(R.id.headtitle)).setText("新增客户");
        TextView saveBtn = (TextView) findViewById(R.id.tv_add_recommend);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(this);//保存

        findViewById(R.id.line_backe_image).setOnClickListener(this);

        this.logoImage = findViewById(R.id.image_logo);
        logoImage.setOnClickListener(this);

        nicknameEdit = findViewById(R.id.edt_addvip_vipnicheng);
        remarkNameEdit = findViewById(R.id.edt_addvip_beizhuming);
        cardEdit = findViewById(R.id.edt_addvip_card);
        nameEdit = findViewById(R.id.edt_addvip_vipname);

        phoneEdit = findViewById(R.id.edt_addvip_phone);
        remarkEdit = findViewById(R.id.edt_addvip_beizhu);
        scoreEdit = findViewById(R.id.edt_addvip_vipjif);
        sexView = findViewById(R.id.tv_addvip_sex);

        //选择生日的文本
        this.birthdayView = findViewById(R.id.tv_addvip_birstday);
        DateUtils.bindDatePickerToTextView(this, this.birthdayView, false);

        this.addressView = findViewById(R.id.tv_addvip_address);
        this.wxEdit = findViewById(R.id.edt_addvip_wx);
        this.qqEdit = findViewById(R.id.edt_addvip_qq);
        this.alipayEdit = findViewById(R.id.edt_addvip_alipay);
        this.emailEdit = findViewById(R.id.edt_addvip_email);
        this.memberLevelView = findViewById(R.id.tv_addvip_hydj);
        this.groupView = findViewById(R.id.tv_addvip_group);
        TextView concernTimeView = findViewById(R.id.tv_addvip_chengweihy);
        concernTimeView.setText(concernTime);


        findViewById(R.id.rll_addvip_sex).setOnClickListener(this);
        findViewById(R.id.rll_addvip_birstday).setOnClickListener(this);
        findViewById(R.id.rll_addvip_address).setOnClickListener(this);
        findViewById(R.id.rll_addvip_hydj).setOnClickListener(this);
        findViewById(R.id.rll_addvip_group).setOnClickListener(this);

    }

    private void cropPhoto() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("scale", true);
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        photoUri = StoragePaths.newCropUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 3);
    }

    private void takePhoto() {

        File pictureFile = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
            pictureFile.createNewFile();

            photoUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, pictureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intent, 2);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void showPhotoPicker(View view) {
        new ListPopup(this, new ListPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 1:
                        openGallery();
                        break;
                    case 2:
                        takePhoto();
                        break;
                }
            }
        }, view, pickOptions);
    }

    private void submitVip() {
        Log.e("image",String.valueOf(photoUri));
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();

        if (user != null) {
            Map<String, String> param = new HashMap<>(); //提交信息到后台
            param.put("userType", String.valueOf(user.getIsService()));
            param.put("merchantUserId", String.valueOf(user.getId()));
            param.put("sysToken", user.getSysToken());
            param.put("merchantId", String.valueOf(user.getMerchantId()));

            param.put("wxName", nicknameEdit.getText().toString()); //微信名
            param.put("wxPic", avatarPath);//头像
            param.put("remarkName", remarkNameEdit.getText().toString());//备注名
            param.put("number", cardEdit.getText().toString());//卡号
            param.put("name", nameEdit.getText().toString());//用户名
            param.put("phone", phoneEdit.getText().toString());//手机号
            param.put("remark", remarkEdit.getText().toString());//备注
            param.put("score", scoreEdit.getText().toString());//会员积分
            param.put("sex", sexView.getText().toString());//性别
            param.put("birthTimeStr", birthdayView.getText().toString());//生日
            param.put("address", addressView.getText().toString());//地址
            param.put("wxNumber", wxEdit.getText().toString());//微信号
            param.put("qqNumber", qqEdit.getText().toString());//qq号
            param.put("alipay", alipayEdit.getText().toString());//支付宝号
            param.put("email", emailEdit.getText().toString());//邮箱
            param.put("userGradeId", String.valueOf(1));
            param.put("userGroupId", String.valueOf(userGroupId));
            param.put("concernTimeStr", concernTime);//成为会员时间

            HttpRequests.postRequestSkipNull(this, "https://api.example/qytapi/user/addOrUpdateUser", "addvip", param, new VolleyCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(AddVipActivity.this, "NetWorkError", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    Log.d("tag", "onResponse: " + response);
                    try {

                        JSONObject res = new JSONObject(response);

                        if (res.optBoolean("success")) {
                            Toast.makeText(AddVipActivity.this, "客户添加成功", Toast.LENGTH_SHORT).show();
                            //成功后返回
                            finish();

                        } else {
                            Toast.makeText(AddVipActivity.this, res.optString("info"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 上传裁剪后的头像，成功后保存返回的地址
     */
    private void uploadAvatar(Uri uri) {
        String path = FileUtil.getPath(this, uri);
        if (path == null) {
            showToast("图片读取失败，请重新选择");
            return;
        }
        apiClient.uploadFile(path, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {

                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast("图片上传失败，请重新选择上传");
                    }

                    @Override
                    public void onSuccess(JsonObject object) {
                        avatarPath = object.get("path").getAsString();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    public void refreshGroupList() {
        List<String> groups = new ArrayList<>();

        VipGroupListBean vipGroups = this.groupAdapter;

        if (vipGroups != null) {
            vipGroups.getVipGroups();
            throw null;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication())
                .getComponent()
                .inject(this);

        super.onCreate(savedInstanceState);

        concernTime = DateUtils.formatNow("yyyy-MM-dd");

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    photoUri = data != null ? data.getData() : null;
                    if (photoUri != null) {
                        photoUri.getPath();
                        cropPhoto();
                    }
                    break;
                case 2:
                    if (photoUri != null) {
                        cropPhoto();
                    }
                    break;
                case 3:
                    if (photoUri != null) {
                        photoUri.getPath();
                        logoImage.setImageURI(photoUri);
                        uploadAvatar(photoUri);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_recommend://保存
                submitVip();
                break;
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.image_logo:
                showPhotoPicker(logoImage);
                break;
            case R.id.rll_addvip_sex://性别
                final String[] options = {"男", "女"};
                Dialog dialog = new ListDialog(this, options, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        sexView.setText(options[index]);
                    }
                });

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                break;
            case R.id.rll_addvip_address://地址

                new AddressPickerPopup(this, v).setListener(new AddressPickerPopup.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String county, String town) {
                        addressView.setText(province + city + county);
                    }
                });
                break;
            case R.id.rll_addvip_hydj://会员等级
                List<String> items = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    items.add("王者组");
                }

                Dialog levelDialog = new ListDialog(this, items, new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        memberLevelView.setText(items.get(index));
                    }
                });

                levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                levelDialog.show();
                break;
            case R.id.rll_addvip_group://选择分组
                loadVipGroups();
                break;
            default:
                break;
        }
    }

}
