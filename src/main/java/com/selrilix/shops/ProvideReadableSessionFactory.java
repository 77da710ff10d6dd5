/*
 * Supplies a DaoSession over the helper's readable database through
 * AppModule.provideReadableSession. The static method throws on null. Each get builds a new
 * DaoMaster and session, so sessions from separate calls are distinct objects.
 */
package com.selrilix.shops;

import com.selrilix.shops.green.DaoSession;

public final class ProvideReadableSessionFactory implements javax.inject.Provider {
    private final AppModule module;

    public ProvideReadableSessionFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideReadableSessionFactory create(AppModule module) {
        return new ProvideReadableSessionFactory(module);
    }

    public static DaoSession provideReadableSession(AppModule module) {
        DaoSession ret = module.provideReadableSession();
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public DaoSession get() {
        return provideReadableSession(this.module);
    }
}
