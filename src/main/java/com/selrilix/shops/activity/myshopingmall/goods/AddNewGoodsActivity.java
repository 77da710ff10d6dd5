/*
 * Drives a form that creates or edits one goods record and sends it to the server through
 * editGoods. onCreate binds views, fills the form from a "oldGoods" parcelable when extras exist,
 * and requests the platform categories, the shop's type tree and, for an existing item, its full
 * detail, which refills the form. Picked images are compressed and uploaded, and each media's path
 * is replaced by the server's path. Two sub-activities return the detail text (request 8) and the
 * parameter list (request 1) into detailContent and goodsDetail. submitGoods then turns the view
 * texts, those fields and the uploaded paths into one flat string map.
 */
package com.selrilix.shops.activity.myshopingmall.goods;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PhotoViewActivity;
import com.selrilix.shops.adapter.PhotoGridAdapter2;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.entity.GoodsDetailInfo;
import com.selrilix.shops.entity.GoodsType;
import com.selrilix.shops.entity.GoodsTypeSecond;
import com.selrilix.shops.entity.GoosTypeFirst;
import com.selrilix.shops.picker.GoodsTypePopup;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.teashops.BaseBusActivity;
import com.selrilix.shops.teashops.entity.Goods;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DateUtils;
import com.selrilix.shops.util.http.PhotoLoader;
import com.telladex.xm.net.HttpError;
import com.telladex.xm.util.CollectionUtils;
import com.telladex.xm.util.StringUtils;
import com.telladex.xm.util.boxing.BoxingImageGridLayout;
import com.telladex.xm.util.boxing.ImageGridPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Clicks on the back, more-setting, detail, type, category, photo and finish views all go to the
 * single onClick switch at the end of the class. The image grid and the iv_image view have their
 * own listeners.
 */
public class AddNewGoodsActivity extends BaseBusActivity implements View.OnClickListener {
    private EditText nameEdit;
    private TextView typeText;
    private TextView secondTypeText;
    private TextView thirdTypeText;
    private TextView categoryText;
    private ImageView photoImage;
    private EditText factoryPriceEdit;
    private EditText salePriceEdit;
    private EditText storeEdit;
    private TextView productTimeText;
    private TextView detailText;
    private TextView moreText;
    private RelativeLayout moreSettingLayout;
    private RelativeLayout goodsDetailLayout;
    private GridView imageGridView;
    private TextView finishText;
    private LinearLayout backLayout;
    private LinearLayout typeLayout;
    private LinearLayout categoryLayout;
    private TextView titleText;
    private Goods goods;
    private GoosTypeFirst firstType;
    private GoodsTypeSecond secondType;
    private GoodsType thirdType;
    /**
     * Starts non-null, so onClick can call setExtra before any settings screen has returned. It is
     * replaced by the object that request 1 returns, and submitGoods reads its extra JSON to build
     * the parameter lists.
     */
    private GoodsDetailInfo goodsDetail = new GoodsDetailInfo();
    /**
     * Holds the detail text from AddGoodsDetailActivity, or the stored detail after the detail
     * request returns. submitGoods refuses to send while it is empty.
     */
    private String detailContent = "";

    public EditText countUnitEdit;
    public ImageView imageView;
    /**
     * Replaced by the listShopGoodsTypes reply. It feeds the first-level picker, and at submit it
     * maps the name shown in typeText back to an id.
     */
    private List<GoosTypeFirst> firstTypes = new ArrayList<GoosTypeFirst>();
    private PhotoGridAdapter2 photoAdapter;
    LoginUser loginUser;
    ShopApi goodsApi;
    /**
     * Platform categories from listPlatformTypes. They stay empty until that reply arrives, so
     * before then the category picker only shows a toast and submit cannot map a name to an id.
     */
    private List<GoodsType> goodsTypes = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Entries for the ListPopup. Only positions 1 and 2 trigger an action in
     * showImageSourceDialog; the first and last entries do nothing when chosen.
     */
    private String[] imageSourceItems = {"请选择图片", "从相册选择", "拍一张", "取消"};
    /**
     * Backs the GridView adapter. A grid position at or past its size counts as the add slot
     * rather than a picture.
     */
    private List<String> imageUrls = new ArrayList<>();
    private boolean pickingImage = false;
    /**
     * FileProvider uri of the camera output file; set each time openCamera runs.
     */
    public Uri photoUri;
    private int imageLimit = 0;
    UploadApi imageUploadApi;


