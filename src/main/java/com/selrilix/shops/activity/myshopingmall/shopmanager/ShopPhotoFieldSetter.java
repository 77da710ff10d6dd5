/*
 * Each static method writes the passed object straight into one ShopPhotoOrLicenseActivity field:
 * loginUser, imageUploadApi or shopApi. Nothing is validated, so a null argument simply sets that
 * field to null.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.UploadApi;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ShopPhotoFieldSetter {

	public static void setLoginUser(ShopPhotoOrLicenseActivity instance,
			LoginUser object) {
		instance.loginUser = object;
	}

	public static void setApiResponse(ShopPhotoOrLicenseActivity instance,
			UploadApi object) {
		instance.imageUploadApi = object;
	}

	public static void setApiClient(ShopPhotoOrLicenseActivity instance,
			ShopApi object) {
		instance.shopApi = object;
	}
}
