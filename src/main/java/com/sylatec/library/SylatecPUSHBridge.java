package com.sylatec.library;

/**
 * Decides, for the SDK's push type, whether a received push is kept from its notification. The
 * SDK's game messages reach the game through the notification's tap (the body is stored by
 * the message's link and looked up by it then), so none is intercepted.
 */
public class SylatecPUSHBridge {
    public static boolean intercept(String rawPushMessage) {
        return false;
    }
}
