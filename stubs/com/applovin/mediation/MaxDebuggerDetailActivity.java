package com.applovin.mediation;

/** Stands in for part of the bundled ad SDK: the mediation debugger's ad-unit detail screen. */
public class MaxDebuggerDetailActivity extends com.applovin.impl.mediation.debugger.ui.b.a {
}
