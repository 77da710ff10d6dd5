/*
 * Supplies a GoodsRepository built by AppModule around a ShopApi. get fetches the ShopApi from its
 * provider and passes it to the static provideGoodsRepository. provideGoodsRepository calls the
 * module and rejects a null result. The module creates a new repository on every call, so each get
 * returns a separate instance.
 */
package com.selrilix.shops;

import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.repository.GoodsRepository;

public final class ProvideGoodsRepositoryFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<ShopApi> shopApiProvider;

    public ProvideGoodsRepositoryFactory(AppModule module, javax.inject.Provider<ShopApi> shopApiProvider) {
        this.module = module;
        this.shopApiProvider = shopApiProvider;
    }

    public static ProvideGoodsRepositoryFactory create(AppModule module, javax.inject.Provider<ShopApi> shopApiProvider) {
        return new ProvideGoodsRepositoryFactory(module, shopApiProvider);
    }

    public static GoodsRepository provideGoodsRepository(AppModule module, ShopApi api) {
        GoodsRepository ret = module.provideGoodsRepository(api);
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public GoodsRepository get() {
        return provideGoodsRepository(this.module, (ShopApi) this.shopApiProvider.get());
    }
}
