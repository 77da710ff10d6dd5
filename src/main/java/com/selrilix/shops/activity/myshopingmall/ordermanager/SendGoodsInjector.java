/*
 * Supplies a SendGoodsActivity with its LoginUser and ShopApi through two independent setters that
 * each assign one package-visible field. The ShopApi must be set before the activity's onCreate
 * issues its request.
 */
package com.selrilix.shops.activity.myshopingmall.ordermanager;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.teashops.entity.LoginUser;

/**
 * <br> ClassName:   SendGoodsInjector
 * <br> Description: 发货单
 */

public  final class SendGoodsInjector {
    public static void injectLoginUser(SendGoodsActivity sendGoodsActivity, LoginUser loginUser){
        sendGoodsActivity.loginUser = loginUser;
    }

    public static void injectApiService(SendGoodsActivity sendGoodsActivity, ShopApi apiService){
        sendGoodsActivity.apiService = apiService;
    }
}
