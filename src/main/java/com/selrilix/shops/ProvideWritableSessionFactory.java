/*
 * Supplies a DaoSession over the helper's writable database through
 * AppModule.provideWritableSession. The static method throws on null. Each get opens a new
 * DaoMaster and session on that database, so callers do not share a session through this provider.
 */
package com.selrilix.shops;

import com.selrilix.shops.green.DaoSession;

public final class ProvideWritableSessionFactory implements javax.inject.Provider {
    private final AppModule module;

    public ProvideWritableSessionFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideWritableSessionFactory create(AppModule module) {
        return new ProvideWritableSessionFactory(module);
    }

    public static DaoSession provideWritableSession(AppModule module) {
        DaoSession ret = module.provideWritableSession();
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public DaoSession get() {
        return provideWritableSession(this.module);
    }
}
