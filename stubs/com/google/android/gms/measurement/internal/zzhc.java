package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzn;

/**
 * Stand-in for Play services measurement internals: the measurement core with its config lookup
 * ({@code h()}), the app's id ({@code l().w()}) and its service client ({@code B()}).
 */
public class zzhc {
    public interface Config {
        Object b(String appId, zzap flag);
    }

    public interface Client {
        void a(zzn callback, String appId, String origin, boolean enabled);
    }

    public Config config;
    public String appId;
    public Client client;

    public Config h() {
        return config;
    }

    /** The app identity part; here the core itself. */
    public zzhc l() {
        return this;
    }

    public String w() {
        return appId;
    }

    public Client B() {
        return client;
    }
}
