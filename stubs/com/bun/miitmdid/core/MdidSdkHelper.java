package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the OAID device SDK's entry point (MSA "miit mdid"). No device here supports it:
 * InitSdk records the call and answers "device not supported" at once, without calling back.
 */
public class MdidSdkHelper {
    /** The SDK's code for a device without OAID support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static int initCalls;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        initCalls++;
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
