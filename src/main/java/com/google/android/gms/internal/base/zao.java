package com.google.android.gms.internal.base;

import internal.base.DefaultZam;

public final class zao {
    private static final zam zaa = new DefaultZam(null);
    /**
     * Starts as zaa; volatile, so a value assigned on one thread is seen by zaa() callers on
     * others.
     */
    private static volatile zam zab = zaa;

    public static zam zaa() {
        return zab;
    }
}
