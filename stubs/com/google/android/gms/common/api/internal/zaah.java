package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for a Play services API client internal: the owner whose connection callbacks a task reports to. */
public class zaah {
    /** The connection callbacks: {@code a(connectionHint)} on connect. */
    public interface Callbacks {
        void a(Bundle connectionHint);
    }

    public final Callbacks o;

    public zaah(Callbacks o) {
        this.o = o;
    }

    public static zaah a(zaah owner) {
        return owner;
    }
}
