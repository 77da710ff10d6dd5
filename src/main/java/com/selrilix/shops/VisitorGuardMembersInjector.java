/*
 * Assigns the login user to a VisitorGuard's package-private field. This must happen before that
 * guard's blockIfVisitor runs.
 */
package com.selrilix.shops;

import com.selrilix.shops.teashops.entity.LoginUser;

public final class VisitorGuardMembersInjector {
    public VisitorGuardMembersInjector() {
    }

    public static void injectLoginUser(VisitorGuard instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }
}
