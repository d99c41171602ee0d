/*
 * Implements the SDK calls that rely on the foreign-region services. Consent is read through
 * ConsentChecker and written through GdprReporter, Unity errors are reported to HeraSdk, and
 * Flurry and Facebook events are sent after the base class handles each call. Flurry events go out
 * only while BaseSylaTecProvider.FLURRY_ENABLE is set by SylaTecForeignProvider.initFlurry. It
 * also returns the push body that SylaTecForeignPushInitor placed in the launch intent.
 */
package com.sylatec.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;

import unnamed.AppContextHolder;
import unnamed.ConsentChecker;
import unnamed.FlurryAgent;
import unnamed.GdprReporter;
import unnamed.HeraSdk;

/**
 * Loaded reflectively by SylaTecSDK.GetSDK, so it needs a public no-argument constructor.
 */
public class SylaTecForeignSDK extends BaseSylaTecSDK{

    @Override
    public boolean isPersonalizedAdEnable() {
        Context c = AppContextHolder.getTopContext();
        return ConsentChecker.isAllowed(c);
    }

    @Override
    public void setPersonalizedAdAgree(boolean agree) {
        super.setPersonalizedAdAgree(agree);
        Context c = AppContextHolder.getTopContext();
        GdprReporter.setAgree(c, agree);
    }

    @Override
    public void silentUploadThrowable(String logString, String stackTrace) {
        super.silentUploadThrowable(logString, stackTrace);
        Context context = AppContextHolder.getTopContext();
        // Upload is switched on in every call, right before the report is made.
        HeraSdk.setUploadEnabled(context,true);
        // Example: logString "boom" and stackTrace "at A" give "logString=boom", the platform line
        // separator, then "Unity stackTrace=at A".
        String reason = "logString="+logString+System.getProperty("line.separator") + "Unity stackTrace="+stackTrace;
        HeraSdk.reportThrowable(new RuntimeException(reason));
    }

    @Override
    public void logByFlurry(String eventName) {
        super.logByFlurry(eventName);
        if(BaseSylaTecProvider.FLURRY_ENABLE) {
            FlurryAgent.logEvent(eventName);
        }
    }

    @Override
    public void logByFlurry(String name, HashMap<String, String> args) {
        super.logByFlurry(name, args);
        if(BaseSylaTecProvider.FLURRY_ENABLE) {
            FlurryAgent.logEvent(name, args);
        }
    }

    @Override
    public void logByFacebook(String eventName, Bundle eventParams) {
        super.logByFacebook(eventName, eventParams);
        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(AppContextHolder.getTopContext());
        appEventsLogger.logEvent(eventName, eventParams);
    }

    @Override
    public String takeLatestPUSHMessageBody(Activity resumedActivity) {
        String body = "";
        Intent intent = resumedActivity.getIntent();
        if (intent != null) {
            String pushBody = intent.getStringExtra("PUSH_BODY");
            // The extra is overwritten with an empty string rather than removed, so a later read
            // gets "" and passes through the null check as an empty body.
            intent.putExtra("PUSH_BODY", "");
            if (pushBody != null) {
                body = pushBody;
            }
        }
        return body;
    }
}
