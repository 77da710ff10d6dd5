package com.selrilix.shops.constant;

import android.os.Environment;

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
}
