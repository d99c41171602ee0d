// Stand-in for Firebase Cloud Messaging's service base class: onMessageReceived for a received
// message, onNewToken for a new token. Plain: nothing calls it here but the tests.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String newToken) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
