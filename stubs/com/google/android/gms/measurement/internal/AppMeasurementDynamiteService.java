package com.google.android.gms.measurement.internal;

/** Stand-in for Play services' measurement service entry: it holds the measurement core {@code zza}. */
public class AppMeasurementDynamiteService {
    public zzhc zza;
}
