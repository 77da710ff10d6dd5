/*
 * Wraps AppModule.createApiClient as a provider. get pulls a LoginUser from the supplied user
 * provider and passes it with the module to the static provideApiClient. provideApiClient calls
 * the module and rejects a null result. The static method lets a caller that already holds a
 * LoginUser skip the provider object. Each get yields a new TokenInterceptor, because
 * createApiClient builds one per call.
 */
package com.selrilix.shops;

import com.selrilix.shops.api.TokenInterceptor;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ProvideApiClientFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<LoginUser> loginUserProvider;

    public ProvideApiClientFactory(AppModule module, javax.inject.Provider<LoginUser> loginUserProvider) {
        this.module = module;
        this.loginUserProvider = loginUserProvider;
    }

    public static ProvideApiClientFactory create(AppModule module, javax.inject.Provider<LoginUser> loginUserProvider) {
        return new ProvideApiClientFactory(module, loginUserProvider);
    }

    public static TokenInterceptor provideApiClient(AppModule module, LoginUser loginUser) {
        TokenInterceptor ret = module.createApiClient(loginUser);
        // checkNotNull throws a NullPointerException carrying this message instead of letting null
        // reach the caller.
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public TokenInterceptor get() {
        return provideApiClient(this.module, (LoginUser) this.loginUserProvider.get());
    }
}
