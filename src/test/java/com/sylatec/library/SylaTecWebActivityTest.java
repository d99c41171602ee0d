/*
 * Boots the SDK against a local test server, asks it to open a URL, builds the activity from the
 * intent it started, and checks that the first view in that activity's content area is a WebView
 * that loaded exactly that URL. The server is stopped in finally even when an assertion fails.
 */
package com.sylatec.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylatec.example.GameExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SdkServer;

/** The SDK opens pages from the application it started in, once a process: this class holds one test. */
@RunWith(RobolectricTestRunner.class)
public class SylaTecWebActivityTest {
    @Test
    public void openUrlShowsThePageInTheWebActivity() throws Exception {
        SdkServer server = GameExample.boot();
        try {
            SylaTecSDK.openURL("https://127.0.0.1/page");
            // The intent is taken from the application's shadow, so this finds only an activity
            // started through the application context.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            SylaTecWebActivity page = Robolectric.buildActivity(SylaTecWebActivity.class, started).setup().get();
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
