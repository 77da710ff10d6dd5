/*
 * Supplies the stored login user. get fetches a DaoSession from its provider and passes it to the
 * static provideLoginUser, which calls AppModule.loadLoginUser.
 */
package com.selrilix.shops;

import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.teashops.entity.LoginUser;

public final class ProvideLoginUserFactory implements javax.inject.Provider {
    private final AppModule module;
    private final javax.inject.Provider<DaoSession> daoSessionProvider;

    public ProvideLoginUserFactory(AppModule module, javax.inject.Provider<DaoSession> daoSessionProvider) {
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
    }

    public static ProvideLoginUserFactory create(AppModule module, javax.inject.Provider<DaoSession> daoSessionProvider) {
        return new ProvideLoginUserFactory(module, daoSessionProvider);
    }

    public static LoginUser provideLoginUser(AppModule module, DaoSession daoSession) {
        // loadLoginUser returns either the single stored row or a new LoginUser from its catch
        // branch, so this null check passes on both paths shown.
        LoginUser ret = module.loadLoginUser(daoSession);
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public LoginUser get() {
        return provideLoginUser(this.module, (DaoSession) this.daoSessionProvider.get());
    }
}
