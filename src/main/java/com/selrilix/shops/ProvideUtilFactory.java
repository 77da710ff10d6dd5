/*
 * Supplies a ToastUtils from AppModule.provideUtilHelper, which constructs one around the module's
 * context. The static provideUtil throws on null, and each get returns a new instance rather than
 * a shared one.
 */
package com.selrilix.shops;

import com.telladex.xm.util.ToastUtils;

public final class ProvideUtilFactory implements javax.inject.Provider {
    private final AppModule module;

    public ProvideUtilFactory(AppModule module) {
        this.module = module;
    }

    public static ProvideUtilFactory create(AppModule module) {
        return new ProvideUtilFactory(module);
    }

    public static ToastUtils provideUtil(AppModule module) {
        ToastUtils ret = module.provideUtilHelper();
        dagger.internal.Preconditions.checkNotNull(ret, "Cannot return null from a non-@Nullable @Provides method");
        return ret;
    }

    @Override
    public ToastUtils get() {
        return provideUtil(this.module);
    }
}
