/*
 * Supplies ShopApi objects by fetching a Retrofit from the held provider on each get() and passing
 * it to ApiModule.provideShopApi.
 */
package com.selrilix.shops;

import com.selrilix.shops.api.ShopApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideShopApiFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideShopApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideShopApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideShopApiFactory(module, retrofitProvider);
    }

    public static ShopApi provideShopApi(ApiModule instance, Retrofit retrofit) {
        // A null result from the module throws here instead of being handed to callers.
        return Preconditions.checkNotNull(instance.provideShopApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShopApi get() {
        // No caching: every call asks the provider for Retrofit and calls the module again.
        return provideShopApi(module, retrofitProvider.get());
    }
}
