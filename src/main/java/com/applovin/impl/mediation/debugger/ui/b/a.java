/*
 * Shows the details of one ad unit in a list. a(AdUnit) sets the title from the unit's display
 * name and binds a new detail adapter, whose click listener gets both this activity and the unit.
 * a(AdUnit) needs onCreate to have run first, since it uses the list found there. The static a(a)
 * lets outside callers open the multi-ad screen.
 */
package com.applovin.impl.mediation.debugger.ui.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.mediation.MaxDebuggerMultiAdActivity;

import unnamed.AdUnit;
import unnamed.AdUnitClickListener;
import unnamed.AdUnitDetailAdapter;
import unnamed.Ids;
import unnamed.Layouts;

public class a
        extends Activity
{
    public ListView a;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Layouts.mediation_debugger_detail_activity);
        this.a = this.findViewById(Ids.listView);
    }

    public final void a() {
        Intent multiAdActivityIntent = new Intent(this, MaxDebuggerMultiAdActivity.class);
        this.startActivity(multiAdActivityIntent);
    }

    public void a(AdUnit adUnit) {
        this.setTitle(adUnit.getDisplayName());

        AdUnitDetailAdapter adapter = new AdUnitDetailAdapter(adUnit, this);
        adapter.setClickListener(new AdUnitClickListener(this, adUnit, this));
        this.a.setAdapter(adapter);
    }

    public static void a(a activity) {
        activity.a();
    }
}
