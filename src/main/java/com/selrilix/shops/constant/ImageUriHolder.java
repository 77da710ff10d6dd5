/*
 * Holds one mutable image Uri in a static field shared across the whole process.
 */
package com.selrilix.shops.constant;

import android.net.Uri;

public class ImageUriHolder {

  public static Uri imageUri;
}
