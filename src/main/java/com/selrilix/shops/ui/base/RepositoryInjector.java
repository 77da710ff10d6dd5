package com.selrilix.shops.ui.base;

import com.selrilix.shops.repository.GoodsRepository;

/**
 * Field setter the component uses to fill a BaseViewModel.
 */
public final class RepositoryInjector {

    public static void setGoodsRepository(BaseViewModel instance, GoodsRepository goodsRepository) {
        instance.goodsRepository = goodsRepository;
    }
}
