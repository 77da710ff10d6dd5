/*
 * Collects a new merchant recommendation and posts it to the server: salesperson name and phone,
 * shop name, an address picked as province, city and area, and two photo lists. Tapping a grid
 * cell past the last photo sets type and opens a popup, a gallery pick (request 1) or camera shot
 * (request 2) goes on to the crop screen (request 3), and handleCropResult adds the crop's Uri
 * string to the list that type selects. imageUri carries the state across these three round trips.
 * On submit, each list is joined into a comma-separated string, name and phone are validated, and
 * submitRecommendInfo sends everything.
 */
package com.selrilix.shops.activity.store.recommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.activity.PhotoViewActivity;
import com.selrilix.shops.adapter.PhotoGridAdapter2;
import com.selrilix.shops.picker.AddressPickerPopup;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.UserSession;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增引荐商户
 */
public class RecommendNewBussinessActivity extends BaseActivity implements View.OnClickListener {
    private Button btnSubmit; // 提交按钮
    private TextView tvTitle; // 标题
    private LinearLayout lineBack; // 返回按钮
    private GridView gvShop; // 门店照片
    private GridView gvLicence; // 营业执照
    private EditText edName; // 业务员姓名
    private EditText edMobile; // 联系电话
    private EditText edShopName; // 商户名称
    private EditText edShopAddress; // 商户地址
    private TextView tvProvince; // 省
    private TextView tvCity; // 市
    private TextView tvArea; // 区

    /**
     * Filled by validateInput only when the trimmed field is non-empty, and submitRecommendInfo
     * sends these values instead of reading the fields again.
     */
    private String mName = "";
    private String mPhone = "";
    /**
     * Set by the grid click listeners just before showPhotoDialog. It picks the header text of the
     * popup and the list that the cropped photo joins.
     */
    private int type; // 1 营业执照，0 门店照片

    private PhotoGridAdapter2 licenceAdapter;
    private PhotoGridAdapter2 shopPhotoAdapter;

    /**
     * 提交服务器的格式
     */
    private String mLicence = "";
    /**
     * Rebuilt on each submit from mShopPhotos, just as mLicence is rebuilt from mLicences.
     */
    private String mShopPhoto = "";

    /**
     * 显示的格式
     */
    private List<String> mShopPhotos = new ArrayList<>();
    /**
     * Passed to the adapters in initGridView, and handleCropResult adds to them and then notifies
     * the matching adapter.
     */
    private List<String> mLicences = new ArrayList<>();
    /**
     * Holds the crop source (the gallery Uri or the camera file's Uri) until cropImage runs, then
     * the crop output Uri that request 3 reads.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_new_bussiness);

        //初始化控件
        initView();
        initGridView();
        initListener();
    }

    /**
     * 初始化gridview
     */
    private void initGridView() {
        tvTitle.setText("引荐商户");

        // The lists and the type codes 1 and 0 given here match the ones handleCropResult uses to
        // choose a list.
        licenceAdapter = new PhotoGridAdapter2(this, mLicences, 1);
        gvLicence.setAdapter(licenceAdapter);

        shopPhotoAdapter = new PhotoGridAdapter2(this, mShopPhotos, 0);
        gvShop.setAdapter(shopPhotoAdapter);
    }

