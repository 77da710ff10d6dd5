/*
 * Second step of creating a team: takes the CreateTeamForm from step one and collects a business
 * licence photo, the legal person's name and ID number, and two ID card photos, then submits
 * everything in one request. Tapping an image slot records a code of 1, 2 or 3 in requestCode and
 * opens a chooser, then the Boxing single-image picker with that code. onActivityResult compresses
 * the picked image, previews it in the matching slot and uploads it. The upload's returned path is
 * stored in the form field chosen by the same code. checkLegalInfo and submit then check the
 * fields and build the request from the form.
 */
package com.selrilix.shops.teashops.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.CompressTask;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.CreateTeamForm;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.CommonUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class TeamCreate2Activity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_license)
    ImageView mIvLicense;
    @BindView(R.id.et_legal_person)
    EditText mEtLegalPerson;
    @BindView(R.id.et_legal_idnum)
    EditText mEtLegalIdnum;
    @BindView(R.id.iv_idcard_front)
    ImageView mIvIdcardFront;
    @BindView(R.id.iv_idcard_reverse)
    ImageView mIvIdcardReverse;
    @BindView(R.id.tv_submit_btn)
    TextView mTvSubmitBtn;

    @Inject
    LoginUser loginUser;
    @Inject
    ShopApi api;
    @Inject
    UploadApi uploadApi;

    /**
     * Form from step one, read in initView2 and extended here with the uploaded image paths and
     * the legal person's details.
     */
    private CreateTeamForm teamForm;
    /**
     * Slot currently being picked: 1 licence, 2 ID front, 3 ID reverse, and 0 before any tap. It
     * is used both as the activity request code and as the upload type.
     */
    private int requestCode = 0;
    /**
     * Created on the first image-slot tap and reused; onActivityResult hands it to CompressTask.
     */
    private ImageCompressor mediaLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_create_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {
        teamForm = getIntent().getParcelableExtra("jsonStr");
        mTvTitle.setText("创建团队");
    }

    @OnClick({R.id.iv_toback, R.id.iv_license, R.id.iv_idcard_front, R.id.iv_idcard_reverse, R.id.tv_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toback:
                this.finish();
                break;
            case R.id.iv_license:
                // Set before the dialog opens because the picker is started later, from the dialog
                // callback, with whatever value this field holds then.
                requestCode = 1;
                showImagePicker(view);
                break;

            case R.id.iv_idcard_front:
                requestCode = 2;
                showImagePicker(view);
                break;

            case R.id.iv_idcard_reverse:
                requestCode = 3;
                showImagePicker(view);
                break;

            case R.id.tv_submit_btn:
                // checkLegalInfo covers the licence path and the two text fields; the ID card
                // paths are checked inside submit.
                if (!checkLegalInfo()) {
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        // The progress indicator is shown before the ID card checks, so each early return below
        // dismisses it again.
        showProgress("正在提交信息...");
        HashMap<String,String> data=new HashMap<>();
        data.put("address",teamForm.getAddress());
        data.put("addressCode",teamForm.getAddressCode());
        data.put("businessLicense",teamForm.getCompanyImg());
        data.put("companyName",teamForm.getName());
        // The reverse side is checked first, so with both photos missing only the reverse-side
        // message appears.
        if(TextUtils.isEmpty(teamForm.getIdcardReverse()))
        {
            dismissProgress();
            showToast("请上传法人手持身份证照反面");
            return;
        }
        if(TextUtils.isEmpty(teamForm.getIdcardFront()))
        {
            dismissProgress();
            showToast("请上传法人手持身份证照正面");
            return;
        }

        data.put("idCardHead",teamForm.getIdcardFront());
        data.put("idCardBack",teamForm.getIdcardReverse());
        data.put("idCardNumber",teamForm.getIdcardNo());
        data.put("legalPerson",teamForm.getPrincipal());
        data.put("shopName",teamForm.getStoreName());
        // The request runs on the IO scheduler and delivers its results on the main thread, where
        // the callbacks touch the UI. The subscription is registered through addDisposable.
        api.submitNewShopJson(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject json) {
                        dismissProgress();
                        showToast("创建商户成功...");
                        // Step one already finished itself, so closing here leaves neither form on
                        // the back stack.
                        finish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void showImagePicker(View view) {
        if(mediaLoader==null)
        {
            mediaLoader = new ImageCompressor(this);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择图片");
        String[] listStr = {"本地相册", "拍一张照片"};
        builder.setNegativeButton("取消", null);

        //    设置一个下拉的列表选择项
        builder.setItems(listStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both list entries open the same Boxing single-image picker, which includes a
                // camera tile. The result returns to onActivityResult under the current
                // requestCode.
                switch (which) {
                    case 0:
                    case 1:
                        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                        singleImgConfig.needCamera(R.drawable.ic_photo).withMaxCount(1);
                        Boxing.of(singleImgConfig)
                                .withIntent(TeamCreate2Activity.this, BoxingActivity.class)
                                .start(TeamCreate2Activity.this, requestCode); //发起请求code
                        break;
                }
            }
        });
        builder.create().show();

    }

    private boolean checkLegalInfo() {
        // In this class the licence path is set only in uploadImage's success handler, so a picked
        // image whose upload failed or is still running does not pass.
        if (TextUtils.isEmpty(teamForm.getCompanyImg())) {
            CommonUtils.showToast("营业执照不能为空");
            return false;

        }
        // Name and ID number are trimmed and stored before checking, so blank input fails, and
        // values after a failing one stay unwritten.
        teamForm.setPrincipal(mEtLegalPerson.getText().toString().trim());
        if (TextUtils.isEmpty(teamForm.getPrincipal())) {
            CommonUtils.showToast("法人名不能为空");
            return false;
        }
        teamForm.setIdcardNo(mEtLegalIdnum.getText().toString().trim());
        if (TextUtils.isEmpty(teamForm.getIdcardNo())) {
            CommonUtils.showToast("身份证号不能为空");
            return false;
        }
        return true;
    }
    // 文件大小限制 1M
    private long maxFileSize = 0x100000L;

    /**
     * Uploads one picked image and, on success, stores the server's path field in the form slot
     * chosen by type: 1 licence, 2 ID front, 3 ID reverse; any other type stores nothing. For
     * example, type 2 with a response path of "a.jpg" sets the ID front path to "a.jpg".
     */
    public void uploadImage(BaseMedia baseMedia,final int  type) {
        showProgress("正在上传图片");
        uploadApi.uploadMedia(baseMedia, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>(){
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        // On failure the slot keeps any earlier path, though its preview already
                        // shows the new image.
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject json) {
                        dismissProgress();
                        String path=json.get("path").getAsString();
                        switch(type)
                        {
                            case 1:
                                teamForm.setCompanyImg(path);
                                break;
                            case 2:
                                teamForm.setIdcardFront(path);
                                break;
                            case 3:
                                teamForm.setIdcardReverse(path);
                                break;
                        }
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
        // Only results carrying the current slot's code are handled; an empty result list returns
        // without previewing or uploading.
        if (requestCode == this.requestCode) {
            final List<BaseMedia> medias = Boxing.getResult(data);
            if (CollectionUtils.isEmpty(medias)) return;
            for (int i = 0; i < medias.size(); i++) {
                BaseMedia media = medias.get(i);
                if (media instanceof ImageMedia) {
                    // Every ImageMedia in the result is compressed before the preview and the
                    // upload.
                    CompressTask.compress(mediaLoader, (ImageMedia) media, maxFileSize);
                }
            }
            switch (requestCode)
            {
                case 1:
                    PhotoLoader.loadDefaultImage(mIvLicense,medias.get(0).getPath());
                    break;
                case 2:
                    PhotoLoader.loadDefaultImage(mIvIdcardFront,medias.get(0).getPath());
                    break;
                case 3:
                    PhotoLoader.loadDefaultImage(mIvIdcardReverse,medias.get(0).getPath());
                    break;
            }
            // Only the first result is uploaded, with the request code passed on as the upload
            // type.
            uploadImage(medias.get(0),requestCode);
        }
    }
}
