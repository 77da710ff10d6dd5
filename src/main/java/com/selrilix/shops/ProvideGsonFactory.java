/*
 * Supplies the Gson from AppModule.provideGson, which returns the shared JsonUtils.gson field.
 * Every get therefore hands back that same object, and the null check fails only if that field is
 * null.
 */
package com.selrilix.shops;

import com.google.gson.Gson;

public final class ProvideGsonFactory implements javax.inject.Provider {
    private final AppModule module;

    public ProvideGsonFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideGsonFactory create(AppModule module) {
        return new ProvideGsonFactory(module);
    }

    public static Gson provideGson(AppModule module) {
        Gson ret = module.provideGson();
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public Gson get() {
        return provideGson(this.module);
    }
}
