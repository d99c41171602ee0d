/*
 * Shows a list of mediated networks in a ListView and lays a large light-gray loading spinner over
 * it until the list adapter reports that it has loaded. The adapter and its observer must be
 * supplied through a(NetworkListAdapter, NetworkSelectionListener) before the activity starts,
 * because onStart binds the adapter and checks isLoaded, and onDestroy unregisters the observer.
 * The observer and click listener are both given this activity. The static helpers a(a) and b(a)
 * expose c() and a() as static calls.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.mediation.MaxDebuggerDetailActivity;

import unnamed.Ids;
import unnamed.Layouts;
import unnamed.LoadingSpinnerView;
import unnamed.NetworkClickListener;
import unnamed.NetworkListAdapter;
import unnamed.NetworkListObserver;
import unnamed.NetworkSelectionListener;

public class a
    extends Activity
{
    public NetworkListAdapter a;
    public DataSetObserver b;
    /**
     * Spinner now shown over the content frame, or null when none is shown; c() hides it, removes
     * it and resets this field.
     */
    public LoadingSpinnerView e;
    public FrameLayout c;
    public ListView d;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("MAX Mediation Debugger");
        this.setContentView(Layouts.mediation_debugger_activity);
        // The platform content frame is the parent, so the spinner can cover the whole inflated
        // layout, list included.
        this.c = this.findViewById(android.R.id.content);
        this.d = this.findViewById(Ids.listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Precondition: a(adapter, listener) has run, since this dereferences the adapter field.
        this.a.unregisterDataSetObserver(this.b);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.d.setAdapter(this.a);
        // The spinner appears only while the adapter has not loaded; an already loaded adapter
        // shows its list at once.
        if (!this.a.isLoaded()) {
            this.b();
        }
    }

    public final void a() {
        Intent detailIntent = new Intent(this, MaxDebuggerDetailActivity.class);
        this.startActivity(detailIntent);
    }

    public void a(NetworkListAdapter adapter, NetworkSelectionListener networkSelectionListener) {
        // Detaches the observer from the earlier adapter, so a replaced adapter no longer calls
        // back into this activity.
        if (this.a != null && this.b != null) {
            this.a.unregisterDataSetObserver(this.b);
        }

        this.a = adapter;
        this.b = new NetworkListObserver(this);
        this.a.registerDataSetObserver(this.b);
        this.a.setClickListener(new NetworkClickListener(this, networkSelectionListener));
    }

    public final void b() {
        // Removes any spinner still shown first, so repeated calls never stack two spinners in the
        // frame.
        this.c();
        this.e = new LoadingSpinnerView(this, 50, android.R.attr.progressBarStyleLarge);
        this.e.setColor(Color.LTGRAY);
        FrameLayout.LayoutParams loadingViewLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.c.addView(this.e, loadingViewLayout);
        // The inflated layout is already a child of the content frame, so this keeps the spinner
        // above the list.
        this.c.bringChildToFront(this.e);
        this.e.show();
    }

    /**
     * Idempotent: nothing happens when no spinner is shown.
     */
    public final void c() {
        if (this.e != null) {
            this.e.hide();
            this.c.removeView(this.e);
            this.e = null;
        }
    }

    public static void a(a activity) {
        activity.c();
    }

    public static void b(a activity) {
        activity.a();
    }
}