    /**
     * Maps a category name, as shown in categoryText, to the default parameter titles offered in
     * MoreSettingActivity when the item has no stored params. It is built with an anonymous
     * HashMap subclass whose initializer block does the puts.
     */
    private HashMap<String, String[]> categoryParams = new HashMap<String, String[]>(){
        {put("茶叶", new String[]{"生产日期", "产地", "生产许可证编号", "产品标准号", "规格", "制作工艺"});
            put("茶具", new String[]{"品牌", "地区", "规格", "材质", "包装清单", "数量单位", "烧成方式", "成型方式", "容量", "重量"});
            put("茶点", new String[]{"生产日期", "保质期", "生产许可证编号", "产品标准号", "净含量", "食品添加剂", "是否为有机食品", "是否含糖", "产地", "配料表"});
            put("茶服", new String[]{"品牌", "材质", "尺码", "季节", "成分含量", "风格"});
        }};
    /**
     * Holds the multi-image grid's media. It is rebuilt empty in initView and rebuilt again,
     * seeded with the item's pictures, in fillGoodsForm. Request 1231 results are routed through
     * it, and submitGoods reads its medias.
     */
    private ImageGridPresenter boxingManager;
    /** The main picture picked through iv_image (request 1111); it is sent first, before the grid's. */
    private BaseMedia mainMedia;
    /**
     * Created lazily in showImagePicker. The request-1111 result compresses with it, and that
     * request is only started from showImagePicker, so it exists by then.
     */
    private ImageCompressor boxingCompressor;

