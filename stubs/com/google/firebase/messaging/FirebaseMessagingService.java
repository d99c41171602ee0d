// Stand-in for Firebase Cloud Messaging's service base class (obfuscated names: a = message
// received, b = new token). Plain: nothing calls it here but the tests and the example.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void a(RemoteMessage pushMessage) {
    }

    public void b(String newToken) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
