package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableList;

public final class c implements Runnable {
    public final int c;
    public final Object E;
    public final Object f;
    public final int d;

    public c(Object first, Object second, int index, int kind) {
        c = kind;
        E = first;
        f = second;
        d = index;
    }

    // The kind tag selects which of the two callbacks gets the stored arguments.
    @Override
    public final void run() {
        // Kind 0 passes E, f and index d to AggregateFuture; any other kind passes them to
        // Futures, with E and f cast to its state and list types.
        switch (c) {
            case 0:
                AggregateFuture.A((AggregateFuture) E, (ListenableFuture) f, d);
                return;
            default:
                Futures.a((Futures.InCompletionOrderState) E, (ImmutableList) f, d);
                return;
        }
    }
}
