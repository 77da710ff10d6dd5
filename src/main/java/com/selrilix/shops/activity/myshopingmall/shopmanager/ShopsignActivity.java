/*
 * Shows the shop's photos in a grid and lets the user add more. On create it posts the logged-in
 * merchant's ids to fetch stored image paths. Only after that request answers does it find views,
 * pick an adapter and bind listeners. Adding a photo runs a chain of activity results: gallery or
 * camera, then a crop, then a downscaled decode into bitmapList. The image travels between these
 * steps through the shared photoUri field. Locally added bitmaps and server paths are kept in two
 * separate lists, and refreshView chooses the adapter by which one has items.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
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

public class ShopsignActivity extends BaseActivity implements View.OnClickListener  {

	private TextView titleView;
	private GridView gridView;
	private PhotoGridAdapter imageAdapter;
	private ImageView addPhotoView;
	private LinearLayout backLayout;
	/**
	 * Positions 1 and 2 start the gallery and the camera; showPickMenu does nothing for positions
	 * 0 and 3.
	 */
	private String[] menuItems= {"亲，您一共可以上传5张照片","从相册选择","拍一张","取消"};
	/**
	 * Column count passed to each PhotoGridAdapter.
	 */
	private static int columnCount = 1;
	/**
	 * Cropped photos added on this screen; the grid click handler counts only these against the
	 * limit of 5.
	 */
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Image paths from the server. The list is replaced only when the response is enabled.
	 */
	private List<String> pathList = new ArrayList<String>();
	private Uri photoUri;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.image_addphoto:
				showPickMenu(view);
				break;
			case R.id.line_backe_image:
				finish();
				break;
		}
	}

	/**
	 * Request codes are 1 for gallery, 2 for camera and 3 for crop. The gallery returns a new
	 * photoUri; the camera has already written to photoUri. The crop writes into a separate file
	 * whose Uri then becomes photoUri, which is why case 3 decodes from it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// The gallery hands back the picked image's Uri, which becomes the crop input.
					photoUri = data.getData();
					if (photoUri != null) {
						cropImage();
					}
					break;
				case 2:
					cropImage();
					break;
				case 3:
					try {
						InputStream in = getContentResolver().openInputStream(photoUri);
						Bitmap bitmap;
						try {
							// inSampleSize 10 shrinks each side, and Android rounds the value down
							// to a power of two. A 4000 by 3000 photo therefore decodes at 500 by
							// 375.
							bitmap = BitmapFactory.decodeStream(in, null, buildSampleOptions(10));
						} finally {
							in.close();
						}
						if (!bitmapList.contains(bitmap)) {
							bitmapList.add(bitmap);
							// The first added photo replaces the placeholder with a grid backed by
							// bitmapList; later photos only refresh the existing adapter.
							if(imageAdapter!=null){
								imageAdapter.notifyDataSetChanged();
							}else {
								addPhotoView.setVisibility(View.GONE);
								gridView.setVisibility(View.VISIBLE);
								imageAdapter = new PhotoGridAdapter(this, bitmapList, columnCount);
								gridView.setAdapter(imageAdapter);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	private void refreshView() {

		titleView.setText("店铺照片");
		// Picks the display by which list has items: both empty shows the add placeholder, only
		// bitmaps uses PhotoGridAdapter, and only paths uses ImageGridAdapter. When both have
		// items, none of these branches changes the grid.
		if (bitmapList != null && pathList != null) {
			if (bitmapList.size() == 0 && pathList.size() == 0) {
				addPhotoView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			}
			if (bitmapList.size() > 0 && pathList.size() == 0) {
				addPhotoView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				imageAdapter = new PhotoGridAdapter(this, bitmapList, columnCount);
				gridView.setAdapter(imageAdapter);
			} else if (bitmapList.size() == 0 && pathList.size() > 0) {
				addPhotoView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				ImageGridAdapter imageGridAdapter = new ImageGridAdapter(pathList, ShopsignActivity.this);
				gridView.setAdapter(imageGridAdapter);
			}
		}

	}

	private void openGallery(Intent intent) {
		// The passed intent is discarded and a new content-picking intent for images is built;
		// request code 1 routes the result to the crop step.
		intent= new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1);
		}

	private void openCamera(Intent intent) {
		File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
		try {
			// Any earlier output_image.jpg is deleted and recreated so the camera writes into an
			// empty file at the external storage root.
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The FileProvider Uri is stored in photoUri before launching, because the camera result
		// for request code 2 carries no data and the crop reads from this Uri.
		photoUri = FileProvider.getUriForFile(this, StoragePaths.fileProvider, outputImage);
		intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 2);
	}

	private void showPickMenu(View view) {
		new ListPopup(ShopsignActivity.this, new ListPopup.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				Intent intent = new Intent();
				switch (position) {
					case 0:
						break;
					case 1:
						openGallery(intent);
						break;
					case 2:
						openCamera(intent);
						break;
					case 3:
						break;
					default:
						break;
				}
			}
		}, view, menuItems);
	}

	private void initView() {
		titleView = findViewById(R.id.headtitle);
		gridView = findViewById(R.id.gridview_image);
		addPhotoView = findViewById( R.id.image_addphoto);
		backLayout = findViewById(R.id.line_backe_image);
	}

	private BitmapFactory.Options buildSampleOptions(int sampleSize) {
		// Requests a garbage collection before each decode. inPurgeable is set on the options
		// together with the given sample size.
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable=true;
		options.inSampleSize = sampleSize;

		return options;
	}
	
	
	/**
	 * Views are found and listeners bound inside onSuccess or onError. With no logged-in user,
	 * none of that setup happens.
	 */
	private void loadLicence() {
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		if(userInfo!=null){
			HashMap<String, String> params = new HashMap<String, String>();
			// The request carries the merchant id, the user id, a session token and the service
			// flag, all taken from the stored login.
			params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
			params.put("merchantUserId", String.valueOf(userInfo.getId()));
			params.put("sysToken", userInfo.getSysToken());
			params.put("userType", String.valueOf(userInfo.getIsService()));
			HttpRequests.postRequestSkipNull(ShopsignActivity.this, "https://shop.example/api/merchant/get-merchantPic", "licence", params,
					new VolleyCallback() {

						@Override
						public void onSuccess(String result) {
							Gson gson = new GsonBuilder().serializeNulls().create();
							FlagListBean flagListBean = gson.fromJson(result, FlagListBean.class);
							// A response that is not enabled leaves pathList empty, so the
							// placeholder shows.
							if (flagListBean.isEnabled()) {
								pathList = flagListBean.getTags();
							}

							initView();
							refreshView();
							bindListeners();
						}

						@Override
						public void onError(VolleyError volleyError) {
							// A failed request still sets up the screen, with no server paths.
							initView();
							refreshView();
							bindListeners();
						}
					
					});
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadLicence, since its callbacks look up views.
		setContentView(R.layout.activity_shopsign);
		loadLicence();
	}
	private void cropImage() {
		// The crop output goes to a separate file, whose Uri then becomes photoUri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop input is the current photoUri; it has to be read here before the next step
		// replaces photoUri with the crop output.
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("scale", true);
		//将剪切的图片保存到目标Uri中
		photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_image.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		//华为机型单独设置裁剪比例
		if(Build.MANUFACTURER.equalsIgnoreCase("huawei")){
			intent.putExtra("aspectX", 9998);
			intent.putExtra("aspectY", 9999);
		}else {
			// Outside the manufacturer check, a 1 by 1 aspect requests a square crop.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		startActivityForResult(intent,3);

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		addPhotoView.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// With 5 added photos the grid reports it is full; otherwise a tapped cell opens
				// the same pick menu as the placeholder.
				if (bitmapList.size() == 5) {
					Toast.makeText(ShopsignActivity.this, "照片数已满", Toast.LENGTH_SHORT).show();
				} else {
					showPickMenu(view);
				}

			}
		});
	}
}
