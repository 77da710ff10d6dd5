/*
 * Supplies the Retrofit built by AppModule.createBaseRetrofit, whose chain begins with a
 * TokenInterceptor. get asks the Gson provider and then the interceptor provider for values and
 * passes both to the static provideBaseRetrofit. provideBaseRetrofit calls the module and throws
 * on a null result.
 */
package com.selrilix.shops;

import com.google.gson.Gson;
import com.selrilix.shops.api.TokenInterceptor;

import retrofit2.Retrofit;

public final class ProvideBaseRetrofitFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<Gson> gsonProvider;
    private final javax.inject.Provider<TokenInterceptor> interceptorProvider;

    public ProvideBaseRetrofitFactory(AppModule module, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<TokenInterceptor> interceptorProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static ProvideBaseRetrofitFactory create(AppModule module, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<TokenInterceptor> interceptorProvider) {
        return new ProvideBaseRetrofitFactory(module, gsonProvider, interceptorProvider);
    }

    public static Retrofit provideBaseRetrofit(AppModule module, Gson gson, TokenInterceptor interceptor) {
        Retrofit ret = module.createBaseRetrofit(gson, interceptor);
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public Retrofit get() {
        // Every get call builds a fresh OkHttp client and Retrofit through the module. The
        // interceptor provider is consulted each time, so its token is read again per call.
        return provideBaseRetrofit(this.module, (Gson) this.gsonProvider.get(), (TokenInterceptor) this.interceptorProvider.get());
    }
}