    @BindView(R.id.boxingLayout)
    BoxingImageGridLayout boxingLayout;
    /**
     * Both dialog entries open the same Boxing picker in single-image mode with a camera tile and
     * a limit of one pick. It starts under request 1111, whose result onActivityResult treats as
     * the main picture.
     */
    private void showImagePicker(View view){
        if (boxingCompressor == null) {
            boxingCompressor = new ImageCompressor(this);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择图片");
        String[] items = {"本地相册", "拍一张照片"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            public void onClick (DialogInterface dialog, int which){
                switch (which) {
                    case 0:
                    case 1:
                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_photo).withMaxCount(1);
                        Boxing detail = Boxing.of(config);
                        detail.withIntent(AddNewGoodsActivity.this, BoxingActivity.class);
                        detail.start(AddNewGoodsActivity.this, 1111);
                        break;
                }
            }
        });
        builder.create().show();
    }
    /**
     * Position 1 opens the system gallery under request 4, position 2 opens the camera under
     * request 5, and any other position closes without action.
     */
    private void showImageSourceDialog(View anchor) {
        new ListPopup(this, new ListPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position){
                    case 1:
                        openGallery();
                        break;
                    case 2:
                        openCamera();
                        break;
                    default:
                }
            }
        }, anchor, imageSourceItems);
    }
    /**
     * ButterKnife routes taps on iv_image here, which opens the single-image Boxing picker.
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        showImagePicker(imageView);
    }


    private void openGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 4);
    }

    /**
     * position must be a valid index into imageUrls; the long-click listener only calls this for
     * positions below the list size. On confirm the entry is removed and the adapter is given the
     * shortened list and refreshed, so the grid shifts the following pictures left.
     */
    private void confirmDeleteImage(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除照片");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUrls.remove(position);
                if (photoAdapter != null) {
                    photoAdapter.setPhotos(imageUrls);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    photoAdapter = new PhotoGridAdapter2(AddNewGoodsActivity.this, imageUrls, imageLimit);
                    photoAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Checks that the name is filled and stores the trimmed name into goodsDetail. It then
     * requires both prices to be filled and the sale price to be strictly greater than the factory
     * price. Example: factory 10 and sale 10 fails, while sale 12.5 passes. Text that Float cannot
     * parse fails through the catch with the same toast as a too-low price.
     */
    private boolean validateInput(){
        if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
            Toast.makeText(this, "请填写商品名称", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            goodsDetail.setName(nameEdit.getText().toString().trim());
        }
        String factoryPrice = factoryPriceEdit.getText().toString().trim();
        if(TextUtils.isEmpty(factoryPrice)){
            Toast.makeText(this, "请填写批发价", Toast.LENGTH_SHORT).show();
            return false;
        }
        String salePrice = salePriceEdit.getText().toString().trim();
        if(TextUtils.isEmpty(salePrice)){
            Toast.makeText(this, "零售价需大于批发价", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            if(Float.parseFloat(salePrice) <= Float.parseFloat(factoryPrice)){
                Toast.makeText(this, "零售价需大于批发价", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "零售价需大于批发价", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Three requests run in parallel, and their replies arrive on the main thread, so the
     * callbacks can touch fields and views directly. When extras exist, the form is filled at once
     * from the parcelable. It is filled again when the full detail reply comes back.
     */
    private void loadGoodsData(){
        if(getIntent() != null && getIntent().getExtras() != null){
            goods = getIntent().getExtras().getParcelable("oldGoods");
            fillGoodsForm();

        }
        goodsApi.listPlatformTypes(new HashMap<String, String>() {

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<GoodsType>>() {

            @Override
            protected void onHttpError(@NonNull HttpError error) {
                Toast.makeText(AddNewGoodsActivity.this, error.content, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(List<GoodsType> response) {
                // The whole list is replaced by the reply. The first entry's name is only logged.
                goodsTypes = response;
                if (goodsTypes != null && !goodsTypes.isEmpty()) {
                    Log.i("LQ", goodsTypes.get(0).getName());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
        goodsApi.listShopGoodsTypes(new HashMap<>()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<GoosTypeFirst>>() {

            @Override
            protected void onHttpError(@NonNull HttpError error) {
                Toast.makeText(AddNewGoodsActivity.this, error.content, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(List<GoosTypeFirst> response) {
                // The reply replaces the list used by showFirstTypePicker and by the typeText
                // name-to-id lookup in submitGoods.
                firstTypes = response;
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });

        // Only an existing item has an id to fetch. For a new item goods stays null, which later
        // also keeps the id out of the submitted map.
        if(goods != null) {
            goodsApi.getGoodsDetail(new HashMap<String, String>() {
                {
                    put("id", goods.getId());
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Goods>() {
                @Override
                protected void onHttpError(@NonNull HttpError error) {
                    Toast.makeText(AddNewGoodsActivity.this, error.content, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Goods response) {
                    // Seeding detailContent from the fetched detail lets an unchanged item pass
                    // the detail check in submitGoods without opening the detail editor.
                    goods = response;
                    if (goods != null) {
                        detailContent = goods.getDetail();
                    }
                    fillGoodsForm();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }
            });
        }
    }

    /**
     * On success the media's path is overwritten with the server's "path" value. This is what lets
     * submitGoods include the image, because it keeps only paths starting with "http". On failure
     * the local path stays, so that image is left out of smallIcon.
     */
    public void uploadImage(final BaseMedia media) {
        showProgress("正在上传图片");
        imageUploadApi.uploadMedia(media, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JsonObject>() {

            @Override
            protected void onHttpError(@NonNull HttpError error) {
                showToast(error.content);
                dismissProgress();
            }

            @Override
            public void onSuccess(JsonObject response) {
                media.setPath(response.get("path").getAsString());
                dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Validation and the later empty checks all return before the progress dialog, so nothing is
     * sent on bad input. The names shown for category and shop type are mapped back to ids by
     * matching names. Example: categoryText "X" matching a platform type named "X" with id "12"
     * sends goodsFlId "12". With no match, the shown text itself is sent.
     */
    private void submitGoods(){
        if(!validateInput())
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("name", nameEdit.getText().toString());
        String typeId = categoryText.getText().toString();
        for(GoodsType goodsType: goodsTypes){
            if(typeId.equals(goodsType.getName())){
                typeId =  goodsType.getId();
                break;
            }
        }
        params.put("goodsFlId", typeId);
        String flId = typeText.getText().toString();
        for(GoosTypeFirst firstType: firstTypes){
            if(flId.equals(firstType.getName())){
                flId =  firstType.getId();
                break;
            }
        }
        params.put("shopGoodsFlId", flId);
        // The copy is made so that putting mainMedia at index 0 does not change the presenter's
        // own list.
        List<BaseMedia> selectedImages = new ArrayList<>(boxingManager.getMedias());
        if (mainMedia != null) {
            selectedImages.add(0, mainMedia);
        }
        if (CollectionUtils.isEmpty(selectedImages)){
            params.put("smallIcon", "");
        }else {
            // Each uploaded path keeps "assets" plus the text after its first "assets". Example: a
            // path ending "/assets/a.jpg" becomes "assets/a.jpg", and two such images give
            // "assets/a.jpg,assets/b.jpg" once the trailing comma is cut. If no path starts with
            // "http", smallIcon is sent empty.
            StringBuilder sb = new StringBuilder();
            for (BaseMedia media : selectedImages) {
                if(media.getPath().startsWith("http")){
                    sb.append("assets"+media.getPath().split("assets")[1]);
                    sb.append(",");
                }
            }
            if (!TextUtils.isEmpty(sb)){
                params.put("smallIcon", sb.substring(0, sb.length()-1));
            }else {
                params.put("smallIcon", "");
            }

        }
        if (TextUtils.isEmpty(storeEdit.getText().toString())){
            showToast("请添加商品库存...");
            return;
        }
        params.put("company", countUnitEdit.getText().toString());
        params.put("falseSaleNum", "0");
        if (TextUtils.isEmpty(factoryPriceEdit.getText().toString())){
            showToast("请添加商品批发价...");
            return;
        }
        params.put("factoryPrice", factoryPriceEdit.getText().toString());
        if (TextUtils.isEmpty(salePriceEdit.getText().toString())){
            showToast("请添加商品零售价...");
            return;
        }
        // Both the old and the new price are sent as the sale price entered.
        params.put("oldPrice", salePriceEdit.getText().toString());
        params.put("newPrice", salePriceEdit.getText().toString());
        params.put("stock", storeEdit.getText().toString());
        if (TextUtils.isEmpty(countUnitEdit.getText().toString())){
            showToast("请添加商品数量单位...");
            return;
        }
        if (TextUtils.isEmpty(detailContent)){
            showToast("请添加商品详细信息...");
            return;
        }
        params.put("detailDescribe", detailContent);
        // serializeNulls only matters for toJson; here the builder is used to parse the settings
        // array.
        Gson gson = new GsonBuilder().serializeNulls().create();
        if (goodsDetail == null){
            showToast("请添加商品详情信息");
            return;
        }
        // Gson returns null for a null extra, which means the settings screen was never opened. In
        // that case the branch below falls back to the item's stored params.
        MoreSettingActivity.SettingItem[] settingItems = gson.fromJson(goodsDetail.getExtra(), MoreSettingActivity.SettingItem[].class);
        if (settingItems != null) {
            StringBuilder paramNames = new StringBuilder();
            StringBuilder paramContents = new StringBuilder();
            // Names and contents are built as two comma lists that must line up by position. An
            // empty or "null" content is replaced by a space, so each title keeps a slot. Example:
            // titles A and B with contents "x" and "" give "A,B" and "x, ".
            for (MoreSettingActivity.SettingItem settingItem : settingItems) {
                paramNames.append(settingItem.title);
                paramNames.append(",");
                if (TextUtils.isEmpty(settingItem.content) || "null".equals(settingItem.content)){
                    paramContents.append(" ");
                }else {
                    paramContents.append(settingItem.content);
                }
                paramContents.append(",");
            }
            // Without this guard an empty array would make deleteCharAt(-1) throw.
            if (paramNames.length() > 0) {
                params.put("paramNames", paramNames.deleteCharAt(paramNames.length() - 1).toString());
                params.put("paramContents", paramContents.deleteCharAt(paramContents.length() - 1).toString());
            }
        } else {
            if (goods!=null&&goods.getParams()!=null){
                StringBuilder paramNames = new StringBuilder();
                StringBuilder paramContents = new StringBuilder();
                for (Goods.ParamsBean paramsBean: goods.getParams() ) {
                    paramNames.append(paramsBean.getNameX());
                    paramNames.append(",");
                    paramContents.append(paramsBean.getContent());
                    paramContents.append(",");
                }
                params.put("paramNames", paramNames.deleteCharAt(paramNames.length() - 1).toString());
                params.put("paramContents", paramContents.deleteCharAt(paramContents.length() - 1).toString());
            }
        }
        // A new item sends no id.
        if (goods != null && !TextUtils.isEmpty(goods.getId())){
            params.put("id", goods.getId());
        }

        showProgress("提交中");
        // On success the activity finishes. On error it stays open with the form intact, so the
        // user can resubmit.
        goodsApi.editGoods(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JsonObject>() {
            @Override
            protected void onHttpError(@NonNull HttpError error) {
                Toast.makeText(AddNewGoodsActivity.this, error.content, Toast.LENGTH_LONG).show();
                dismissProgress();
            }

            @Override
            public void onSuccess(JsonObject response) {
                Toast.makeText(AddNewGoodsActivity.this, "操作成功", Toast.LENGTH_LONG).show();
                dismissProgress();
                finish();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
    /**
     * Must run after initView, because every view set here is looked up there.
     */
    private void bindListeners(){
        backLayout.setOnClickListener(this);
        moreSettingLayout.setOnClickListener(this);
        typeText.setOnClickListener(this);
        goodsDetailLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        finishText.setOnClickListener(this);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick (AdapterView < ? > parent, View view,int position, long id){
                pickingImage = false;
                Log.d("AddNewGoodsActivity", "position: " + position);
                if (imageUrls != null && imageUrls.size() > 0) {
                    Log.d("AddNewGoodsActivity", "mImageUrls.size(): " + imageUrls.size());

                    if (position > imageUrls.size() - 1) {
                        showImageSourceDialog(view);
                    } else {
                        startActivity(PhotoViewActivity.newIntent(AddNewGoodsActivity.this, imageUrls.get(position)));
                    }
                } else {
                    showImageSourceDialog(view);
                }
            }
        });

        imageGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick (AdapterView < ? > parent, View view,int position, long id){
                if (imageUrls != null && imageUrls.size() > 0) {
                    Log.d("AddNewGoodsActivity", "mImageUrls.size(): " + imageUrls.size());
                    if (position <= imageUrls.size() - 1) {
                        confirmDeleteImage(position);
                    }
                }

                return true;
            }
        });
    }
    /**
     * Cancelable, so a back press can close it while a request is still running.
     */
    private void initProgressDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        // 提示信息
        progressDialog.setMessage("操作正在进行 ...");
        // 设置滚动条的样式
        // 圆形 - ProgressDialog.STYLE_SPINNER【默认】
        // 水平 - ProgressDialog.STYLE_HORIZONTAL
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Reuses one fixed file in the external storage root: any earlier capture is deleted and an
     * empty file is created. FileProvider is then used to expose that file to the camera app under
     * request 5. An IOException is only printed, and the camera is not started.
     */
    private void openCamera(){
        File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            // 如果文件存在, 删除它
            if (outputImage.exists()) {
                outputImage.delete();
            }
            // 创建文件
            outputImage.createNewFile();
            photoUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, outputImage);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 5);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * A level-3 popup over the platform categories. Only onTypeSelected acts: it stores thirdType
     * and shows the name in categoryText. That text later keys categoryParams and is mapped to
     * goodsFlId.
     */
    private void showCategoryPicker(final View anchor){
        Log.i("LQ", "233333333");
        if (goodsTypes != null && goodsTypes.size() > 0) {
            GoodsTypePopup goodsTypePopup = new GoodsTypePopup(this, anchor, goodsTypes, 3);
            goodsTypePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            goodsTypePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                @Override
                public void onFirstSelected(GoosTypeFirst goosTypeFirst) {

                }

                @Override
                public void onSecondSelected(GoodsTypeSecond goodsTypeSecond) {

                }

                @Override
                public void onTypeSelected(GoodsType goodsType) {
                    Log.i("LQ", "2333333333333333");
                    thirdType = goodsType;
                    categoryText.setText(thirdType.getName());

                }

            });
        } else {
            showToast("未创建商品分类等信息");
        }
    }

    private void showSecondTypePicker(final View anchor){
        // Does nothing, not even a toast, when no first type is chosen or it has no second level.
        if (firstType != null && firstType.getSecondTypewList() != null && firstType.getSecondTypewList().size() > 0) {
            GoodsTypePopup typePopup = new GoodsTypePopup(anchor, this, firstType.getSecondTypewList(), 2);
            typePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            typePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                @Override
                public void onFirstSelected(GoosTypeFirst goosTypeFirst) {

                }

                @Override
                public void onSecondSelected(GoodsTypeSecond goodsTypeSecond) {
                    // Choosing a second-level type immediately opens the third-level popup at the
                    // same anchor. submitGoods reads only typeText and categoryText, so the second
                    // and third choices are shown but not sent.
                    secondType = goodsTypeSecond;
                    secondTypeText.setText(secondType.getName());
                    showThirdTypePicker(anchor);
                }

                @Override
                public void onTypeSelected(GoodsType goodsType) {

                }
            });
        }
    }
    /**
     * Starts the first, second, third chain of shop type popups, each one opened from the previous
     * one's selection callback. An empty first-level list only shows a toast.
     */
    private void showFirstTypePicker(final View anchor){
        if (firstTypes != null && firstTypes.size() > 0) {
            GoodsTypePopup goodsTypePopup = new GoodsTypePopup(this, firstTypes, anchor, 1);
            goodsTypePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            goodsTypePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                @Override
                public void onFirstSelected(GoosTypeFirst goosTypeFirst) {
                    firstType = goosTypeFirst;
                    typeText.setText(firstType.getName());
                    showSecondTypePicker(anchor);
                }

                @Override
                public void onSecondSelected(GoodsTypeSecond goodsTypeSecond) {

                }

                @Override
                public void onTypeSelected(GoodsType goodsType) {

                }

            });
        } else {
            showToast("未创建商品分类等信息");
        }
    }
    /**
     * Writes the same thirdType field that the category picker sets, but shows the name in
     * thirdTypeText instead of categoryText.
     */
    private void showThirdTypePicker(final View anchor){
        if (secondType != null && secondType.getThirdTypeList() != null && secondType.getThirdTypeList().size() > 0) {
            GoodsTypePopup thirdTypePopup = new GoodsTypePopup(this, anchor, secondType.getThirdTypeList(), 3);
            thirdTypePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            thirdTypePopup.setListener(new GoodsTypePopup.GoodsTypeListener() {
                @Override
                public void onFirstSelected(GoosTypeFirst goosTypeFirst) {

                }

                @Override
                public void onSecondSelected(GoodsTypeSecond goodsTypeSecond) {

                }

                @Override
                public void onTypeSelected(GoodsType goodsType) {
                    thirdType = goodsType;
                    thirdTypeText.setText(thirdType.getName());

                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_goods;
    }

    /**
     * standerEdit and shelfLifeEdit are only local lookups, so their contents are never read. The
     * photo adapter is built over the still-empty imageUrls. The grid presenter starts with no
     * pictures, so a new item can submit and use request 1231 before any item data exists.
     */
    private void initView(){
        backLayout = (LinearLayout)findViewById(R.id.line_backe_image);
        titleText = (TextView)findViewById(R.id.headtitle);
        titleText.setOnClickListener(this);
        titleText.setText("添加商品");
        nameEdit = (EditText)findViewById(R.id.edit_goods_name);
        typeText = (TextView)findViewById(R.id.tv_goods_type);
        photoImage = (ImageView)findViewById(R.id.image_goods_photo);
        factoryPriceEdit = (EditText)findViewById(R.id.edit_factory_price);
        salePriceEdit = (EditText)findViewById(R.id.edit_sale_price);
        EditText standerEdit = (EditText)findViewById(R.id.edit_stander);
        storeEdit = (EditText)findViewById(R.id.edit_store);
        productTimeText = (TextView)findViewById(R.id.edit_product_time);
        EditText shelfLifeEdit = (EditText)findViewById(R.id.edit_shelf_life);
        detailText = (TextView)findViewById(R.id.tv_goods_detail);
        moreText = (TextView)findViewById(R.id.tv_goods_more);
        DateUtils.bindDatePickerToTextView(this, productTimeText, false);
        moreSettingLayout = (RelativeLayout)findViewById(R.id.relay_more_setting);
        goodsDetailLayout = (RelativeLayout)findViewById(R.id.relay_goods_detail);
        secondTypeText = (TextView)findViewById(R.id.tv_goods_type2);
        thirdTypeText = (TextView)findViewById(R.id.tv_goods_type3);
        categoryText = (TextView)findViewById(R.id.tv_goods_category);
        typeLayout = (LinearLayout)findViewById(R.id.line_choose_goods_type);
        categoryLayout = (LinearLayout)findViewById(R.id.line_choose_goods_category);
        imageGridView = (GridView)findViewById(R.id.gridview_image);
        photoAdapter = new PhotoGridAdapter2(this, imageUrls, imageLimit);
        imageGridView.setAdapter(photoAdapter);
        finishText = (TextView)findViewById(R.id.tv_add_recommend);
        finishText.setText("完成");
        finishText.setVisibility(View.VISIBLE);
        countUnitEdit = (EditText)findViewById(R.id.edit_count_unit);
        imageView = (ImageView) findViewById(R.id.iv_image);
        List<String> pics = new ArrayList<>();
        boxingManager = new ImageGridPresenter(this, 5, true, pics);
        boxingLayout.setBoxingImageGridLayoutManager(boxingManager);
    }
    /**
     * Requires goods to be non-null. When editing it runs twice: once from the parcelable and once
     * from the detail reply. The factory price field takes getPrice and the sale price field takes
     * getSalePrice. typeText's tag keeps the shop type id alongside its name.
     */
    private void fillGoodsForm(){
        nameEdit.setText(goods.getName());
        categoryText.setText(goods.getGoodsFlName());
        typeText.setText(goods.getShopGoodsFlName());
        factoryPriceEdit.setText(String.valueOf(goods.getPrice()));
        salePriceEdit.setText(String.valueOf(goods.getSalePrice()));
        storeEdit.setText(String.valueOf(goods.getStock()));
        if(!TextUtils.isEmpty(goods.company))
            countUnitEdit.setText(goods.company);
        detailText.setText(goods.getDetail() == null ? "未添加" : "已添加");
        moreText.setText(goods.getParams() == null ? "未设置" : "已设置");
        typeText.setText(goods.getShopGoodsFlName());
        typeText.setTag(goods.getShopGoodsFlId());



        List<String> pics = new ArrayList<>();
        // The stored pics string is split on commas, and every piece, empty ones included, is
        // added in order.
        if (!TextUtils.isEmpty(goods.getPics())){
            String[] picsPath = goods.getPics().split(",");
            for (String s: picsPath) {
                if (!TextUtils.isEmpty(s)&&!s.startsWith("http")){
                    s = s.replaceAll("http://store.example/imgstatic", "");
                    s = s.replaceAll("http://store.example/imgstatic", "");
                    s = s.replaceAll("http://store.example/imgstatic", "");
                    s = s.replaceAll("http://store.example/imgstatic", "");
                }

                pics.add(s);
            }
        }
        // A fresh presenter seeded with these paths replaces the previous one, so the grid shows
        // exactly the item's stored pictures.
        boxingManager = new ImageGridPresenter(this, 5, true, pics);
        boxingLayout.setBoxingImageGridLayoutManager(boxingManager);

    }

    /**
     * Injection runs before super.onCreate so the injected APIs exist when the setup below uses
     * them. ButterKnife must bind before initView, which uses boxingLayout. initView must run
     * before loadGoodsData, whose fillGoodsForm writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Myapplication) getApplication()).getComponent().inject(this);

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        loadGoodsData();
        bindListeners();
        initProgressDialog();
    }
    /**
     * Each request code is checked with its own if, so at most one branch matches a given result.
     * Requests 4 and 5 from the gallery and camera have no branch here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter consumes its own result first. Only the last media in its list is then
        // uploaded, so each return uploads one picture.
        if (requestCode == 1231){
            boxingManager.onActivityResult(requestCode, resultCode, data);
            if (!CollectionUtils.isEmpty(boxingManager.getMedias())) {
                uploadImage(boxingManager.getMedias().get(boxingManager.getMedias().size() - 1));
            }
        }
        // Only result code 7 is accepted from the settings screen. A missing bundle keeps the
        // current goodsDetail.
        if(requestCode == 1 && resultCode == 7){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                goodsDetail = (GoodsDetailInfo) bundle.getSerializable("moreSet");
            }
            moreText.setText(goodsDetail == null ? "未添加" : "已添加");
        }
        if(requestCode == 8 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                detailContent =  bundle.getString("content");
                Log.i("LQ-BACK", detailContent);
                detailText.setText(TextUtils.isEmpty(detailContent) ? "未添加" : "已添加");
            }
        }
        // Each ImageMedia is compressed with a cap of 1 << 20, that is 1048576. The first media is
        // previewed in iv_image, stored as mainMedia and uploaded. An empty result list returns
        // before anything changes.
        if (requestCode == 1111) {
            final List<BaseMedia> medias = Boxing.getResult(data);
            if (CollectionUtils.isEmpty(medias)) {
                return;
            }
            for (int i = 0; i < medias.size(); i++) {
                BaseMedia baseMedia = medias.get(i);
                if (baseMedia instanceof ImageMedia) {
                    CompressTask.compress(boxingCompressor, (ImageMedia) baseMedia, 1 << 20);
                }
            }
            PhotoLoader.loadDefaultImage(imageView, medias.get(0).getPath());
            mainMedia = medias.get(0);
            uploadImage(mainMedia);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.tv_add_recommend:
                submitGoods();
                break;
            case R.id.relay_more_setting:
                Intent detailIntent = new Intent(this, MoreSettingActivity.class);
                Bundle bundle = new Bundle();
                // Default parameter titles depend on the chosen category, so the settings screen
                // is not opened until one is chosen.
                if (StringUtils.isEmpty(categoryText.getText())) {
                    Toast.makeText(this, "请先选择大类", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<MoreSettingActivity.SettingItem> items = new ArrayList<>();
                // Stored params come with their current content and the flag true. Otherwise the
                // category's default titles come with empty content and false. A category name not
                // in categoryParams gives an empty list.
                if (goods != null && goods.getParams() != null){
                    for (Goods.ParamsBean param: goods.getParams()) {
                        items.add(new MoreSettingActivity.SettingItem(param.getNameX(), "请输入"+param.getNameX(), true, param.getContent()));
                    }
                } else {

                    String[] strings = categoryParams.get(categoryText.getText().toString());
                    if (strings != null) {
                        for (String s: strings) {
                            items.add(new MoreSettingActivity.SettingItem(s, "请输入"+s, false));
                        }
                    }
                }
                // The list travels as JSON inside goodsDetail's extra, and that same extra is what
                // submitGoods parses after request 1 returns.
                Gson gson = new Gson();
                String s = gson.toJson(items);
                goodsDetail.setExtra(s);
                bundle.putSerializable("goodsDetailInfo", goodsDetail);
                detailIntent.putExtras(bundle);
                startActivityForResult(detailIntent, 1);
                break;
            case R.id.relay_goods_detail:
                Intent intent = new Intent(this, AddGoodsDetailActivity.class);
                // When editing and no detail is held yet, the editor opens with the goods detail.
                intent.putExtra("content", goods != null && TextUtils.isEmpty(detailContent) ? goods.getDetail() : detailContent);
                startActivityForResult(intent, 8);
                break;
            // Starts the shop type chain that ends in typeText, secondTypeText and thirdTypeText.
            case R.id.line_choose_goods_type:
                showFirstTypePicker(v);
                break;
            // Opens the platform category picker that fills categoryText.
            case R.id.line_choose_goods_category:
                showCategoryPicker(v);
                break;
            case R.id.image_goods_photo:
                showImageSourceDialog(v);
                break;
            default:
                break;
        }
    }

    /**
     * A dialog still showing when the activity is destroyed is dismissed first, so its window is
     * not left attached to a dead activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoAdapter != null) {
            photoAdapter = null;
        }
        if (progressDialog != null) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }


}
