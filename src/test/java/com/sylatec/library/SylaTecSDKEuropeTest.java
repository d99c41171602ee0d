/*
 * Under a German locale, start-up counts the device as in Europe and leaves personalized ads off
 * until the user agrees; each later choice replaces the previous one.
 */
package com.sylatec.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylatec.example.GameExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SdkServer;

/** Start-up decides consent once a process, so this class holds its one test. */
@RunWith(RobolectricTestRunner.class)
public class SylaTecSDKEuropeTest {
    @Test
    @Config(qualifiers = "de-rDE")
    public void inEuropeStartUpLeavesConsentToTheUser() throws Exception {
        SdkServer server = GameExample.boot();
        try {
            assertTrue(SylaTecSDK.isEurope());
            assertFalse(SylaTecSDK.isPersonalizedAdEnable());
            SylaTecSDK.setPersonalizedAdAgree(true);
            assertTrue(SylaTecSDK.isPersonalizedAdEnable());
            SylaTecSDK.setPersonalizedAdAgree(false);
            assertFalse(SylaTecSDK.isPersonalizedAdEnable());
        } finally {
            // Stopped in finally so a failed assertion still ends the server.
            server.stop();
        }
    }
}
