/*
 * Supplies the Context the AppModule was constructed with. get and the static provideContext both
 * return module.getContext() and throw if it is null, so a module built with a null context fails
 * on the first request.
 */
package com.selrilix.shops;

import android.content.Context;

public final class ProvideContextFactory implements javax.inject.Provider {
    private final AppModule module;

    public ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideContextFactory create(AppModule module) {
        return new ProvideContextFactory(module);
    }

    public static Context provideContext(AppModule module) {
        Context ret = module.getContext();
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
