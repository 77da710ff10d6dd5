/*
 * Wraps AppModule.createApiService as a provider. get fetches a LoginUser from its provider and
 * hands it to the static provideApiService. provideApiService calls the module and throws if the
 * result is null. Each get builds a new SignInterceptor whose token is that user's id, so a change
 * of stored user is picked up on the next call.
 */
package com.selrilix.shops;

import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ProvideApiServiceFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<LoginUser> loginUserProvider;

    public ProvideApiServiceFactory(AppModule module, javax.inject.Provider<LoginUser> loginUserProvider) {
        this.module = module;
        this.loginUserProvider = loginUserProvider;
    }

    public static ProvideApiServiceFactory create(AppModule module, javax.inject.Provider<LoginUser> loginUserProvider) {
        return new ProvideApiServiceFactory(module, loginUserProvider);
    }

    public static SignInterceptor provideApiService(AppModule module, LoginUser loginUser) {
        SignInterceptor ret = module.createApiService(loginUser);
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public SignInterceptor get() {
        return provideApiService(this.module, (LoginUser) this.loginUserProvider.get());
    }
}
