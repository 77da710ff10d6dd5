/*
 * Fetches a list of image URLs for the merchant from the server and lets the user add up to three
 * local photos from the gallery or the camera. onCreate starts loadLicence before initView, so the
 * views must be bound by the time the response calls updateView. The response's tags replace
 * imageUrls, and updateView chooses between the add-photo placeholder and a grid backed by either
 * the bitmaps or the URL list. A photo is picked through startActivityForResult with request code
 * 1 (gallery) or 2 (camera); both lead to a crop step with code 3, whose output is decoded and
 * appended to bitmaps. photoUri carries the current image between these steps.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.ImageGridAdapter;
import com.selrilix.shops.adapter.PhotoGridAdapter;
import com.selrilix.shops.entity.FlagListBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopLicenceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView addPhotoImage;
    private LinearLayout backLayout;
    private GridView gridView;
    private TextView titleView;
    /**
     * Passed to ListPopup, whose handler treats index 1 as gallery and index 2 as camera; indices
     * 0 and 3 do nothing, so this order must stay in step with that switch.
     */
    private String[] menuItems = {"\u4eb2\uff0c\u60a8\u4e00\u5171\u53ef\u4ee5\u4e0a\u4f203\u5f20\u7167\u7247", "\u4ece\u76f8\u518c\u9009\u62e9", "\u62cd\u4e00\u5f20", "\u53d6\u6d88"};
    /**
     * Locally decoded crops; the grid's item click refuses to open the picker once this holds 3.
     */
    private List<Bitmap> bitmaps=new ArrayList<Bitmap>();
    private List<String> imageUrls=new ArrayList<String>();
    /**
     * Shared by the pick, camera and crop steps: it first holds the source image, then the crop
     * destination that request code 3 reads.
     */
    private Uri photoUri;

    private PhotoGridAdapter adapter;

    /**
     * Both lists empty shows only the add-photo image; bitmaps alone use PhotoGridAdapter; URLs
     * alone use ImageGridAdapter. When both lists hold entries, visibility and adapter are left as
     * they were.
     */
    private void updateView(){
        titleView.setText("\u8425\u4e1a\u6267\u7167");
        Log.d("+++", "setdata: " + imageUrls);
        if (this.bitmaps==null||this.imageUrls==null) {
            return;
        }
        if (this.bitmaps.size()==0&&this.imageUrls.size()==0) {
            addPhotoImage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        if (this.bitmaps.size()>0&&this.imageUrls.size()==0) {
            addPhotoImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Kept in the field so onActivityResult can refresh it instead of rebuilding it; the
            // URL case below uses a local adapter and leaves the field unchanged.
            adapter = new PhotoGridAdapter(this , this.bitmaps,2);
            gridView.setAdapter(adapter);
        }
        else if (this.bitmaps.size()==0&&this.imageUrls.size()>0) {
            addPhotoImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter2 =new ImageGridAdapter(this.imageUrls,this);
            gridView.setAdapter(adapter2);
        }
    }
    /**
     * 显示选择框
     */
    private void showPicker(View view) {

        new ListPopup(this, new ListPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Intent it = new Intent();
                switch (index){
                    case 1:
                        openGallery(it);
                        break;
                    case 2:
                        takePhoto(it);
                        break;
                }
            }
        }, view, menuItems);
    }
    /**
     * 从相册选择图片
     */
    private void openGallery(Intent it) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 裁剪完毕后回调
     */
    public void onImageSelected(Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving photoUri as it was.
        if (resultCode != RESULT_OK) {//结果是否OK
            return;
        }
        switch (requestCode) {
            case 1:// 调用相册后返回
                // The gallery returns the picked image's content URI in the result intent.
                photoUri = data.getData();
                if (photoUri == null){
                    return;
                }
                cropImage();
                break;
            case 2:// 调用相机后返回
                // The camera wrote to the URI set in takePhoto, so photoUri already points at the
                // captured image.
                cropImage();
                break;
            case 3: // 裁剪图片后返回
                // photoUri now names the crop output set in cropImage. The decoder rounds
                // inSampleSize 10 down to 8, so a 3000x2000 image decodes to about 375x250.
                try (InputStream in = getContentResolver().openInputStream(photoUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, createOptions(10));
                    if (!bitmaps.contains(bitmap)){
                        bitmaps.add(bitmap);
                        // The first crop, while no adapter exists, switches from the placeholder
                        // to a bitmap grid; later crops only refresh the existing adapter.
                        if (adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                        else{
                            addPhotoImage.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                            adapter =new PhotoGridAdapter(this,bitmaps,2);
                            gridView.setAdapter(adapter);
                        }
                    }
                    onImageSelected(photoUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * 拍照
     */
    private void takePhoto(Intent it) {
        // Every capture reuses the same file name, so an earlier shot is deleted first; the
        // FileProvider URI lets the camera app write into that file.
        File photoFile = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            if (photoFile.exists())
                photoFile.delete();
            photoFile.createNewFile();
            photoUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, photoFile);
            it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(it, 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage() {
        // The source URI is attached before photoUri is overwritten with a new crop destination,
        // so the order of these lines matters.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("scale", true);
        photoUri = StoragePaths.newCropUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Aspect extras differ for one manufacturer; all other devices request a 1:1 crop.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        startActivityForResult(intent, 3);
    }

    private void initView(){
        titleView = (TextView) findViewById(R.id.headtitle);
        gridView = (GridView) findViewById(R.id.gridview_image);
        addPhotoImage = (ImageView) findViewById(R.id.image_addphoto);
        backLayout= (LinearLayout) findViewById(R.id.line_backe_image);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        addPhotoImage.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only local bitmaps count toward the limit of three; fetched URLs do not.
                if (bitmaps.size()==3){
                    Toast.makeText(ShopLicenceActivity.this,"\u7167\u7247\u6570\u5df2\u6ee1",Toast.LENGTH_SHORT).show();
                }else {
                    showPicker(view);
                }
            }
        });
    }

    private void loadLicence() {
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("merchantId", String.valueOf(user.getMerchantId()));
            map.put("merchantUserId", String.valueOf(user.getId()));
            map.put("sysToken", user.getSysToken());
            map.put("userType", String.valueOf(user.getIsService()));
            HttpRequests.postRequestSkipNull(this, "http://shop-api.example/qytapi/merchant/get-merchantOpenPic", "licence", map, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    // Gson with serializeNulls parses the whole response into FlagListBean. When
                    // it reports enabled, its tags replace imageUrls, and updateView runs either
                    // way.
                    FlagListBean flagListBean = new GsonBuilder().serializeNulls().create().fromJson(result, FlagListBean.class);
                    if (flagListBean.isEnabled()){
                        imageUrls = flagListBean.getTags();
                        Log.d("+++", "onMySuccess: "+ String.valueOf(imageUrls));

                    }
                     updateView();
                }
                @Override
                public void onError(VolleyError error) {
                }
            });
        }
    }

    /**
     * Requests a garbage collection before each decode; inSampleSize scales the decoded image down
     * by roughly the given factor.
     */
    private BitmapFactory.Options createOptions(int sample) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = sample;
        return options;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_backe_image:
                finish();
                break;
            case R.id.image_addphoto:
                showPicker(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopsign);
        // The request starts before the views are looked up, so its callback relies on initView
        // having run by the time the response arrives.
        loadLicence();
        initView();
        bindListeners();
    }

}
