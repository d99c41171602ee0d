/*
 * Sets up the outside services the app reports to: Flurry analytics, the Facebook SDK, a GDPR
 * consent reporter and the Hera crash reporter. Flurry and Facebook read their keys from the app's
 * manifest meta-data and return without doing anything when the package lookup fails or the entry
 * is missing or empty. The GDPR and Hera setups take their server addresses from Configurations
 * instead. initFlurry also sets the shared FLURRY_ENABLE flag, which SylaTecForeignSDK checks
 * before each Flurry event, and registers a screen-on receiver on the application.
 */
package com.sylatec.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.sylatec.library.util.Configurations;

import unnamed.FlurryAgent;
import unnamed.FlurryAgentListener;
import unnamed.GdprReporter;
import unnamed.HeraConfig;
import unnamed.HeraSdk;

public class SylaTecForeignProvider extends BaseSylaTecProvider{

    /**
     * Sends the event straight to Flurry, without the FLURRY_ENABLE check that
     * SylaTecForeignSDK.logByFlurry applies.
     */
    @Override
    public void FlurryLogEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    @Override
    public void InitPersonalAdHelper() {

        // The GDPR_REPORT_URL value is passed on as Configurations returns it, with no null or
        // empty check here.
        String reportUrl = Configurations.get("GDPR_REPORT_URL");
        GdprReporter.init(reportUrl);

    }

    @Override
    public void initFacebook(Application application) {
        ApplicationInfo appInfo = null;
        try {
            // Meta-data is filled in only when GET_META_DATA is requested. A lookup failure is
            // printed and then ends the method at the null check below.
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            return;
        }

        Bundle bundle = appInfo.metaData;
        if(bundle == null){
            return;
        }

        // With no com.facebook.sdk.ApplicationId entry, the method returns before sdkInitialize,
        // so the Facebook SDK is not initialised by this code.
        String fbId = bundle.getString("com.facebook.sdk.ApplicationId");
        Log.i("SylatecSDK","FBID: "+fbId);
        if (TextUtils.isEmpty(fbId)) {
            return;
        }

        FacebookSdk.sdkInitialize(application);
    }

    @Override
    public void initFlurry(Application application) {

        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(appInfo == null || appInfo.metaData == null){
            return;
        }

        // The null default sends a missing FLURRY_API_KEY entry into the empty check below, the
        // same way an empty value is handled.
        final String FLURRY_API_KEY = appInfo.metaData.getString("FLURRY_API_KEY", null);

        Log.i("SylatecSDK","FK"+FLURRY_API_KEY);
        if (TextUtils.isEmpty(FLURRY_API_KEY)) {
            return;
        }

        // Set only once a key has been found, so SylaTecForeignSDK forwards Flurry events only
        // after setup reached this point.
        FLURRY_ENABLE = true;

        // Flurry
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        // appDebuggable comes from the base class. Verbose Flurry logging is on only for
        // debuggable builds.
        if(appDebuggable) {
            builder.withLogEnabled(true);
            builder.withLogLevel(Log.VERBOSE);
        } else {
            builder.withLogEnabled(false);
        }
        // Ten seconds, written as 10 * 1000L milliseconds; the long literal keeps the product a
        // long.
        builder.withContinueSessionMillis(10*1000L);

        builder.withListener(new FlurryAgentListener() {
            @Override
            public void onSessionStarted() {
                FlurryAgent.logEvent("onSessionStarted");
            }
        });

        builder.build(application, FLURRY_API_KEY);

        FlurryAgent.setEnabled(false);

        // Each screen-on broadcast is logged as a Flurry event
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // The receiver is registered on the application rather than an activity, so it stays tied
        // to the app process instead of to a screen.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                FlurryAgent.logEvent(action);
            }
        }, intentFilter);
        FlurryAgent.logEvent("init");
    }

    @Override
    public void initHera(Application application) {
        // getServerUrl reads HERA_URL from Configurations on every call rather than once at setup.
        HeraSdk.init(application, new HeraConfig() {
            @Override
            public String getServerUrl() {
                return Configurations.get("HERA_URL");
            }
        });
    }
}