    /**
     * 拍照选择图片
     */
    private void showPhotoDialog(final View v) {
        // Entry 0 is a header and entry 3 is cancel, so only indexes 1 and 2 start an action; the
        // header text is always overwritten just below.
        final String[] flags = new String[]{"亲，您一共可以上传3张照片", "从相册选择", "拍一张", "取消"};

        if (type == 1)
            flags[0] = "亲，您一共可以上传3张照片";
        else
            flags[0] = "亲，您一共可以上传5张照片";


        new ListPopup(this, new ListPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A placeholder only, since pickFromGallery and takePhoto each replace it with
                // their own intent.
                Intent intent = new Intent();
                if (index == 1) {
                    pickFromGallery(intent);
                } else if (index == 2) {
                    takePhoto(intent);
                }
            }
        }, v, flags);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        lineBack = (LinearLayout) findViewById(R.id.line_backe_image);
        tvTitle = (TextView) findViewById(R.id.headtitle);

        edShopName = (EditText) findViewById(R.id.edit_business_name);
        edShopAddress = (EditText) findViewById(R.id.edit_business_address);
        edName = (EditText) findViewById(R.id.edit_name);
        edMobile = (EditText) findViewById(R.id.edit_mobile);

        gvLicence = (GridView) findViewById(R.id.gridview_licence);
        gvShop = (GridView) findViewById(R.id.gridview_shop_photos);

        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvArea = (TextView) findViewById(R.id.tv_area);
    }

    /**
     * 从相册中选择
     *
     * @param intent
     */
    private void pickFromGallery(Intent intent) {
        // Asks for any image from the media store, and the result comes back as request 1 in
        // onActivityResult.
        intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 验证业务员姓名和电话
     *
     * @return 是否验证成功
     */
    private boolean validateInput() {
        // The name is checked first, so with both fields empty only the name message shows.
        String name = edName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名（*号标记为必填）", Toast.LENGTH_SHORT).show();
            return false;
        } else
            mName = name;

        String phone = edMobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "电话（*号标记为必填）", Toast.LENGTH_SHORT).show();
            return false;
        } else
            mPhone = phone;

        return true;
    }

    /**
     * 提交商户引荐信息
     */
    private void submitRecommendInfo() {
        // With no logged-in user nothing is sent and no message appears.
        UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
        String Url = "https://shop-api.example/qytapi/merchant/recommend-merchant";

        if (userInfo != null) {
            HashMap<String, String> params = new HashMap<>();

            // The account fields identify the submitting merchant user and session, and the rest
            // carry the form values.
            params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
            params.put("merchantUserId", String.valueOf(userInfo.getId()));
            params.put("sysToken", userInfo.getSysToken());
            params.put("userType", String.valueOf(userInfo.getIsService()));

            params.put("ofter", mName);
            params.put("name", edShopName.getText().toString().trim());
            params.put("oftenPhone", mPhone);
            params.put("province", tvProvince.getText().toString().trim());
            params.put("city", tvCity.getText().toString().trim());
            params.put("area", tvArea.getText().toString().trim());
            params.put("address", edShopAddress.getText().toString().trim());
            params.put("openPic", mLicence); // 营业执照
            params.put("pic", mShopPhoto); // 门店照片

            Log.d("ttt", "openPic: " + mLicence);
            Log.d("ttt", "mShopPhoto: " + mShopPhoto);

            HttpRequests.postRequestSkipNull(this, Url, "recommendMerchant", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // optBoolean returns false when the key is missing, so such replies take
                        // the error branch and show info, which optString returns as empty if
                        // absent.
                        boolean success = json.optBoolean("success");

                        if (success) {
                            Toast.makeText(RecommendNewBussinessActivity.this, "商户引荐成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String info = json.optString("info");
                            Toast.makeText(RecommendNewBussinessActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON is only logged, so the user sees no message and
                        // the screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Toast.makeText(RecommendNewBussinessActivity.this, "internetError", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage() {
        // The crop result is written to a file of the app's own, whose Uri becomes imageUri, so
        // request 3 reads imageUri rather than the returned intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Sets the crop source from the current imageUri before the next lines replace it with the
        // output Uri; swapping this order would hand the crop screen its own empty output file.
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("scale", true);
        imageUri = StoragePaths.newCropUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 华为机型使用特殊的裁剪比例参数
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }


        startActivityForResult(intent, 3);
    }

    /**
     * 绑定监听事件
     */
    private void initListener() {
        btnSubmit.setOnClickListener(this);

        gvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position past the last photo opens the add popup: with two shop photos
                // position 2 does, while positions 0 and 1 open PhotoViewActivity on that photo's
                // Uri.
                if (mShopPhotos == null || mShopPhotos.size() <= 0) {
                    type = 0;
                    showPhotoDialog(view);
                } else {
                    if (position > mShopPhotos.size() - 1) {
                        type = 0;
                        showPhotoDialog(view);
                    } else {
                        startActivity(PhotoViewActivity.newIntent(RecommendNewBussinessActivity.this, mShopPhotos.get(position)));
                    }
                }
            }
        });

        gvLicence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Follows the same rule as the shop grid, but type 1 sends the new photo to the
                // licence list.
                if (mLicences == null || mLicences.size() <= 0) {
                    type = 1;
                    showPhotoDialog(view);
                } else {
                    if (position > mLicences.size() - 1) {
                        type = 1;
                        showPhotoDialog(view);
                    } else {
                        startActivity(PhotoViewActivity.newIntent(RecommendNewBussinessActivity.this, mLicences.get(position)));
                    }
                }
            }
        });

        findViewById(R.id.line_choose_area).setOnClickListener(this);
        lineBack.setOnClickListener(this);
    }

    /**
     * 拍照
     *
     * @param intent
     */
    private void takePhoto(Intent intent) {
        // Uses a fixed file in the external storage root, deleted and recreated so each shot
        // writes into an empty file. The FileProvider Uri lets the camera app write to it, and
        // request 2 then crops that same imageUri.
        File outputImage = new File(Environment.getExternalStorageDirectory(),
                "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            imageUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, outputImage);

            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            startActivityForResult(intent, 2);

        } catch (IOException e) {
            // If the file cannot be created, the camera is not launched and nothing else happens.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave both photo lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 本地相册取
                    // Gallery results carry the picked Uri in data, while camera and crop results
                    // rely on the imageUri set before their launch.
                    imageUri = data.getData();
                    if (imageUri != null) {
                        cropImage();
                    }
                    break;
                case 2:// 拍照取
                    cropImage();
                    break;
                case 3:// 裁剪图片
                    handleCropResult(imageUri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪完成后的回调，照片加入营业执照或门店照片
     *
     * @param uri
     */
    private void handleCropResult(Uri uri) {
        // type still holds what the last grid click set, because nothing else changes it during
        // the round trip.
        if (type == 1) {
            mLicences.add(uri.toString());
            licenceAdapter.notifyDataSetChanged();
        } else {
            mShopPhotos.add(uri.toString());
            shopPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_backe_image:// 退出
                finish();
                break;
            case R.id.line_choose_area:
                // The popup reports province, city and area, and submitRecommendInfo later reads
                // them back from these views.
                AddressPickerPopup popup = new AddressPickerPopup(RecommendNewBussinessActivity.this, v);
                popup.setListener(new AddressPickerPopup.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city, String area, String street) {
                        // Province, city and area each go to their own view; street is not used.
                        tvProvince.setText(province);
                        tvCity.setText(city);
                        tvArea.setText(area);
                    }
                });
                break;
            case R.id.btn_submit: // 提交按钮

                // 每次提交重新拼接
                mLicence = "";
                mShopPhoto = "";

                if (mLicences.size() > 0) {
                    for (String photo : mLicences) {
                        // Each entry gets a trailing comma, so ["a","b"] builds "a,b," and the
                        // trim below turns that into "a,b".
                        mLicence = mLicence + photo + ",";
                        Log.d("+++", "mLicence: " + mLicence);
                    }
                }

                if (mShopPhotos.size() > 0) {
                    for (String photo : mShopPhotos) {
                        mShopPhoto = mShopPhoto + photo + ",";
                        Log.d("+++", "mShopPhoto: " + mShopPhoto);
                    }
                }

                // The trailing comma is only removed when validation passes, and an empty list
                // leaves an empty string that is sent as it is.
                if (validateInput()) {
                    // 剔除 最后的逗号
                    if (mShopPhoto.length() > 0) {
                        mShopPhoto = mShopPhoto.substring(0, mShopPhoto.length() - 1);
                    }
                    if (mLicence.length() > 0) {
                        mLicence = mLicence.substring(0, mLicence.length() - 1);
                    }

                    submitRecommendInfo();
                }
                break;

        }
    }
}
