/*
 * Supplies the Retrofit built by AppModule.createApiRetrofit, whose OkHttp chain begins with a
 * SignInterceptor. get fetches Gson first and then the interceptor and passes both to the static
 * provideApiRetrofit, which rejects a null result.
 */
package com.selrilix.shops;

import com.google.gson.Gson;
import com.selrilix.shops.api.SignInterceptor;

import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<Gson> gsonProvider;
    private final javax.inject.Provider<SignInterceptor> interceptorProvider;

    public ProvideRetrofitFactory(AppModule module, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<SignInterceptor> interceptorProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static ProvideRetrofitFactory create(AppModule module, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<SignInterceptor> interceptorProvider) {
        return new ProvideRetrofitFactory(module, gsonProvider, interceptorProvider);
    }

    public static Retrofit provideApiRetrofit(AppModule module, Gson gson, SignInterceptor interceptor) {
        Retrofit ret = module.createApiRetrofit(gson, interceptor);
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public Retrofit get() {
        // The interceptor provider is called again on each get. Because a SignInterceptor takes
        // its token from the login user's id when built, each new Retrofit carries the id current
        // at that moment.
        return provideApiRetrofit(this.module, (Gson) this.gsonProvider.get(), (SignInterceptor) this.interceptorProvider.get());
    }
}
