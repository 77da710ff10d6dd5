/*
 * Keeps a merchant's list of shop photo URLs, shown in a grid, in step with the server. onCreate
 * reads the merchant id, builds the grid and listeners, makes the local photo directory and
 * fetches the current URL list. Tapping past the last photo opens a menu to pick from the gallery
 * or take a picture. Either image goes through a system crop, is copied to the local directory and
 * uploaded, and the returned path is appended to photoUrls. After each add or delete the whole
 * list is joined with commas and posted back. photoUri carries the image from step to step, and
 * request codes 1, 2 and 3 tie each launched activity to its branch in onActivityResult.
 */
package com.selrilix.shops.activity.personal.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selrilix.shops.DaggerAppComponent;
import com.selrilix.shops.Myapplication;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PhotoViewActivity;
import com.selrilix.shops.adapter.PhotoGridAdapter2;
import com.selrilix.shops.api.ApiSubscriber;
import com.selrilix.shops.constant.StoragePaths;
import com.selrilix.shops.entity.FlagListBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.telladex.xm.net.HttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺个性设置
 */
public class HomeBgActivity extends AppCompatActivity implements View.OnClickListener {

    private String logTag = "";
    private LinearLayout backButton;
    private TextView headTitle;
    private GridView gridView;
    private ProgressDialog progressDialog;
    private String photoDir;
    private PhotoGridAdapter2 adapter;
    /**
     * Entries handed to ListPopup; initPhotoDir fills the first with a hint, and the menu handler
     * acts only on indexes 1 and 2.
     */
    private String[] tips = new String[]{"", "", "", ""};
    /**
     * Current image across the flow: the gallery result or the camera file, then replaced in
     * cropPhoto by the crop output that uploadCroppedPhoto reads.
     */
    private Uri photoUri;
    /**
     * 商户id
     */
    private int merchantId;
    /**
     * Passed to the adapter and to every uploadPhotos call; nothing here changes it from 1.
     */
    private int picType = 1;
    /**
     * Server paths in grid order; loadPhotos may swap in a new list object, which is why setupGrid
     * builds a new adapter instead of notifying the old one.
     */
    private List<String> photoUrls = new ArrayList<String>();
    /**
     * Kept so onDestroy can cancel an upload still in flight.
     */
    private Disposable uploadDisposable;

