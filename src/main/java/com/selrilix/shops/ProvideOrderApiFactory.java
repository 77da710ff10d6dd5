/*
 * Supplies UserApi objects by fetching a Retrofit from the held provider on each get() and passing
 * it to ApiModule.provideOrderApi.
 */
package com.selrilix.shops;

import com.selrilix.shops.api.UserApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideOrderApiFactory implements Provider {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideOrderApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProvideOrderApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideOrderApiFactory(module, retrofitProvider);
    }

    public static UserApi provideOrderApi(ApiModule instance, Retrofit retrofit) {
        // A null result from the module throws here instead of being handed to callers.
        return Preconditions.checkNotNull(instance.provideOrderApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserApi get() {
        // No caching: every call asks the provider for Retrofit and calls the module again.
        return provideOrderApi(module, retrofitProvider.get());
    }
}
