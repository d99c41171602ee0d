package com.google.android.gms.internal.measurement;

/** Stand-in for Play services measurement internals: the callback a measurement call answers to. */
public class zzn {
}