    /**
     * 上传图片数据
     *
     * @param joinedUrls
     */
    private void uploadPhotos(String joinedUrls, final int flag) {
        // The spinner is shown here; each callback branch below dismisses it.
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (user != null) {
            params.put("merchantId", String.valueOf(user.getMerchantId()));
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("userType", String.valueOf(user.getIsService()));
            // pics holds the complete comma-joined list, not just the new photo; for URLs a and b
            // it is "a,b".
            params.put("pics", joinedUrls);
            Log.d(logTag, "savePhoto: https://api.shop.example/qytapi/merchantUser/set-merchantUserPics");
            HttpRequests.postRequestSkipNull(HomeBgActivity.this, "https://api.shop.example/qytapi/merchantUser/set-merchantUserPics", "savePhoto", params, new VolleyCallback() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The body's success flag picks the branch; the server's info text is
                        // toasted in both branches.
                        if (object.optBoolean("success")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog.cancel();
                            }
                            String info = object.optString("info");
                            Toast.makeText(HomeBgActivity.this, info, Toast.LENGTH_SHORT).show();
                            Toast.makeText(HomeBgActivity.this, info, Toast.LENGTH_SHORT).show();

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            String info = object.optString("info");
                            Toast.makeText(HomeBgActivity.this, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not valid JSON; the save is reported as failed.
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(HomeBgActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(HomeBgActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void cropPhoto() {
        // Implicit crop action; its input is the current photoUri, set as data before the field is
        // overwritten two lines below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("scale", true);
        // The crop writes into a file of the app's own, never over the picked photo.
        photoUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, new File(photoDir, "crop_" + System.currentTimeMillis() + ".jpg"));
        // The crop app writes into the file behind the new photoUri, which case 3 later reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (Build.MANUFACTURER.equalsIgnoreCase("")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // Request code 3 routes the crop result to the upload branch.
        startActivityForResult(intent, 3);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(logTag, "position: " + position);
                if (photoUrls != null && photoUrls.size() > 0) {
                    Log.d(logTag, "mImageUrls.size(): " + photoUrls.size());
                    // Positions past the last URL open the add menu; with 2 URLs, position 2 opens
                    // the menu while 0 and 1 open the full-size viewer.
                    if (position > photoUrls.size() - 1) {
                        showPhotoMenu(view);
                    } else {
                        startActivity(PhotoViewActivity.newIntent(HomeBgActivity.this, photoUrls.get(position)));
                    }
                } else {
                    // With no photos yet, any tapped cell opens the add menu.
                    showPhotoMenu(view);
                }
                }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                if (photoUrls != null && photoUrls.size() > 0) {
                    Log.d(logTag, "mImageUrls.size(): " + photoUrls.size());
                    // Only cells that hold a photo can be deleted; a long press on any other cell
                    // does nothing.
                    if (position <= photoUrls.size() - 1) {
                        showDeleteDialog(position);
                    }
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("操作正在进行 ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    private void takePhoto() {
        // A fixed file name in the external storage root; any earlier capture is deleted and an
        // empty file created for the camera to write into.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            // The FileProvider URI gives the camera app write access, and storing it in photoUri
            // lets case 2 crop the same file.
            photoUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, outputImage);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 2 marks a camera result.
            startActivityForResult(intent, 2);
        } catch (IOException e) {
            // On IOException no camera activity is started and photoUri keeps its previous value.
            e.printStackTrace();
        }
    }

    private void setupGrid() {
        // A new adapter binds to whatever list photoUrls points to now, including one replaced by
        // loadPhotos.
        adapter = new PhotoGridAdapter2(this, photoUrls, picType);
        gridView.setAdapter(adapter);
    }

    private void showPhotoMenu(View view) {
        new ListPopup(this, new ListPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 1 picks from the gallery and 2 takes a picture; any other index does
                // nothing.
                switch (index) {
                    case 1:
                        pickPhoto();
                        break;
                    case 2:
                        takePhoto();
                        break;
                }
            }
        }, view, tips);
    }

    private void initView() {
        backButton = (LinearLayout) findViewById(R.id.line_backe_image);
        headTitle = (TextView) findViewById(R.id.headtitle);
        headTitle.setText("");
        gridView = (GridView) findViewById(R.id.gv_homebg_image);

        // Binds the grid to the still-empty list until loadPhotos answers.
        adapter = new PhotoGridAdapter2(this, photoUrls, picType);
        gridView.setAdapter(adapter);


    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 marks a gallery result.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving photoUri as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The gallery's content URI becomes the crop input.
                    photoUri = data.getData();
                    String pickedPath = photoUri.getPath();
                    Log.d(logTag, "选择图片后的路径为" + pickedPath);
                    if (photoUri != null) {
                        cropPhoto();
                    }
                    break;
                case 2:
                    // The camera wrote into the file whose URI takePhoto stored, so that URI is
                    // cropped.
                    if (photoUri != null) {
                        cropPhoto();
                    }
                    break;
                case 3:
                    // photoUri now points to the crop output file chosen in cropPhoto.
                    if (photoUri != null) {
                        String croppedPath = photoUri.getPath();
                        Log.d(logTag, "选择图片后的路径为" + croppedPath);
                        uploadCroppedPhoto(photoUri);
                    }
                    break;
            }
        }
    }

