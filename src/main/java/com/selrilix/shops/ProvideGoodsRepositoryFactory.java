package com.selrilix.shops;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;

/**
 * Each get() resolves ShopApi again and returns a new GoodsRepository around it.
 */
public final class ProvideGoodsRepositoryFactory implements f.a.a {
    private final AppModule module;
    private final f.a.a<ShopApi> shopApiProvider;

    public ProvideGoodsRepositoryFactory(AppModule module, f.a.a<ShopApi> shopApiProvider) {
        this.module = module;
        this.shopApiProvider = shopApiProvider;
    }

    public static ProvideGoodsRepositoryFactory create(AppModule module, f.a.a<ShopApi> shopApiProvider) {
        return new ProvideGoodsRepositoryFactory(module, shopApiProvider);
    }

    /**
     * Static form for callers that already hold a ShopApi.
     */
    public static GoodsRepository provideGoodsRepository(AppModule module, ShopApi api) {
        GoodsRepository ret = module.provideGoodsRepository(api);
        e.a.b.c(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public GoodsRepository get() {
        return provideGoodsRepository(this.module, (ShopApi) this.shopApiProvider.get());
    }
}
