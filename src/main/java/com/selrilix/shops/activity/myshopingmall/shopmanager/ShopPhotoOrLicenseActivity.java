/*
 * Lets the shop owner edit either the shop photos or the business licence picture, chosen by the
 * "PhotoType" intent extra. onCreate injects dependencies, reads the type and fetches the
 * logged-in user's shop detail. The reply seeds an image grid with the existing picture URLs. Each
 * time the picker returns, the last grid item is uploaded and its path is replaced with the server
 * path. Saving sends the whole shop form, built from the fetched ShopMsg plus the grid paths, and
 * closes the screen on success. shopMsg and boxingAdapter exist only after the fetch succeeds, so
 * saving and picker results depend on it having finished.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.ShopMsg;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.telladex.xm.util.boxing.BoxingImageGridLayout;
import com.telladex.xm.util.boxing.ImageGridPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 完善店铺信息
 */
public class ShopPhotoOrLicenseActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * Filled by the constructor of ShopPhotoOrLicenseActivity_ViewBinding, which throws if the
     * layout has no view with this id.
     */
    @BindView(R.id.boxingLayout)
    BoxingImageGridLayout boxingLayout;

    private TextView headTitleView;
    private LinearLayout backLayout;

    /**
     * 照片类型，0 店铺照片，1 营业执照
     */
    private int photoType;

    /**
     * Set in loadShopInfo's success callback and read by saveShopInfo for every form field that
     * this screen does not edit.
     */
    private ShopMsg shopMsg;

    /**
     * Must run before initView because the header title depends on photoType. A missing intent or
     * extra falls back to 0, which means shop photos.
     */
    private void initData4() {
        photoType = getIntent() != null ? getIntent().getIntExtra("PhotoType", 0) : 0;
        loadShopInfo();
    }

    /**
     * This and the other injected fields are set in onCreate through the application component,
     * before super.onCreate runs.
     */
    @Inject
    LoginUser loginUser;

    @Inject
    ShopApi shopApi;

    @Inject
    UploadApi imageUploadApi;

    /**
     * Created only in loadShopInfo's success callback and stays null until then.
     */
    private ImageGridPresenter boxingAdapter;

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread. The
     * disposable goes to addDisposable so the base activity holds it.
     */
    private void loadShopInfo() {
        showProgress("正在获取店铺信息...");
        shopApi.getShopDetail(loginUser.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ShopMsg>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onHttpError(@NonNull HttpError e) {
                showToast(e.content);
                dismissProgress();
            }

            @Override
            public void onSuccess(ShopMsg data) {
                shopMsg = data;
                List<String> selected = new ArrayList<>();
                // Licence mode keeps at most one URL; a relative value gets the image host prefix,
                // so "a.jpg" becomes the prefix followed by "a.jpg".
                if (photoType == 1) {
                    String photo = shopMsg.getLegalPermit().getBusinessLicense();
                    if (!TextUtils.isEmpty(photo)) {
                        if (!photo.startsWith("http")) {
                            photo = "http://images.example/static/" + photo;
                        }
                        selected.add(photo);
                    }
                } else {
                    // Photos are stored as one comma-separated string. Each entry is prefixed
                    // unless it already starts with "http", so "a.jpg,b.jpg" yields two prefixed
                    // URLs. An empty entry between two commas is added unchanged.
                    if (!TextUtils.isEmpty(shopMsg.getOther().getPhotos())) {
                        for (String path : shopMsg.getOther().getPhotos().split(",")) {
                            if (!TextUtils.isEmpty(path)) {
                                if (!path.startsWith("http")) {
                                    path = "http://images.example/static/" + path;
                                }
                            }
                            selected.add(path);
                        }
                    }
                }
                // Caps the grid at one image for the licence and five for shop photos.
                int maxCount = photoType == 1 ? 1 : 5;
                boxingAdapter = new ImageGridPresenter(ShopPhotoOrLicenseActivity.this, maxCount,
                        true, selected);
                // Hands the prefilled presenter to the grid layout; only from here on do getMedias
                // and onActivityResult work on data.
                boxingLayout.setBoxingImageGridLayoutManager(boxingAdapter);
                dismissProgress();
            }
        });
    }

    /**
     * The submit call takes the complete shop form, so all unchanged fields are copied from the
     * fetched shopMsg and only the picture field is replaced.
     */
    private void saveShopInfo() {
        showProgress("正在上传店铺信息...");
        HashMap<String, String> params = new HashMap<>();
        params.put("shId", shopMsg.getEntity().getShId());
        params.put("address", shopMsg.getEntity().getAddress());
        params.put("addressCode", shopMsg.getEntity().getAddressCode());
        params.put("icon", shopMsg.getEntity().getIcon());
        params.put("legalPerson", shopMsg.getLegalPermit().getLegalPerson());
        params.put("legalPhone", shopMsg.getLegalPermit().getLegalPhone());
        params.put("shopName", shopMsg.getEntity().getName());
        params.put("phone", shopMsg.getEntity().getPhone());
        params.put("companyName", shopMsg.getLegalPermit().getCompanyName());
        if (photoType == 1) {
            if (!CollectionUtils.isEmpty(boxingAdapter.getMedias())) {
                // With a maximum of one item, the first media is the licence picture.
                params.put("businessLicense", boxingAdapter.getMedias().get(0).getPath());
            } else {
                //todo 营业执照没有照片的话是否用原先照片
                params.put("businessLicense", "");
            }
        } else {
            if (!CollectionUtils.isEmpty(boxingAdapter.getMedias())) {
                StringBuilder photos = new StringBuilder();
                // Only paths beginning with "http" count, meaning prefixed existing URLs or items
                // whose path uploadPhoto has already replaced.
                for (BaseMedia media : boxingAdapter.getMedias()) {
                    //过滤掉该照片没有上传的
                    if (media.getPath().startsWith("http")) {
                        photos.append(media.getPath()).append(",");
                    }
                }
                // Joins the kept paths and drops the trailing comma; kept paths A and B give
                // "A,B", and no kept paths give an empty string.
                params.put("photos", photos.length() > 0 ? photos.substring(0, photos.length() - 1) : "");
            } else {
                //todo 店铺照片没有照片的话是否用原先照片
                params.put("photos", "");
            }
        }

        // Same base-activity disposable and progress handling as the fetch; on success the screen
        // closes.
        shopApi.submitNewShop(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ShopMsg>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            protected void onHttpError(@NonNull HttpError e) {
                showToast(e.content);
                dismissProgress();
            }

            @Override
            public void onSuccess(ShopMsg data) {
                dismissProgress();
                showToast("保存成功...");
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopsign;
    }

    /**
     * Sets up the header bar with a save button and a back area, both routed to onClick.
     */
    private void initView() {

        TextView tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("保存");
        tvEdit.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
        backLayout.setOnClickListener(this);
        headTitleView = (TextView) findViewById(R.id.headtitle);
        headTitleView.setText(photoType == 1 ? "营业执照" : "店铺照片");
    }


    /**
     * Uploads one media item. On success it overwrites the item's path with the response's "path"
     * field, so a later saveShopInfo sends that server path instead of the local one.
     */
    public void uploadPhoto(final BaseMedia media) {
        showProgress("正在上传照片信息...");
        imageUploadApi.uploadMedia(media, null).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        showToast(e.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        media.setPath(data.get("path").getAsString());
                        dismissProgress();
                        showToast("上传照片成功，请点击保存点店铺信息...");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid handles the picker result first, so any newly chosen item is already in
        // getMedias when the upload below reads it.
        boxingAdapter.onActivityResult(requestCode, resultCode, data);
        //上传最后一张照片
        if (!CollectionUtils.isEmpty(boxingAdapter.getMedias())) {
            // Only the last entry of the list is uploaded; with three items, index 2 is sent.
            uploadPhoto(boxingAdapter.getMedias().get(boxingAdapter.getMedias().size() - 1));
        }
    }

    @Override
    public void onClick(View v) {
        // The save button triggers saveShopInfo and the back area simply finishes; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_edit: {
                saveShopInfo();
            }
            break;
            case R.id.line_backe_image:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection has already happened above; initData4 must come before initView because the
        // title reads photoType.
        super.onCreate(savedInstanceState);
        initData4();
        initView();
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class and adds no cleanup of its own.
        super.onDestroy();
    }

}
