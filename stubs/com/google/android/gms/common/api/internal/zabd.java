package com.google.android.gms.common.api.internal;

/** Stand-in for a Play services API client internal: the connection state a queued task belongs to. */
public class zabd {
}
