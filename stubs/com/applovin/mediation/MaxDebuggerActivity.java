package com.applovin.mediation;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import unnamed.NetworkListAdapter;

/**
 * Stands in for part of the bundled ad SDK: the mediation debugger's entry screen, which hands the
 * network list screen its adapter. With no ad server here, its networks are fixed.
 */
public class MaxDebuggerActivity extends com.applovin.impl.mediation.debugger.ui.a.a {
    public static final List<String> NETWORKS = Arrays.asList("AppLovin", "AdMob");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkListAdapter adapter = new NetworkListAdapter();
        a(adapter, network -> { });
        adapter.setNetworks(NETWORKS);
    }
}
