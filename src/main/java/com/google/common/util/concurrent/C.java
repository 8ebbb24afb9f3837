package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

public final class C implements Runnable {
    public final int c;
    public final Object d;
    public final Object E;

    public C(int kind, Object first, Object second) {
        c = kind;
        d = first;
        E = second;
    }

    // The kind tag selects which of the two callbacks gets the stored arguments.
    @Override
    public final void run() {
        // Kind 0 hands d and E to AggregateFuture and any other kind hands them to Callables, so a
        // tag that does not match the stored types fails with ClassCastException.
        switch (c) {
            case 0:
                AggregateFuture.a((AggregateFuture) d, (ImmutableCollection) E);
                return;
            default:
                Callables.a((Supplier) d, (Runnable) E);
                return;
        }
    }
}
