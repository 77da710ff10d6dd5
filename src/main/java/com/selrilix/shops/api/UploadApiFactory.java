/*
 * Returns a new, unconfigured UploadApi on every create or get call.
 */
package com.selrilix.shops.api;

public final class UploadApiFactory implements javax.inject.Provider {
  public static UploadApi create() {
    return new UploadApi();
  }

  @Override
  public UploadApi get() {
    return create();
  }
}
