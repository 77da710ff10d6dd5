/*
 * Supplies a new VisitorGuard on every get. The guard's loginUser stays unset until the members
 * injector assigns it.
 */
package com.selrilix.shops;

public final class VisitorGuardFactory implements javax.inject.Provider {
    public VisitorGuardFactory() {
    }

    public static VisitorGuard create() {
        return new VisitorGuard();
    }

    @Override
    public VisitorGuard get() {
        return create();
    }
}
