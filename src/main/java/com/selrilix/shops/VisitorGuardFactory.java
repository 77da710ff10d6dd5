package com.selrilix.shops;

/**
 * Each get() returns a new guard whose loginUser is still unset.
 */
public final class VisitorGuardFactory implements f.a.a {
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
