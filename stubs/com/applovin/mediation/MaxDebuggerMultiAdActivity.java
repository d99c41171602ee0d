package com.applovin.mediation;

import android.app.Activity;

/** Stands in for part of the bundled ad SDK: the mediation debugger's multi-ad test screen. */
public class MaxDebuggerMultiAdActivity extends Activity {
}
