/*
 * Shows a poster image from the "img" intent extra above a cut-out area that holds the shop's
 * name, address and a QR code, and lets the user share that area as an image. initView2 sets the
 * title, reads the extras, starts two server requests through loadShopInfo and loads the poster
 * picture; the responses arrive later on the main thread and fill the shop texts and the QR code.
 * Sharing renders the cut-out layout rvCut to a JPEG file and hands it to XmShareAction. When
 * getIsVisitor() returns 1 the cut-out area is hidden.
 */
package com.selrilix.shops.teashops.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.ShopMsg;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.share.XmShareAction;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.StorageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

/**
 * 海报详情页面
 */
public class PosterDetailActivity extends BaseBusActivity {

    @BindView(R.id.iv_toback)
    ImageView mIvToback;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_poster)
    ImageView mIvPoster;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    ShopApi apiService;
    LoginUser loginUser;
    private int posterId;
    private String shareText;

    private String imageUrl;

    @BindView(R.id.rv_cut)
    RelativeLayout rvCut;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_addres)
    TextView tvShopAddres;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posdetail_ts;
    }

    /**
     * Sends the shop-detail and getAppUrl requests independently on the io scheduler; each result
     * is handled on the main thread, so the two may finish in either order, and each subscription
     * is passed to addDisposable.
     */
    private void loadShopInfo() {
        apiService.getShopDetail(loginUser.getId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShopMsg>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(ShopMsg shopDetailBean) {
                        // Commas are stripped from the address-code display before the street
                        // address is appended; e.g. "A,B,C" and "Rd 5" give "ABCRd 5".
                        tvShopAddres.setText(String.format("%s%s", shopDetailBean.getEntity().getAddressCodeDisplay().replace(",", ""), shopDetailBean.getEntity().getAddress()));
                        tvShopName.setText(shopDetailBean.getEntity().getName());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                        addDisposable(disposable);
                    }
                });

        apiService.getAppUrl(new HashMap<>()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The returned string is encoded into a QR bitmap of 250 by 250 pixels.
                        Bitmap bitmap = com.xuexiang.xqrcode.util.QRCodeProduceUtils.create(data, 250, 250, null);
                        ivQrCode.setImageBitmap(bitmap);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                        addDisposable(disposable);
                    }
                });
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("海报");
        // posterId falls back to 0 when the extra is absent; imageUrl stays null in that case.
        posterId = getIntent().getIntExtra("posterId", 0);
        imageUrl = getIntent().getStringExtra("img");
        // loadShopInfo only starts the requests and returns, so the poster load below does not
        // wait for the shop data.
        loadShopInfo();
        PhotoLoader.loadBasePhoto(mIvPoster, imageUrl);
        if (1 == loginUser.getIsVisitor()) {
            rvCut.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick(R.id.iv_toback)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.iv_shared_dt)
    public void onShareClicked() {
        shareImage(shareText, posterId);
    }


    /**
     * Builds an image-type share from the file captureToFile writes; the share starts right after
     * the file is saved on this thread.
     */
    private void shareImage(String targetUrl, int posterId) {


        XmShareAction.Builder builder = new XmShareAction.Builder(this);
        builder.setType("img");
        builder.setImageFile(captureToFile());
        builder.build().share();

    }



    /**
     * Renders rvCut as it is currently laid out into a bitmap and saves it as a JPEG named after
     * the current time in milliseconds; returns null when StorageUtil gives an empty directory
     * path.
     */
    public File captureToFile() {
        Bitmap bitmap = ImageUtils.view2Bitmap(rvCut);
        String imagePath = StorageUtil.getStorageDir(this);
        if (!TextUtils.isEmpty(imagePath)) {
            // e.g. directory "/data/x" and time 12345 give "/data/x/12345.jpg".
            String imgPath = String.format("%s/%s.jpg", imagePath, String.valueOf(System.currentTimeMillis()));
            File file = new File(imgPath);
            // The true argument tells ImageUtils to recycle the bitmap once it is written, so it
            // must not be used after this call.
            ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);
            return file;
        } else {
            return null;
        }
    }
}