    /**
     * 上传裁剪后的图片，成功后加入背景图并保存
     */
    private void uploadCroppedPhoto(Uri uri) {
        // The cropped image is copied to a uniquely named local file because uploadFile takes a
        // file path.
        File photo = new File(photoDir, "homebg_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams even when reading or writing throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            // The copy uses 8192-byte chunks; read returns -1 at the end, and the loop also stops
            // if a read returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read or write failure nothing is uploaded and the spinner is never shown.
            Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // The upload runs on the io scheduler and its callbacks on the main thread; the spinner is
        // dismissed on error, and on success uploadPhotos shows it again and its callbacks dismiss
        // it.
        progressDialog.show();
        ((DaggerAppComponent) Myapplication.getInstance().getComponent()).provideApiClient()
                .uploadFile(photo.getPath(), null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onHttpError(@NonNull HttpError e) {
                        progressDialog.dismiss();
                        Toast.makeText(HomeBgActivity.this, "图片上传失败，请重新选择上传", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(JsonObject object) {
                        // The server's path for the uploaded file is appended, so the new photo
                        // goes last in the grid.
                        photoUrls.add(object.get("path").getAsString());
                        setupGrid();
                        // Posts the full list including the new path, e.g. "a,b,c" after c is
                        // added to a and b.
                        uploadPhotos(TextUtils.join(",", photoUrls), picType);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose the subscription.
                        uploadDisposable = d;
                    }
                });
    }

    /**
     * 显示删除对话框
     *
     * @param position 删除的位置
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(HomeBgActivity.this);
        dialog.setTitle("");
        dialog.setPositiveButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dia, int which) {
                        // Removing by index shifts later photos down one place, matching the grid
                        // order.
                        photoUrls.remove(position);
                        // Builds the comma list by hand: [a, b] gives "a,b," and then "a,b" once
                        // the trailing comma is cut; an empty list stays "", so an empty pics
                        // value is posted.
                        String banners = "";
                        for (String url : photoUrls) {
                            banners = banners + url + ",";
                        }
                        if (banners.length() > 0) {
                            banners = banners.substring(0, banners.length() - 1);
                        }
                        // The server is updated before the grid, using the list after removal.
                        uploadPhotos(banners, picType);
                        if (adapter != null) {
                            // The existing adapter gets the list and redraws, keeping the grid
                            // bound to it.
                            adapter.setPhotos(photoUrls);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new PhotoGridAdapter2(HomeBgActivity.this, photoUrls, picType);
                            adapter.notifyDataSetChanged();
                        }
                        dia.dismiss();
                    }
                });
        dialog.setNegativeButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dia, int which) {
                        dia.dismiss();
                    }
                });
        dialog.create().show();
    }

    /**
     * 获取商户ID
     */
    private void loadMerchantId() {
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (user != null) {
            // With no logged-in user merchantId stays 0, and initPhotoDir builds its path with
            // that 0.
            merchantId = user.getMerchantId();
        }
    }

    /**
     * 初始化图片目录
     */
    private void initPhotoDir() {
        // For merchant 12 the directory is imageDir + "/12/shopphoto"; cropped copies for upload
        // are written here.
        photoDir = StoragePaths.imageDir + "/" + merchantId + "/shopphoto";
        tips[0] = "亲，您一共可以上传3张照片";
        File fileDir = new File(photoDir);
        if (!fileDir.exists()) {
            // mkdirs also creates missing parent directories.
            fileDir.mkdirs();
        }
        Log.d(logTag, "本地无照片，进行网络请求图片");
        // The list is always fetched from the server; local files are not read.
        loadPhotos();
    }

    /**
     * 加载远程图片链接
     */
    private void loadPhotos() {
        UserInfo user = UserSession.getInstance(getApplicationContext()).getLoginUser();
        if (user != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("merchantId", String.valueOf(user.getMerchantId()));
            params.put("merchantUserId", String.valueOf(user.getId()));
            params.put("sysToken", user.getSysToken());
            params.put("userType", String.valueOf(user.getIsService()));
            HttpRequests.postRequestSkipNull(HomeBgActivity.this, "https://api.shop.example/qytapi/merchantUser/get-merchantUserPic", "shopphoto", params, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    FlagListBean listInfo = new GsonBuilder().serializeNulls().create().fromJson(result, FlagListBean.class);
                    // A null parse result or a disabled flag shows an error and leaves the grid
                    // unchanged.
                    if (listInfo != null && listInfo.isEnabled()) {
                        // A null or empty tag list keeps the current photoUrls instead of
                        // replacing it.
                        if (listInfo.getTags() != null && listInfo.getTags().size() > 0) {
                            photoUrls = listInfo.getTags();
                        }
                        // Rebuilds the adapter so the grid shows the list that may just have been
                        // replaced.
                        setupGrid();
                    } else {
                        Toast.makeText(HomeBgActivity.this, "后台下发图片失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(HomeBgActivity.this, "", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Log.d(logTag, "获取userInfo失败，无法发起网络请求");
            // Without a user no request is made, and the grid stays empty.
            Toast.makeText(HomeBgActivity.this, "获取userInfo失败，无法发起网络请求", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_backe_image) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bg);
        // Order matters: merchantId must be read before initPhotoDir builds the path, views must
        // exist before bindListeners, and initPhotoDir goes last because its fetch ends in
        // setupGrid on the grid.
        loadMerchantId();
        initView();
        bindListeners();
        initProgressDialog();
        initPhotoDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadDisposable != null) {
            // Disposing stops the pending upload callbacks from touching the finished activity.
            uploadDisposable.dispose();
        }
        if (adapter != null) {
            adapter = null;
        }
        if (progressDialog != null) {
            // A still-visible dialog is dismissed before the reference is dropped.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
