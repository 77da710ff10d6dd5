package com.selrilix.shops.constant;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class StoragePaths {
  /**
   * Computed once, when the class loads.
   */
  public static final String externalDir = Environment.getExternalStorageDirectory().getPath();
  public static final String appDir = externalDir + "/hechamao";
  /**
   * imageDir ends with "/", so a file name can be appended directly. appDir does not end with one.
   */
  public static final String imageDir = appDir + "/image/";
  /**
   * The FileProvider authority (AndroidManifest.xml) that hands files under externalDir to other apps.
   */
  public static final String fileProvider = "com.selrilix.shops.fileprovider";

  /**
   * A new file under imageDir for a crop to write its result into, never over the picture it
   * crops, as a fileProvider Uri that the crop app can be handed.
   */
  public static Uri newCropUri(Context context) {
    File cropFile = new File(imageDir, "crop_" + System.currentTimeMillis() + ".jpg");
    cropFile.getParentFile().mkdirs();
    return FileProvider.getUriForFile(context, fileProvider, cropFile);
  }
}
