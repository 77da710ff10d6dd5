/*
 * Lets a shop manager view and edit the shop profile. Each time the screen starts, it fetches shop
 * details through shopApi and fills the fields. The one exception is a return from the logo picker
 * when details are already loaded. Picking a logo opens a single-image cropping picker. Its result
 * is previewed locally and uploaded through uploadApi, and the returned path becomes the icon sent
 * on save. Saving first validates the edited fields and copies them into string fields, then posts
 * them along with the company name and shop id taken from the loaded details.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PhotoViewActivity;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.teashops.entity.ShopMsg;
import com.selrilix.shops.util.http.PhotoLoader;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.telladex.share.XmShareAction;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.telladex.xm.util.StorageUtil;
import com.telladex.xm.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShopmsgActivity extends BaseBusActivity implements View.OnClickListener {
    /**
     * These three are package-private so the application component can inject them; onCreate
     * injects them before super.onCreate, and they are used by the network calls.
     */
    UploadApi uploadApi;
    ShopApi shopApi;
    LoginUser loginUser;
    private ImageButton backButton;
    private TextView titleView;
    private TextView saveButton;
    private ImageView logoView;
    private RelativeLayout logoLayout;
    private ImageView qrcodeView;
    private EditText shopNameEdit;
    private EditText shopAddressEdit;
    private EditText legalPersonEdit;
    private EditText legalPhoneEdit;
    private EditText shopPhoneEdit;
    private TextView areaView;
    private RelativeLayout remarkLayout;
    private RelativeLayout areaLayout;
    private String logoUrl = "";
    private String shopName = "";
    private String shopAddress = "";
    private String legalPerson = "";
    private String legalPhone = "";
    private String shopPhone = "";
    /**
     * Icon path sent on save. It is filled from the server by fillShopInfo and replaced by the
     * path returned from uploadLogo; saveShopInfo refuses to run while it is empty.
     */
    private String iconUrl;
    /**
     * Last details returned by getShopDetail. saveShopInfo reads the company name and shop id from
     * it, so it must be loaded before a save can succeed.
     */
    private ShopMsg shopMsg;
    /**
     * Set just before the picker starts and consumed by the next onStart. This lets the return
     * from the picker skip the reload, which would otherwise overwrite the new logo preview and
     * any unsaved edits.
     */
    private boolean returningFromPicker;

    private void showAvatarDialog(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("更改店长头像");
        String[] items = {"选择本地照片", "拍一张照片"};
        alertDialog.setNegativeButton("取消", null);
        // Both entries call openBoxingPicker with request code 0, which is the only code
        // onActivityResult handles. The picker itself is configured with a camera tile.
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    //本地相册
                    case 0: {
                        openBoxingPicker(0);
                        break;
                    }
                    //拍照
                    case 1: {
                        openBoxingPicker(0);
                        break;
                    }
                }
            }
        });
        alertDialog.create().show();
    }

    /**
     * Copies each trimmed field into the matching string field that saveShopInfo sends, so it has
     * to run before a save. It checks in order and stops at the first empty field with its own
     * toast; for example, a blank address leaves legalPerson, legalPhone and shopPhone holding
     * their earlier values.
     */
    private Boolean validateInput() {
        shopName = shopNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            showToast("店铺名不能为空");
            return false;
        }

        shopAddress = shopAddressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shopAddress)) {
            showToast("店铺地址不能为空");
            return false;
        }
        legalPerson = legalPersonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(legalPerson)) {
            showToast("掌柜名称不能为空");
            return false;
        }
        legalPhone = legalPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(legalPhone)) {
            showToast("联系电话不能为空");
            return false;
        }
        shopPhone = shopPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shopPhone)) {
            showToast("店铺电话不能为空");
            return false;
        }

        return true;
    }

    /**
     * Runs from onStart, so it reloads every time the screen becomes visible again, except on
     * return from the logo picker. Any unsaved edits in the fields are then replaced by server values.
     */
    private void loadShopInfo() {
        showProgress("正在获取店铺信息...");
        shopApi.getShopDetail(loginUser.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShopMsg>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ShopMsg shopMsg) {
                        ShopmsgActivity.this.shopMsg = shopMsg;
                        fillShopInfo();
                        dismissProgress();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void saveShopInfo() {
        HashMap<String, String> params = new HashMap<>();
        // These checks run after validateInput. A missing icon stops the save with a toast, and so
        // does details that have not arrived yet.
        if (StringUtils.isEmpty(iconUrl)) {
            showToast("请上传店铺头像");
            return;
        }
        if (StringUtils.isEmpty(shopPhone) || StringUtils.isEmpty(legalPhone)) {
            showToast("请填写店铺电话");
            return;
        }
        if (shopMsg == null) {
            showToast("正在获取店铺信息...");
            return;
        }
        params.put("address", shopAddress);
        // The tag holds the address code set by fillShopInfo or by the city picker. String.valueOf
        // turns a null tag into the text "null".
        params.put("addressCode", String.valueOf(areaView.getTag()));
        params.put("icon", iconUrl);
        params.put("legalPerson", legalPerson);
        params.put("legalPhone", legalPhone);
        params.put("shopName", shopName);
        params.put("phone", shopPhone);
        // Company name and shop id come from the loaded details rather than from the form, which
        // is why shopMsg must be non-null.
        params.put("companyName", shopMsg.getLegalPermit().getCompanyName());
        params.put("shId", shopMsg.getEntity().getShId());
        showProgress("正在上传店铺信息...");
        shopApi.submitNewShop(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShopMsg>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ShopMsg result) {
                        // A successful save does not refresh shopMsg; the fields keep what the
                        // user typed.
                        dismissProgress();
                        showToast("保存成功...");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    private void fillShopInfo() {
        if (shopMsg != null) {
            // The icon is loaded for display and also kept in iconUrl, so a save without a new
            // upload resends the current icon.
            PhotoLoader.loadCirclePosterUrl(logoView, shopMsg.getEntity().getIcon());
            iconUrl = shopMsg.getEntity().getIcon();
            PhotoLoader.loadBasePhoto(qrcodeView, shopMsg.getQrcodePath());
            shopNameEdit.setText(shopMsg.getEntity().getName());
            shopAddressEdit.setText(shopMsg.getEntity().getAddress());
            legalPersonEdit.setText(shopMsg.getLegalPermit().getLegalPerson());
            legalPhoneEdit.setText(shopMsg.getLegalPermit().getLegalPhone());
            shopPhoneEdit.setText(shopMsg.getEntity().getPhone());
            areaView.setText(shopMsg.getEntity().getAddressCodeDisplay());
            // Text shows the area names while the tag keeps the code that saveShopInfo posts; the
            // city picker later replaces both in the same way.
            areaView.setTag(shopMsg.getEntity().getAddressCode());
        }
    }

    private void bindListeners() {
        // The logo row gets its own listener that opens the photo dialog, so clicks on it are not
        // routed through onClick. The other views share onClick, which dispatches on view id.
        logoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAvatarDialog(view);
            }
        });
        remarkLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        qrcodeView.setOnClickListener(this);
    }

    private void openBoxingPicker(int requestCode) {

        // Single-image mode with a camera tile. The crop writes a square JPEG of at most 200 by
        // 200 into the app storage directory, named by the current time in milliseconds so each
        // pick gets a new file.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_photo);
        config.withCropOption(new BoxingCropOption(Uri.fromFile(new File(StorageUtil.getStorageDir(this)
                + "/" + System.currentTimeMillis() + ".jpg"))).aspectRatio(1.0f, 1.0f).withMaxResultSize(200, 200));
        com.bilibili.boxing.Boxing picker = com.bilibili.boxing.Boxing.of(config);
        picker.withIntent(this, BoxingActivity.class);
        // Must be set before start: the picker covers this activity, and onStart reads the flag
        // when the activity comes back.
        returningFromPicker = true;
        picker.start(this, requestCode);

    }

    private void initView() {
        backButton = findViewById(R.id.backImage);
        titleView = findViewById(R.id.headtitle);
        saveButton = findViewById(R.id.tv_save_action);
        logoView = findViewById(R.id.shoplogo_btn);
        logoLayout = findViewById(R.id.rl_shoplogo);
        qrcodeView = findViewById(R.id.shoplogo_image);
        shopNameEdit = findViewById(R.id.shopname);
        shopAddressEdit = findViewById(R.id.shop_address);
        legalPersonEdit = findViewById(R.id.salename);
        legalPhoneEdit = findViewById(R.id.saletel);
        shopPhoneEdit = findViewById(R.id.shoptel);
        areaView = findViewById(R.id.tv_area);
        remarkLayout = findViewById(R.id.relay_shop_remark);
        areaLayout = findViewById(R.id.relay_choose_area);

        titleView.setText("店铺信息");
    }

    public void shareQrcode(String imgUrl, String shopName) {

        // Paths that do not start with "http" are treated as relative and prefixed with the image
        // host; an empty path is passed through unchanged.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "http://shop.example/imgstatic/" + imgUrl;
        }
        timber.log.Timber.d(imgUrl);
        // Glide downloads the image into a local file, which the share action needs instead of a
        // URL. submit() starts the request without a view target.
        com.bumptech.glide.RequestBuilder<File> requestBuilder = com.bumptech.glide.Glide.with(Myapplication.getInstance()).download(imgUrl);
        requestBuilder.listener(new com.bumptech.glide.request.RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                showToast("分享失败");
                // Returning true tells Glide the listener has handled the outcome, so no target
                // callback follows.
                return true;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                timber.log.Timber.d("..........");
                XmShareAction.Builder builder = new XmShareAction.Builder(ShopmsgActivity.this);
                builder.setType("img");
                builder.setImageFile(resource);
                builder.build().share();
                return true;
            }
        });
        requestBuilder.submit();

    }

    public void uploadLogo(BaseMedia media) {
        showProgress("正在上传头像");
        // The local preview is already showing. Until this upload succeeds, iconUrl still holds
        // the previous icon, so a save in between sends the old one.
        uploadApi.uploadMedia(media, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError error) {
                        showToast(error.content);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        dismissProgress();
                        // The upload response's "path" member becomes the icon to save, and the
                        // logo is reloaded from it.
                        iconUrl = result.get("path").getAsString();
                        PhotoLoader.loadBasePhoto(logoView, iconUrl);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    protected void initView2(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopmsg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Only request code 0, the logo picker, is
        // handled here, so the result of the remark screen started with code 4 is not read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            List<BaseMedia> medias = com.bilibili.boxing.Boxing.getResult(data);
            if (!CollectionUtils.isEmpty(medias)) {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                options.centerCrop();
                // The first picked item is previewed straight from its local path, then uploaded.
                PhotoLoader.loadCirclePosterDirect(logoView, medias.get(0).getPath());
                uploadLogo(medias.get(0));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.tv_save_action:
                // validateInput fills the string fields that saveShopInfo reads, so the order of
                // these two calls matters.
                if (!validateInput()) {
                    return;
                }
                saveShopInfo();
                break;
            case R.id.rl_shoplogo:
                if (!TextUtils.isEmpty(logoUrl))
                    startActivity(PhotoViewActivity.newIntent(this, logoUrl));
                break;
            case R.id.shoplogo_image:
                // Sharing only happens once details are loaded and carry a QR code path.
                if (shopMsg != null && shopMsg.getQrcodePath() != null) {
                    shareQrcode(shopMsg.getQrcodePath(), "喝好茶");
                }
                break;
            case R.id.relay_choose_area: {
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

                // A new picker is built on each click, showing province, city and district wheels.
                CityPickerView cityPickerView = new CityPickerView();
                cityPickerView.init(this);

                cityPickerView.setConfig(cityConfig);
                cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        // For example, choosing ids 11, 1101 and 110101 sets the tag to
                        // "11,1101,110101", which becomes addressCode on the next save. The
                        // visible text lists the three names joined with commas.
                        areaView.setText(String.format("%s,%s,%s", province.getName(), city.getName(), district.getName()));
                        areaView.setTag(String.format("%s,%s,%s", province.getId(), city.getId(), district.getId()));
                    }
                });
                cityPickerView.showCityPicker();
            }
            break;
            case R.id.relay_shop_remark: {
                Intent remarkInent = new Intent(this, ShopRemarkActivity.class);
                // Passes the current details, which are still null if loading has not finished.
                remarkInent.putExtra("shop_msg", shopMsg);
                startActivityForResult(remarkInent, 4);
            }
            break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);
        // Injection happens before super.onCreate, so uploadApi, shopApi and loginUser are set
        // before any base-class setup runs.
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Trace: opening the picker sets the flag. On return, with details already loaded,
        // skipReload is true and no request is made. If the first load had failed and shopMsg is
        // null, the details load again. The flag is cleared either way, so only the one return
        // skips.
        boolean skipReload = returningFromPicker && shopMsg != null;
        returningFromPicker = false;
        if (!skipReload) {
            loadShopInfo();
        }
    }
}
