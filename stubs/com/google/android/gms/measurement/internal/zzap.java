package com.google.android.gms.measurement.internal;

/** Stand-in for Play services measurement internals: the config flags; {@code R} is one of them. */
public final class zzap {
    public static final zzap R = new zzap();
}
